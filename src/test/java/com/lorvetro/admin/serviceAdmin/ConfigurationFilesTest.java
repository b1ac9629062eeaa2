/*
 * Checks that PropertiesUtil loads each Live Transfer service type's properties from a service
 * home directory, and that ServiceHelper promotes a service's next configuration to current. The
 * home is a JUnit temp directory stored in the static DEFAULT_XFR_HOME before any test runs. Files
 * sit under service id, then current or next, then the file name of the service type.
 */
package com.lorvetro.admin.serviceAdmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvetro.admin.dataobjects.LiveTransferConfiguration;
import com.lorvetro.admin.utils.PropertiesUtil;
import com.lorvetro.data.AdminMessaging;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationFilesTest {

	@TempDir
	static Path home;

	@BeforeAll
	static void setHome() {
		// A static field, so it must be set before any loader reads the home.
		LiveTransferConfiguration.DEFAULT_XFR_HOME = home.toString();
	}

	@Test
	void propertiesAreDefaultsUntilAFileExistsAndNextWinsOverCurrent() throws Exception {
		// No directory exists for this id, so built-in defaults are returned.
		Properties sem = PropertiesUtil.loadSEMProperty("absent");
		assertEquals("SEM", sem.getProperty("siteExtractManagerName"));
		assertEquals("_ALL_", sem.getProperty("tableList"));
		assertEquals("5", PropertiesUtil.loadTEMProperty("absent").getProperty("numTableExtractors"));
		assertEquals("1", PropertiesUtil.loadTLMProperty("absent").getProperty("numTableLoaders"));

		LiveTransferHome.write(home.resolve("svc/current/SiteExtractManager.properties"), "tableList", "ORDERS");
		LiveTransferHome.write(home.resolve("svc/current/TableExtractManager.properties"), "numTableExtractors", "2");
		LiveTransferHome.write(home.resolve("svc/current/TableLoaderManager.properties"), "numTableLoaders", "3");
		assertEquals("ORDERS", PropertiesUtil.loadSEMProperty("svc").getProperty("tableList"));
		// Once a current file exists it replaces the defaults entirely: keys it lacks are null,
		// not merged.
		assertEquals(null, PropertiesUtil.loadSEMProperty("svc").getProperty("siteExtractManagerName"));
		assertEquals("2", PropertiesUtil.loadTEMProperty("svc").getProperty("numTableExtractors"));
		assertEquals("3", PropertiesUtil.loadTLMProperty("svc").getProperty("numTableLoaders"));

		// A next file for the same service takes precedence over its current file.
		LiveTransferHome.write(home.resolve("svc/next/TableLoaderManager.properties"), "numTableLoaders", "9");
		assertEquals("9", PropertiesUtil.loadTLMProperty("svc").getProperty("numTableLoaders"));
	}

	@Test
	void moveNextToCurrentPromotesEachServiceTypeAndReportsErrors() throws Exception {
		// Pairs service types 1, 2 and 3 with their properties file names.
		String[][] files = { { "1", "SiteExtractManager.properties" }, { "2", "TableExtractManager.properties" },
				{ "3", "TableLoaderManager.properties" } };
		for (String[] typeAndFile : files) {
			Integer type = Integer.valueOf(typeAndFile[0]);
			String id = "move" + type;
			LiveTransferHome.write(home.resolve(id + "/next/" + typeAndFile[1]), "version", "next");
			LiveTransferHome.write(home.resolve(id + "/current/" + typeAndFile[1]), "version", "current");
			assertTrue(ServiceHelper.hasNextConfiguration(id, type));
			assertTrue(ServiceHelper.hasCurrentConfiguration(id, type));

			// 0 means success: the next file is gone and current now holds its contents.
			assertEquals(0, ServiceHelper.moveNextToCurrent(id, type));
			assertFalse(ServiceHelper.hasNextConfiguration(id, type));
			assertTrue(ServiceHelper.hasCurrentConfiguration(id, type));
			assertTrue(Files.readString(home.resolve(id + "/current/" + typeAndFile[1])).contains("version=next"));

			// With no next file left, a second move returns -4, reported as file not found.
			assertEquals(-4, ServiceHelper.moveNextToCurrent(id, type));
		}
		assertEquals(-1, ServiceHelper.moveNextToCurrent(" ", AdminMessaging.SERVICE_TYPE_TABLELOADER));
		// The purge type is rejected with -3 even though the move3 directory exists.
		assertEquals(-3, ServiceHelper.moveNextToCurrent("move3", AdminMessaging.SERVICE_TYPE_PURGE));
		assertEquals("No service id", ServiceHelper.getMoveNextToCurrentErrorMsg(-1));
		assertEquals("Invalid service type", ServiceHelper.getMoveNextToCurrentErrorMsg(-3));
		assertEquals("File not found", ServiceHelper.getMoveNextToCurrentErrorMsg(-4));
		assertFalse(ServiceHelper.hasNextConfiguration("move3", AdminMessaging.SERVICE_TYPE_PURGE));
	}
}
