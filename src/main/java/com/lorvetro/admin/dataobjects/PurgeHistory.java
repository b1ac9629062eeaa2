/*
 * Serializable record of one purge run for a site: an ID, a status string, four integer high-water
 * marks, start, end and limit timestamps, and a pause value. The accessors keep the fields'
 * underscore names, such as getTime_based_purge_hwm, and store values without validation.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Holder for admin view of purge history
 *
 */
public class PurgeHistory extends AbstractClient implements Serializable{

	private int id;

	private String status;

	/**
	 * Each of the four high-water marks is an int that reads 0 until it is set.
	 */
	private int time_based_purge_hwm;

	private int tracked_obj_sbp_hwm;

	private int process_order_sbp_hwm ;

	private int batch_sbp_hwm;

	/**
	 * The start, end and limit timestamps are held by reference, not copied.
	 */
	private Timestamp process_start_time;

	private Timestamp process_end_time;

	/**
	 * Held as int, not boolean, so any integer is stored as given.
	 */
	private int pause;

	private Timestamp limit_time;

	private int siteNum;


	/**
	 * Fixed at 1L; changing it makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSiteNum() {
		return siteNum;
	}

	public void setSiteNum(int siteNum) {
		this.siteNum = siteNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getTime_based_purge_hwm() {
		return time_based_purge_hwm;
	}

	public void setTime_based_purge_hwm(int time_based_purge_hwm) {
		this.time_based_purge_hwm = time_based_purge_hwm;
	}

	public int getTracked_obj_sbp_hwm() {
		return tracked_obj_sbp_hwm;
	}

	public void setTracked_obj_sbp_hwm(int tracked_obj_sbp_hwm) {
		this.tracked_obj_sbp_hwm = tracked_obj_sbp_hwm;
	}

	public int getProcess_order_sbp_hwm() {
		return process_order_sbp_hwm;
	}

	public void setProcess_order_sbp_hwm(int process_order_sbp_hwm) {
		this.process_order_sbp_hwm = process_order_sbp_hwm;
	}

	public int getBatch_sbp_hwm() {
		return batch_sbp_hwm;
	}

	public void setBatch_sbp_hwm(int batch_sbp_hwm) {
		this.batch_sbp_hwm = batch_sbp_hwm;
	}

	public int getPause() {
		return pause;
	}

	public void setPause(int pause) {
		this.pause = pause;
	}

	public Timestamp getProcess_start_time() {
		return process_start_time;
	}

	public void setProcess_start_time(Timestamp process_start_time) {
		this.process_start_time = process_start_time;
	}

	public Timestamp getProcess_end_time() {
		return process_end_time;
	}

	public void setProcess_end_time(Timestamp process_end_time) {
		this.process_end_time = process_end_time;
	}

	public Timestamp getLimit_time() {
		return limit_time;
	}

	public void setLimit_time(Timestamp limit_time) {
		this.limit_time = limit_time;
	}




}
