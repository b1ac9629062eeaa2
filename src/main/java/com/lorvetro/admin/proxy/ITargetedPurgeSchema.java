/*
 * Collects, as string constants, the SQL identifiers of the targeted purge schema: table names,
 * their column names, stored procedure names, system catalog names and session option names. It
 * holds no methods or state. Each group starts with a constant ending in TABLE_NAME, followed by
 * that table's columns under the same prefix. Interface fields are implicitly public static final,
 * and these are compile-time constants, so their text is inlined into any class that reads them; a
 * changed value reaches other classes only after they are recompiled.
 */
package com.lorvetro.admin.proxy;

/**
 *  This interface describes the schema of the Targeted Purge tables and 
 *  procedure calls that are needed to perform all targeted purge database updates. 
 */
public interface ITargetedPurgeSchema 
{
    /**
     * Only two column constants are declared for this table, site_num and at_key.
     */
    public static final String RATP_AT_IGNORE_TABLE_NAME               = "RATP_AT_IGNORE";
    /**
     * site_num recurs in most tables here, each time under a table-specific constant holding the
     * same text. Use the constant whose prefix matches the table being queried, so that renaming
     * one table's column touches only that table's constant.
     */
    public static final String RATP_AT_IGNORE_SITE_NUM                 = "site_num";
    public static final String RATP_AT_IGNORE_AT_KEY                   = "at_key";

    /**
     * Repeats the site_num and at_key pair of RATP_AT_IGNORE and adds static_data and
     * purge_status, so identical column text appears under two sets of constant names.
     */
    public static final String RATP_AT_OVERRIDE_TABLE_NAME             = "RATP_AT_OVERRIDE";
    public static final String RATP_AT_OVERRIDE_SITE_NUM               = "site_num";
    public static final String RATP_AT_OVERRIDE_AT_KEY                 = "at_key";
    public static final String RATP_AT_OVERRIDE_STATIC_DATA            = "static_data";
    public static final String RATP_AT_OVERRIDE_PURGE_STATUS           = "purge_status";

    /**
     * Carries the root, candidate and container key and type columns also declared for
     * RATP_CANDIDATE, plus box_depth. It has no candidate_tablename or elimination columns.
     */
    public static final String RATP_BOX_CANDIDATE_TABLE_NAME           = "RATP_BOX_CANDIDATE";
    public static final String RATP_BOX_CANDIDATE_SITE_NUM             = "site_num";
    public static final String RATP_BOX_CANDIDATE_ROOT_OBJECT_KEY      = "root_object_key";
    public static final String RATP_BOX_CANDIDATE_ROOT_OBJECT_TYPE     = "root_object_type";
    public static final String RATP_BOX_CANDIDATE_CANDIDATE_KEY        = "candidate_key";
    public static final String RATP_BOX_CANDIDATE_CANDIDATE_TYPE       = "candidate_type";
    public static final String RATP_BOX_CANDIDATE_BOX_DEPTH            = "box_depth";
    public static final String RATP_BOX_CANDIDATE_CONTAINER_KEY        = "container_key";
    public static final String RATP_BOX_CANDIDATE_CONTAINER_TYPE       = "container_type";

    /**
     * Unlike RATP_BOX_UNIT_CONTENT, this table declares an id column. Both tables list
     * root_box_key and box_key next to one content key column, lot_key here and unit_key there.
     */
    public static final String RATP_BOX_LOT_CONTENT_TABLE_NAME         = "RATP_BOX_LOT_CONTENT";
    public static final String RATP_BOX_LOT_CONTENT_ID                 = "id";
    public static final String RATP_BOX_LOT_CONTENT_SITE_NUM           = "site_num";
    public static final String RATP_BOX_LOT_CONTENT_ROOT_BOX_KEY       = "root_box_key";
    public static final String RATP_BOX_LOT_CONTENT_BOX_KEY            = "box_key";
    public static final String RATP_BOX_LOT_CONTENT_LOT_KEY            = "lot_key";

