/*
 * Sets up java.util.logging once for the admin components and hands out loggers. The first
 * getLogger call with the admin home property set rewrites and loads the logging properties file.
 * It then swaps the parent's file handler for two rotating files in the same folder, one at the
 * component level and one for severe records only, and deletes the temporary log. Later loggers
 * that have no handlers of their own share these two.
 */
package com.lorvetro.admin.logging;

import com.lorvetro.admin.constants.ICMESAdminConfig;

import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Provides Java logging access for CMESAdminService components
 *
 */
public class EventLog {

	// Main component names
	public static final String SVC_COMPONENT = "com.lorvetro.admin.service.CMESAdminService";
	public static final String PROXY_COMPONENT = "com.lorvetro.admin.proxy.AbstractProxy";
	
	// Sub component names
	private static final String JMS_AGENT = "com.lorvetro.admin.jmsagent";
	
	public static final String NEW_LINE = "\n\r";
	
	private static final String TEMP_LOG_FILENAME = "do_not_change";	// Temporary log file name, deleted once the
																		// component log handlers are set up
	private static final String ADMIN_SVC_FILENAME = "CMESAdminService%g.log";		// Log file name of CMESAdminService logger
	private static final String ADMIN_SVC_ERROR_LOG_FILENAME= "CMESdminService_error%g.log";	// Error file name of error logger		
	private static final String LOG_PROP = "logging.properties";	// Logging properties file
	
	/**
	 * Set only inside the synchronized getLogger; while false, each getLogger call retries the
	 * setup, for instance when the home property is unset.
	 */
	private static boolean initialized = false;
	/**
	 * Holds the component handler and the severe-only handler; stays null if the parent had no
	 * FileHandler, and then nothing is shared.
	 */
	private static FileHandler[] initializedHandlers = null;
		
	private static void deleteTempLogFile(Properties prop) {
		File tempFile = new File(prop.getProperty(ConfigFileUtil.LOG_PROP_FILE_PATTERN));
		if (tempFile.exists()) {
			tempFile.delete();
		}
		else {
			// The temp file is not at the expected path, so delete every file
			// in its folder whose name starts with the temp file name
			File logFolder = tempFile.getParentFile();
			File[] listFiles = logFolder.listFiles();
			for (int i = 0; listFiles != null && i < listFiles.length; i++) {
				// Matching by prefix also removes names a FileHandler extended with generation or
				// unique suffixes, such as do_not_change.0.
				if (listFiles[i].getName().startsWith(TEMP_LOG_FILENAME)) {
					listFiles[i].delete();
				}
			}
		}
	}
	
	private static void makeLogsFolder(String home) {
		File file = new File(home + "/" + ConfigFileUtil.LOG_FOLDER_NAME);
		if (! file.exists()) {
			file.mkdirs();
		}
	}
	
	/**
	 * Gives the message, then each stack frame after NEW_LINE; a message boom with two frames
	 * yields boom, frame, frame, and a null exception yields an empty string.
	 */
	public static String formatExceptionStackTrace(Exception e) {
		StringBuffer buf = new StringBuffer();
		
		try {
			if (e != null) {
				buf.append(e.getMessage());
				
				StackTraceElement[] stacks = e.getStackTrace();
				for (int i = 0; stacks != null && i < stacks.length; i++) {
					buf.append(NEW_LINE).append(stacks[i].toString());
				}
			}
			
			return buf.toString();
		}
		catch(Exception e2) {
			getLogger(EventLog.class.getName()).severe(formatExceptionStackTrace(e2));
		}
		
		return buf.toString();
	}
	
	public static String formatMessage(String msg, java.lang.Object[] args) {
		return MessageFormat.format(msg, args);
	}
	
	public static String formatMessage(String msg, String arg) {
		return MessageFormat.format(msg, arg);
	}
	
