/*
 * Builds paths under a shared home directory, where each id has a "next" and a "current"
 * subdirectory, and reads or writes java.util.Properties files there. getFile prefers the copy in
 * "next", then the one in "current", so edits staged in "next" win over current ones. The three
 * load methods share that lookup: a file that exists is loaded, and one that is absent yields a
 * fixed set of default values instead of an error. HOME_BASE is read on every call, so changing it
 * redirects all later lookups.
 */
package com.lorvetro.admin.utils;

import com.lorvetro.admin.dataobjects.LiveTransferConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesUtil {
	static public final int SITE_MANAGER_PROPERTY = 1;

	/**
	 * Not final, so assigning it changes every path built afterwards.
	 */
	public static String HOME_BASE = LiveTransferConfiguration.DEFAULT_XFR_HOME;

	public static String getNextDir(String id)
	{
		// For example, HOME_BASE "/x" and id "a" on Unix give "/x/a/next".
		return HOME_BASE + File.separator  + id + File.separator + "next"; 

	}

	public static String getCurrentDir(String id)
	{
		return HOME_BASE + File.separator + id + File.separator + "current"; 

	}

	// Looks in the "next" directory first, then falls back to "current"
	public static File getFile(String id, String fileName)
	{
		String path = getNextDir(id)+File.separator + fileName; 
		File f = new File(path);
		if (!f.exists())
		{
			path = getCurrentDir(id)+File.separator + fileName;
			f = new File(path);

			// When neither copy exists, the "next" path is returned, so callers test exists() on a
			// File that points where new files belong.
			if (!f.exists())
			{
				path = getNextDir(id)+File.separator + fileName; 
				f = new File(path);
			}
		}

		return f;		

	}

	public static Properties loadSEMProperty(String id) throws Exception
	{


		Properties props = new Properties();

		File f = getFile(id, "SiteExtractManager.properties");

		// Defaults are returned without being written to disk, so the file stays absent until
		// something saves it.
		if (!f.exists())
		{
			props.setProperty("siteExtractManagerName", "SEM");
			props.setProperty("extractPeriod", "30000");
			props.setProperty("internalBrokerOutsideURL", "none");
			props.setProperty("tableExtractMsgHWM", "5");
			props.setProperty("maxExtractTimeout", "-1");                                                     
			props.setProperty("tableList", "_ALL_");
			props.setProperty("settlingTime", "300");
			props.setProperty("useEmbeddedBroker", "true");
			props.setProperty("numOfRowsPerMessage", "500");
			props.setProperty("sourceODS", "false");

			return props;
		}

		try (FileInputStream in = new FileInputStream(f.getPath()))
		{
			props.load(in);
		}

		return props;
	}


	/**
	 * A null Properties returns before the stream opens, leaving any existing file untouched.
	 */
	static public void saveProperty(String propFilePath, Properties props) throws Exception, IOException
	{      
		if (props == null)
		{	
			return;
		}

		// FileOutputStream truncates an existing file, so the file ends up holding only what store
		// writes.
		try (FileOutputStream out = new FileOutputStream(propFilePath))
		{
			props.store(out, null);
		}

		return;	
	}

	public static Properties loadTEMProperty(String id) throws Exception
	{

		Properties props = new Properties();

		File f = getFile(id, "TableExtractManager.properties");

		// Only one default key exists here, unlike the SiteExtractManager defaults.
		if (!f.exists())
		{	
			props.setProperty("numTableExtractors",  "5");

			return props;
		}

		try (FileInputStream in = new FileInputStream(f.getPath()))
		{
			props.load(in);
		}

		return props;
	}  


	public static Properties loadTLMProperty(String id) throws Exception
	{

		Properties props = new Properties();

		File f = getFile(id, "TableLoaderManager.properties");

		if (!f.exists())
		{	
			props.setProperty("numTableLoaders", "1");
			props.setProperty("loaderManagerName", "TLM");
			props.setProperty("jmsConnectionWait", "10000");

			return props;
		}

		try (FileInputStream in = new FileInputStream(f.getPath()))
		{
			props.load(in);
		}

		return props;
	}

}
