/*
 * Names the CONSOLIDATED_LOG table and its fourteen column strings; unlike ICMESAdminSchema, it
 * carries no types, lengths or null flags. Source and server times each take three columns: a base
 * name plus _u and _z variants.
 */
package com.lorvetro.admin.constants;

public interface IConsolidatedLogSchema 
{
	public final static String TABLE_CONSOLIDATED_LOG = "CONSOLIDATED_LOG";
	public final static String LOG_ENTRY_KEY = "log_entry_key";
	public final static String SITE_NUM = "site_num";
	public final static String LOG_LEVEL = "log_level";
	public final static String SRC_ID = "src_id";
	public final static String SRC_IP_ADDRESS = "src_ip_address";
	public final static String SRC_TYPE = "src_type";
	public final static String SRC_TIME = "src_time";
	public final static String SRC_TIME_U = "src_time_u";
	public final static String SRC_TIME_Z = "src_time_z";
	public final static String SERVER_TIME = "server_time";
	public final static String SERVER_TIME_U = "server_time_u";
	public final static String SERVER_TIME_Z = "server_time_z";
	public final static String LOG_ENTRY_SEQ = "log_entry_seq";
	public final static String LOG_MSG = "log_msg";
	
	
}