    public static final String RATP_BOX_UNIT_CONTENT_TABLE_NAME        = "RATP_BOX_UNIT_CONTENT";
    public static final String RATP_BOX_UNIT_CONTENT_SITE_NUM          = "site_num";
    public static final String RATP_BOX_UNIT_CONTENT_ROOT_BOX_KEY      = "root_box_key";
    public static final String RATP_BOX_UNIT_CONTENT_BOX_KEY           = "box_key";
    public static final String RATP_BOX_UNIT_CONTENT_UNIT_KEY          = "unit_key";

    /**
     * The widest column set in this interface; among the candidate tables, only this one declares
     * candidate_tablename.
     */
    public static final String RATP_CANDIDATE_TABLE_NAME               = "RATP_CANDIDATE";
    public static final String RATP_CANDIDATE_SITE_NUM                 = "site_num";
    public static final String RATP_CANDIDATE_ROOT_OBJECT_KEY          = "root_object_key";
    public static final String RATP_CANDIDATE_ROOT_OBJECT_TYPE         = "root_object_type";
    public static final String RATP_CANDIDATE_CANDIDATE_KEY            = "candidate_key";
    public static final String RATP_CANDIDATE_CANDIDATE_TYPE           = "candidate_type";
    public static final String RATP_CANDIDATE_CANDIDATE_TABLENAME      = "candidate_tablename";
    public static final String RATP_CANDIDATE_CONTAINER_KEY            = "container_key";
    public static final String RATP_CANDIDATE_CONTAINER_TYPE           = "container_type";
    /**
     * These three elimination columns, is_eliminated, elimination_reason_code and
     * elimination_cycle, have no counterpart in RATP_BOX_CANDIDATE.
     */
    public static final String RATP_CANDIDATE_IS_ELIMINATED            = "is_eliminated";
    public static final String RATP_CANDIDATE_ELIMINATION_REASON_CODE  = "elimination_reason_code";
    public static final String RATP_CANDIDATE_ELIMINATION_CYCLE        = "elimination_cycle";
       
    /**
     * A name and value pair of columns, with no site_num constant, unlike most tables here.
     */
    public static final String RATP_CONFIGURATION_TABLE_NAME           = "RATP_CONFIGURATION";
    public static final String RATP_CONFIGURATION_ITEM_NAME            = "item_name";
    public static final String RATP_CONFIGURATION_ITEM_VALUE           = "item_value";
    
    public static final String RATP_DELETE_STATS_TABLE_NAME            = "RATP_DELETE_STATS";
    public static final String RATP_DELETE_STATS_SITE_NUM              = "site_num";
    public static final String RATP_DELETE_STATS_JOB_ID                = "job_id";
    /**
     * Despite its TABLE_NAME suffix, this constant holds the column table_name inside
     * RATP_DELETE_STATS, not a table. Any SQL built from it must put it where a column belongs.
     */
    public static final String RATP_DELETE_STATS_DELETE_TABLE_NAME     = "table_name";
    public static final String RATP_DELETE_STATS_ROWS_DELETED          = "rows_deleted";
    public static final String RATP_DELETE_STATS_START_TIME            = "start_time";
    public static final String RATP_DELETE_STATS_END_TIME              = "end_time";

    public static final String RATP_HISTORY_TABLE_NAME                 = "RATP_HISTORY";
    public static final String RATP_HISTORY_ID                         = "id";
    public static final String RATP_HISTORY_SITE_NUM                   = "site_num";
    public static final String RATP_HISTORY_STATUS                     = "status";
    /**
     * Four columns share the _hwm suffix, and each has its own constant, so they can be named one
     * at a time.
     */
    public static final String RATP_HISTORY_TIME_BASED_PURGE_HWM       = "time_based_purge_hwm";
    public static final String RATP_HISTORY_TRACKED_OBJ_SBP_HWM        = "tracked_obj_sbp_hwm";
    public static final String RATP_HISTORY_BATCH_SBP_HWM              = "batch_sbp_hwm";
    public static final String RATP_HISTORY_PROCESS_ORDER_SBP_HWM      = "process_order_sbp_hwm";
    public static final String RATP_HISTORY_PROCESS_START_TIME         = "process_start_time";
    public static final String RATP_HISTORY_PROCESS_END_TIME           = "process_end_time";
    public static final String RATP_HISTORY_PAUSE                      = "pause";
    public static final String RATP_HISTORY_LIMIT_TIME                 = "limit_time";

