/*
 * Stand-in for the Data Management DDatasourceDefinition, which cannot be had: how a purge server
 * reaches one site's database.
 */
package com.datasweep.plantops.datamgt.dataobjects;

public class DDatasourceDefinition {

	private String markerInstanceName;
	private String siteGuid;
	private Integer siteNumber;
	private String dataBaseName;
	private String serverName;
	private String mirrorServer;
	private Integer port;
	private String databaseType;
	private String driverType;
	private String URL;
	private String userName;
	private String password;

	public String getMarkerInstanceName() {
		return markerInstanceName;
	}

	public void setMarkerInstanceName(String markerInstanceName) {
		this.markerInstanceName = markerInstanceName;
	}

	public String getSiteGuid() {
		return siteGuid;
	}

	public void setSiteGuid(String siteGuid) {
		this.siteGuid = siteGuid;
	}

	public Integer getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(Integer siteNumber) {
		this.siteNumber = siteNumber;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getMirrorServer() {
		return mirrorServer;
	}

	public void setMirrorServer(String mirrorServer) {
		this.mirrorServer = mirrorServer;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
