/*
 * Builds the text of one SQL create-table statement for one of five admin tables, chosen in the
 * constructor by exact match on the table name, and holds it for toString. Each branch appends the
 * table name, then one column clause per column from columnDDL joined by ", ", then the
 * primary-key constraint (and for the user table a unique one) and the closing parenthesis. Column
 * names, types, lengths and nullability all come from constants of the implemented
 * ICMESAdminSchema interface. The columns appear in the output in the order they are appended
 * here. Construct with the table name, then call toString to read the statement.
 */
package com.lorvetro.admin.hibernate;

import com.lorvetro.admin.constants.ICMESAdminSchema;

/**
 * This class builds the "create table" DDL for the Admin DB tables.
 */
public class TableDDL implements ICMESAdminSchema {

    /**
     * Holds the finished statement. It is set once, at the end of the constructor, so it is
     * non-null for every instance whose construction completed.
     */
    private String ddl = null;

    /**
     * Constructor method.
     */
    public TableDDL(String tblName) {
        // Separator placed before every clause except the first in a branch, so no trailing comma
        // is left before the closing parenthesis.
        String comma = ", ";

        // 256 is only the starting capacity; the buffer grows as needed for the longer component
        // and transfer-config tables.
        StringBuffer sb = new StringBuffer(256);
        sb.append("create table ");
        // The match is exact and case-sensitive. A null tblName throws NullPointerException here.
        // A name that matches no branch leaves the result as just "create table ", with no table
        // name or columns.
        if (tblName.equals(TBL_USER_TABLE_NAME)) {
            sb.append(tblName);
            sb.append(" (");
            sb.append(columnDDL(TBL_USER_USER_KEY_NAME, TBL_USER_USER_KEY_TYPE, TBL_USER_USER_KEY_LENGTH, TBL_USER_USER_KEY_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_USER_USER_NAME_NAME, TBL_USER_USER_NAME_TYPE, TBL_USER_USER_NAME_LENGTH, TBL_USER_USER_NAME_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_USER_PASSWORD_NAME, TBL_USER_PASSWORD_TYPE, TBL_USER_PASSWORD_LENGTH, TBL_USER_PASSWORD_NULL));
            //** Nullable fields
            sb.append(comma);
            sb.append(columnDDL(TBL_USER_FIRST_NAME_NAME, TBL_USER_FIRST_NAME_TYPE, TBL_USER_FIRST_NAME_LENGTH, TBL_USER_FIRST_NAME_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_USER_LAST_NAME_NAME, TBL_USER_LAST_NAME_TYPE, TBL_USER_LAST_NAME_LENGTH, TBL_USER_LAST_NAME_NULL));

            sb.append(comma);
            // These two constraints name their columns as literal text, so they line up only while
            // the key and user-name constants above produce those same names. The other tables
            // take the key column name from the constant instead.
            sb.append("constraint PK_TBL_USER primary key ( user_key )");
            sb.append(comma);
            sb.append("constraint UQ_TBL_USER unique ( user_name )");
            // Closes the column list opened right after the table name.
            sb.append(" )");
        } else if (tblName.equals(TBL_SCHEMA_VERSION_TABLE_NAME)) {
            sb.append(tblName);
            sb.append(" (");
            // Single-column table with no key constraint, so the list closes right after this
            // column.
            sb.append(columnDDL(TBL_SCHEMA_VERSION_SCHEMA_VERSION_NAME, TBL_SCHEMA_VERSION_SCHEMA_VERSION_TYPE, TBL_SCHEMA_VERSION_SCHEMA_VERSION_LENGTH, TBL_SCHEMA_VERSION_SCHEMA_VERSION_NULL));
            sb.append(" )");
        } else if (tblName.equals(TBL_COMPONENT_TABLE_NAME)) {
            sb.append(tblName);
            sb.append(" (");
            // Two columns are added before the component key column, so the key is not the first
            // column of this table.
            sb.append(columnDDL(TBL_COMPONENT_SITE_GUID, TBL_COMPONENT_SITE_GUID_TYPE, TBL_COMPONENT_SITE_GUID_LENGTH, TBL_COMPONENT_SITE_GUID_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_COMPONENT_SITE_NUM, TBL_COMPONENT_SITE_NUM_TYPE, TBL_COMPONENT_SITE_NUM_LENGTH, TBL_COMPONENT_SITE_NUM_NULL));
            
            sb.append(comma);
            sb.append(columnDDL(TBL_COMPONENT_COMPONENT_KEY_NAME, TBL_COMPONENT_COMPONENT_KEY_TYPE, TBL_COMPONENT_COMPONENT_KEY_LENGTH, TBL_COMPONENT_COMPONENT_KEY_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_COMPONENT_COMPONENT_NAME_NAME, TBL_COMPONENT_COMPONENT_NAME_TYPE, TBL_COMPONENT_COMPONENT_NAME_LENGTH, TBL_COMPONENT_COMPONENT_NAME_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_COMPONENT_COMPONENT_DESCRIPTION_NAME, TBL_COMPONENT_COMPONENT_DESCRIPTION_TYPE, TBL_COMPONENT_COMPONENT_DESCRIPTION_LENGTH, TBL_COMPONENT_COMPONENT_DESCRIPTION_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_COMPONENT_COMPONENT_TYPE_NAME, TBL_COMPONENT_COMPONENT_TYPE_TYPE, TBL_COMPONENT_COMPONENT_TYPE_LENGTH, TBL_COMPONENT_COMPONENT_TYPE_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_COMPONENT_CONNECTION_TYPE_NAME, TBL_COMPONENT_CONNECTION_TYPE_TYPE, TBL_COMPONENT_CONNECTION_TYPE_LENGTH, TBL_COMPONENT_CONNECTION_TYPE_NULL));
            sb.append(comma); 
            sb.append(columnDDL(TBL_COMPONENT_DB_VENDOR_NAME, TBL_COMPONENT_DB_VENDOR_TYPE, TBL_COMPONENT_DB_VENDOR_LENGTH, TBL_COMPONENT_DB_VENDOR_NULL));
            sb.append(comma); 
            sb.append(columnDDL(TBL_COMPONENT_DRIVER_TYPE_NAME, TBL_COMPONENT_DRIVER_TYPE_TYPE, TBL_COMPONENT_DRIVER_TYPE_LENGTH, TBL_COMPONENT_DRIVER_TYPE_NULL));
            sb.append(comma); 
            sb.append(columnDDL(TBL_COMPONENT_SERVER_NAME, TBL_COMPONENT_SERVER_TYPE, TBL_COMPONENT_SERVER_LENGTH, TBL_COMPONENT_SERVER_NULL));
            sb.append(comma); 
            sb.append(columnDDL(TBL_COMPONENT_PORT_NAME, TBL_COMPONENT_PORT_TYPE, TBL_COMPONENT_PORT_LENGTH, TBL_COMPONENT_PORT_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_COMPONENT_PORT_LIST_NAME, TBL_COMPONENT_PORT_LIST_TYPE, TBL_COMPONENT_PORT_LIST_LENGTH, TBL_COMPONENT_PORT_LIST_NULL));
            sb.append(comma); 
            sb.append(columnDDL(TBL_COMPONENT_DATABASE_NAME, TBL_COMPONENT_DATABASE_TYPE, TBL_COMPONENT_DATABASE_LENGTH, TBL_COMPONENT_DATABASE_NULL));
            sb.append(comma); 
            sb.append(columnDDL(TBL_COMPONENT_USERNAME_NAME, TBL_COMPONENT_USERNAME_TYPE, TBL_COMPONENT_USERNAME_LENGTH, TBL_COMPONENT_USERNAME_NULL));
            sb.append(comma); 
            sb.append(columnDDL(TBL_COMPONENT_PASSWORD_NAME, TBL_COMPONENT_PASSWORD_TYPE, TBL_COMPONENT_PASSWORD_LENGTH, TBL_COMPONENT_PASSWORD_NULL));
            sb.append(comma);
            // Only the component key column forms the primary key. Its name comes from the same
            // constant used for the column clause, so the two stay in step.
            sb.append("constraint PK_TBL_COMPONENT primary key ( ");
            sb.append(TBL_COMPONENT_COMPONENT_KEY_NAME);
            // The first parenthesis closes the key column list and the second closes the table's
            // column list.
            sb.append(") )");
        } else if (tblName.equals(TBL_ADMIN_LOG_TABLE_NAME)) {
            sb.append(tblName);
            sb.append(" (");
            sb.append(columnDDL(TBL_ADMIN_LOG_ENTRY_KEY_NAME, TBL_ADMIN_LOG_ENTRY_KEY_TYPE, TBL_ADMIN_LOG_ENTRY_KEY_LENGTH, TBL_ADMIN_LOG_ENTRY_KEY_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_LOG_TRANSACTION_TIME_NAME, TBL_ADMIN_LOG_TRANSACTION_TIME_TYPE, TBL_ADMIN_LOG_TRANSACTION_TIME_LENGTH, TBL_ADMIN_LOG_TRANSACTION_TIME_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_LOG_TYPE_NAME, TBL_ADMIN_LOG_TYPE_TYPE, TBL_ADMIN_LOG_TYPE_LENGTH, TBL_ADMIN_LOG_TYPE_NULL));
            sb.append(comma);
            // The constants from here on drop the LOG part of their names, but the columns still
            // belong to this same admin-log table.
            sb.append(columnDDL(TBL_ADMIN_SOURCE_NAME, TBL_ADMIN_SOURCE_TYPE, TBL_ADMIN_SOURCE_LENGTH, TBL_ADMIN_SOURCE_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_USERNAME_NAME, TBL_ADMIN_USERNAME_TYPE, TBL_ADMIN_USERNAME_LENGTH, TBL_ADMIN_USERNAME_NULL));
            sb.append(comma);            
            sb.append(columnDDL(TBL_ADMIN_FIRST_NAME_NAME, TBL_ADMIN_FIRST_NAME_TYPE, TBL_ADMIN_FIRST_NAME_LENGTH, TBL_ADMIN_FIRST_NAME_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_LAST_NAME_NAME, TBL_ADMIN_LAST_NAME_TYPE, TBL_ADMIN_LAST_NAME_LENGTH, TBL_ADMIN_LAST_NAME_NULL));            
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_DB_TYPE_NAME, TBL_ADMIN_DB_TYPE_TYPE, TBL_ADMIN_DB_TYPE_LENGTH, TBL_ADMIN_DB_TYPE_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_SITE_NUM_NAME, TBL_ADMIN_SITE_NUM_TYPE, TBL_ADMIN_SITE_NUM_LENGTH, TBL_ADMIN_SITE_NUM_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_SITE_ID_NAME, TBL_ADMIN_SITE_ID_TYPE, TBL_ADMIN_SITE_ID_LENGTH, TBL_ADMIN_SITE_ID_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_TRX_NAME_NAME, TBL_ADMIN_TRX_NAME_TYPE, TBL_ADMIN_TRX_NAME_LENGTH, TBL_ADMIN_TRX_NAME_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_DESCRIPTION_NAME, TBL_ADMIN_DESCRIPTION_TYPE, TBL_ADMIN_DESCRIPTION_LENGTH, TBL_ADMIN_DESCRIPTION_NULL));            
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_CONFIG_ITEM_NAME, TBL_ADMIN_CONFIG_ITEM_TYPE, TBL_ADMIN_CONFIG_ITEM_LENGTH, TBL_ADMIN_CONFIG_ITEM_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_OLD_VALUE_NAME, TBL_ADMIN_OLD_VALUE_TYPE, TBL_ADMIN_OLD_VALUE_LENGTH, TBL_ADMIN_OLD_VALUE_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_NEW_VALUE_NAME, TBL_ADMIN_NEW_VALUE_TYPE, TBL_ADMIN_NEW_VALUE_LENGTH, TBL_ADMIN_NEW_VALUE_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_ADMIN_REASON_NAME, TBL_ADMIN_REASON_TYPE, TBL_ADMIN_REASON_LENGTH, TBL_ADMIN_REASON_NULL));           
            // Separates the last column, the reason column, from the primary-key constraint that
            // follows.
            sb.append(comma);

            sb.append("constraint PK_TBL_ADMIN_LOG primary key ( ");
            sb.append(TBL_ADMIN_LOG_ENTRY_KEY_NAME);
            sb.append(") )");
        } else if (tblName.equals(TBL_XFR_CONF_TABLE_NAME)) {
            sb.append(tblName);
            sb.append(" (");
                        
                        
            // The key column comes first and is the one named in the primary-key constraint at the
            // end of this branch.
            sb.append(columnDDL(TBL_XFR_CONF_XFR_KEY_NAME, TBL_XFR_CONF_XFR_KEY_TYPE, TBL_XFR_CONF_XFR_KEY_LENGTH, TBL_XFR_CONF_XFR_KEY_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_MQ_CONN_URL_NAME, TBL_XFR_CONF_MQ_CONN_URL_TYPE, TBL_XFR_CONF_MQ_CONN_URL_LENGTH, TBL_XFR_CONF_MQ_CONN_URL_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_MQ_USERNAME_NAME, TBL_XFR_CONF_MQ_USERNAME_TYPE, TBL_XFR_CONF_MQ_USERNAME_LENGTH, TBL_XFR_CONF_MQ_USERNAME_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_MQ_PASSWORD_NAME, TBL_XFR_CONF_MQ_PASSWORD_TYPE, TBL_XFR_CONF_MQ_PASSWORD_LENGTH, TBL_XFR_CONF_MQ_PASSWORD_NULL));            
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_LTE_ID_NAME, TBL_XFR_CONF_LTE_ID_TYPE, TBL_XFR_CONF_LTE_ID_LENGTH, TBL_XFR_CONF_LTE_ID_NULL));

            // GENERATE is appended straight onto the LTE id column clause, with no comma in
            // between. Whatever it holds therefore becomes part of that column's definition rather
            // than a column of its own.
            sb.append(GENERATE);
                
                
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_EXTERNAL_URL_NAME, TBL_XFR_CONF_EXTERNAL_URL_TYPE, TBL_XFR_CONF_EXTERNAL_URL_LENGTH, TBL_XFR_CONF_EXTERNAL_URL_NULL));                    
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_DB_TRX_TIMEOUT_NAME, TBL_XFR_CONF_DB_TRX_TIMEOUT_TYPE, TBL_XFR_CONF_DB_TRX_TIMEOUT_LENGTH, TBL_XFR_CONF_DB_TRX_TIMEOUT_NULL));            
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_EXTRACTOR_PERIOD_NAME, TBL_XFR_CONF_EXTRACTOR_PERIOD_TYPE, TBL_XFR_CONF_EXTRACTOR_PERIOD_LENGTH, TBL_XFR_CONF_EXTRACTOR_PERIOD_NULL));       
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_MAX_EXTRACT_SIZE_NAME, TBL_XFR_CONF_MAX_EXTRACT_SIZE_TYPE, TBL_XFR_CONF_MAX_EXTRACT_SIZE_LENGTH, TBL_XFR_CONF_MAX_EXTRACT_SIZE_NULL));   
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_JMS_TIME_TO_LIVE_NAME, TBL_XFR_CONF_JMS_TIME_TO_LIVE_TYPE, TBL_XFR_CONF_JMS_TIME_TO_LIVE_LENGTH, TBL_XFR_CONF_JMS_TIME_TO_LIVE_NULL));              
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_RESEND_TIMEOUT_NAME, TBL_XFR_CONF_RESEND_TIMEOUT_TYPE, TBL_XFR_CONF_RESEND_TIMEOUT_LENGTH, TBL_XFR_CONF_RESEND_TIMEOUT_NULL));       
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_ROWS_PER_MESSAGE_NAME, TBL_XFR_CONF_ROWS_PER_MESSAGE_TYPE, TBL_XFR_CONF_ROWS_PER_MESSAGE_LENGTH, TBL_XFR_CONF_ROWS_PER_MESSAGE_NULL));               
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_NAME, TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_TYPE, TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_LENGTH, TBL_XFR_CONF_MAX_EXTRACT_TIMEOUT_NULL));  
            sb.append(comma);            
            sb.append(columnDDL(TBL_XFR_CONF_TEM_ID_NAME, TBL_XFR_CONF_TEM_ID_TYPE, TBL_XFR_CONF_TEM_ID_LENGTH, TBL_XFR_CONF_TEM_ID_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_NAME, TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_TYPE, TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_LENGTH, TBL_XFR_CONF_TEM_NUM_OF_EXTRACTORS_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_TLM_ID_NAME, TBL_XFR_CONF_TLM_ID_TYPE, TBL_XFR_CONF_TLM_ID_LENGTH, TBL_XFR_CONF_TLM_ID_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_TLM_NUM_OF_LOADERS_NAME, TBL_XFR_CONF_TLM_NUM_OF_LOADERS_TYPE, TBL_XFR_CONF_TLM_NUM_OF_LOADERS_LENGTH, TBL_XFR_CONF_TLM_NUM_OF_LOADERS_NULL));
            sb.append(comma);
            sb.append(columnDDL(TBL_XFR_CONF_PID_UPDATE_PERIOD_NAME, TBL_XFR_CONF_PID_UPDATE_PERIOD_TYPE, TBL_XFR_CONF_PID_UPDATE_PERIOD_LENGTH, TBL_XFR_CONF_PID_UPDATE_PERIOD_NULL));
            sb.append(comma);

            // The primary key uses the same key-name constant as the first column clause.
            sb.append("constraint PK_TBL_XFR_CONF primary key ( ");
            sb.append(TBL_XFR_CONF_XFR_KEY_NAME);
            sb.append(") )");
                
        }

        // Reached for every branch, including the no-match case, so ddl always receives whatever
        // the buffer holds.
        ddl = sb.toString();
    }

    /**
     * Return the table DDL.
     *
     * @return String containing the DDL
     */
    @Override
    public String toString() {
        // Returns the statement built once by the constructor; repeated calls return the same
        // string without rebuilding it.
        return ddl;
    }

    /**
     * Produces one column clause: name, a space, type, an optional parenthesised length, a space,
     * and then "not null" when the column is not nullable. For example, a STRING_TYPE column with
     * colLen 50 and isNull false gives "name TYPE(50) not null", where TYPE is the STRING_TYPE
     * text. With isNull true it gives "name TYPE(50) ", ending in a space.
     */
    private String columnDDL(String colName, String colType, int colLen, boolean isNull) {
        String space = " ";

        StringBuffer sb = new StringBuffer(64);
        sb.append(colName);
        sb.append(space);
        sb.append(colType);
        // The length is written only for STRING_TYPE columns, so colLen is ignored for every other
        // type. A null colType throws NullPointerException here.
        if (colType.equals(STRING_TYPE)) {
            sb.append("(");
            sb.append(colLen);
            sb.append(")");
        }
        sb.append(space);
        // isNull true means the column allows nulls, so nothing more is added and the clause ends
        // with the space appended just before.
        if (!isNull)
            sb.append("not null");

        return sb.toString();
    }

}