    /**
     * RATP_LOG and RATP_MESSAGE both have a column named msg, held in RATP_LOG_MSG and
     * RATP_MESSAGE_MSG respectively.
     */
    public static final String RATP_LOG_TABLE_NAME                     = "RATP_LOG";
    public static final String RATP_LOG_ID                             = "id";
    public static final String RATP_LOG_LOG_TIME                       = "log_time";
    public static final String RATP_LOG_MSG_LEVEL                      = "msg_level";
    public static final String RATP_LOG_MSG                            = "msg";
    public static final String RATP_LOG_SITE_NUM                       = "site_num";

    public static final String RATP_MESSAGE_TABLE_NAME                 = "RATP_MESSAGE";
    public static final String RATP_MESSAGE_MSG_CODE                   = "msg_code";
    public static final String RATP_MESSAGE_MSG                        = "msg";
    
    /**
     * Declares procedure_type, procedure_name, run_order and enabled, with no site_num constant.
     */
    public static final String RATP_PROCEDURE_TABLE_NAME               = "RATP_PROCEDURE";
    public static final String RATP_PROCEDURE_PROCEDURE_TYPE           = "procedure_type";
    public static final String RATP_PROCEDURE_PROCEDURE_NAME           = "procedure_name";
    public static final String RATP_PROCEDURE_RUN_ORDER                = "run_order";
    public static final String RATP_PROCEDURE_ENABLED                  = "enabled";

    /**
     * at_name is also a column of APP_TABLE, held there in APP_TABLE_AT_NAME, so the same text is
     * reachable through both constants.
     */
    public static final String RATP_REF_TARGET_TYPE_TABLE_NAME         = "RATP_REF_TARGET_TYPE";
    public static final String RATP_REF_TARGET_TYPE_SITE_NUM           = "site_num";
    public static final String RATP_REF_TARGET_TYPE_OBJECT_TYPE        = "object_type";
    public static final String RATP_REF_TARGET_TYPE_AT_NAME            = "at_name";
    public static final String RATP_REF_TARGET_TYPE_LVL                = "lvl";

    /**
     * Columns come in a from group and a target group with matching suffixes: root key, root
     * object type, key, type and at_def_key. Each from column therefore has a target twin one
     * group below.
     */
    public static final String RATP_REFERENCE_TABLE_NAME               = "RATP_REFERENCE";
    public static final String RATP_REFERENCE_ID                       = "id";
    public static final String RATP_REFERENCE_REF_TYPE                 = "ref_type";
    public static final String RATP_REFERENCE_SITE_NUM                 = "site_num";
    public static final String RATP_REFERENCE_FROM_ROOT_KEY            = "from_root_key";
    public static final String RATP_REFERENCE_FROM_ROOT_OBJECT_TYPE    = "from_root_object_type";
    public static final String RATP_REFERENCE_FROM_KEY                 = "from_key";
    public static final String RATP_REFERENCE_FROM_TYPE                = "from_type";
    public static final String RATP_REFERENCE_FROM_AT_DEF_KEY          = "from_at_def_key";
    public static final String RATP_REFERENCE_TARGET_ROOT_KEY          = "target_root_key";
    public static final String RATP_REFERENCE_TARGET_ROOT_OBJECT_TYPE  = "target_root_object_type";
    public static final String RATP_REFERENCE_TARGET_KEY               = "target_key";
    public static final String RATP_REFERENCE_TARGET_TYPE              = "target_type";
    public static final String RATP_REFERENCE_TARGET_AT_DEF_KEY        = "target_at_def_key";

    /**
     * Declares site_num, entry_type and entry; there is no id column constant for this table.
     */
    public static final String RATP_STATE_TABLE_NAME                   = "RATP_STATE";
    public static final String RATP_STATE_SITE_NUM                     = "site_num";
    public static final String RATP_STATE_ENTRY_TYPE                   = "entry_type";
    public static final String RATP_STATE_ENTRY                        = "entry";

