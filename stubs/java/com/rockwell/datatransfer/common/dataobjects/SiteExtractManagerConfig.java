/*
 * Stand-in for the Data Transfer SiteExtractManagerConfig, which cannot be had: the source database
 * and special tables of a Live Transfer extractor.
 */
package com.rockwell.datatransfer.common.dataobjects;

public class SiteExtractManagerConfig {

	private String sourceDBVendor;
	private String sourceJDBCURL;
	private String sourceUser;
	private String sourcePassword;
	private boolean sourceODS;
	private String[] tables;

	public String getSourceDBVendor() {
		return sourceDBVendor;
	}

	public void setSourceDBVendor(String sourceDBVendor) {
		this.sourceDBVendor = sourceDBVendor;
	}

	public String getSourceJDBCURL() {
		return sourceJDBCURL;
	}

	public void setSourceJDBCURL(String sourceJDBCURL) {
		this.sourceJDBCURL = sourceJDBCURL;
	}

	public String getSourceUser() {
		return sourceUser;
	}

	public void setSourceUser(String sourceUser) {
		this.sourceUser = sourceUser;
	}

	public String getSourcePassword() {
		return sourcePassword;
	}

	public void setSourcePassword(String sourcePassword) {
		this.sourcePassword = sourcePassword;
	}

	public boolean isSourceODS() {
		return sourceODS;
	}

	public void setSourceODS(boolean sourceODS) {
		this.sourceODS = sourceODS;
	}

	public String[] getTables() {
		return tables;
	}

	public void setTables(String[] tables) {
		this.tables = tables;
	}
}
