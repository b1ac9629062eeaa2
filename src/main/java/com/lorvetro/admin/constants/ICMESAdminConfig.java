package com.lorvetro.admin.constants;

/**
 * This interface defines the configuration 
 * information for CMES Admin.
 * 
 */
public interface ICMESAdminConfig {
	/**
	 * Key naming the CMES Admin home location.
	 */
	public static final String CMES_ADMIN_HOME = "com.lorvetro.admin.home";
	
	/**
	 * This is the current admin schema version
	 */
	public static final int CMES_ADMIN_SCHEMA_VERSION = 1;
}
