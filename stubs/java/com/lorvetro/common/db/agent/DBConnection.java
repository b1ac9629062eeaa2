/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBConnection), which cannot be had.
 * A JDBC connection and the vendor of the database behind it (11 MS SQL Server, 10 Oracle).
 */
package com.lorvetro.common.db.agent;

import java.sql.Connection;
import java.sql.SQLException;

public class DBConnection implements AutoCloseable {

	protected Connection connection;
	protected int vendorType;

	public DBConnection(Connection connection, int vendorType) {
		this.connection = connection;
		this.vendorType = vendorType;
	}

	public Connection getConnection() {
		return connection;
	}

	public boolean isOpen() {
		try {
			return connection != null && !connection.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public void close() throws SQLException {
		connection.close();
	}

	public boolean isSQLServer() {
		return vendorType == 11;
	}

	public boolean isOracleServer() {
		return vendorType == 10;
	}

	// the stand-in opens SQL Server and Oracle databases only
	public boolean isDB2Server() {
		return false;
	}

	public void execute(String sql) throws SQLException {
		DBExecute.execute(this, sql);
	}
}
