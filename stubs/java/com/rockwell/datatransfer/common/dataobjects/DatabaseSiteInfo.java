/*
 * Stand-in for the Data Transfer DatabaseSiteInfo, which cannot be had: a database's schema versions
 * and its local SITE_INFO row.
 */
package com.rockwell.datatransfer.common.dataobjects;

public class DatabaseSiteInfo {

	private int schemaMajorVersion;
	private int schemaMinorVersion;
	private int liveTransferSchemaVersion;
	private int siteNum;
	private String siteId;
	private String dbType;
	private String siteGuid;
	private String dbaEmail;

	public void setSchemaMajorVersion(int schemaMajorVersion) {
		this.schemaMajorVersion = schemaMajorVersion;
	}

	public void setSchemaMinorVersion(int schemaMinorVersion) {
		this.schemaMinorVersion = schemaMinorVersion;
	}

	public void setLiveTransferSchemaVersion(int liveTransferSchemaVersion) {
		this.liveTransferSchemaVersion = liveTransferSchemaVersion;
	}

	public void setSiteNum(int siteNum) {
		this.siteNum = siteNum;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getSiteGuid() {
		return siteGuid;
	}

	public void setSiteGuid(String siteGuid) {
		this.siteGuid = siteGuid;
	}

	public void setDbaEmail(String dbaEmail) {
		this.dbaEmail = dbaEmail;
	}
}
