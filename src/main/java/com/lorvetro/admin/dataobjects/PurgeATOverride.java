/*
 * Serializable admin-side record of one purge override: a name and two integer values, stored
 * through plain getters and setters with no checks.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

/**
 * Holder for admin view of a purge AT override
 *
 */
public class PurgeATOverride extends AbstractClient implements Serializable{

	private static final long serialVersionUID = -5955656665258758968L;
	
	private String atName;
	/**
	 * Stored as int rather than boolean, so any integer passes through unchanged.
	 */
	private int isStatic;
	private int purgeStatus;
	
	public String getAtName() {
		return atName;
	}
	public void setAtName(String atName) {
		this.atName = atName;
	}
	public int getIsStatic() {
		return isStatic;
	}
	public void setIsStatic(int isStatic) {
		this.isStatic = isStatic;
	}
	public int getPurgeStatus() {
		return purgeStatus;
	}
	public void setPurgeStatus(int purgeStatus) {
		this.purgeStatus = purgeStatus;
	}
	
	
	
}
