/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBConnectionFactory), which cannot be had.
 * Opens the JDBC URL it is given.
 */
package com.lorvetro.common.db.agent;

import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnectionFactory {

	public static DBConnection openConnection(int vendorType, String jdbcUrl, String user, String password)
			throws SQLException {
		return new DBConnection(DriverManager.getConnection(jdbcUrl, user, password), vendorType);
	}
}
