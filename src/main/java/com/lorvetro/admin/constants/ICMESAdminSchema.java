/*
 * Names the tables and columns of the admin database as constants. Each column is described by
 * four fields sharing one prefix: its name string, its SQL type, its declared length and whether
 * it may hold null. Every type field points at one of the shared type constants below, and most
 * string columns take their length from the two shared sizes, so changing a shared constant
 * changes every column that refers to it. Column name strings are unique only within a table, so
 * looking up a column needs both the table constant and the column constant. The interface has no
 * methods and keeps no state beyond these values.
 */
package com.lorvetro.admin.constants;

/**
 * Every field declared in an interface is implicitly public, static and final, so the modifiers
 * written on each line change nothing. Because the values are constant expressions, the classes
 * that use them keep their own copies and must be rebuilt after an edit here.
 */
public interface ICMESAdminSchema 
{
	/**
	 * Length of 64 used by most varchar columns, for example user_name, server and mq_username.
	 */
	public final static int STRING_LENGTH_STD = 64;
	/**
	 * Length of 255 used by columns such as component_description, old_value, new_value and every
	 * column of TBL_XFRSERVICE.
	 */
	public final static int STRING_LENGTH_LONG = 255;

	/**
	 * Standard SQL identity clause with a space at each end, so it can be concatenated between
	 * other SQL fragments without extra spacing. The database then fills the column itself, giving
	 * 1 to the first row inserted, 2 to the next and so on. Because of ALWAYS, explicit values for
	 * that column are not accepted.
	 */
	public final static String GENERATE = " GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ";
	/**
	 * SQL type keywords that every _TYPE field points at. Varchar columns always have a nonzero
	 * length, while every bigint, timestamp and integer column gives a length of 0.
	 */
	public final static String STRING_TYPE = "varchar";
	public final static String BIGINT_TYPE = "bigint";
	public final static String TIMESTAMP_TYPE = "timestamp";
	public final static String INTEGER_TYPE = "integer";

	// TBL_SCHEMA_VERSION -- contains the current version of the database schema
	public final static String TBL_SCHEMA_VERSION_TABLE_NAME = "TBL_SCHEMA_VERSION";
	/**
	 * The only column of TBL_SCHEMA_VERSION: a bigint that may not be null.
	 */
	public final static String TBL_SCHEMA_VERSION_SCHEMA_VERSION_NAME = "schema_version";		
	public final static String TBL_SCHEMA_VERSION_SCHEMA_VERSION_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_SCHEMA_VERSION_SCHEMA_VERSION_LENGTH = 0;
	/**
	 * A false _NULL flag marks a column that must hold a value; true allows null.
	 */
	public final static boolean TBL_SCHEMA_VERSION_SCHEMA_VERSION_NULL = false;

	// TBL_USER -- contains the user name, password, and name of all users that have access to this database
	public final static String TBL_USER_TABLE_NAME = "TBL_USER";
	/**
	 * Key column of TBL_USER and the table's only bigint. Like component_key, entry_key and
	 * xfr_key, it is required and has length 0.
	 */
	public final static String TBL_USER_USER_KEY_NAME = "user_key";		
	public final static String TBL_USER_USER_KEY_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_USER_USER_KEY_LENGTH = 0;
	public final static boolean TBL_USER_USER_KEY_NULL = false;
	/**
	 * user_name and password are required strings of length 64, while first_name and last_name
	 * below are optional. A user row holding only a user name and a password therefore satisfies
	 * every flag of this table.
	 */
	public final static String TBL_USER_USER_NAME_NAME = "user_name";		
	public final static String TBL_USER_USER_NAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_USER_USER_NAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_USER_USER_NAME_NULL = false;
	/**
	 * The column name "password" also names a column of TBL_COMPONENT, so the string alone does
	 * not tell the two tables apart.
	 */
	public final static String TBL_USER_PASSWORD_NAME = "password";		
	public final static String TBL_USER_PASSWORD_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_USER_PASSWORD_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_USER_PASSWORD_NULL = false;
	public final static String TBL_USER_FIRST_NAME_NAME = "first_name";		
	public final static String TBL_USER_FIRST_NAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_USER_FIRST_NAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	/**
	 * true, so a user may have no first name; last_name below is the same.
	 */
	public final static boolean TBL_USER_FIRST_NAME_NULL = true;
	public final static String TBL_USER_LAST_NAME_NAME = "last_name";		
	public final static String TBL_USER_LAST_NAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_USER_LAST_NAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_USER_LAST_NAME_NULL = true;

