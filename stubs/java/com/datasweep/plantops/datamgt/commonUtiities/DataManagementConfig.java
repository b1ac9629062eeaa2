/*
 * Stand-in for the Data Management DataManagementConfig, which cannot be had: reads and writes the
 * purge server's configuration files of a folder as java.beans XML.
 */
package com.datasweep.plantops.datamgt.commonUtiities;

import com.datasweep.plantops.datamgt.dataobjects.DConfig;
import com.datasweep.plantops.datamgt.dataobjects.DServerJobConfig;
import com.datasweep.plantops.datamgt.dataobjects.DServerSchedule;
import com.datasweep.plantops.datamgt.dataobjects.DsDefinitionSet;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DataManagementConfig {

	private static final String DATASOURCE_FILE = "DSDatasource.xml";
	private static final String SERVER_SCHEDULE_FILE = "DSServerSchedule.xml";
	private static final String SERVER_JOB_CONFIG_FILE = "DSServerJobConfig.xml";
	private static final String DEFAULT_SERVER_JOB_CONFIG_FILE = "DefaultServerJobConf.xml";

	public static DServerSchedule readServerSchedule(String folder) throws Exception {
		return (DServerSchedule) read(folder, SERVER_SCHEDULE_FILE);
	}

	public static DsDefinitionSet readDsDefinitionSet(String folder) throws Exception {
		return (DsDefinitionSet) read(folder, DATASOURCE_FILE);
	}

	public static DServerJobConfig readServerJobConfig(String folder) throws Exception {
		return (DServerJobConfig) read(folder, SERVER_JOB_CONFIG_FILE);
	}

	public static DConfig readDefaultServerJobConfig(String folder) throws Exception {
		return (DConfig) read(folder, DEFAULT_SERVER_JOB_CONFIG_FILE);
	}

	// the object read from the named file of the folder, null when there is no such file
	private static Object read(String folder, String fileName) throws Exception {
		File file = new File(folder, fileName);
		if (!file.exists()) {
			return null;
		}
		try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(file))) {
			return decoder.readObject();
		}
	}

	// writes the object to the folder, in the file named for its type
	public static void writeConfigObject(Object obj, String folder) throws Exception {
		String fileName;
		if (obj instanceof DsDefinitionSet) {
			fileName = DATASOURCE_FILE;
		} else if (obj instanceof DServerSchedule) {
			fileName = SERVER_SCHEDULE_FILE;
		} else if (obj instanceof DServerJobConfig) {
			fileName = SERVER_JOB_CONFIG_FILE;
		} else if (obj instanceof DConfig) {
			fileName = DEFAULT_SERVER_JOB_CONFIG_FILE;
		} else {
			return;
		}
		new File(folder).mkdirs();
		try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(new File(folder, fileName)))) {
			encoder.writeObject(obj);
		}
	}
}
