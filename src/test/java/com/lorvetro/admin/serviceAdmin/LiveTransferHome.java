/*
 * Builds a Live Transfer home on disk for the registry tests, writing properties files and two
 * in-memory databases that the files point to. create sets the global home, creates the source and
 * target databases, and then writes one configuration per service. Services are linked only
 * through shared values: lte1 names the target database's GUID, tlm1 names the source GUID, tlm2
 * names a GUID with no database behind it, and lte1 and tem1 share the broker URL. The purge
 * service gets a job configuration written through DataManagementConfig instead of a properties
 * file.
 */
package com.lorvetro.admin.serviceAdmin;

import com.datasweep.plantops.datamgt.commonUtiities.DataManagementConfig;
import com.datasweep.plantops.datamgt.dataobjects.DServerJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DSiteJobConfig;
import com.lorvetro.admin.dataobjects.LiveTransferConfiguration;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

/**
 * A Live Transfer home for the registry tests: an extractor lte1 reading a source database, a table
 * extractor tem1 on its broker, a loader tlm1 from that source to a target database, a loader tlm2 from
 * another source to the same target, and a purge service purge1.
 */
class LiveTransferHome {

	/**
	 * These GUIDs must match the SITE_INFO rows written by database for the links to resolve.
	 */
	static final String SOURCE_GUID = "GUID-SOURCE";
	static final String TARGET_GUID = "GUID-TARGET";
	static final String OTHER_GUID = "GUID-OTHER";
	static final String BROKER = "tcp://lte1:61616";

	static void create(Path home) throws Exception {
		// Set first so every later path and reader uses this home.
		LiveTransferConfiguration.DEFAULT_XFR_HOME = home.toString();
		String source = database("source", SOURCE_GUID);
		String target = database("target", TARGET_GUID);
		write(home.resolve("lte1/current/SiteExtractManager.properties"), "sourceDBVendor", "sql",
				"sourceJDBCURL", source, "sourceDBUserName", "sa", "sourceDBPassword", "pw",
				"targetDbGUID", TARGET_GUID, "internalBrokerOutsideURL", BROKER, "tableList", "ORDERS,UNITS");
		write(home.resolve("lte1/current/TableExtractManager.properties"), "numTableExtractors", "3",
				"semBrokerURL", BROKER);
		// tem1 has only a next configuration, no current one.
		write(home.resolve("tem1/next/TableExtractManager.properties"), "semBrokerURL", BROKER,
				"numTableExtractors", "2");
		String[] targetDb = { "targetDBVendor", "sql", "targetJDBCURL", target, "targetDBUserName", "sa",
				"targetDBPassword", "pw" };
		write(home.resolve("tlm1/current/TableLoaderManager.properties"), concat(targetDb,
				"sourceDbGUIDs", SOURCE_GUID, "numTableLoaders", "4"));
		write(home.resolve("tlm2/current/TableLoaderManager.properties"), concat(targetDb,
				"sourceDbGUIDs", OTHER_GUID));
		DServerJobConfig jobs = new DServerJobConfig();
		// An empty job list still gives purge1 a configuration for discovery to find.
		jobs.setSiteJobConfs(new DSiteJobConfig[0]);
		DataManagementConfig.writeConfigObject(jobs, home.resolve("purge1/current").toString());
	}

	// an in-memory H2 database in SQL Server mode with the schema version and local site of a plant database
	private static String database(String name, String guid) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after this connection closes, so
		// services can connect later by the same URL.
		String url = "jdbc:h2:mem:" + name + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1";
		try (Connection c = DriverManager.getConnection(url, "sa", "pw"); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE SCHEMA_VERSION (ds_table VARCHAR(64), revision_level INT)");
			s.execute("INSERT INTO SCHEMA_VERSION VALUES ('SCHEMA_VERSION', 82), ('SCHEMA_MINOR_VERSION', 3)");
			s.execute("CREATE TABLE SITE_INFO (site_num INT, site_id VARCHAR(64), db_type VARCHAR(32), "
					+ "db_role VARCHAR(32), site_guid VARCHAR(64), dba_email VARCHAR(255))");
			s.execute("INSERT INTO SITE_INFO VALUES (1, '" + name + "', 'Active', 'Local', '" + guid + "', '')");
		}
		return url;
	}

	private static String[] concat(String[] a, String... b) {
		// copyOf pads the extra slots with nulls, which the arraycopy then fills with b.
		String[] rval = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, rval, a.length, b.length);
		return rval;
	}

	/**
	 * Takes key, value pairs, so an odd count throws on the last key.
	 */
	static void write(Path file, String... keysAndValues) throws Exception {
		Files.createDirectories(file.getParent());
		Properties props = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			props.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		try (FileOutputStream out = new FileOutputStream(file.toFile())) {
			props.store(out, null);
		}
	}
}