	// TBL_COMPONENT -- contains the server, component type, connection type, database
	// vendor, and all information necessary to connect to the component
	public final static String TBL_COMPONENT_TABLE_NAME = "TBL_COMPONENT";
	/**
	 * Key column of TBL_COMPONENT, a required bigint.
	 */
	public final static String TBL_COMPONENT_COMPONENT_KEY_NAME = "component_key";		
	public final static String TBL_COMPONENT_COMPONENT_KEY_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_COMPONENT_COMPONENT_KEY_LENGTH = 0;
	public final static boolean TBL_COMPONENT_COMPONENT_KEY_NULL = false;
	/**
	 * component_name is required; component_description below is optional and uses the longer 255
	 * length.
	 */
	public final static String TBL_COMPONENT_COMPONENT_NAME_NAME = "component_name";
	public final static String TBL_COMPONENT_COMPONENT_NAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_COMPONENT_NAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_COMPONENT_NAME_NULL = false;
	public final static String TBL_COMPONENT_COMPONENT_DESCRIPTION_NAME = "component_description";		
	public final static String TBL_COMPONENT_COMPONENT_DESCRIPTION_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_COMPONENT_DESCRIPTION_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean TBL_COMPONENT_COMPONENT_DESCRIPTION_NULL = true;
	/**
	 * component_type is a bigint while connection_type, next, is a varchar of 64, so these two
	 * type columns hold values of different SQL types.
	 */
	public final static String TBL_COMPONENT_COMPONENT_TYPE_NAME = "component_type";		
	public final static String TBL_COMPONENT_COMPONENT_TYPE_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_COMPONENT_COMPONENT_TYPE_LENGTH = 0;
	public final static boolean TBL_COMPONENT_COMPONENT_TYPE_NULL = false;
	/**
	 * connection_type is required. Every column after it in this table may be null, from db_vendor
	 * through site_num.
	 */
	public final static String TBL_COMPONENT_CONNECTION_TYPE_NAME = "connection_type";		
	public final static String TBL_COMPONENT_CONNECTION_TYPE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_CONNECTION_TYPE_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_CONNECTION_TYPE_NULL = false;
	/**
	 * db_vendor is a bigint, unlike driver_type below, which is a string.
	 */
	public final static String TBL_COMPONENT_DB_VENDOR_NAME = "db_vendor";		
	public final static String TBL_COMPONENT_DB_VENDOR_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_COMPONENT_DB_VENDOR_LENGTH = 0;
	public final static boolean TBL_COMPONENT_DB_VENDOR_NULL = true;
	public final static String TBL_COMPONENT_DRIVER_TYPE_NAME = "driver_type";		
	public final static String TBL_COMPONENT_DRIVER_TYPE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_DRIVER_TYPE_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_DRIVER_TYPE_NULL = true;
	public final static String TBL_COMPONENT_SERVER_NAME = "server";		
	public final static String TBL_COMPONENT_SERVER_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_SERVER_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_SERVER_NULL = true;
	/**
	 * A port can be held as a single bigint in port or as text of up to 64 characters in
	 * port_list; both are optional.
	 */
	public final static String TBL_COMPONENT_PORT_NAME = "port";		
	public final static String TBL_COMPONENT_PORT_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_COMPONENT_PORT_LENGTH = 0;
	public final static boolean TBL_COMPONENT_PORT_NULL = true;
	public final static String TBL_COMPONENT_PORT_LIST_NAME = "port_list";		
	public final static String TBL_COMPONENT_PORT_LIST_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_PORT_LIST_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_PORT_LIST_NULL = true;
	public final static String TBL_COMPONENT_DATABASE_NAME = "database";		
	public final static String TBL_COMPONENT_DATABASE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_DATABASE_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_DATABASE_NULL = true;
	/**
	 * The column name "username" also appears in TBL_ADMIN_LOG.
	 */
	public final static String TBL_COMPONENT_USERNAME_NAME = "username";		
	public final static String TBL_COMPONENT_USERNAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_USERNAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_USERNAME_NULL = true;
	public final static String TBL_COMPONENT_PASSWORD_NAME = "password";		
	public final static String TBL_COMPONENT_PASSWORD_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_COMPONENT_PASSWORD_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_PASSWORD_NULL = true;
	/**
	 * Name constants from here to the end of the table drop the _NAME suffix used above, so
	 * TBL_COMPONENT_SITE_GUID itself holds the column name "site_guid".
	 */
	public final static String TBL_COMPONENT_SITE_GUID 			= "site_guid";
	public final static String TBL_COMPONENT_SITE_GUID_TYPE 	= ICMESAdminSchema.STRING_TYPE;
	public final static int 	TBL_COMPONENT_SITE_GUID_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_COMPONENT_SITE_GUID_NULL = true;
	/**
	 * site_num is an integer here but a bigint in TBL_ADMIN_LOG, so a value copied from the log
	 * into this table has to fit the narrower integer column.
	 */
	public final static String TBL_COMPONENT_SITE_NUM 			= "site_num";
	public final static String TBL_COMPONENT_SITE_NUM_TYPE 	= ICMESAdminSchema.INTEGER_TYPE;
	public final static int 	TBL_COMPONENT_SITE_NUM_LENGTH = 0;
	public final static boolean TBL_COMPONENT_SITE_NUM_NULL = true;
	
