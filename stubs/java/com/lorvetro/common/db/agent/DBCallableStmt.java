/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBCallableStmt), which cannot be had.
 * Prepares "{call name(?, ...)}" with the given number of parameters.
 */
package com.lorvetro.common.db.agent;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class DBCallableStmt {

	private CallableStatement callableStatement;

	public DBCallableStmt(DBConnection conn, String procedureName, int parameterCount) throws SQLException {
		StringBuilder sb = new StringBuilder("{call ").append(procedureName).append("(");
		for (int i = 0; i < parameterCount; i++) {
			sb.append(i == 0 ? "?" : ", ?");
		}
		callableStatement = conn.getConnection().prepareCall(sb.append(")}").toString());
	}

	public CallableStatement getCallableStatement() {
		return callableStatement;
	}
}
