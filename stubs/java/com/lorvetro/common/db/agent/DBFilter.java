/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBFilter), which cannot be had.
 * Builds a WHERE condition; string values become quoted literals with their quotes doubled.
 */
package com.lorvetro.common.db.agent;

public class DBFilter {

	private StringBuilder condition = new StringBuilder();

	public DBFilter(DBConnection conn) {
	}

	public void compareValue(String column, Object value) {
		compareValue(column, value, "=");
	}

	public void compareValue(String column, Object value, String operator) {
		condition.append(column).append(" ").append(operator).append(" ").append(literal(value));
	}

	public void and() {
		condition.append(" AND ");
	}

	public String toString() {
		return condition.toString();
	}

	// the SQL literal of a value: strings quoted, numbers as they are
	static String literal(Object value) {
		if (value == null) {
			return "NULL";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
