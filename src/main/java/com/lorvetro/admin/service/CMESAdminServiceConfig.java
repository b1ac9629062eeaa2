/*
 * Plain bean of four string settings: broker URL, broker user, broker password and home server
 * name. Each field is null until its setter runs, and nothing is checked or defaulted, so a caller
 * may leave the user and password unset, as AdminDatabase.config() does.
 */
package com.lorvetro.admin.service;

/**
 * CMESAdminService configuration: the ActiveMQ broker it talks through and its home server
 *
 */
public class CMESAdminServiceConfig {

	private String activeMQURL;
	private String activeMQUser;
	private String activeMQPwd;
	/**
	 * The test helpers pass this name to AdminLogListener.calculateAdminLogQueueName, so it also
	 * picks the queue that admin log records go to.
	 */
	private String homeServerName;

	public String getActiveMQURL() {
		return activeMQURL;
	}

	public void setActiveMQURL(String activeMQURL) {
		this.activeMQURL = activeMQURL;
	}

	public String getActiveMQUser() {
		return activeMQUser;
	}

	public void setActiveMQUser(String activeMQUser) {
		this.activeMQUser = activeMQUser;
	}

	public String getActiveMQPwd() {
		return activeMQPwd;
	}

	public void setActiveMQPwd(String activeMQPwd) {
		this.activeMQPwd = activeMQPwd;
	}

	public String getHomeServerName() {
		return homeServerName;
	}

	public void setHomeServerName(String homeServerName) {
		this.homeServerName = homeServerName;
	}
}
