/*
 * Stand-in for the Targeted Purge stored procedures, which cannot be had: H2 aliases (made by
 * stubs/sql/TargetedPurgeInstall.sql) run these methods on the RATP tables.
 */
package com.lorvetro.shopflow.dbscripting;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class TargetedPurgeProcedures {

	// the site whose RATP_STATE rows are the defaults of every other site
	private static final int TEMPLATE_SITE = -1;

	// ratpEnsureStateRecordExists: gives the site its state row of the entry type, a copy of the default one
	public static void ensureStateRecordExists(Connection conn, int siteNum, String entryType, int unused1,
			String unused2, int unused3) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO RATP_STATE (site_num, entry_type, entry) "
				+ "SELECT ?, entry_type, entry FROM RATP_STATE WHERE site_num = ? AND entry_type = ? "
				+ "AND NOT EXISTS (SELECT 1 FROM RATP_STATE WHERE site_num = ? AND entry_type = ?)")) {
			ps.setInt(1, siteNum);
			ps.setInt(2, TEMPLATE_SITE);
			ps.setString(3, entryType);
			ps.setInt(4, siteNum);
			ps.setString(5, entryType);
			ps.executeUpdate();
		}
	}

	// ratpBuildEmptyTableList: (re)builds RATP_UI_EMPTY_TABLES with the row count of each plant table
	public static void buildEmptyTableList(Connection conn) throws SQLException {
		List<String> tables = new ArrayList<String>();
		try (Statement s = conn.createStatement()) {
			try (ResultSet rs = s.executeQuery("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC' "
					+ "AND TABLE_TYPE = 'BASE TABLE' AND TABLE_NAME NOT LIKE 'RATP%' ORDER BY TABLE_NAME")) {
				while (rs.next()) {
					tables.add(rs.getString(1));
				}
			}
			s.execute("DROP TABLE IF EXISTS RATP_UI_EMPTY_TABLES");
			s.execute("CREATE TABLE RATP_UI_EMPTY_TABLES (table_name VARCHAR(128) NOT NULL, row_count BIGINT NOT NULL)");
			for (String table : tables) {
				s.execute("INSERT INTO RATP_UI_EMPTY_TABLES SELECT '" + table + "', COUNT(*) FROM " + table);
			}
		}
	}
}
