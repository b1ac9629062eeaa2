/*
 * Stand-in for the FTPC stored procedures that the admin code calls, which cannot be had: H2 aliases
 * (made by ftpc-schema.sql) run these methods on the tables of the stand-in schema.
 */
package com.lorvetro.shopflow.dbscripting;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class FtpcProcedures {

	private static final String[] RUNTIME_TABLES = { "UNIT", "WORK_ORDER", "DCS", "CONSOLIDATED_LOG" };

	// dsDeleteRunTimeData: empties the runtime tables
	public static void deleteRunTimeData(Connection conn) throws SQLException {
		try (Statement s = conn.createStatement()) {
			for (String table : RUNTIME_TABLES) {
				s.executeUpdate("DELETE FROM " + table);
			}
		}
	}

	// dsDeleteWorkOrder: deletes a work order and its units
	public static void deleteWorkOrder(Connection conn, String orderNumber) throws SQLException {
		for (String table : new String[] { "UNIT", "WORK_ORDER" }) {
			try (PreparedStatement ps = conn.prepareStatement("DELETE FROM " + table + " WHERE order_number = ?")) {
				ps.setString(1, orderNumber);
				ps.executeUpdate();
			}
		}
	}

	// dsResetAuditTriggers: the stand-in schema has no audit triggers to reset
	public static void resetAuditTriggers(Connection conn) {
	}
}