    /**
     * RATP_TEMP_KEY_SET and RATP_TEMP_KEY_SET_KEY both have a set_key column. Constants starting
     * with RATP_TEMP_KEY_SET_KEY_ belong to the second table, so read the full prefix before
     * reusing one.
     */
    public static final String RATP_TEMP_KEY_SET_TABLE_NAME            = "RATP_TEMP_KEY_SET";
    public static final String RATP_TEMP_KEY_SET_SET_KEY               = "set_key";
    public static final String RATP_TEMP_KEY_SET_TAG                   = "tag";
    public static final String RATP_TEMP_KEY_SET_IDX                   = "idx";
 
    public static final String RATP_TEMP_KEY_SET_KEY_TABLE_NAME        = "RATP_TEMP_KEY_SET_KEY";
    public static final String RATP_TEMP_KEY_SET_KEY_SET_KEY           = "set_key";
    public static final String RATP_TEMP_KEY_SET_KEY_K                 = "k";
 
    /**
     * Several constant names below are split over two lines; the value after the equals sign on
     * the next line is the whole column name.
     */
    public static final String RATP_UQ_TRACKED_CONSUMPTION_TABLE_NAME  = "RATP_UQ_TRACKED_CONSUMPTION";
    public static final String RATP_UQ_TRACKED_CONSUMPTION_SITE_NUM    = "site_num";
    public static final String RATP_UQ_TRACKED_CONSUMPTION_CONSUMER_TOBJ_KEY 
                                                                       = "consumer_tobj_key";
    public static final String RATP_UQ_TRACKED_CONSUMPTION_CONSUMER_TOBJ_TYPE 
                                                                       = "consumer_tobj_type";
    public static final String RATP_UQ_TRACKED_CONSUMPTION_CONSUMED_PART_TOBJ_KEY 
                                                                       = "consumed_part_tobj_key";
    public static final String RATP_UQ_TRACKED_CONSUMPTION_CONSUMED_PART_TOBJ_TYPE 
                                                                       = "consumed_part_tobj_type";

    public static final String RATP_UI_EMPTY_TABLES_TABLE_NAME         = "RATP_UI_EMPTY_TABLES";
    /**
     * Like RATP_DELETE_STATS_DELETE_TABLE_NAME, this constant holds the column table_name of
     * RATP_UI_EMPTY_TABLES, not a table name.
     */
    public static final String RATP_UI_EMPTY_TABLES_PURGEABLE_TABLE_NAME
                                                                       = "table_name";
    public static final String RATP_UI_EMPTY_TABLES_ROW_COUNT          = "row_count";

    /**
     * SITE_INFO, APP_TABLE, DCS and the schema version tables carry no RATP_ prefix, so their
     * constants begin with the table name alone.
     */
    public static final String SITE_INFO_TABLE_NAME                    = "SITE_INFO";
    public static final String SITE_INFO_SITE_NUM                      = "site_num";
    public static final String SITE_INFO_DB_TYPE                       = "db_type";
    public static final String SITE_INFO_DB_ROLE                       = "db_role";

    /**
     * Procedure name constants hold only the bare identifier, with no owner, argument list or call
     * syntax; any statement text must add those.
     */
    public static final String STORED_PROCEDURE_ratpEnsureStateRecordExists = 
                                                                             "ratpEnsureStateRecordExists";
    /**
     * Uses the prefix PURGE_RUN_PROCEDURE rather than STORED_PROCEDURE, so a search for every
     * procedure name must cover both prefixes.
     */
    public static final String PURGE_RUN_PROCEDURE_ratpMain            = "ratpMain";
    public static final String STORED_PROCEDURE_ratpBuildEmptyTableList  = "ratpBuildEmptyTableList";
    
   
    /**
     * sysobjects is the system catalog table of Sybase and SQL Server, and name, type and crdate
     * are its columns. all_tables, with its upper case TABLE_NAME column, belongs to the Oracle
     * data dictionary. These constants therefore form two sets, one per database family.
     */
    public static final String SYSTEM_TABLE_NAME                       = "sysobjects";
    public static final String SYSTEM_OBJECT_NAME                      = "name";
    public static final String SYSTEM_OBJECT_TYPE                      = "type";
    public static final String SYSTEM_OBJECT_CRDATE                    = "crdate";
    public static final String SYSTEM_OBJECT_COUNT                     = "count";
    public static final String SYSTEM_TABLE_NAME_ORA                   = "all_tables";
    public static final String SYSTEM_TABLE_NAME_TABLE_NAME            = "TABLE_NAME";
    