	//TBL_ADMIN_LOG
	public final static String TBL_ADMIN_LOG_TABLE_NAME = "TBL_ADMIN_LOG";
	/**
	 * Key column of TBL_ADMIN_LOG, a required bigint.
	 */
	public final static String TBL_ADMIN_LOG_ENTRY_KEY_NAME = "entry_key";		
	public final static String TBL_ADMIN_LOG_ENTRY_KEY_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_ADMIN_LOG_ENTRY_KEY_LENGTH = 0;
	public final static boolean TBL_ADMIN_LOG_ENTRY_KEY_NULL = false;
	/**
	 * transaction_time is required and is the only timestamp column in these tables.
	 */
	public final static String TBL_ADMIN_LOG_TRANSACTION_TIME_NAME = "transaction_time";		
	public final static String TBL_ADMIN_LOG_TRANSACTION_TIME_TYPE = ICMESAdminSchema.TIMESTAMP_TYPE;		
	public final static int TBL_ADMIN_LOG_TRANSACTION_TIME_LENGTH = 0;
	public final static boolean TBL_ADMIN_LOG_TRANSACTION_TIME_NULL = false;
	/**
	 * The constant is named TBL_ADMIN_LOG_TYPE_NAME, but the column string is "entry_type"; the
	 * column is required.
	 */
	public final static String TBL_ADMIN_LOG_TYPE_NAME = "entry_type";		
	public final static String TBL_ADMIN_LOG_TYPE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_LOG_TYPE_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_LOG_TYPE_NULL = false;
	/**
	 * The columns below use the shorter TBL_ADMIN_ prefix but are grouped under TBL_ADMIN_LOG.
	 * source is optional.
	 */
	public final static String TBL_ADMIN_SOURCE_NAME = "source";		
	public final static String TBL_ADMIN_SOURCE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_SOURCE_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_SOURCE_NULL = true;
	/**
	 * username is required, while first_name and last_name are optional. Those two strings are the
	 * same column names that TBL_USER uses.
	 */
	public final static String TBL_ADMIN_USERNAME_NAME = "username";		
	public final static String TBL_ADMIN_USERNAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_USERNAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_USERNAME_NULL = false;
	public final static String TBL_ADMIN_FIRST_NAME_NAME = "first_name";		
	public final static String TBL_ADMIN_FIRST_NAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_FIRST_NAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_FIRST_NAME_NULL = true;
	public final static String TBL_ADMIN_LAST_NAME_NAME = "last_name";		
	public final static String TBL_ADMIN_LAST_NAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_LAST_NAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_LAST_NAME_NULL = true;
	public final static String TBL_ADMIN_DB_TYPE_NAME = "db_type";		
	public final static String TBL_ADMIN_DB_TYPE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_DB_TYPE_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_DB_TYPE_NULL = true;
	/**
	 * site_num is a bigint here and an integer in TBL_COMPONENT; site_id, next, is a separate
	 * optional string.
	 */
	public final static String TBL_ADMIN_SITE_NUM_NAME = "site_num";		
	public final static String TBL_ADMIN_SITE_NUM_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_ADMIN_SITE_NUM_LENGTH = 0;
	public final static boolean TBL_ADMIN_SITE_NUM_NULL = true;
	public final static String TBL_ADMIN_SITE_ID_NAME = "site_id";		
	public final static String TBL_ADMIN_SITE_ID_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_SITE_ID_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_SITE_ID_NULL = true;
	/**
	 * The constant named TRX_NAME maps to the column "transaction_name". The required columns of
	 * the log are entry_key, transaction_time, entry_type, username, transaction_name and
	 * description.
	 */
	public final static String TBL_ADMIN_TRX_NAME_NAME = "transaction_name";		
	public final static String TBL_ADMIN_TRX_NAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_TRX_NAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_ADMIN_TRX_NAME_NULL = false;
	public final static String TBL_ADMIN_DESCRIPTION_NAME = "description";		
	public final static String TBL_ADMIN_DESCRIPTION_TYPE = ICMESAdminSchema.STRING_TYPE;		
	/**
	 * The only length written as a literal rather than one of the shared sizes: 1024, four times
	 * larger than STRING_LENGTH_LONG's 255 rounded up. Description is required.
	 */
	public final static int TBL_ADMIN_DESCRIPTION_LENGTH = 1024;
	public final static boolean TBL_ADMIN_DESCRIPTION_NULL = false;
	/**
	 * configuration_item, old_value, new_value and reason are optional strings of length 255, so a
	 * log row need not name any item or values.
	 */
	public final static String TBL_ADMIN_CONFIG_ITEM_NAME = "configuration_item";		
	public final static String TBL_ADMIN_CONFIG_ITEM_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_CONFIG_ITEM_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean TBL_ADMIN_CONFIG_ITEM_NULL = true;
	public final static String TBL_ADMIN_OLD_VALUE_NAME = "old_value";		
	public final static String TBL_ADMIN_OLD_VALUE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_OLD_VALUE_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean TBL_ADMIN_OLD_VALUE_NULL = true;
	public final static String TBL_ADMIN_NEW_VALUE_NAME = "new_value";		
	public final static String TBL_ADMIN_NEW_VALUE_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_NEW_VALUE_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean TBL_ADMIN_NEW_VALUE_NULL = true;
	public final static String TBL_ADMIN_REASON_NAME = "reason";		
	public final static String TBL_ADMIN_REASON_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_ADMIN_REASON_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean TBL_ADMIN_REASON_NULL = true;


