/*
 * Integration tests for DBProxy on the shared H2 server from AdminDatabase, which stands in for
 * SQL Server. Each test uses its own database name, so the databases H2 creates on first use do
 * not share state. Many steps run in the background and are waited on with await. Admin log
 * records are drained before a step and then read, so the counts and indexes refer only to that
 * step. The tests cover state detection, initialization, the background activities, tablespace
 * mapping, configuration, user groups, runtime data deletion and consolidated log queries.
 */
package com.lorvetro.admin.proxy;

import static com.lorvetro.admin.proxy.AdminDatabase.await;
import static com.lorvetro.admin.proxy.AdminDatabase.column;
import static com.lorvetro.admin.proxy.AdminDatabase.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvetro.admin.common.dbscripting.DBProgressStatus;
import com.lorvetro.admin.common.dbscripting.TablespaceMappingTable;
import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.dataobjects.ConsolidatedLogRecord;
import com.lorvetro.admin.dataobjects.DBConfiguration;
import com.lorvetro.admin.dataobjects.DBState;
import com.lorvetro.admin.dataobjects.ODSDBConfiguration;
import com.lorvetro.admin.dataobjects.ProductionDBConfiguration;
import com.lorvetro.admin.dataobjects.filter.ConsolidatedLogFilter;
import com.lorvetro.admin.dataobjects.filter.IFilterComparisonOperator;
import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBURL;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBProxyTest {

	@TempDir
	static Path baseDir;

	@BeforeAll
	static void start() throws Exception {
		AdminDatabase.start(baseDir);
	}

	@Test
	void stateFollowsSchemaPresenceVersionAndRunningActivities() throws Exception {
		DBProxy proxy = AdminDatabase.proxy(1, "state");
		// A fresh, empty database has no schema yet.
		assertEquals(DBState.SCHEMA_NOT_PRESENT, proxy.getState());
		proxy.initialize(1, "S1", "test");
		await(proxy::isInitializationFinished);
		assertEquals(DBState.READY, proxy.getState());

		// Lowering only the minor revision yields the minor state.
		sql("state", "UPDATE SCHEMA_VERSION SET revision_level = 2 WHERE ds_table = 'SCHEMA_MINOR_VERSION'");
		assertEquals(DBState.SCHEMA_MINOR_REV_TOO_LOW, proxy.getState());
		// With the minor still low, lowering the major revision switches the state to the major
		// one, so the major check comes first.
		sql("state", "UPDATE SCHEMA_VERSION SET revision_level = 81 WHERE ds_table = 'SCHEMA_VERSION'");
		assertEquals(DBState.SCHEMA_MAJOR_REV_TOO_LOW, proxy.getState());

		// The DBURL string carries vendor, driver, server, database, user and password separated
		// by colons; the port is passed separately.
		DBConnectionAdmin conn = DBProxy.openAdminConnection(1, new DBURL("sql:type4:localhost:state:sa:pw", 9092));
		DBProgressStatus status = new DBProgressStatus(conn);
		status.initializeTable();
		// A changelog entry with status Running makes the state report the matching activity as in
		// progress; recordFinish(false) then turns it into the failed state.
		sql("state", "INSERT INTO DATABASE_CHANGELOG VALUES (100, 'Migrate', 'Running')");
		assertEquals(DBState.MIGRATION_IN_PROGRESS, proxy.getState());
		status.recordFinish(false);
		assertEquals(DBState.MIGRATION_FAILED, proxy.getState());
		status.initializeTable();
		sql("state", "INSERT INTO DATABASE_CHANGELOG VALUES (101, 'Update', 'Running')");
		// toString maps the state code to its name.
		assertEquals("UPDATE_IN_PROGRESS", DBState.toString(proxy.getState()));
		status.recordFinish(false);
		assertEquals("UPDATE_FAILED", DBState.toString(proxy.getState()));
		conn.close();
		proxy.close();

		// The constructor connects, so a wrong password fails at construction.
		assertThrows(Exception.class, () -> new DBProxy(AdminDatabase.user(),
				AdminDatabase.registration(1, "state", "wrong"), AdminDatabase.config()));
	}

	@Test
	void initializeRecordsTheSiteAndLogsIt() throws Exception {
		// Drains records left by earlier tests so that only initialization's record is counted.
		AdminDatabase.adminLogRecords();
		DBProxy proxy = AdminDatabase.initialized(1, "init", 5, "PLANT-5");

		assertEquals(5, proxy.getIniSiteNum());
		assertEquals(List.of("PLANT-5"), column("init", "SELECT site_id FROM SITE_INFO WHERE db_role = 'Local'"));
		// The GUID that initialize generates is the only one in SITE_INFO.
		assertEquals(List.of(proxy.getIniSiteGUID()), column("init", "SELECT site_guid FROM SITE_INFO"));
		DBProgressStatus status = proxy.getDBProgressStatus();
		assertTrue(status.isProcessingFinished() && status.isSuccessfulFinish());
		List<AdminLogRecord> log = AdminDatabase.adminLogRecords();
		assertEquals(1, log.size());
		assertEquals("Initialize Database", log.get(0).getTransactionName());
		assertEquals(5, log.get(0).getSiteNumber());
		assertEquals("admin", log.get(0).getUserName());
		proxy.close();
	}

	@Test
	void migrateUpdateReorganizeAndSystemMessagesRunToTheirEnd() throws Exception {
		DBProxy proxy = AdminDatabase.initialized(1, "activities", 1, "S1");
		// Discards initialization's record so that index 3 below is the fourth record after this
		// point: migrate, update, reorganize, then system messages.
		AdminDatabase.adminLogRecords();
		// A major revision of 80 makes the schema need migrating; the minor revision of 1 below
		// makes it need updating.
		sql("activities", "UPDATE SCHEMA_VERSION SET revision_level = 80 WHERE ds_table = 'SCHEMA_VERSION'");
		proxy.migrate("old schema");
		await(proxy::isMigrationFinished);
		assertEquals(DBState.READY, proxy.getState());

		sql("activities", "UPDATE SCHEMA_VERSION SET revision_level = 1 WHERE ds_table = 'SCHEMA_MINOR_VERSION'");
		proxy.update("old minor");
		await(proxy::isUpdateFinished);
		assertEquals(DBState.READY, proxy.getState());

		proxy.reorganize("tidy");
		await(proxy::isReorganizationFinished);
		proxy.updateSystemMessages("messages");
		await(proxy::isUpdateSystemMessagesFinished);
		// Each activity, initialization included, leaves one successful changelog entry, in the
		// order they ran.
		assertEquals(List.of("Initialize", "Migrate", "Update", "Reorganize", "Update System Messages"),
				column("activities", "SELECT action FROM DATABASE_CHANGELOG WHERE status = 'Success' ORDER BY changelog_key"));
		AdminLogRecord messages = AdminDatabase.adminLogRecords().get(3);
		assertEquals("Update System Messages", messages.getTransactionName());
		assertTrue(messages.getDescription().startsWith("Update system messages for database at : "));
		assertEquals(DBState.READY, proxy.getState());
		proxy.close();
	}

	@Test
	void tablespaceMappingIsSavedAndReadBack() throws Exception {
		DBProxy proxy = AdminDatabase.initialized(1, "tablespaces", 1, "S1");
		TablespaceMappingTable mapping = proxy.getTablespaceMappingTable();
		// The new database has three mappable objects; only the first is changed, and the second
		// must read back unchanged.
		assertEquals(3, mapping.getObjectCount());
		assertEquals("DSDATA", mapping.getTSScriptName(0));
		assertEquals("PRIMARY", mapping.getTSMapName(0));
		mapping.setTSMapName(0, "FG_DATA");
		proxy.saveTablespaceMappingTable(mapping, "own filegroup");

		TablespaceMappingTable reread = proxy.getTablespaceMappingTable();
		assertEquals("FG_DATA", reread.getTSMapName(0));
		assertEquals("PRIMARY", reread.getTSMapName(1));
		// The H2 server offers a single tablespace.
		assertEquals(List.of("PRIMARY"), proxy.getAvailableTablespaces());
		proxy.close();
	}

	@Test
	void productionAndOdsConfigurationAreFetchedSavedAndLogged() throws Exception {
		DBProxy proxy = AdminDatabase.initialized(1, "config", 3, "PLANT-3");
		// Drains initialization's record so that only the save's records are read below.
		AdminDatabase.adminLogRecords();
		ProductionDBConfiguration config = (ProductionDBConfiguration) proxy.getDBConfiguration();
		assertEquals("PLANT-3", config.getSiteID());
		assertEquals(3, config.getSiteNumber());
		// After initialization the production defaults are a zero timeout, no BOM uniqueness and
		// "Standard" transaction logging.
		assertEquals(Integer.valueOf(0), config.getClientTimeout());
		assertEquals(Boolean.FALSE, config.getPartNumberUniquenessInBOM());
		assertEquals("Standard", config.getLogTrxLevel());

		config.setSiteID("PLANT-3B");
		config.setDbaEmail("dba@plant3");
		config.setClientTimeout(30);
		config.setPartNumberUniquenessInBOM(true);
		proxy.saveDBConfiguration(config, "new settings");

		ProductionDBConfiguration saved = (ProductionDBConfiguration) proxy.getDBConfiguration();
		assertEquals("PLANT-3B", saved.getSiteID());
		assertEquals("dba@plant3", saved.getDbaEmail());
		assertEquals(Integer.valueOf(30), saved.getClientTimeout());
		assertEquals(Boolean.TRUE, saved.getPartNumberUniquenessInBOM());
		// The save logs one record per changed item: four setters change values, so four records
		// come back, and the untouched log level adds none. A set is compared because the records'
		// order is not checked.
		List<String> items = AdminDatabase.adminLogRecords().stream().map(AdminLogRecord::getConfigurationItem)
				.collect(Collectors.toList());
		assertEquals(4, items.size());
		assertEquals(Set.of("Database Site ID", "DBA Email Address", "Client Inactivity Timeout",
				"Part Number Uniqueness in BillOfMaterials"), Set.copyOf(items));
		// toString prints unset fields as null.
		assertTrue(new ProductionDBConfiguration().toString().contains("dbaEmail : null"));
		saved.setDbaEmail(null);
		assertNull(saved.getDbaEmail());
		// With its JOB_CONFIG row removed, the attachment size reads as 0 rather than null.
		sql("config", "DELETE FROM JOB_CONFIG WHERE item_name = 'maxEmailAttachmentSize'");
		assertEquals(Integer.valueOf(0), ((ProductionDBConfiguration) proxy.getDBConfiguration()).getMaxEmailAttachmentSize());

		saved.setPartNumberUniquenessInBOM(false);
		// Turning BOM uniqueness off drops the DAK_BOM_PART_LIST constraint; the count comes back
		// as the string "0".
		proxy.saveDBConfiguration(saved, "no constraint");
		assertEquals(List.of("0"), column("config", "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS "
				+ "WHERE CONSTRAINT_NAME = 'DAK_BOM_PART_LIST'"));
		proxy.close();

		// Component type 2 produces an ODSDBConfiguration, which takes a site ID change the same
		// way.
		DBProxy ods = AdminDatabase.initialized(2, "odsconfig", 4, "ODS-4");
		DBConfiguration odsConfig = ods.getDBConfiguration();
		assertTrue(odsConfig instanceof ODSDBConfiguration);
		assertEquals("ODS-4", odsConfig.getSiteID());
		odsConfig.setSiteID("ODS-4B");
		ods.saveDBConfiguration(odsConfig, "rename");
		assertEquals("ODS-4B", ods.getDBConfiguration().getSiteID());
		ods.close();
	}

	@Test
	void userGroupsForNewUsersNeedADefaultGroup() throws Exception {
		DBProxy proxy = AdminDatabase.initialized(1, "groups", 1, "S1");
		sql("groups", "INSERT INTO SYS_USER_GROUP VALUES (1, 'Operators'), (2, 'Supervisors')");
		// Groups exist, but with no default group set the list is empty.
		assertEquals(List.of(), proxy.getAvailableUserGroupsForNewUser());
		sql("groups", "UPDATE SITE_CONFIG SET item_value = 'Operators' WHERE item_name = 'defaultUserGroupForNewUser'");
		// Once the default group names an existing group, all groups are offered.
		assertEquals(List.of("Operators", "Supervisors"), proxy.getAvailableUserGroupsForNewUser());
		proxy.close();
	}

	@Test
	void runtimeDataAndWorkOrdersAreDeletedOnProductionOnly() throws Exception {
		DBProxy proxy = AdminDatabase.initialized(1, "runtime", 1, "S1");
		sql("runtime", "INSERT INTO WORK_ORDER VALUES (1, 'WO-1'), (2, 'WO-2')",
				"INSERT INTO UNIT VALUES (1, 'SN-1', 'WO-1'), (2, 'SN-2', 'WO-2')");
		// Deleting a work order also removes the units that refer to it; an unknown order number
		// throws.
		proxy.deleteWorkOrder("WO-1", null, "cancelled");
		assertEquals(List.of("WO-2"), column("runtime", "SELECT order_number FROM WORK_ORDER"));
		assertEquals(List.of("SN-2"), column("runtime", "SELECT serial_number FROM UNIT"));
		assertThrows(Exception.class, () -> proxy.deleteWorkOrder("WO-9", null, "unknown"));

		// All rows go from both tables, which the UNION query checks with one count per table.
		proxy.deleteAllRuntimeData(null, "fresh start");
		assertEquals(List.of("0", "0"), column("runtime",
				"SELECT COUNT(*) FROM WORK_ORDER UNION ALL SELECT COUNT(*) FROM UNIT"));
		proxy.close();

		DBProxy ods = AdminDatabase.proxy(2, "odsruntime");
		// On a type 2 database the delete is refused with an exception.
		assertThrows(Exception.class, () -> ods.deleteAllRuntimeData(null, "not here"));
		ods.close();
	}

	@Test
	void consolidatedLogIsFilteredOrderedAndLimited() throws Exception {
		DBProxy proxy = AdminDatabase.initialized(1, "consolidated", 1, "S1");
		sql("consolidated", "INSERT INTO CONSOLIDATED_LOG (log_entry_key, site_num, log_level, src_id, src_ip_address, "
				+ "src_type, server_time, log_entry_seq, log_msg) VALUES "
				+ "(1, 1, 'SEVERE', 'srv1', '10.0.0.1', 'ShopOps', '2026-01-10 08:00:00', 1, 'old'), "
				+ "(2, 1, 'SEVERE', 'srv1', '10.0.0.1', 'ShopOps', '2026-03-10 08:00:00', 2, 'first'), "
				+ "(3, 1, 'SEVERE', 'srv2', '10.0.0.2', 'MIDDLE_TIER', '2026-03-11 08:00:00', 3, 'second'), "
				+ "(4, 1, 'SEVERE', 'srv2', '10.0.0.2', 'MIDDLE_TIER', '2026-03-12 08:00:00', 4, 'third'), "
				+ "(5, 1, 'INFO', 'srv2', '10.0.0.2', 'ShopOps', '2026-03-13 08:00:00', 5, 'info'), "
				+ "(6, 1, 'SEVERE', 'srv3', '10.0.0.3', 'Java Web Service SDK', '2026-03-14 08:00:00', 6, 'sdk'), "
				+ "(7, 1, 'INFO', 'o''brien', '10.0.0.3', 'ShopOps', '2026-03-15 08:00:00', 7, 'quoted')");
		Calendar since = Calendar.getInstance();
		since.set(2026, Calendar.MARCH, 1, 0, 0, 0);
		// Of the seven rows, the first falls before the since calendar, rows 5 and 7 are INFO, and
		// row 6 has another source type. That leaves "first", "second" and "third". Newest first,
		// the limit of 2 keeps "third" and "second".
		ConsolidatedLogFilter filter = new ConsolidatedLogFilter()
				.forSrcTypeIn(new Object[] { "ShopOps", "MIDDLE_TIER" })
				.forLogLevelEqualTo("SEVERE")
				.forServerTimeGreaterThanAndEqualTo(since)
				.orderByServerTime(false);
		filter.setRowLimit(2);

		ArrayList<ConsolidatedLogRecord> rows = proxy.getConsolidatedLog(null, filter);
		assertEquals(List.of("third", "second"), rows.stream().map(ConsolidatedLogRecord::getLogMsg).collect(Collectors.toList()));
		assertEquals("srv2", rows.get(0).getSrcId());
		// The apostrophe in the value must be handled inside the generated query, so only the row
		// with that source id matches.
		ArrayList<ConsolidatedLogRecord> quoted = proxy.getConsolidatedLog(null, new ConsolidatedLogFilter().forSrcIdEqualTo("o'brien"));
		assertEquals(List.of("quoted"), quoted.stream().map(ConsolidatedLogRecord::getLogMsg).collect(Collectors.toList()));
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.MARCH, 14, 0, 0, 0);
		ConsolidatedLogFilter typed = new ConsolidatedLogFilter();
		typed.addSearchConstraint("log_entry_seq", IFilterComparisonOperator.NOT_EQUAL_TO, 1);
		typed.addSearchConstraint("server_time", IFilterComparisonOperator.TIME_OF_DAY_GREATER_THAN, day);
		// Of rows 2 to 7, which pass the sequence test, only the one with the latest server time
		// also passes the time constraint.
		ArrayList<ConsolidatedLogRecord> typedRows = proxy.getConsolidatedLog(null, typed);
		assertEquals(List.of("quoted"), typedRows.stream().map(ConsolidatedLogRecord::getLogMsg).collect(Collectors.toList()));
		// Distinct source ids from all rows, including the one with an apostrophe exactly as
		// inserted.
		assertEquals(Set.of("srv1", "srv2", "srv3", "o'brien"), Set.copyOf(proxy.getConsolidatedLogSrcId(null)));
		assertEquals(Set.of("10.0.0.1", "10.0.0.2", "10.0.0.3"), Set.copyOf(proxy.getConsolidatedLogSrcIPAddress(null)));
		assertTrue(proxy.getAllTableNames().containsAll(List.of("CONSOLIDATED_LOG", "SITE_INFO", "WORK_ORDER")));
		proxy.close();
	}
}