    /**
     * APP_TABLE shares the at_key and static_data column names with RATP_AT_OVERRIDE and at_name
     * with RATP_REF_TARGET_TYPE.
     */
    public static final String APP_TABLE_TABLE_NAME                    = "APP_TABLE";
    public static final String APP_TABLE_AT_NAME                       = "at_name";
    public static final String APP_TABLE_SITE_NUM                      = "site_num";
    public static final String APP_TABLE_PARENT_KEY                    = "parent_key";
    public static final String APP_TABLE_AT_KEY                        = "at_key";
    public static final String APP_TABLE_STATIC_DATA                   = "static_data";
    public static final String APP_TABLE_DATA_MANAGEMENT_TYPE          = "data_management_type";
    
    /**
     * Names of Transact-SQL SET options. Each holds only the option name, so the ON or OFF setting
     * must be added by whatever builds the statement.
     */
    public static final String SYSTEM_OPTION_NOCOUNT                   = "NOCOUNT";
    public static final String SYSTEM_OPTION_QUOTED_IDENTIFIER         = "QUOTED_IDENTIFIER";
    public static final String SYSTEM_OPTION_ANSI_WARNINGS             = "ANSI_WARNINGS";
    public static final String SYSTEM_OPTION_ANSI_NULLS                = "ANSI_NULLS";
    public static final String SYSTEM_OPTION_ANSI_PADDING              = "ANSI_PADDING";
    public static final String SYSTEM_OPTION_ANSI_NULL_DFLT_ON         = "ANSI_NULL_DFLT_ON";
    public static final String SYSTEM_OPTION_CONCAT_NULL_YIELDS_NULL   = "CONCAT_NULL_YIELDS_NULL";
    public static final String SYSTEM_OPTION_ARITHABORT                = "ARITHABORT";
    
    /**
     * Two table names are declared, but column constants follow only under the SCHEMA_VERSION
     * prefix.
     */
    public static final String SCHEMA_VERSION_TABLE_NAME               = "SCHEMA_VERSION";
    public static final String SCHEMA_MINOR_VERSION_TABLE_NAME         = "SCHEMA_MINOR_VERSION";
    public static final String SCHEMA_VERSION_REVISION_LEVEL           = "revision_level";
    public static final String SCHEMA_VERSION_DS_TABLE                 = "ds_table";
    
    public static final String DCS_TABLE_TABLE_NAME                    = "DCS";
    public static final String DCS_TABLE_DCS_NAME                      = "dcs_name";
    public static final String DCS_TABLE_SITE_NUM                      = "site_num";
    
    /**
     * status and last_modified_time are the only columns declared here besides site_num.
     */
    public static final String RATP_PROCESS_CONTROL_TABLE_NAME         = "RATP_PROCESS_CONTROL";
    public static final String RATP_PROCESS_CONTROL_SITE_NUM           = "site_num";
    public static final String RATP_PROCESS_CONTROL_STATUS             = "status";
    public static final String RATP_PROCESS_CONTROL_LAST_MODIFIED_TIME = "last_modified_time";

    /**
     * The release is split across three columns, major_release, minor_release and build_number,
     * each with its own constant.
     */
    public static final String RATP_VERSION_TABLE_NAME                 = "RATP_VERSION";
    public static final String RATP_VERSION_MAJOR_RELEASE              = "major_release";
    public static final String RATP_VERSION_MINOR_RELEASE              = "minor_release";
    public static final String RATP_VERSION_BUILD_NUMBER               = "build_number";

}