	//---------------------------XFR Services-------------------------------

	// TBL_XFRSERVICE -- contains information relating to XFR Services and their parent LTE ID
	public final static String XFR_SERVICES_TABLE_NAME = "TBL_XFRSERVICE";
	/**
	 * Column constants in this block have no _NAME suffix, and the table string "TBL_XFRSERVICE"
	 * differs from the XFR_SERVICES_ prefix. The key is a required varchar of 255 rather than a
	 * bigint, unlike the keys of the other tables.
	 */
	public final static String XFR_SERVICES_KEY = "xfr_service_key";		
	public final static String XFR_SERVICES_KEY_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int XFR_SERVICES_KEY_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean XFR_SERVICES_KEY_NULL = false;
	/**
	 * Every column after the key is an optional varchar of 255.
	 */
	public final static String XFR_SERVICES_SOURCE_DB = "source_db";
	public final static String XFR_SERVICES_SOURCE_DB_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int XFR_SERVICES_SOURCE_DB_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean XFR_SERVICES_SOURCE_DB_NULL = true;
	public final static String XFR_SERVICES_DESTINATION_DB = "destination_db";
	public final static String XFR_SERVICES_DESTINATION_DB_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int XFR_SERVICES_DESTINATION_DB_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean XFR_SERVICES_DESTINATION_DB_NULL = true;
	/**
	 * lte_id is a varchar here but an integer in TBL_XFR_CONF, so a value moving between the two
	 * tables must be converted between text and number.
	 */
	public final static String XFR_SERVICES_LTE_ID = "lte_id";
	public final static String XFR_SERVICES_LTE_ID_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int XFR_SERVICES_LTE_ID_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean XFR_SERVICES_LTE_ID_NULL = true;
	/**
	 * tem_ids and tlm_ids are plural-named strings, while TBL_XFR_CONF holds single integer tem_id
	 * and tlm_id columns.
	 */
	public final static String XFR_SERVICES_TEM_IDS = "tem_ids";
	public final static String XFR_SERVICES_TEM_IDS_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int XFR_SERVICES_TEM_IDS_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean XFR_SERVICES_TEM_IDS_NULL = true;
	public final static String XFR_SERVICES_TLM_IDS = "tlm_ids";
	public final static String XFR_SERVICES_TLM_IDS_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int XFR_SERVICES_TLM_IDS_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean XFR_SERVICES_TLM_IDS_NULL = true;
	public final static String XFR_SERVICES_STATUS = "status";
	public final static String XFR_SERVICES_STATUS_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int XFR_SERVICES_STATUS_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean XFR_SERVICES_STATUS_NULL = true;

