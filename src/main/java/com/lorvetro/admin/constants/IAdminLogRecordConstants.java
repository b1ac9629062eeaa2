/*
 * Defines shared string constants for admin log records: log types, the servers a record can come
 * from, database kinds, transaction names and the labels of configuration items. Each value is a
 * readable phrase, not a code, so it can be stored or shown as it stands. The interface holds only
 * constants, and nothing here orders or links them beyond grouping.
 */
package com.lorvetro.admin.constants;

/**
 * Fields of an interface are implicitly public static final, so implementing classes can use them
 * unqualified; as compile-time constants they are inlined into callers, so a changed value only
 * reaches code that is recompiled.
 */
public interface IAdminLogRecordConstants {

	// Available Log Types
	String TYPE_INFO = "INFO";
	String TYPE_ERROR = "ERROR";

	// Available Sources
	String SOURCE_FTPC_ADMIN = "FTPC Admin Server";
	/**
	 * Sources name the server that produced a record, stored as full display text.
	 */
	String SOURCE_DB_CONFIG = "Database Configuration Server";
	String SOURCE_TARGETED_PURGE = "Database Purge Server";

	/**
	 * Database kinds distinguish the production schema, the ODS schema and the admin schema
	 * itself.
	 */
	String DATABASE_TYPE_PRODUCTION = "Production";
	String DATABASE_TYPE_ODS = "ODS";
	String DATABASE_TYPE_FTPC_ADMIN = "FTPC Admin";

	// Available Transactions
	String TRX_NAME_REGISTER_DB = "Register Database";
	/**
	 * Transaction names label the admin action a record describes; matching them means comparing
	 * the exact text, including case and spaces.
	 */
	String TRX_NAME_INITIALIZE_DB = "Initialize Database";
	String TRX_NAME_MIGRATE_DB = "Migrate Database";
	String TRX_NAME_UPDATE_DB = "Update Database";
	String TRX_NAME_REORGANIZE_DB = "Reorganize Database";
	String TRX_NAME_UPDATE_SYS_MSG = "Update System Messages";
	String TRX_NAME_DELETE_DB = "Delete Register Database";
	String TRX_NAME_SAVE_TMT = "Save Tablespace Mapping";
	String TRX_NAME_SAVE_PRODUCTION_CONFIG = "Save Production Database Configuration";
	String TRX_NAME_SAVE_ODS_CONFIG = "Save ODS Database Configuration";
	String TRX_NAME_ADMIN_LOGIN = "FTPC Admin User Login";
	String TRX_NAME_ADMIN_DELETE_USER = "FTPC Admin Delete User";
	String TRX_NAME_ADMIN_SAVE_USER = "FTPC Admin Save User";
	String TRX_NAME_ADMIN_USER_CHANGE_PWD = "FTPC Admin User Change Password";

	/**
	 * These three name data-removal actions, which sit beside the purge source above.
	 */
	String TRX_NAME_DELETE_RUN_TIME_DATA = "Delete All Runtime Data";
	String TRX_NAME_DELETE_WORK_ORDER = "Delete Work Order";
	String TRX_NAME_PURGE_LOG = "Purge Log";

