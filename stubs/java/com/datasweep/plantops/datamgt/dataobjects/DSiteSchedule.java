/*
 * Stand-in for the Data Management DSiteSchedule, which cannot be had: the schedule of one site job.
 */
package com.datasweep.plantops.datamgt.dataobjects;

public class DSiteSchedule {

	private int siteNum;
	private String guid;
	private String jobType;
	private int odsodsProdSiteNum;
	private boolean enabled;

	public int getSiteNum() {
		return siteNum;
	}

	public void setSiteNum(int siteNum) {
		this.siteNum = siteNum;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public int getODSODSProdSiteNum() {
		return odsodsProdSiteNum;
	}

	public void setODSODSProdSiteNum(int odsodsProdSiteNum) {
		this.odsodsProdSiteNum = odsodsProdSiteNum;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
