/*
 * Serializable record of one purge job's delete on one table at one site: the number of rows
 * deleted plus start and end timestamps.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;
import java.sql.Timestamp;

public class PurgeDeleteStatus extends AbstractClient implements Serializable {

	private static final long serialVersionUID = 4622677532148762498L;
	private int siteNum;
	private int jobID;
	private String tableName;
	/**
	 * Held as int, so a count above Integer.MAX_VALUE cannot be stored here.
	 */
	private int rowsDeleted;
	/**
	 * Timestamps are kept by reference, so changing a Timestamp after passing it in also changes
	 * what the getter returns.
	 */
	private Timestamp startTime;
	private Timestamp endTime;

	public int getSiteNum() {
		return siteNum;
	}

	public void setSiteNum(int siteNum) {
		this.siteNum = siteNum;
	}

	public int getJobID() {
		return jobID;
	}

	public void setJobID(int jobID) {
		this.jobID = jobID;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getRowsDeleted() {
		return rowsDeleted;
	}

	public void setRowsDeleted(int rowsDeleted) {
		this.rowsDeleted = rowsDeleted;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

}