	/**
	 * Configuration item labels identify which setting a record concerns; the exact characters,
	 * including colons and spacing, are part of each value.
	 */
	String CONF_ITEM_SITE_ID = "Database Site ID";
	String CONF_ITEM_DBA_EMAIL = "DBA Email Address";
	String CONF_ITEM_PART_NUMBER_UNIQUENESS_IN_BOM = "Part Number Uniqueness in BillOfMaterials";
	String CONF_ITEM_MERGE_CP_ON_LOT_MERGE = "Merge Consumed Parts on Lot Merge";
	String CONF_ITEM_CLOSE_LOT_WHEN_CONSUMED = "Close Lot When Completely Consumed";
	String CONF_ITEM_CLIENT_TIMEOUT = "Client Inactivity Timeout";
	String CONF_ITEM_GROUP_FOR_NEW_USERS = "Usergroup for New Users";
	String CONF_ITEM_EXPLICIT_ACCESS_PRIV_REQUIRED = "Explicit Access Privilege Required";
	String CONF_ITEM_AUTH_CACHE_TIMEOUT = "Authorization Cache Timeout";
	String CONF_ITEM_SN_SERIES_COUNTER = "Serial Number: Series Counter";
	String CONF_ITEM_SN_NUMBER_DIGITS = "Serical Number: Number of Digits";
	String CONF_ITEM_SN_PREFIX = "Serial Number: Prefix";
	String CONF_ITEM_OBJECT_REVISIONING_LEVEL = "Object Revisioning Level";
	String CONF_ITEM_TRX_LOG_LEVEL = "Transaction Log Level";
	String CONF_ITEM_HISTORY_LOG_LEVEL = "History Log Level";
	String CONF_ITEM_SITE_SMTP_HOSTNAME = "SMTP Server Hostname";
	String CONF_ITEM_DEFULT_FROM_EMAIL = "Default From Email Address";
	String CONF_ITEM_MAX_EMAIL_ATTACHMENT_SIZE = "Max Email Attachment Size";
	String CONF_ITEM_PID_INCREMENT_PERIOD = "PID Increment Period";
	String CONF_ITEM_SUBLOT_QUANTITY_CONSTRAINT = "Sublot Quantity Constraint";
	/**
	 * Unlike its neighbours, this value is a single camel-case word, so any match against it must
	 * use that exact form.
	 */
	String CONF_ITEM_MESSAGINGTYPE = "messagingType";
	String CONF_ITEM_INVENTORY_BATCH_SUBLOT_NAME_SPECIFICATION = "Use Specified Sublot Name in Inventory Batch";

	String CONF_ITEM_ENABLE_DISTRIBUTED_EVENT = "Enable Distributed Event";
	String CONF_ITEM_ENABLE_SERVERSTATUSCHANGE_EVENT = "Enable ServerStatusChange Event";
	String CONF_ITEM_ALLOW_SOAP_FAILOVER = "Allow SOAP Failover";
	
	String CONF_ITEM_ENABLE_KEYED_OBJECT_CHANGED_EVENT = "Enable Keyed Object Changed Event";
		

	/**
	 * Password and login-attempt policy settings.
	 */
	String CONF_ITEM_PWD_MIN_LENGTH = "Password: Minimum Length";
	String CONF_ITEM_FAILED_LOGIN_ATTEMPT_COUNT = "Login Failed Attempt";
	String CONF_ITEM_PWD_LOWERCASE = "Password: Min lowercase characters";
	String CONF_ITEM_PWD_UPPERCASE= "Password: Min uppercase characters";
	String CONF_ITEM_PWD_NUMERIC = "Password: Min numeric characters";
	String CONF_ITEM_PWD_SPECIAL = "Password: Min special characters";
	

	String CONF_ITEM_ADMIN_USER_FIRSTNAME = "FTPC Admin User: Firstname";
	String CONF_ITEM_ADMIN_USER_LASTNAME = "FTPC Admin User: Lastname";
	String CONF_ITEM_ALLOW_DATA_DELETION = "Allow Data Deletion";

	String CONF_ITEM_REC_SUBLOT_HIST = "Record Sublot History:";
	String CONF_ITEM_ENA_SUBLOT_REV = "Enable Sublot Revisioning";


	String CONF_ITEM_CONSOLIDATED_LOGGING = "Consolidated Logging Level";
	String CONF_ITEM_APP_LOG_RET_PERIOD = "Application Log Retention Period";
	String CONF_ITEM_APP_LOG_RET_ROWS = "Application Log Maximum Size";
	
	/**
	 * Settings for the JMS connection: user, password and server URL.
	 */
	String CONF_ITEM_JMS_USERNAME = "JMS UserName";
	String CONF_ITEM_JMS_PASSWORD = "JMS Password";
	String CONF_ITEM_JMS_SERVERURL = "JMS ServerUrl";
	
	/**
	 * Mail settings that go with the SMTP host and sender address above.
	 */
	String CONF_ITEM_MAIL_PROTOCOL_TYPE = "Mail Protocol Type";
	String CONF_ITEM_MAIL_USER_NAME = "Mail User Name";
	String CONF_ITEM_MAIL_USER_PASSWORD = "Mail User Password";
	String CONF_ITEM_MAIL_SERVER_PORT = "Mail Server Port";
	
	String CONF_ITEM_MAX_ROWS_FILTER = "Max Rows Filter";
	
}
