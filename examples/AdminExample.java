/*
 * Runs one pass through the admin back end: starts an H2 TCP server, describes a database on it
 * through a component registration, opens a DBProxy over that registration, initializes the
 * database and waits for it, reads its configuration back, then sends one admin log record.
 * Resources are closed in reverse order of opening.
 */
import com.lorvetro.admin.admincomponent.utils.CMESAdminLogSender;
import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.dataobjects.ComponentRegistration;
import com.lorvetro.admin.dataobjects.DBState;
import com.lorvetro.admin.dataobjects.DatabaseConnectionDescriptor;
import com.lorvetro.admin.dataobjects.ProductionDBConfiguration;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.proxy.DBProxy;
import com.lorvetro.admin.service.AdminLogListener;
import com.lorvetro.admin.service.CMESAdminServiceConfig;

import java.nio.file.Files;

import org.h2.tools.Server;

/**
 * A caller of the CMES Admin back end: registers a Production SQL Server database, initializes it through
 * a DBProxy and reads its configuration back, then sends one admin log record.
 */
public class AdminExample {

	/**
	 * The H2 options -ifNotExists and -baseDir let a client create the database on first
	 * connection inside a new temporary directory, so each run starts empty.
	 */
	public static void main(String[] args) throws Exception {
		// the host's part: the H2 server that stands in for SQL Server
		Server sqlServer = Server.createTcpServer("-tcpPort", "9092", "-ifNotExists", "-baseDir",
				Files.createTempDirectory("cmes-admin-example").toString()).start();

		ComponentRegistration registration = new ComponentRegistration();
		registration.setName("Plant 1");
		registration.setComponentType(1);
		DatabaseConnectionDescriptor db = (DatabaseConnectionDescriptor) registration.getConnectionDescriptor();
		db.setDbVendor(11);
		db.setDriverType("type4");
		db.setServer("localhost");
		// Same port as the -tcpPort given to the H2 server above, so the descriptor points at that
		// server.
		db.setPort(9092);
		db.setDatabase("plant1");
		db.setUsername("sa");
		db.setPassword("sa-password");

		CMESAdminServiceConfig config = new CMESAdminServiceConfig();
		config.setActiveMQURL("vm://localhost?broker.persistent=false");
		config.setHomeServerName("example");
		User user = new User();
		user.setUserName("admin");

		DBProxy proxy = new DBProxy(user, registration, config);
		System.out.println("State: " + DBState.toString(proxy.getState()));
		proxy.initialize(1, "PLANT-1", "new plant");
		// Polls every 100 ms until the proxy reports initialization finished, so the state printed
		// next is read after the work is done.
		while (!proxy.isInitializationFinished()) {
			Thread.sleep(100);
		}
		System.out.println("State: " + DBState.toString(proxy.getState()));
		// The cast assumes a ProductionDBConfiguration comes back; any other type throws
		// ClassCastException here.
		ProductionDBConfiguration production = (ProductionDBConfiguration) proxy.getDBConfiguration();
		System.out.println("Site ID: " + production.getSiteID());
		System.out.println("Client timeout: " + production.getClientTimeout());

		// The queue name is built from the home server name by the listener class's own function,
		// not written as a literal.
		CMESAdminLogSender sender = new CMESAdminLogSender(config.getActiveMQURL(), null, null,
				AdminLogListener.calculateAdminLogQueueName(config.getHomeServerName()));
		AdminLogRecord record = new AdminLogRecord("INFO", user);
		record.setTransactionName("FTPC Admin User Login");
		sender.send(record);
		System.out.println("Admin log record sent: " + record.getTransactionName());

		// The H2 server stops only after the proxy that uses its database is closed.
		sender.close();
		proxy.close();
		sqlServer.stop();
	}
}
