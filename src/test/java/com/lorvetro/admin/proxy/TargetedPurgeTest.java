/*
 * Exercises the targeted purge operations of DBProxy against one admin database named "purge" that
 * every test shares, plus a separate "purgeinstall" database for the install check. Setup starts
 * the admin database in a JUnit temp directory, initializes it for site 1, installs the purge
 * schema from a SQL script and seeds APP_TABLE. Each test then inserts the RATP rows it needs with
 * raw SQL, calls proxy methods and compares what they return with those rows. Since the database
 * and proxy are shared across tests whose order JUnit does not fix, rows one test writes stay
 * visible to the others, and new tests must not disturb rows the existing ones count.
 */
package com.lorvetro.admin.proxy;

import static com.lorvetro.admin.proxy.AdminDatabase.column;
import static com.lorvetro.admin.proxy.AdminDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvetro.admin.dataobjects.PurgeATOverride;
import com.lorvetro.admin.dataobjects.PurgeDebugInfo;
import com.lorvetro.admin.dataobjects.PurgeDeleteStatus;
import com.lorvetro.admin.dataobjects.PurgeHistory;
import com.lorvetro.admin.dataobjects.PurgeLogRecord;
import com.lorvetro.admin.dataobjects.PurgeProcedure;
import com.lorvetro.admin.dataobjects.PurgeableTableRecord;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TargetedPurgeTest {

	/**
	 * Resolved against the working directory, so the tests must run where stubs/sql exists.
	 */
	private static final String INSTALL_SCRIPT = Path.of("stubs/sql/TargetedPurgeInstall.sql").toAbsolutePath().toString();

	/**
	 * Static so the static setup method can use it; JUnit makes one directory for the whole class.
	 */
	@TempDir
	static Path baseDir;

	static DBProxy proxy;

	@BeforeAll
	static void installOnAnInitializedDatabase() throws Exception {
		AdminDatabase.start(baseDir);
		proxy = AdminDatabase.initialized(1, "purge", 1, "S1");
		// Results that depend on the current site are expected for site 1, which is why the site-2
		// rows seeded below never appear in them.
		proxy.setCurrentConfigSiteNum(1);
		proxy.installTargetedPurge(null, INSTALL_SCRIPT);
		// Four application tables: AT_LINE_NOTES has AT_LINES (key 2) as parent, AT_OTHER belongs
		// to site 2, and the last column gives each table a data management type of 1, 2 or 3 that
		// reappears in later purge status checks.
		sql("purge", "INSERT INTO APP_TABLE (at_key, at_name, site_num, parent_key, data_management_type) VALUES "
				+ "(1, 'AT_ORDERS', 1, 0, 1), (2, 'AT_LINES', 1, 0, 2), (3, 'AT_LINE_NOTES', 1, 2, 3), (4, 'AT_OTHER', 2, 0, 1)");
	}

	@Test
	void installIsCheckedAndMatchesTheSchemaVersion() throws Exception {
		DBProxy fresh = AdminDatabase.initialized(1, "purgeinstall", 1, "S1");
		// The fresh database is initialized but has no purge schema yet, so the install check
		// reads 0 here and 1 after the install below.
		assertEquals(1, fresh.checkDBInitialized(null, (short) 11));
		assertEquals(0, fresh.checkPurgeInstalled(null, (short) 11));
		// A script path that does not exist must fail with an exception rather than count as
		// installed.
		assertThrows(Exception.class, () -> fresh.installTargetedPurge(null, INSTALL_SCRIPT + ".missing"));
		fresh.installTargetedPurge(null, INSTALL_SCRIPT);
		assertEquals(1, fresh.checkPurgeInstalled(null, (short) 11));
		assertEquals("PASS", fresh.checkTargetedPurgeVersion(null));
		// Closed here because, unlike the shared proxy, nothing else uses it.
		fresh.close();
	}

	@Test
	void purgeLogIsNewestFirstByLevelAndTopTen() throws Exception {
		// Builds one multi-row insert of 12 log rows: row i is stamped i minutes after a fixed
		// base time, is SEVERE when i is a multiple of 3 (3, 6, 9, 12) and INFO otherwise, and its
		// last column is 2 only for row 12.
		StringBuilder rows = new StringBuilder("INSERT INTO RATP_LOG VALUES ");
		for (int i = 1; i <= 12; i++) {
			rows.append(i > 1 ? ", " : "").append("(").append(i).append(", DATEADD(MINUTE, ").append(i)
					.append(", TIMESTAMP '2026-05-01 00:00:00'), '").append(i % 3 == 0 ? "SEVERE" : "INFO")
					.append("', 'message ").append(i).append("', ").append(i == 12 ? 2 : 1).append(")");
		}
		sql("purge", rows.toString());
		// Row 12 is left out, as the count of 11 below shows, so the newest readable row is 11;
		// with the top-ten flag the rows are 11 down to 2.
		ArrayList<PurgeLogRecord> topTen = proxy.getPurgeLog(null, "All", true);
		assertEquals(10, topTen.size());
		assertEquals("message 11", topTen.get(0).getMessage());
		assertEquals(11, proxy.getPurgeLog(null, "All", false).size());
		// The SEVERE rows are 3, 6, 9 and 12; with 12 excluded the result is 9, 6, 3, newest
		// first.
		assertEquals(List.of("message 9", "message 6", "message 3"), ((ArrayList<PurgeLogRecord>) proxy
				.getPurgeLog(null, "SEVERE", false)).stream().map(PurgeLogRecord::getMessage).collect(Collectors.toList()));
	}

	@Test
	void purgeStateRowsAreMadeForTheSiteAndSaved() throws Exception {
		HashMap state = proxy.getPurgeState(null);
		// Before any save the state holds one default entry for each of the two entry types.
		assertEquals(Map.of("ObjectTypes", "<objectTypes/>", "Schedule", "<schedule/>"), state);
		proxy.savePurgeState(null, "<schedule daily='true'/>", "Schedule", "daily");
		assertEquals("<schedule daily='true'/>", proxy.getPurgeState(null).get("Schedule"));
		// The row for site -1 keeps its default after the save, so the saved value lives in a
		// separate row for the current site.
		assertEquals(List.of("<schedule/>"), column("purge", "SELECT entry FROM RATP_STATE WHERE site_num = -1 AND entry_type = 'Schedule'"));
	}

	@Test
	void purgeableTablesAreBuiltWhenMissingAndRefreshed() throws Exception {
		// Maps each table name to its isEmpty flag: BOM has no rows, APP_TABLE has the setup rows,
		// and RATP_LOG is expected not to be listed at all.
		Map<String, Boolean> empty = proxy.getPurgeableTables(null).stream()
				.collect(Collectors.toMap(PurgeableTableRecord::getTableName, PurgeableTableRecord::isEmpty));
		assertTrue(empty.get("BOM"));
		assertFalse(empty.get("APP_TABLE"));
		assertFalse(empty.containsKey("RATP_LOG"));
		sql("purge", "INSERT INTO BOM VALUES (1, 'FRAME', 'A')");
		// The inserted BOM row shows up only after this refresh, which the next read relies on.
		proxy.refreshPurgeableTable(null);
		assertFalse(proxy.getPurgeableTables(null).stream().filter(t -> t.getTableName().equals("BOM")).findFirst().get().isEmpty());
	}

	@Test
	void purgeConfigurationItemsAreUpdated() throws Exception {
		assertEquals(Map.of("purgeAgeDays", "90", "maxRowsPerDelete", "1000"), proxy.getItemConfiguration(null));
		HashMap<String, String> changes = new HashMap<String, String>();
		changes.put("purgeAgeDays", "30");
		// Only purgeAgeDays is sent, and maxRowsPerDelete keeps its default, so keys missing from
		// the map are left unchanged.
		proxy.savePurgeConfiguration(null, changes, "shorter");
		assertEquals(Map.of("purgeAgeDays", "30", "maxRowsPerDelete", "1000"), proxy.getItemConfiguration(null));
	}

	@Test
	void applicationTableOverridesIgnoresAndStatus() throws Exception {
		// Only the site-1 tables with parent_key 0 are expected: AT_LINE_NOTES has a parent and
		// AT_OTHER is on site 2.
		assertEquals(List.of("AT_ORDERS", "AT_LINES"), proxy.getATTablesName(null));
		PurgeATOverride override = new PurgeATOverride();
		override.setAtName("AT_ORDERS");
		override.setIsStatic(1);
		override.setPurgeStatus(2);
		proxy.savePurgeATOverride(null, new ArrayList<Object>(List.of(override)), "keep orders");
		ArrayList<PurgeATOverride> overrides = proxy.getPurgeATTables(null);
		assertEquals(1, overrides.size());
		assertEquals("AT_ORDERS", overrides.get(0).getAtName());
		assertEquals(1, overrides.get(0).getIsStatic());
		assertEquals(2, overrides.get(0).getPurgeStatus());

		// With AT_ORDERS now overridden, the status map holds the other site-1 tables, each mapped
		// to the data management type seeded for it (AT_LINES 2, AT_LINE_NOTES 3).
		assertEquals(Map.of("AT_LINES", 2, "AT_LINE_NOTES", 3), proxy.getATTablePurgeStatus(null));
		assertEquals(3, proxy.getATTableStaticData(null, "AT_LINE_NOTES"));
		proxy.savePurgeIgnoreATTables(null, new ArrayList<String>(List.of("AT_LINES")));
		assertEquals(List.of("AT_LINES"), proxy.getPurgeIgnoreATTables(null));
	}

	@Test
	void historyRunStatusPauseAndProcessControl() throws Exception {
		// Asserted before the history rows below exist; no other test writes them, so site 1 has
		// no runs at this point.
		assertEquals("No_Jobs_Run", proxy.getStatusMessage(null, 1));
		sql("purge", "INSERT INTO RATP_HISTORY (id, site_num, status, process_start_time) VALUES "
				+ "(1, 1, 'complete', TIMESTAMP '2026-05-01 00:00:00'), (2, 1, 'inProgress', TIMESTAMP '2026-05-02 00:00:00')",
				"INSERT INTO RATP_PROCESS_CONTROL VALUES (1, 'inProgress', TIMESTAMP '2026-05-02 00:00:00')");
		// History comes back newest start time first: id 2 then id 1.
		assertEquals(List.of(2, 1), proxy.getPurgeHistory(null).stream().map(PurgeHistory::getId).collect(Collectors.toList()));
		assertEquals("inProgress", proxy.getPurgeRunStatus(null, 1));
		// Pausing with 1 fails and with 2 succeeds; after that the site's run status reads Pause
		// while the separate process-control row still reads inProgress until resetJobStatus sets
		// it to aborted.
		assertFalse(proxy.pauseTargetedPurge(null, 1));
		assertTrue(proxy.pauseTargetedPurge(null, 2));
		assertEquals("Pause", proxy.getPurgeRunStatus(null, 1));
		assertEquals("inProgress", proxy.getProcessControlStatus(null, 1));
		proxy.resetJobStatus(null, 1);
		assertEquals("aborted", proxy.getProcessControlStatus(null, 1));
		// Both history rows belong to site 1, so only that site is listed.
		assertEquals(List.of(1), proxy.getHistoricalSiteNumbers(null));
	}

	@Test
	void userDefinedProceduresAreInsertedUpdatedAndDeleted() throws Exception {
		PurgeProcedure procedure = new PurgeProcedure();
		procedure.setProcedureName("userPurgeNotes");
		procedure.setProcedureType("UserDefined");
		procedure.setRunOrder(5);
		procedure.setEnable(1);
		HashMap<String, PurgeProcedure> changes = new HashMap<String, PurgeProcedure>();
		changes.put("userPurgeNotes", procedure);
		// The map is keyed by procedure name; a non-null value under a new name adds the
		// procedure.
		proxy.saveUpdatePurgeProcedure(null, changes, "add");
		assertEquals(5, proxy.getPurgeProcedure(null).get(0).getRunOrder());

		procedure.setRunOrder(7);
		// Saving under the same name again updates the existing procedure instead of adding one,
		// so the count stays 1 with run order 7.
		proxy.saveUpdatePurgeProcedure(null, changes, "reorder");
		ArrayList<PurgeProcedure> procedures = proxy.getPurgeProcedure(null);
		assertEquals(1, procedures.size());
		assertEquals(7, procedures.get(0).getRunOrder());

		// A null value under a name deletes that procedure.
		changes.put("userPurgeNotes", null);
		proxy.saveUpdatePurgeProcedure(null, changes, "remove");
		assertTrue(proxy.getPurgeProcedure(null).isEmpty());
		// The ratpPurgeUnits row is still in the table but is not returned by getPurgeProcedure,
		// which leaves it out of its list.
		assertEquals(List.of("ratpPurgeUnits"), column("purge", "SELECT procedure_name FROM RATP_PROCEDURE"));
	}

	@Test
	void deleteStatisticsAndDebugInformation() throws Exception {
		// The second delete-stats row has no start or end time; candidates span WorkOrder and Lot
		// roots on site 1 and one Box root on site 2.
		sql("purge", "INSERT INTO RATP_DELETE_STATS VALUES (1, 7, 'UNIT', 40, TIMESTAMP '2026-05-01 00:00:00', "
				+ "TIMESTAMP '2026-05-01 00:01:00'), (2, 8, 'UNIT', 1, NULL, NULL)",
				"INSERT INTO WORK_ORDER VALUES (10, 'WO-10')",
				"INSERT INTO RATP_CANDIDATE (site_num, root_object_key, root_object_type, candidate_key, candidate_type, "
						+ "container_key, container_type, is_eliminated, elimination_reason_code, elimination_cycle) VALUES "
						+ "(1, 10, 'WorkOrder', 100, 'Unit', 10, 'WorkOrder', 1, 1, 2), "
						+ "(1, 10, 'WorkOrder', 101, 'Unit', 10, 'WorkOrder', 0, NULL, 0), "
						+ "(1, 20, 'Lot', 200, 'Lot', 0, NULL, 0, NULL, 0), (2, 30, 'Box', 300, 'Box', 0, NULL, 0, NULL, 0)",
				"INSERT INTO DCS VALUES (1, 'Torque', 1), (2, 'Weight', 1), (3, 'Other', 2)");
		ArrayList<PurgeDeleteStatus> deletes = proxy.getPurgeDeleteStatus(null);
		// Only the row with timestamps is returned, so the row with NULL times is skipped.
		assertEquals(1, deletes.size());
		assertEquals(40, deletes.get(0).getRowsDeleted());
		// Box candidates are on site 2, leaving Lot and WorkOrder; sorted because the returned
		// order is not asserted.
		assertEquals(List.of("Lot", "WorkOrder"), ((ArrayList<String>) proxy.getPurgeDebugRootObjectTypeInfo(null))
				.stream().sorted().collect(Collectors.toList()));

		// Each root type maps to its table, its qualified key column and the column whose value
		// becomes the order number.
		Map<String, String[]> rootTables = Map.of("WorkOrder", new String[] { "WORK_ORDER", "WORK_ORDER.order_key", "order_number" });
		ArrayList<PurgeDebugInfo> debug = proxy.getPurgeDebugInfo(null, "WorkOrder", rootTables);
		// Both WorkOrder candidates are returned: 101, not eliminated, comes first with order
		// number WO-10 read through container key 10; 100, eliminated with reason code 1 in cycle
		// 2, comes second.
		assertEquals(2, debug.size());
		assertEquals(101, debug.get(0).getCandidatekey());
		assertEquals("WO-10", debug.get(0).getOrderNum());
		assertEquals("Referenced by an object that is kept", debug.get(1).getMsg());
		assertEquals(2, debug.get(1).getEliminationCycle());
		// The only Box candidate is on site 2, so nothing is found for site 1.
		assertTrue(proxy.getPurgeDebugInfo(null, "Box", rootTables).isEmpty());
		// The DCS row Other has 2 in its last column and is left out.
		assertEquals(List.of("Torque", "Weight"), ((ArrayList<String>) proxy.getAllDCInstances(null))
				.stream().sorted().collect(Collectors.toList()));
	}

	@Test
	void schemaVersionsAgreeAndGenerateSqlNamesTheRatpTables() throws Exception {
		// Major 82 and minor 3 give "82.3" in one form and the zero-padded "82.03" in the other.
		assertEquals(82, proxy.getSchemaVersion(null));
		assertEquals(3, proxy.getSchemaMinorVersion(null));
		assertEquals("82.3", proxy.getSchemaFullVersion(null));
		assertEquals("82.03", proxy.getFullSchemaVersion(null));

		// generateSQL prints its constants to standard output, so the test captures the stream and
		// restores it in finally even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			proxy.generateSQL(null);
		} finally {
			System.setOut(out);
		}
		String constants = printed.toString();
		assertTrue(constants.contains("public static final String RATP_LOG_TABLE_NAME = \"RATP_LOG\";"));
		assertTrue(constants.contains("public static final String RATP_LOG_MSG_LEVEL = \"MSG_LEVEL\";"));
		assertTrue(constants.contains("public static final String RATP_VERSION_TABLE_NAME = \"RATP_VERSION\";"));
	}
}
