/*
 * Tests LiveTransferConfiguration. A source and a destination registration are turned into
 * extractor and loader settings with vendor names and JDBC URLs. Further checks cover special
 * table names, service registration by type and the property files named for each service type.
 * The static registration helper is also used by PurgeServiceTest.
 */
package com.lorvetro.admin.dataobjects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvetro.data.AdminMessaging;
import com.rockwell.datatransfer.common.dataobjects.SiteExtractManagerConfig;
import com.rockwell.datatransfer.common.dataobjects.TableLoaderManagerConfig;

import org.junit.jupiter.api.Test;

class LiveTransferConfigurationTest {

	/**
	 * Builds a registration whose connection descriptor is a DatabaseConnectionDescriptor, named
	 * after the database, with the fixed user "sa" and password "pw".
	 */
	static ComponentRegistration registration(int componentType, int vendor, String driver, String server,
			int port, String database) throws Exception {
		ComponentRegistration registration = new ComponentRegistration();
		registration.setName(database);
		registration.setComponentType(componentType);
		DatabaseConnectionDescriptor d = (DatabaseConnectionDescriptor) registration.getConnectionDescriptor();
		d.setDbVendor(vendor);
		d.setDriverType(driver);
		d.setServer(server);
		d.setPort(port);
		d.setDatabase(database);
		d.setUsername("sa");
		d.setPassword("pw");
		return registration;
	}

	@Test
	void sourceAndDestinationFillTheExtractorAndLoaderConfigurations() throws Exception {
		LiveTransferConfiguration config = new LiveTransferConfiguration();
		// A registration with component type 2 and vendor 11 fills the site extract settings:
		// vendor "sql", a SQL Server URL and the ODS flag set.
		config.setSourceDB(registration(2, 11, "type4", "dbhost", 1433, "plant"));
		SiteExtractManagerConfig sem = config.getLTEConfig().getSEMConfig().getSiteExtractManagerConfig();
		assertEquals("sql", sem.getSourceDBVendor());
		// The source URL adds responseBuffering=adaptive after the database name; host, port and
		// database come straight from the descriptor.
		assertEquals("jdbc:sqlserver://dbhost:1433;DatabaseName=plant;responseBuffering=adaptive", sem.getSourceJDBCURL());
		assertEquals("sa", sem.getSourceUser());
		assertEquals("pw", sem.getSourcePassword());
		assertTrue(sem.isSourceODS());

		ComponentRegistration oracle = registration(1, 10, "thin", "orahost", 1521, "ORCL");
		// The non-user form for this descriptor drops the port: server and database are joined by
		// colons after the driver type.
		assertEquals("jdbc:oracle:thin:orahost:ORCL",
				((DatabaseConnectionDescriptor) oracle.getConnectionDescriptor()).formatDBSourceUrlNonUser());
		config.setDestinationDB(oracle);
		// A second destination does not replace the first: the list still holds one loader
		// configuration, and it still targets the first registration.
		config.setDestinationDB(registration(1, 11, "type4", "other", 1433, "other"));
		assertEquals(1, config.getTableLoaderManagerConfigs().size());
		TableLoaderManagerConfig tlm = config.getTableLoaderManagerConfigs().get(0).getTableLoaderManagerConfig();
		assertEquals("oracle", tlm.getTargetDBVendor());
		// For the target the URL uses the descriptor form, with protocol, port, host and service
		// name, unlike the shorter non-user form above.
		assertEquals("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT=1521)(HOST=orahost))"
				+ "(CONNECT_DATA=(SERVICE_NAME=ORCL)))", tlm.getTargetJDBCURL());
		assertEquals("sa", tlm.getTargetUser());
		assertEquals("pw", tlm.getTargetPassword());

		config.setSpecialtableNames(new Object[] { "ORDERS", "UNITS" });
		// The names are given as Object[] and come back as String[] in the same order.
		assertArrayEquals(new String[] { "ORDERS", "UNITS" }, config.getSpecialTableNames());

		// On its first add, "lte1" of the extractor type returns false.
		assertFalse(config.addLtmService("lte1", AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR));
		// Adding the same id and type again returns true.
		assertTrue(config.addLtmService("lte1", AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR));
		assertFalse(config.addLtmService("tlm1", AdminMessaging.SERVICE_TYPE_TABLELOADER));
		// The purge type returns true even though "purge1" is being added for the first time.
		assertTrue(config.addLtmService("purge1", AdminMessaging.SERVICE_TYPE_PURGE));
		// Only "tlm1", the table loader added above, is counted among the TLM services.
		assertEquals(1, config.getTlmServices().size());

		assertArrayEquals(new String[] { "SiteExtractManager.properties", "TableExtractManager.properties" },
				LiveTransferConfiguration.getConfigNameByServiceType(AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR));
		assertArrayEquals(new String[] { "TableExtractManager.properties" },
				LiveTransferConfiguration.getConfigNameByServiceType(AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR));
		assertArrayEquals(new String[] { "TableLoaderManager.properties" },
				LiveTransferConfiguration.getConfigNameByServiceType(AdminMessaging.SERVICE_TYPE_TABLELOADER));
		// The purge type maps to five property files.
		assertEquals(5, LiveTransferConfiguration.getConfigNameByServiceType(AdminMessaging.SERVICE_TYPE_PURGE).length);
		// An unknown service type yields an array holding one empty string, not an empty array.
		assertArrayEquals(new String[] { "" }, LiveTransferConfiguration.getConfigNameByServiceType(99));
	}
}
