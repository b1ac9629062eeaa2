/*
 * Stand-in for the Data Transfer TableLoaderManagerConfig, which cannot be had: the target database
 * of a Live Transfer loader.
 */
package com.rockwell.datatransfer.common.dataobjects;

public class TableLoaderManagerConfig {

	private String targetDBVendor;
	private String targetJDBCURL;
	private String targetUser;
	private String targetPassword;

	public String getTargetDBVendor() {
		return targetDBVendor;
	}

	public void setTargetDBVendor(String targetDBVendor) {
		this.targetDBVendor = targetDBVendor;
	}

	public String getTargetJDBCURL() {
		return targetJDBCURL;
	}

	public void setTargetJDBCURL(String targetJDBCURL) {
		this.targetJDBCURL = targetJDBCURL;
	}

	public String getTargetUser() {
		return targetUser;
	}

	public void setTargetUser(String targetUser) {
		this.targetUser = targetUser;
	}

	public String getTargetPassword() {
		return targetPassword;
	}

	public void setTargetPassword(String targetPassword) {
		this.targetPassword = targetPassword;
	}
}