	public synchronized static Logger getLogger(String mainClassName) {
		Logger logger = null;
		
		try {
			if (! initialized) {
				String home = System.getProperty(ICMESAdminConfig.CMES_ADMIN_HOME);
				home = (home == null ? null : home.replace("\\", "/"));
				
				if (home != null && home.length() > 0) {
					String propFileName = home + "/conf/" + LOG_PROP;
					// Rewrites the file so its FileHandler pattern is home/logs/do_not_change with
					// append true, and returns those properties, or null if the file is absent.
					Properties prop = ConfigFileUtil.configLogFilePattern(propFileName, home);
					File propFile = new File(propFileName);
					
					if (propFile.exists()) {
						makeLogsFolder(home);
						
						LogManager manager = LogManager.getLogManager();
						// Closes and removes every existing handler, so the reloaded file defines
						// the only ones.
						manager.reset();
						FileInputStream fis = new FileInputStream(propFile);
						manager.readConfiguration(fis);
						fis.close();
						logger = Logger.getLogger(mainClassName);
						Handler[] handlers = logger.getParent().getHandlers();
						
						for (int i = 0; handlers != null && i < handlers.length; i++) {
							if (handlers[i] instanceof FileHandler) {
								// Remove handler from parent
								handlers[i].close();
								logger.getParent().removeHandler(handlers[i]);
								deleteTempLogFile(prop);
								String[] patterns = getComponentLogFilePatterns(mainClassName, prop);
								// A missing or non-numeric limit or count throws here, reaches the
								// catch below and leaves initialized false.
								int limit = Integer.parseInt(prop.getProperty(ConfigFileUtil.LOG_PROP_FILE_LIMIT));
								int count = Integer.parseInt(prop.getProperty(ConfigFileUtil.LOG_PROP_FILE_COUNT));
								boolean append = Boolean.parseBoolean(prop.getProperty(ConfigFileUtil.LOG_PROP_FILE_APPEND));
								
								// Add handler to logger
								FileHandler componentHandler1 = new FileHandler(patterns[0], limit, 
										count, append);
								componentHandler1.setFormatter(handlers[i].getFormatter());
								componentHandler1.setLevel(getComponentLogLevel(mainClassName, prop));
								logger.addHandler(componentHandler1);
								
								FileHandler componentHandler2 = new FileHandler(patterns[1], limit, 
										count, append);
								componentHandler2.setFormatter(handlers[i].getFormatter());
								componentHandler2.setLevel(Level.SEVERE);
								logger.addHandler(componentHandler2);
								initializedHandlers = new FileHandler[] {componentHandler1, componentHandler2};
							}
						}
						initialized = true;
						
						// Gives the JMS agent package logger the shared handlers, so loggers named
						// under that package reach them through their parent.
						getInitializedLogger(JMS_AGENT);
					}
				}
			}
			
			// When home is unset, initializedHandlers stays null and this returns the plain named
			// logger; after an exception above, logger keeps any earlier value, possibly null.
			logger = getInitializedLogger(mainClassName);
		}
		catch (Exception e) {
			// Suppress any error while logging
			e.printStackTrace();
		}
		return logger;
	}
	
	// Initialize other loggers
	private static Logger getInitializedLogger(String mainClassName) throws Exception {
		Logger logger = Logger.getLogger(mainClassName);
		Handler[] handlers = logger.getHandlers();
		// Only a logger without handlers gets the shared ones, so repeated calls for one name
		// never attach them twice.
		if (initializedHandlers != null && (handlers == null || handlers.length == 0)) {
			for (int i = 0; i < initializedHandlers.length; i++) {
				logger.addHandler(initializedHandlers[i]);
			}
			return logger;
		}
		
		return logger;
	}
	
	private static String[] getComponentLogFilePatterns(String component, Properties prop) {
		File file = new File(prop.getProperty(ConfigFileUtil.LOG_PROP_FILE_PATTERN));
		// Both files go in the folder of the configured pattern, e.g. home/logs/do_not_change
		// gives home/logs/ plus each name, with %g as the generation number.
		String[] patterns = new String[] {file.getParent() + "/" + ADMIN_SVC_FILENAME,
				file.getParent() + "/" + ADMIN_SVC_ERROR_LOG_FILENAME};
		
		return patterns;
	}
	
	private static Level getComponentLogLevel(String component, Properties prop) {
		Level rval;
		
		try {
			String globalLevel = prop.getProperty(ConfigFileUtil.LOG_PROP_GLOBAL_LEVEL);
			String componentLevel = null;
			
			if (SVC_COMPONENT.equals(component)) {
				componentLevel = prop.getProperty(ConfigFileUtil.LOG_PROP_ADMIN_SVC_LEVEL);
			}
			
			// The service component uses its own level property when set; other components, or a
			// missing entry, fall back to the global .level value.
			componentLevel = (componentLevel == null ? globalLevel : componentLevel);
			rval = Level.parse(componentLevel);
		}
		catch (Exception e) {
			// Reached when no level is configured, since Level.parse rejects null, or when the
			// name is not a valid level.
			rval = Level.SEVERE;
		}
		
		return rval;
	}
}
