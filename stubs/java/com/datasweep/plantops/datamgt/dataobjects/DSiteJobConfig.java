/*
 * Stand-in for the Data Management DSiteJobConfig, which cannot be had: the purge job of one site,
 * its configuration items (SiteGuid, DestSiteGuid, DestSiteNum, JobType, ...) and its site number.
 */
package com.datasweep.plantops.datamgt.dataobjects;

public class DSiteJobConfig extends DConfig {

	private int siteNum;

	public int getSiteNum() {
		return siteNum;
	}

	public void setSiteNum(int siteNum) {
		this.siteNum = siteNum;
	}
}
