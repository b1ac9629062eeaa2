/*
 * Holds the admin-side settings for a live transfer setup: one extractor config, lists of table
 * extract and table loader configs, and per-type lists of registered service IDs. setSourceDB
 * copies a component registration's vendor, JDBC URL and credentials into the site extract manager
 * config nested in the extractor config. setDestinationDB builds one loader config the same way,
 * but only while the loader list is empty. addLtmService files a service ID into one of three
 * lists by service type and skips duplicates. Static helpers choose a default directory by
 * operating system and map a service type to its configuration file names.
 */
package com.lorvetro.admin.dataobjects;

import com.lorvetro.data.AdminMessaging;
import com.rockwell.datatransfer.common.dataobjects.SiteExtractManagerConfig;
import com.rockwell.datatransfer.common.dataobjects.TableLoaderManagerConfig;

import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

public class LiveTransferConfiguration extends AbstractClient implements Serializable {
	private static final long serialVersionUID = -754449569779801283L;
	/**
	 * setSourceDB, getSpecialTableNames and setSpecialtableNames all reach the site extract
	 * manager config through this object, so replacing it with setLTEConfig changes where they
	 * read and write.
	 */
	private LTEConfig liveTransferExtractorConfig;
	private Vector<TEMConfig> tableExtractManagerConfigs;
	private Vector<TLMConfig> tableLoaderManagerConfigs;
	/**
	 * addLtmService fills these three lists, one per service type; the setters swap in the
	 * caller's list object itself.
	 */
	private Vector<String> lteServices = new Vector<String>();
	private Vector<String> temServices = new Vector<String>();
	private Vector<String> tlmServices = new Vector<String>();

	private String lteServiceID;
	private String temServiceID;
	private String tlmServiceID;

	/**
	 * Starts with an empty extractor config and empty lists, so the getters return empty lists
	 * rather than null and setDestinationDB's isEmpty check holds on a new object.
	 */
	public LiveTransferConfiguration() {
		liveTransferExtractorConfig = new LTEConfig();
		tableExtractManagerConfigs = new Vector<TEMConfig>();
		tableLoaderManagerConfigs = new Vector<TLMConfig>();
	}

	public LTEConfig getLTEConfig() {
		return liveTransferExtractorConfig;
	}

	public void setLTEConfig(LTEConfig liveTransferExtractorConfig) {
		this.liveTransferExtractorConfig = liveTransferExtractorConfig;
	}

	public Vector<TEMConfig> getTableExtractManagerConfigs() {
		return tableExtractManagerConfigs;
	}

	public void setTableExtractManagerConfigs(Vector<TEMConfig> tableExtractManagerConfigs) {
		this.tableExtractManagerConfigs = tableExtractManagerConfigs;
	}

	public Vector<TLMConfig> getTableLoaderManagerConfigs() {
		return tableLoaderManagerConfigs;
	}

	public void setTableLoaderManagerConfigs(Vector<TLMConfig> tableLoaderManagerConfigs) {
		this.tableLoaderManagerConfigs = tableLoaderManagerConfigs;
	}

	public void setSourceDB(ComponentRegistration componentRegistration) throws Exception {
		SiteExtractManagerConfig conf = liveTransferExtractorConfig.getSEMConfig().getSiteExtractManagerConfig();
		ComponentRegistrationRecord register = componentRegistration.getComponentRegistrationRecord();
		String sourceJDBCURL = null;
		String hostname = register.getServer();
		String databaseName = register.getDatabase();
		int port = register.getPort();
		int dbVendor = register.getDbVendor();
		switch (dbVendor) {
		case 10:
			// format:
			// jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT=1521)(HOST=hostname))(CONNECT_DATA=(SERVICE_NAME=SID)))
			conf.setSourceDBVendor("oracle");
			// Port, host and database fill the descriptor in that order; port 1521, host h1 and
			// database XE give
			// jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT=1521)(HOST=h1))(CONNECT_DATA=(SERVICE_NAME=XE))).
			sourceJDBCURL = new StringBuilder("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT=")
					.append(port).append(")(HOST=").append(hostname).append("))(CONNECT_DATA=(SERVICE_NAME=")
					.append(databaseName).append(")))").toString();
			break;
		case 11:
			// format:
			// jdbc:sqlserver://localhost:1433|1433;DatabaseName=orderTest;responseBuffering=adaptive
			conf.setSourceDBVendor("sql");
			sourceJDBCURL = new StringBuilder("jdbc:sqlserver://").append(hostname).append(":").append(port)
					.append(";DatabaseName=").append(databaseName).append(";responseBuffering=adaptive").toString();
			break;
		}
		conf.setSourceUser(register.getUsername());
		conf.setSourcePassword(register.getPassword());
		// The source counts as ODS only when the component type is 2; intValue on a null component
		// type throws NullPointerException before the URL is stored.
		conf.setSourceODS(register.getComponentType().intValue() == 2);
		conf.setSourceJDBCURL(sourceJDBCURL);
	}