	// TBL_XFR_CONF -- contains information relating to XFR Services configuration
	public final static String TBL_XFR_CONF_TABLE_NAME = "TBL_XFR_CONF";
	/**
	 * Key column of TBL_XFR_CONF, a required bigint.
	 */
	public final static String TBL_XFR_CONF_XFR_KEY_NAME = "xfr_key";		
	public final static String TBL_XFR_CONF_XFR_KEY_TYPE = ICMESAdminSchema.BIGINT_TYPE;		
	public final static int TBL_XFR_CONF_XFR_KEY_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_XFR_KEY_NULL = false;
	/**
	 * mq_conn_url is a required string of length 255; mq_username and mq_password below are
	 * optional strings of length 64.
	 */
	public final static String TBL_XFR_CONF_MQ_CONN_URL_NAME = "mq_conn_url";		
	public final static String TBL_XFR_CONF_MQ_CONN_URL_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_XFR_CONF_MQ_CONN_URL_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean TBL_XFR_CONF_MQ_CONN_URL_NULL = false;
	public final static String TBL_XFR_CONF_MQ_USERNAME_NAME = "mq_username";		
	public final static String TBL_XFR_CONF_MQ_USERNAME_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_XFR_CONF_MQ_USERNAME_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_XFR_CONF_MQ_USERNAME_NULL = true;
	public final static String TBL_XFR_CONF_MQ_PASSWORD_NAME = "mq_password";		
	public final static String TBL_XFR_CONF_MQ_PASSWORD_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_XFR_CONF_MQ_PASSWORD_LENGTH = ICMESAdminSchema.STRING_LENGTH_STD;
	public final static boolean TBL_XFR_CONF_MQ_PASSWORD_NULL = true;
	/**
	 * lte_id is a required integer in this table.
	 */
	public final static String TBL_XFR_CONF_LTE_ID_NAME = "lte_id";
	public final static String TBL_XFR_CONF_LTE_ID_TYPE = ICMESAdminSchema.INTEGER_TYPE;		
	public final static int TBL_XFR_CONF_LTE_ID_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_LTE_ID_NULL = false;
	/**
	 * external_url is required and has length 255.
	 */
	public final static String TBL_XFR_CONF_EXTERNAL_URL_NAME = "external_url";		
	public final static String TBL_XFR_CONF_EXTERNAL_URL_TYPE = ICMESAdminSchema.STRING_TYPE;		
	public final static int TBL_XFR_CONF_EXTERNAL_URL_LENGTH = ICMESAdminSchema.STRING_LENGTH_LONG;
	public final static boolean TBL_XFR_CONF_EXTERNAL_URL_NULL = false;
	/**
	 * db_trx_timeout and extractor_period are required integers; max_extract_size and
	 * jms_time_to_live after them may be null.
	 */
	public final static String TBL_XFR_CONF_DB_TRX_TIMEOUT_NAME = "db_trx_timeout";		
	public final static String TBL_XFR_CONF_DB_TRX_TIMEOUT_TYPE = ICMESAdminSchema.INTEGER_TYPE;;		
	public final static int TBL_XFR_CONF_DB_TRX_TIMEOUT_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_DB_TRX_TIMEOUT_NULL = false;
	public final static String TBL_XFR_CONF_EXTRACTOR_PERIOD_NAME = "extractor_period";		
	public final static String TBL_XFR_CONF_EXTRACTOR_PERIOD_TYPE = ICMESAdminSchema.INTEGER_TYPE;;		
	public final static int TBL_XFR_CONF_EXTRACTOR_PERIOD_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_EXTRACTOR_PERIOD_NULL = false;
	public final static String TBL_XFR_CONF_MAX_EXTRACT_SIZE_NAME = "max_extract_size";		
	public final static String TBL_XFR_CONF_MAX_EXTRACT_SIZE_TYPE = ICMESAdminSchema.INTEGER_TYPE;;		
	public final static int TBL_XFR_CONF_MAX_EXTRACT_SIZE_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_MAX_EXTRACT_SIZE_NULL = true;	
	public final static String TBL_XFR_CONF_JMS_TIME_TO_LIVE_NAME = "jms_time_to_live";		
	public final static String TBL_XFR_CONF_JMS_TIME_TO_LIVE_TYPE = ICMESAdminSchema.INTEGER_TYPE;;		
	public final static int TBL_XFR_CONF_JMS_TIME_TO_LIVE_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_JMS_TIME_TO_LIVE_NULL = true;
	
