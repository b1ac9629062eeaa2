/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBSelectStmt), which cannot be had.
 * SELECT text for the columns added, from a table, under an optional filter.
 */
package com.lorvetro.common.db.agent;

import java.util.ArrayList;
import java.util.List;

public class DBSelectStmt {

	private String table;
	private DBFilter filter;
	private List<String> columns = new ArrayList<String>();

	public DBSelectStmt(DBConnection conn, String table, DBFilter filter) {
		this.table = table;
		this.filter = filter;
	}

	public void addColumns(String column) {
		columns.add(column);
	}

	public void addDBValueColumn(String column) {
		columns.add(column);
	}

	public String toString() {
		return "SELECT " + String.join(", ", columns) + " FROM " + table
				+ (filter == null ? "" : " WHERE " + filter);
	}
}
