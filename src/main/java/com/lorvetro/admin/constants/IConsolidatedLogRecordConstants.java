/*
 * Fixed string values for consolidated log records: "ALL", seven upper-case log level names and
 * four source type names. Each value is a plain literal, so the spaces in "Java Web Service SDK"
 * and the mixed casing of the other source types are part of the value.
 */
package com.lorvetro.admin.constants;

public interface IConsolidatedLogRecordConstants 
{
	public final static String ALL = "ALL";
	
	public final static String LOG_LEVEL_SEVERE  = "SEVERE";
	public final static String LOG_LEVEL_WARNING = "WARNING";
	public final static String LOG_LEVEL_INFO    = "INFO";
	
	public final static String LOG_LEVEL_CONFIG  = "CONFIG";
	public final static String LOG_LEVEL_FINE    = "FINE";
	public final static String LOG_LEVEL_FINER   = "FINER";
	public final static String LOG_LEVEL_FINEST  = "FINEST";

	public final static String SRC_TYPE_SHOP_OPS_SERVER = "ShopOpsServer";
	public final static String SRC_TYPE_SHOP_OPS = "ShopOps";
	public final static String SRC_TYPE_MIDDLE_TIER = "MIDDLE_TIER";
	public final static String SRC_TYPE_JAVA_WEB_SERVICE_SDK = "Java Web Service SDK";

}
