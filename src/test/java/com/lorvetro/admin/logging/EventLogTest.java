/*
 * Tests that EventLog, for the service component, writes to log files under the admin home rather
 * than where the logging properties point. All records go to the service log and severe ones also
 * go to the error log. The check also confirms that the properties file is rewritten with a
 * home-based pattern and append switched on.
 */
package com.lorvetro.admin.logging;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventLogTest {

	@TempDir
	Path home;

	@Test
	void componentLoggerWritesToTheHomeLogsAndSevereAlsoToTheErrorLog() throws Exception {
		Path propFile = home.resolve("conf/logging.properties");
		Files.createDirectories(propFile.getParent());
		// The pattern points outside the home directory, so finding the logs under home/logs
		// proves EventLog overrides it.
		Files.writeString(propFile, String.join("\n",
				"handlers=java.util.logging.FileHandler",
				".level=INFO",
				"java.util.logging.FileHandler.pattern=/var/log/elsewhere/admin%g.log",
				"java.util.logging.FileHandler.limit=100000",
				"java.util.logging.FileHandler.count=2",
				"java.util.logging.FileHandler.formatter=java.util.logging.SimpleFormatter", ""));
		// EventLog reads the home directory from this system property, and it must be set before
		// getLogger is called.
		System.setProperty("com.lorvetro.admin.home", home.toString());

		Logger logger = EventLog.getLogger(EventLog.SVC_COMPONENT);
		logger.info("service started");
		logger.severe("database unreachable");

		String serviceLog = Files.readString(home.resolve("logs/CMESAdminService0.log"));
		assertTrue(serviceLog.contains("service started"));
		assertTrue(serviceLog.contains("database unreachable"));
		// The error log holds the severe record but not the info one.
		String errorLog = Files.readString(home.resolve("logs/CMESdminService_error0.log"));
		assertTrue(errorLog.contains("database unreachable"));
		assertFalse(errorLog.contains("service started"));

		Properties rewritten = new Properties();
		try (FileInputStream in = new FileInputStream(propFile.toFile())) {
			rewritten.load(in);
		}
		assertTrue(rewritten.getProperty(ConfigFileUtil.LOG_PROP_FILE_PATTERN)
				.equals(home.toString().replace("\\", "/") + "/logs/do_not_change"));
		assertTrue(Boolean.parseBoolean(rewritten.getProperty(ConfigFileUtil.LOG_PROP_FILE_APPEND)));
	}
}
