/*
 * Holds a table extract manager config, a local file path and a service ID behind plain accessors.
 */
package com.lorvetro.admin.dataobjects;

import com.rockwell.datatransfer.common.dataobjects.TableExtractManagerConfig;

/**
 * TEMConfig Container for configurations
 */
public class TEMConfig {
	
	private static final long serialVersionUID = -1323729649886657037L;



	/**
	 * @return the tableExtractManagerConfig
	 */
	public TableExtractManagerConfig getTableExtractManagerConfig() {
		return tableExtractManagerConfig;
	}
	/**
	 * @param tableExtractManagerConfig the tableExtractManagerConfig to set
	 */
	public void setTableExtractManagerConfig(
			TableExtractManagerConfig tableExtractManagerConfig) {
		this.tableExtractManagerConfig = tableExtractManagerConfig;
	}
	/**
	 * Starts as a fresh instance, so the getter returns non-null until a caller sets null.
	 */
	private TableExtractManagerConfig tableExtractManagerConfig=new TableExtractManagerConfig();
	
	private String localFilePath;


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
	
	private String serviceID;


	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}
	
	/**
	 * Renders the config as its service ID, and returns null until one is set.
	 */
	public String toString(){
		return this.serviceID;
	}
	
}
