/*
 * Serializable holder of one admin log entry. The two-argument constructor stamps the current time
 * and copies the user's three names. Every other field, the transaction name and reason included,
 * is set only through setters, as the example does before sending a record.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One entry of the admin log (a TBL_ADMIN_LOG row): what a user did, when, and to which database
 *
 */
public class AdminLogRecord implements Serializable {

	/**
	 * Fixed so that serialized records stay readable across compatible class changes; changing it
	 * makes records serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -4380385016722358174L;

	private Timestamp transactionTime;
	private String entryType;
	private String source;
	private String userName;
	private String firstName;
	private String lastName;
	private String databaseType;
	/**
	 * The only primitive field, so it reads 0 when unset where the others read null.
	 */
	private int siteNumber;
	private String siteID;
	private String transactionName;
	private String description;
	private String configurationItem;
	private String oldValue;
	private String newValue;
	private String reason;

	/**
	 * Leaves every field unset, the transaction time included.
	 */
	public AdminLogRecord() {
	}

	/**
	 * A record of the given type, made now by the given user
	 */
	public AdminLogRecord(String entryType, User user) {
		// Time of construction to the millisecond, not of sending; setTransactionTime can replace
		// it later.
		this.transactionTime = new Timestamp(System.currentTimeMillis());
		this.entryType = entryType;
		// A null user leaves the three name fields null instead of failing.
		if (user != null) {
			this.userName = user.getUserName();
			this.firstName = user.getFirstName();
			this.lastName = user.getLastName();
		}
	}

	public Timestamp getTransactionTime() {
		return transactionTime;
	}

	public void setTransactionTime(Timestamp transactionTime) {
		this.transactionTime = transactionTime;
	}

	public String getEntryType() {
		return entryType;
	}

	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDatabaseType() {
		return databaseType;
	}

	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
	}

	public int getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(int siteNumber) {
		this.siteNumber = siteNumber;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getTransactionName() {
		return transactionName;
	}

	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getConfigurationItem() {
		return configurationItem;
	}

	public void setConfigurationItem(String configurationItem) {
		this.configurationItem = configurationItem;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
