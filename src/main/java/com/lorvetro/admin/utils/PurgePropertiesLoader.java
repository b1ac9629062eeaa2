/*
 * Loads and saves data-management config objects for an id through DataManagementConfig, using the
 * same next/current directory layout as PropertiesUtil. Each loader finds its file with
 * PropertiesUtil.getFile, turns the result into a directory path ending in a separator, and hands
 * that directory to the matching reader. Each writer always targets the "next" directory, wherever
 * the object was read from. A load served from "current" followed by a write therefore creates a
 * copy in "next", which getFile then prefers on later loads.
 */
package com.lorvetro.admin.utils;

import com.datasweep.plantops.datamgt.commonUtiities.DataManagementConfig;
import com.datasweep.plantops.datamgt.dataobjects.DConfig;
import com.datasweep.plantops.datamgt.dataobjects.DConfigItem;
import com.datasweep.plantops.datamgt.dataobjects.DServerJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DServerSchedule;
import com.datasweep.plantops.datamgt.dataobjects.DSiteJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DsDefinitionSet;

import java.io.File;

public class PurgePropertiesLoader {

	/**
	 * Each trailing comment names the config type stored in that file.
	 */
	public static final String DATASOURCE_FILE_NAME = "DSDatasource.xml";// DsDefinitionSet		
	public static final String SERVER_SCHEDULE_FILE_NAME = "DSServerSchedule.xml";//DServerSchedule
	public static final String SERVER_JOB_CONFIG_FILE_NAME = "DSServerJobConfig.xml";//DServerJobConfig
	public static final String DEFAULT_SERVER_JOB_CONFIG_FILE_NAME = "DefaultServerJobConf.xml";//DConfig


	//Server Schedule
	public static DServerSchedule loadSchedule(String id) throws Exception
	{	
		File f = PropertiesUtil.getFile(id, SERVER_SCHEDULE_FILE_NAME);
		// getPath() still ends in the file name, so it is removed to leave the directory:
		// "/x/a/current/DSServerSchedule.xml" becomes "/x/a/current/" followed by another
		// separator.
		String path = f.getPath().replace(SERVER_SCHEDULE_FILE_NAME, "")+ File.separator;

		DServerSchedule sc =  DataManagementConfig.readServerSchedule(path);

		return sc;
	}
	
	
	public static void writeSchedule(DServerSchedule sc, String id) throws Exception
	{	
		// A null schedule skips this step and goes to the writer unchanged; a non-null one is
		// always saved as enabled.
		if (sc != null)
			sc.setEnable(true);
		
		String path = PropertiesUtil.getNextDir(id)+ File.separator;
		DataManagementConfig.writeConfigObject(sc, path);
	}


	//Datasource definition
	public static DsDefinitionSet loadDSDefinition(String id) throws Exception
	{	
		File f = PropertiesUtil.getFile(id, DATASOURCE_FILE_NAME);
		// Same stripping as for the schedule: the path is cut back to its directory before the
		// reader gets it.
		String path = f.getPath().replace(DATASOURCE_FILE_NAME, "")+ File.separator;

		DsDefinitionSet sc =  DataManagementConfig.readDsDefinitionSet(path);

		return sc;
	}
	
	
	public static void writeDSDefinition(DsDefinitionSet sc, String id) throws Exception
	{	
		// Unlike writeSchedule, the object is written exactly as given.
		String path = PropertiesUtil.getNextDir(id)+ File.separator;
		DataManagementConfig.writeConfigObject(sc, path);
	}
	
		
	
	// Server Job Config 
	public static DServerJobConfig loadServerJobConfig(String id) throws Exception
	{	
		File f = PropertiesUtil.getFile(id, SERVER_JOB_CONFIG_FILE_NAME);
		// getParent() already drops the file name, so replace normally finds nothing:
		// "/x/a/next/DSServerJobConfig.xml" gives "/x/a/next" plus a separator.
		String path = f.getParent().replace(SERVER_JOB_CONFIG_FILE_NAME, "")+ File.separator;

		DServerJobConfig sc =  DataManagementConfig.readServerJobConfig(path);

		return sc;
	}
	
	
	public static void writeServerJobConfig(DServerJobConfig config, String id) throws Exception
	{	
		String path = PropertiesUtil.getNextDir(id)+ File.separator;
		DataManagementConfig.writeConfigObject(config, path);
	}
	
	
	public static DConfig loadDefaultServerJobConfig(String id) throws Exception
	{	
		File f = PropertiesUtil.getFile(id, DEFAULT_SERVER_JOB_CONFIG_FILE_NAME);
		// Same directory derivation as loadServerJobConfig, using the default config file name.
		String path = f.getParent().replace(DEFAULT_SERVER_JOB_CONFIG_FILE_NAME, "")+ File.separator;

		DConfig sc =  DataManagementConfig.readDefaultServerJobConfig(path);

		return sc;
	}
	
	
	public static void writeDefaultJobConfig(DConfig config, String id) throws Exception
	{	
		String path = PropertiesUtil.getNextDir(id)+ File.separator;
		DataManagementConfig.writeConfigObject(config, path);
	}
	
	

	/**
	 * Builds a site job config holding one empty item and a definition set, and reads its
	 * definitions without keeping them; nothing is returned or saved.
	 */
	public void test()
	{
		
		DSiteJobConfig con = new DSiteJobConfig();

		DConfigItem coni = new DConfigItem();
		con.putConfigItem(coni);


		DsDefinitionSet dset = new DsDefinitionSet();

		dset.getDsDefinitions();


	}
}
