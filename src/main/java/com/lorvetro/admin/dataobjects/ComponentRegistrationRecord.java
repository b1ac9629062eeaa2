/*
 * Flattens a ComponentRegistration into one serializable bean: its key, name, description and
 * type, plus the connection fields of its descriptor when that descriptor is a
 * DatabaseConnectionDescriptor. Fields are boxed, so each can be null, and the no-argument
 * constructor leaves all of them null.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

/**
 * The TBL_COMPONENT row behind a ComponentRegistration and its database connection descriptor
 *
 */
public class ComponentRegistrationRecord implements Serializable {

	private static final long serialVersionUID = 6907463360925141377L;

	private Long key;
	private String name;
	private String description;
	private Integer componentType;
	private Integer dbVendor;
	private String driverType;
	private String server;
	private Integer port;
	private String portList;
	private String database;
	private String username;
	private String password;
	private String siteGuid;
	private Integer siteNum;

	public ComponentRegistrationRecord() {
	}

	/**
	 * Takes a snapshot of the values: later setter calls on the registration or its descriptor do
	 * not reach this record.
	 */
	public ComponentRegistrationRecord(ComponentRegistration registration) {
		key = registration.getKey();
		name = registration.getName();
		description = registration.getDescription();
		componentType = registration.getComponentType();
		// For a null descriptor or any other descriptor type the test fails, and every connection
		// field, site GUID and site number included, stays null.
		if (registration.getConnectionDescriptor() instanceof DatabaseConnectionDescriptor) {
			DatabaseConnectionDescriptor d = (DatabaseConnectionDescriptor) registration.getConnectionDescriptor();
			dbVendor = d.getDbVendor();
			driverType = d.getDriverType();
			server = d.getServer();
			port = d.getPort();
			portList = d.getPortList();
			database = d.getDatabase();
			username = d.getUsername();
			// Holds the password exactly as the descriptor returns it, and it goes along with the
			// record whenever the record is serialized.
			password = d.getPassword();
			siteGuid = d.getSiteGuid();
			siteNum = d.getSiteNum();
		}
	}

	public Long getKey() {
		return key;
	}

	public void setKey(Long key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getComponentType() {
		return componentType;
	}

	public void setComponentType(Integer componentType) {
		this.componentType = componentType;
	}

	public Integer getDbVendor() {
		return dbVendor;
	}

	public void setDbVendor(Integer dbVendor) {
		this.dbVendor = dbVendor;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getPortList() {
		return portList;
	}

	public void setPortList(String portList) {
		this.portList = portList;
	}

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSiteGuid() {
		return siteGuid;
	}

	public void setSiteGuid(String siteGuid) {
		this.siteGuid = siteGuid;
	}

	public Integer getSiteNum() {
		return siteNum;
	}

	public void setSiteNum(Integer siteNum) {
		this.siteNum = siteNum;
	}
}
