/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBInsertStmt), which cannot be had.
 * INSERT text for the columns and values added.
 */
package com.lorvetro.common.db.agent;

import java.util.ArrayList;
import java.util.List;

public class DBInsertStmt {

	private String table;
	private List<String> columns = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();

	public DBInsertStmt(DBConnection conn, String table) {
		this.table = table;
	}

	public void addColumnAndValue(String column, Object value) {
		columns.add(column);
		values.add(DBFilter.literal(value));
	}

	public String toString() {
		return "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES (" + String.join(", ", values) + ")";
	}
}
