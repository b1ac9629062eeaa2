package com.lorvetro.admin.logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Configure log file patterns
 *
 */
public class ConfigFileUtil {

	public static final String LOG_FOLDER_NAME = "logs";	// Log folder in CMES home
	public static final String TEMP_LOG_FILE_NAME = "do_not_change";	// Temporary log file name that is deleted
																		// once CMESAdminService is launched
	public static final String LOG_PROP_FILE_PATTERN = "java.util.logging.FileHandler.pattern";	// Property to set/unset logging file pattern path
	public static final String LOG_PROP_FILE_APPEND = "java.util.logging.FileHandler.append";	// Property to set/unset logging file append
	public static final String LOG_PROP_FILE_LIMIT = "java.util.logging.FileHandler.limit";		// Property to set/unset logging file limit
	public static final String LOG_PROP_FILE_COUNT = "java.util.logging.FileHandler.count";		// Property to set/unset logging file count
	public static final String LOG_PROP_FILE_FORMATTER = "java.util.logging.FileHandler.formatter";	// Property to set/unset logging file formatter
	public static final String LOG_PROP_ADMIN_SVC_LEVEL = "com.lorvetro.admin.service.FTPCAdminService.level";	// Property to set/unset FTPCAdminService level log
	public static final String LOG_PROP_GLOBAL_LEVEL = ".level";		// Property to set/unset global loggers level log
	
	/**
	 * Reconfigure the log file names and locations to CMES home folder log folder
	 */
	public static Properties configLogFilePattern(String logPropFileName, String home) throws Exception {
		// Returns null when the file is missing. Otherwise it returns the loaded properties with
		// the pattern pointed at home/logs/do_not_change and append set to true.
		File logPropFile = new File(logPropFileName);
		if (! logPropFile.exists()) {
			return null;
		}
		
		FileInputStream fis = new FileInputStream(logPropFile);
		Properties configProp = new Properties();
		configProp.load(fis);
		fis.close();
				
		// Replace the contents of log file pattern
		String filePatternName = configProp.getProperty(LOG_PROP_FILE_PATTERN);
		File filePattern = new File(filePatternName == null ? "" : filePatternName);
		String newFilePatternName = home + "/" + LOG_FOLDER_NAME + "/" + TEMP_LOG_FILE_NAME;
		File newFilePattern = new File(newFilePatternName);
				
		// Paths are compared as File paths, ignoring case. A file already rewritten on an earlier
		// start is left unchanged and returned as loaded.
		if (newFilePattern.getPath().equalsIgnoreCase(filePattern.getPath())) {
			return configProp;
		}
		// Create a temp file to replace contents
		String tempFileName = logPropFile.getParent() + "/templogging.properties";
		tempFileName = tempFileName.replace("\\", "/");
		File tempFile = new File(tempFileName);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		
		// Create new file with updated contents
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(logPropFile)));
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(tempFile)));
		
		// Matching is by substring, so the first line mentioning a key is replaced even if it is a
		// comment. Later lines with that key are copied unchanged.
		String line = reader.readLine(), newLine;
		boolean filePatternReplaced = false, fileAppendReplaced = false;
		
		while (line != null) {
			newLine = line;
			if (! filePatternReplaced && line.indexOf(LOG_PROP_FILE_PATTERN) >= 0) {
				// Forward slashes are written because a backslash is an escape character in a
				// properties file.
				newLine = LOG_PROP_FILE_PATTERN + "=" + newFilePatternName.replace("\\", "/");
				configProp.setProperty(LOG_PROP_FILE_PATTERN, newFilePatternName.replace("\\", "/"));
				filePatternReplaced = true;
			}
			if (! fileAppendReplaced && line.indexOf(LOG_PROP_FILE_APPEND) >= 0) {
				newLine = LOG_PROP_FILE_APPEND + "=true";
				configProp.setProperty(LOG_PROP_FILE_APPEND, "true");
				fileAppendReplaced = true;
			}
			writer.println(newLine);
			line = reader.readLine();
		}
		// Keys not found in the file are appended, so both the file and the returned properties
		// always carry them.
		if (! filePatternReplaced) {
			writer.println(LOG_PROP_FILE_PATTERN + "=" + newFilePatternName.replace("\\", "/"));
			configProp.setProperty(LOG_PROP_FILE_PATTERN, newFilePatternName.replace("\\", "/"));
		}
		if (! fileAppendReplaced) {
			newLine = LOG_PROP_FILE_APPEND + "=true";
			writer.println(newLine);
			configProp.setProperty(LOG_PROP_FILE_APPEND, "true");
		}
		
		reader.close();
		writer.close();
		
		// Both streams are closed before the original is deleted and the temp file is renamed into
		// its place.
		new File(logPropFileName).delete();
		new File(tempFileName).renameTo(new File(logPropFileName));
		
        return configProp;
	}
}
