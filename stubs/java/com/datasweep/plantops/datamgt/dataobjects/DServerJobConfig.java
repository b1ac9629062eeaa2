/*
 * Stand-in for the Data Management DServerJobConfig, which cannot be had: the site jobs of a purge
 * server (DSServerJobConfig.xml).
 */
package com.datasweep.plantops.datamgt.dataobjects;

public class DServerJobConfig {

	private DSiteJobConfig[] siteJobConfs;

	public DSiteJobConfig[] getSiteJobConfs() {
		return siteJobConfs;
	}

	public void setSiteJobConfs(DSiteJobConfig[] siteJobConfs) {
		this.siteJobConfs = siteJobConfs;
	}
}