	/**
	 * resend_timeout and rowsPerMessage are optional integers; they are the last nullable columns
	 * of this table.
	 */
	public final static String TBL_XFR_CONF_RESEND_TIMEOUT_NAME = "resend_timeout";		
	public final static String TBL_XFR_CONF_RESEND_TIMEOUT_TYPE = ICMESAdminSchema.INTEGER_TYPE;		
	public final static int TBL_XFR_CONF_RESEND_TIMEOUT_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_RESEND_TIMEOUT_NULL = true;
	
	/**
	 * The column string is camel case, unlike the snake_case names around it, as is
	 * pidUpdatePeriod at the end of the table.
	 */
	public final static String TBL_XFR_CONF_ROWS_PER_MESSAGE_NAME = "rowsPerMessage";
	public final static String TBL_XFR_CONF_ROWS_PER_MESSAGE_TYPE = ICMESAdminSchema.INTEGER_TYPE;
	public final static int TBL_XFR_CONF_ROWS_PER_MESSAGE_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_ROWS_PER_MESSAGE_NULL = true;
	
	/**
	 * max_extract_timeout is required, as is every column after it; each is an integer with length
	 * 0.
	 */
	public final static String TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_NAME = "max_extract_timeout";
	public final static String TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_TYPE = ICMESAdminSchema.INTEGER_TYPE;
	public final static int TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_NULL = false;
	
	public final static String TBL_XFR_CONF_TEM_ID_NAME = "tem_id";
	public final static String TBL_XFR_CONF_TEM_ID_TYPE = ICMESAdminSchema.INTEGER_TYPE;
	public final static int TBL_XFR_CONF_TEM_ID_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_TEM_ID_NULL = false;
	
	public final static String TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_NAME = "tem_num_of_extractors";
	public final static String TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_TYPE = ICMESAdminSchema.INTEGER_TYPE;
	public final static int TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_NULL = false;
	
	public final static String TBL_XFR_CONF_TLM_ID_NAME = "tlm_id";
	public final static String TBL_XFR_CONF_TLM_ID_TYPE = ICMESAdminSchema.INTEGER_TYPE;
	public final static int TBL_XFR_CONF_TLM_ID_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_TLM_ID_NULL = false;
	
	public final static String TBL_XFR_CONF_TLM_NUM_OF_LOADERS_NAME = "tLm_num_of_loaders";
	public final static String TBL_XFR_CONF_TLM_NUM_OF_LOADERS_TYPE = ICMESAdminSchema.INTEGER_TYPE;
	public final static int TBL_XFR_CONF_TLM_NUM_OF_LOADERS_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_TLM_NUM_OF_LOADERS_NULL = false;
	
	/**
	 * pidUpdatePeriod is the last column of TBL_XFR_CONF, a required integer.
	 */
	public final static String TBL_XFR_CONF_PID_UPDATE_PERIOD_NAME = "pidUpdatePeriod";
	public final static String TBL_XFR_CONF_PID_UPDATE_PERIOD_TYPE = ICMESAdminSchema.INTEGER_TYPE;
	public final static int TBL_XFR_CONF_PID_UPDATE_PERIOD_LENGTH = 0;
	public final static boolean TBL_XFR_CONF_PID_UPDATE_PERIOD_NULL = false;
	
}
