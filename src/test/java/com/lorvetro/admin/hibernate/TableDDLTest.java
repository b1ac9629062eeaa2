/*
 * Runs the DDL that TableDDL produces for each known table on an in-memory Derby database. Each
 * table must accept one sample row and then count exactly one. The last query checks that
 * TBL_XFR_CONF fills its lte_id column on its own.
 */
package com.lorvetro.admin.hibernate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TableDDLTest {

	// a row for each table that TableDDL knows
	private static final Map<String, String> ROWS = Map.of(
			"TBL_USER", "INSERT INTO TBL_USER VALUES (1, 'jdoe', 'secret', 'Jane', 'Doe')",
			"TBL_SCHEMA_VERSION", "INSERT INTO TBL_SCHEMA_VERSION VALUES (1)",
			"TBL_COMPONENT", "INSERT INTO TBL_COMPONENT VALUES ('GUID-1', 1, 10, 'plant', 'the plant database', 1, 'DB', "
					+ "11, 'type4', 'localhost', 1433, NULL, 'plant', 'sa', 'pw')",
			"TBL_ADMIN_LOG", "INSERT INTO TBL_ADMIN_LOG VALUES (1, CURRENT_TIMESTAMP, 'INFO', 'FTPC Admin Server', 'jdoe', "
					+ "'Jane', 'Doe', 'Production', 1, 'PLANT-1', 'Initialize Database', 'Initialize database', NULL, NULL, NULL, 'new')",
			"TBL_XFR_CONF", "INSERT INTO TBL_XFR_CONF (xfr_key, mq_conn_url, external_url, db_trx_timeout, extractor_period, "
					+ "max_extract_timeout, tem_id, tem_num_of_extractors, tlm_id, tLm_num_of_loaders, pidUpdatePeriod) "
					+ "VALUES (1, 'tcp://localhost:61616', 'tcp://plant:61616', 30, 30000, -1, 2, 5, 3, 1, 60)");

	@Test
	void eachTableDdlRunsOnDerbyAndTheTableTakesARow() throws Exception {
		// The in-memory database is made on first connect and lasts as long as the JVM.
		try (Connection c = DriverManager.getConnection("jdbc:derby:memory:admin;create=true");
				Statement s = c.createStatement()) {
			for (Map.Entry<String, String> table : ROWS.entrySet()) {
				String ddl = new TableDDL(table.getKey()).toString();
				// Every DDL string begins with the same lower-case prefix followed by the table
				// name.
				assertTrue(ddl.startsWith("create table " + table.getKey() + " ("));
				s.execute(ddl);
				assertEquals(1, s.executeUpdate(table.getValue()));
				try (ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table.getKey())) {
					rs.next();
					assertEquals(1, rs.getInt(1));
				}
			}
			// The TBL_XFR_CONF insert leaves out lte_id, yet the row reads 1 there, so the DDL
			// supplies the value.
			try (ResultSet rs = s.executeQuery("SELECT lte_id FROM TBL_XFR_CONF")) {
				rs.next();
				assertEquals(1, rs.getInt(1));
			}
		}
	}
}
