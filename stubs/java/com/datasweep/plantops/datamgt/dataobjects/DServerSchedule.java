/*
 * Stand-in for the Data Management DServerSchedule, which cannot be had: the site schedules of a purge
 * server (DSServerSchedule.xml).
 */
package com.datasweep.plantops.datamgt.dataobjects;

public class DServerSchedule {

	private boolean enable;
	private DSiteSchedule[] siteSchedules;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public DSiteSchedule[] getSiteSchedules() {
		return siteSchedules;
	}

	public void setSiteSchedules(DSiteSchedule[] siteSchedules) {
		this.siteSchedules = siteSchedules;
	}
}
