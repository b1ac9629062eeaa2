package com.lorvetro.admin.dataobjects;

import com.rockwell.datatransfer.common.dataobjects.SiteExtractManagerConfig;

/**
 * SiteExtractManager Container for configurations
 */
public class SEMConfig {
	
	private static final long serialVersionUID = -2114121590986832309L;


	/**
	 * Starts with an instance, so the getter returns non-null unless null is set.
	 */
	private SiteExtractManagerConfig siteExtractManagerConfig=new SiteExtractManagerConfig();
	
	/**
	 * Paths and source database are null until set.
	 */
	private String localFilePath;
	
	private String sourceDB;

	/**
	 * @return the localFilePath
	 */
	public String getLocalFilePath() {
		return localFilePath;
	}

	/**
	 * @param localFilePath the localFilePath to set
	 */
	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	/**
	 * @return the siteExtractManagerConfig
	 */
	public SiteExtractManagerConfig getSiteExtractManagerConfig() {
		return siteExtractManagerConfig;
	}

	/**
	 * @param siteExtractManagerConfig the siteExtractManagerConfig to set
	 */
	public void setSiteExtractManagerConfig(
			SiteExtractManagerConfig siteExtractManagerConfig) {
		this.siteExtractManagerConfig = siteExtractManagerConfig;
	}

	/**
	 * @return the sourceDB
	 */
	public String getSourceDB() {
		return sourceDB;
	}

	/**
	 * @param sourceDB the sourceDB to set
	 */
	public void setSourceDB(String sourceDB) {
		this.sourceDB = sourceDB;
	}
	
	
}