	public void setDestinationDB(ComponentRegistration componentRegistration) throws Exception {
		// Only a call made while the list is empty adds a loader config. Later calls change
		// nothing, even when the registration names a different database.
		if (this.tableLoaderManagerConfigs.isEmpty()) {
			TLMConfig config = new TLMConfig();
			TableLoaderManagerConfig conf = config.getTableLoaderManagerConfig();
			ComponentRegistrationRecord register = componentRegistration.getComponentRegistrationRecord();
			String targetJDBCURL = null;
			String hostname = register.getServer();
			String databaseName = register.getDatabase();
			int port = register.getPort();
			int dbVendor = register.getDbVendor();
			// Uses the same vendor mapping as setSourceDB, writing the target fields instead; an
			// unknown code leaves the vendor unset and the URL null.
			switch (dbVendor) {
			case 10:
				// format:
				// jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT=1521)(HOST=hostname))(CONNECT_DATA=(SERVICE_NAME=SID)))
				conf.setTargetDBVendor("oracle");
				targetJDBCURL = new StringBuilder("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT=")
						.append(port).append(")(HOST=").append(hostname).append("))(CONNECT_DATA=(SERVICE_NAME=")
						.append(databaseName).append(")))").toString();
				break;
			case 11:
				// format:
				// jdbc:sqlserver://localhost:1433|1433;DatabaseName=orderTest;responseBuffering=adaptive
				conf.setTargetDBVendor("sql");
				targetJDBCURL = new StringBuilder("jdbc:sqlserver://").append(hostname).append(":").append(port)
						.append(";DatabaseName=").append(databaseName).append(";responseBuffering=adaptive")
						.toString();
				break;
			}

			conf.setTargetUser(register.getUsername());
			conf.setTargetPassword(register.getPassword());
			conf.setTargetJDBCURL(targetJDBCURL);
			// The config is added only after all of its fields are filled, so the list never holds
			// a half-built entry.
			tableLoaderManagerConfigs.add(config);
		}
	}

	/**
	 * Returns the table array held by the nested site extract manager config.
	 */
	public String[] getSpecialTableNames() {
		SiteExtractManagerConfig conf = liveTransferExtractorConfig.getSEMConfig().getSiteExtractManagerConfig();
		return conf.getTables();
	}

	/**
	 * A null or empty array leaves the stored tables unchanged. Otherwise each element becomes a
	 * String through toString, so a null element throws NullPointerException.
	 */
	public void setSpecialtableNames(Object[] tableNames) {
		if (tableNames != null && tableNames.length > 0) {
			SiteExtractManagerConfig conf = liveTransferExtractorConfig.getSEMConfig().getSiteExtractManagerConfig();
			String[] tables = new String[tableNames.length];
			for (int i = 0; i < tableNames.length; i++) {
				tables[i] = tableNames[i].toString();
			}
			conf.setTables(tables);
		}
	}

	public Vector<String> getLteServices() {
		return lteServices;
	}

	public void setLteServices(Vector<String> lteServices) {
		this.lteServices = lteServices;
	}

	public Vector<String> getTemServices() {
		return temServices;
	}

	public void setTemServices(Vector<String> temServices) {
		this.temServices = temServices;
	}

