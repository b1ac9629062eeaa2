/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBExecute), which cannot be had.
 * Runs SQL text and procedure calls on a DBConnection.
 */
package com.lorvetro.common.db.agent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBExecute {

	public static ResultSet executeQuery(DBConnection conn, String sql) throws SQLException {
		return conn.getConnection().createStatement().executeQuery(sql);
	}

	public static void execute(DBConnection conn, String sql) throws SQLException {
		try (Statement s = conn.getConnection().createStatement()) {
			s.execute(sql);
		}
	}

	public static int executeUpdate(DBConnection conn, String sql) throws SQLException {
		try (Statement s = conn.getConnection().createStatement()) {
			return s.executeUpdate(sql);
		}
	}

	public static void executeProcedure(DBCallableStmt stmt, DBConnection conn) throws SQLException {
		stmt.getCallableStatement().execute();
	}

	// closes the result set and the statement that made it
	public static void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				Statement s = rs.getStatement();
				rs.close();
				if (s != null) {
					s.close();
				}
			}
		} catch (SQLException e) {
		}
	}

	public static void closeCallableStatement(DBCallableStmt stmt) throws SQLException {
		stmt.getCallableStatement().close();
	}
}
