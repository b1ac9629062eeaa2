/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBUpdateStmt), which cannot be had.
 * UPDATE text for the values set, under an optional filter.
 */
package com.lorvetro.common.db.agent;

import java.util.ArrayList;
import java.util.List;

public class DBUpdateStmt {

	private String table;
	private DBFilter filter;
	private List<String> assignments = new ArrayList<String>();

	public DBUpdateStmt(DBConnection conn, String table, DBFilter filter) {
		this.table = table;
		this.filter = filter;
	}

	public void setValue(String column, Object value) {
		assignments.add(column + " = " + DBFilter.literal(value));
	}

	public String toString() {
		return "UPDATE " + table + " SET " + String.join(", ", assignments) + (filter == null ? "" : " WHERE " + filter);
	}
}