	public Vector<String> getTlmServices() {
		return tlmServices;
	}

	public void setTlmServices(Vector<String> tlmServices) {
		this.tlmServices = tlmServices;
	}

	public String getLteServiceID() {
		return lteServiceID;
	}

	public void setLteServiceID(String lteServiceID) {
		this.lteServiceID = lteServiceID;
	}

	public String getTemServiceID() {
		return temServiceID;
	}

	public void setTemServiceID(String temServiceID) {
		this.temServiceID = temServiceID;
	}

	public String getTlmServiceID() {
		return tlmServiceID;
	}

	public void setTlmServiceID(String tlmServiceID) {
		this.tlmServiceID = tlmServiceID;
	}

	/**
	 * Returns false only when the ID was newly added. It also returns true for a service type that
	 * matches none of the three, and then adds nothing. Example: adding the same ID twice with the
	 * extractor type returns false, then true.
	 */
	public boolean addLtmService(String serviceId, int serviceType) {
		boolean isExists = true;
		if (serviceType == AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR) {
			if (!lteServices.contains(serviceId)) {
				lteServices.add(serviceId);
				isExists = false;
			}
		} else if (serviceType == AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR) {
			if (!temServices.contains(serviceId)) {
				temServices.add(serviceId);
				isExists = false;
			}
		} else if (serviceType == AdminMessaging.SERVICE_TYPE_TABLELOADER) {
			if (!tlmServices.contains(serviceId)) {
				tlmServices.add(serviceId);
				isExists = false;
			}
		}
		return isExists;
	}

	public static String DEFAULT_XFR_HOME;

	/**
	 * get default configuration directory for XFR application: APPDATA (or the
	 * all-users Application Data folder) on Windows, the user home otherwise.
	 * 
	 * @return the default root directory for Live Transfer
	 *         Extractor/Table Extract Manager/Table Loader Manager.
	 */

	public static String getDefaultDir() {
		// Because the default is passed to getProperty, osName is non-null here. On Windows a
		// missing APPDATA falls back to ALLUSERSPROFILE plus the separator and "Application Data";
		// if ALLUSERSPROFILE is also unset, the concatenation starts with the text "null".
		String osName = "unknown_os_name";
		Properties properties = System.getProperties();
		osName = properties.getProperty("os.name", osName);
		if (osName != null && osName.startsWith("Windows")) {
			String path = System.getenv("APPDATA");
			if (path == null) {
				path = System.getenv("ALLUSERSPROFILE") + System.getProperty("file.separator") + "Application Data";
			}
			return path;
		} else {
			return System.getProperty("user.home");
		}

	}

	private static String SITE_EXTRACT_MANAGER_CONFIG = "SiteExtractManager.properties";
	private static String TABLE_EXTRACT_MANAGER_CONFIG = "TableExtractManager.properties";
	private static String TABLE_LOADER_MANAGER_CONFIG = "TableLoaderManager.properties";

	/**
	 * The extractor type maps to two properties files, table extractor and table loader to one
	 * each, and purge to five names. Any other type gets a one-element array holding an empty
	 * string, not an empty array.
	 */
	public static String[] getConfigNameByServiceType(int serviceType) {
		if (serviceType == AdminMessaging.SERVICE_TYPE_LIFETRANSFEREXTRACTOR) {
			return new String[] { SITE_EXTRACT_MANAGER_CONFIG, TABLE_EXTRACT_MANAGER_CONFIG };
		} else if (serviceType == AdminMessaging.SERVICE_TYPE_TABLEEXTRACTOR) {
			return new String[] { TABLE_EXTRACT_MANAGER_CONFIG };
		} else if (serviceType == AdminMessaging.SERVICE_TYPE_TABLELOADER) {
			return new String[] { TABLE_LOADER_MANAGER_CONFIG };
		} else if (serviceType == AdminMessaging.SERVICE_TYPE_PURGE) {
			return new String[] { "DSDatasource.xml", "DefaultServerJobConf.xml", "DSServerJobConfig.xml",
					"DSServerSchedule.xml", "jms-local.config" };
		}
		return new String[] { "" };
	}
}
