/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBDeleteStmt), which cannot be had.
 * DELETE text for a table under an optional filter.
 */
package com.lorvetro.common.db.agent;

public class DBDeleteStmt {

	private String table;
	private DBFilter filter;

	public DBDeleteStmt(DBConnection conn, String table, DBFilter filter) {
		this.table = table;
		this.filter = filter;
	}

	public String toString() {
		return "DELETE FROM " + table + (filter == null ? "" : " WHERE " + filter);
	}
}
