/*
 * Static state is shared by all DBProxyTest tests: start must run once before anything else,
 * because it opens the TCP server on the fixed port 9092 and the open admin log consumer. Each
 * registration points at that port with vendor 11, and H2 makes a database the first time a name
 * is used. The proxy, initialized and await helpers build ready proxies, sql and column read and
 * write through plain JDBC, and adminLogRecords drains the queue.
 */
package com.lorvetro.admin.proxy;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.dataobjects.ComponentRegistration;
import com.lorvetro.admin.dataobjects.DatabaseConnectionDescriptor;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.jmsagent.JmsAgent;
import com.lorvetro.admin.service.AdminLogListener;
import com.lorvetro.admin.service.CMESAdminServiceConfig;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.jms.MapMessage;
import javax.jms.MessageConsumer;

import org.h2.tools.Server;

/**
 * The host's part for the database tests: the H2 server standing in for SQL Server on port 9092, SQL Server
 * registrations of its databases, the service configuration with an embedded ActiveMQ broker, and a reader
 * of the admin-log queue.
 */
final class AdminDatabase {

	/**
	 * The home server name, from which the admin log queue name is derived.
	 */
	static final String HOME_SERVER = "testhost";

	private static Server server;
	private static MessageConsumer adminLog;

	static synchronized void start(Path baseDir) throws Exception {
		// -ifNotExists lets a client create a database on first connect; files go under the given
		// base directory.
		server = Server.createTcpServer("-tcpPort", "9092", "-ifNotExists", "-baseDir", baseDir.toString()).start();
		// The reader is never closed, so its consumer keeps receiving records for every test in
		// the run.
		JmsAgent reader = new JmsAgent("adminLogReader", JmsAgent.PROVIDER_TYPE_ACTIVEMQ, config().getActiveMQURL());
		reader.connect(null, null);
		// The queue is the prefix plus the home server, for example "CMESAdmin.AdminLog.testhost".
		adminLog = reader.getQueueConsumer(AdminLogListener.calculateAdminLogQueueName(HOME_SERVER));
	}

	static ComponentRegistration registration(int componentType, String database, String password) throws Exception {
		ComponentRegistration registration = new ComponentRegistration();
		registration.setName(database);
		registration.setComponentType(componentType);
		DatabaseConnectionDescriptor d = (DatabaseConnectionDescriptor) registration.getConnectionDescriptor();
		d.setDbVendor(11);
		d.setDriverType("type4");
		d.setServer("localhost");
		// The port must match the H2 server started above.
		d.setPort(9092);
		d.setDatabase(database);
		d.setUsername("sa");
		d.setPassword(password);
		return registration;
	}

	static CMESAdminServiceConfig config() {
		CMESAdminServiceConfig config = new CMESAdminServiceConfig();
		// No broker user or password is set; the embedded broker accepts the null credentials the
		// reader also connects with.
		config.setActiveMQURL("vm://localhost?broker.persistent=false");
		config.setHomeServerName(HOME_SERVER);
		return config;
	}

	static User user() {
		User user = new User();
		user.setUserName("admin");
		return user;
	}

	static DBProxy proxy(int componentType, String database) throws Exception {
		// Every proxy acts as the user "admin" with the password H2 was given on first use; a
		// different password is refused, as DBProxyTest checks.
		return new DBProxy(user(), registration(componentType, database, "pw"), config());
	}

	// a proxy on a database that initialize has made ready
	static DBProxy initialized(int componentType, String database, int siteNum, String siteID) throws Exception {
		DBProxy proxy = proxy(componentType, database);
		proxy.initialize(siteNum, siteID, "test");
		// initialize runs in the background, so the proxy is returned only once it reports the
		// work finished.
		await(proxy::isInitializationFinished);
		return proxy;
	}

	static void await(BooleanSupplier finished) throws InterruptedException {
		// Polls at most 300 times, 100 ms apart, about 30 seconds in all; the final assert fails
		// the test if the work never finishes, instead of hanging.
		for (int i = 0; i < 300 && !finished.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(finished.getAsBoolean());
	}

	static Connection jdbc(String database) throws Exception {
		// MODE=MSSQLServer makes H2 accept the SQL Server dialect that the proxy's scripts use.
		return DriverManager.getConnection("jdbc:h2:tcp://localhost:9092/" + database + ";MODE=MSSQLServer", "sa", "pw");
	}

	/**
	 * The statements run in order on one connection, which closes when all have run or one fails.
	 */
	static void sql(String database, String... statements) throws Exception {
		try (Connection c = jdbc(database); Statement s = c.createStatement()) {
			for (String statement : statements) {
				s.execute(statement);
			}
		}
	}

	/**
	 * Only the first column is read, as strings, so a COUNT(*) comes back as a text value such as
	 * "0".
	 */
	static List<String> column(String database, String query) throws Exception {
		List<String> rval = new ArrayList<String>();
		try (Connection c = jdbc(database); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
			while (rs.next()) {
				rval.add(rs.getString(1));
			}
		}
		return rval;
	}

	// the admin log records that arrived, until none comes for a second
	static List<AdminLogRecord> adminLogRecords() throws Exception {
		List<AdminLogRecord> records = new ArrayList<AdminLogRecord>();
		MapMessage message;
		// receive returns null after a quiet second, ending the loop; callers also call this only
		// to discard records left by earlier steps.
		while ((message = (MapMessage) adminLog.receive(1000)) != null) {
			String xml = message.getString(AdminLogRecord.class.getName());
			records.add((AdminLogRecord) new XMLDecoder(new ByteArrayInputStream(xml.getBytes())).readObject());
		}
		return records;
	}
}
