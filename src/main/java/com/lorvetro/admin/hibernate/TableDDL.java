package com.lorvetro.admin.hibernate;

import com.lorvetro.admin.constants.ICMESAdminSchema;

/**
 * This class builds the "create table" DDL for the Admin DB tables.
 */
public class TableDDL implements ICMESAdminSchema {

    private String ddl = null;

    /**
     * Constructor method.
     */
    public TableDDL(String tblName) {
        String comma = ", ";

        StringBuffer sb = new StringBuffer(256);
        sb.append("create table ");
        if (tblName.equals("TBL_USER")) {
            sb.append(tblName);
            sb.append(" (");
            sb.append(columnDDL("user_key", "bigint", 0, false));
            sb.append(comma);
            sb.append(columnDDL("user_name", "varchar", 64, false));
            sb.append(comma);
            sb.append(columnDDL("password", "varchar", 64, false));
            //** Nullable fields
            sb.append(comma);
            sb.append(columnDDL("first_name", "varchar", 64, true));
            sb.append(comma);
            sb.append(columnDDL("last_name", "varchar", 64, true));

            sb.append(comma);
            sb.append("constraint PK_TBL_USER primary key ( user_key )");
            sb.append(comma);
            sb.append("constraint UQ_TBL_USER unique ( user_name )");
            sb.append(" )");
        } else if (tblName.equals("TBL_SCHEMA_VERSION")) {
            sb.append(tblName);
            sb.append(" (");
            sb.append(columnDDL("schema_version", "bigint", 0, false));
            sb.append(" )");
        } else if (tblName.equals("TBL_COMPONENT")) {
            sb.append(tblName);
            sb.append(" (");
            sb.append(columnDDL("site_guid", "varchar", 64, true));
            sb.append(comma);
            sb.append(columnDDL("site_num", "integer", 0, true));
            
            sb.append(comma);
            sb.append(columnDDL("component_key", "bigint", 0, false));
            sb.append(comma);
            sb.append(columnDDL("component_name", "varchar", 64, false));
            sb.append(comma);
            sb.append(columnDDL("component_description", "varchar", 255, true));
            sb.append(comma);
            sb.append(columnDDL("component_type", "bigint", 0, false));
            sb.append(comma);
            sb.append(columnDDL("connection_type", "varchar", 64, false));
            sb.append(comma); 
            sb.append(columnDDL("db_vendor", "bigint", 0, true));
            sb.append(comma); 
            sb.append(columnDDL("driver_type", "varchar", 64, true));
            sb.append(comma); 
            sb.append(columnDDL("server", "varchar", 64, true));
            sb.append(comma); 
            sb.append(columnDDL("port", "bigint",0, true));
            sb.append(comma);
            sb.append(columnDDL("port_list", "varchar", 64, true));
            sb.append(comma); 
            sb.append(columnDDL("database", "varchar", 64, true));
            sb.append(comma); 
            sb.append(columnDDL("username", "varchar", 64, true));
            sb.append(comma); 
            sb.append(columnDDL("password", "varchar", 64, true));
            sb.append(comma);
            sb.append("constraint PK_TBL_COMPONENT primary key ( ");
            sb.append("component_key");
            sb.append(") )");
        } else if (tblName.equals("TBL_ADMIN_LOG")) {
            sb.append(tblName);
            sb.append(" (");
            sb.append(columnDDL("entry_key", "bigint", 0, false));
            sb.append(comma);
            sb.append(columnDDL("transaction_time",  "timestamp", 0, false));
            sb.append(comma);
            sb.append(columnDDL("entry_type",  "varchar", 64, false));
            sb.append(comma);
            sb.append(columnDDL("source",  "varchar", 64, true));
            sb.append(comma);
            sb.append(columnDDL("username",  "varchar", 64, false));
            sb.append(comma);            
            sb.append(columnDDL("first_name", "varchar", 64, true));
            sb.append(comma);
            sb.append(columnDDL("last_name", "varchar", 64, true));            
            sb.append(comma);
            sb.append(columnDDL("db_type", "varchar", 64, true));
            sb.append(comma);
            sb.append(columnDDL("site_num", "bigint", 0, true));
            sb.append(comma);
            sb.append(columnDDL("site_id", "varchar", 64, true));
            sb.append(comma);
            sb.append(columnDDL("transaction_name", "varchar", 64, false));
            sb.append(comma);
            sb.append(columnDDL("description", "varchar", 1024, false));            
            sb.append(comma);
            sb.append(columnDDL("configuration_item", "varchar", 255, true));
            sb.append(comma);
            sb.append(columnDDL("old_value", "varchar", 255, true));
            sb.append(comma);
            sb.append(columnDDL("new_value", "varchar", 255, true));
            sb.append(comma);
            sb.append(columnDDL("reason", "varchar", 255, true));           
            sb.append(comma);

            sb.append("constraint PK_TBL_ADMIN_LOG primary key ( ");
            sb.append("entry_key");
            sb.append(") )");
        } else if (tblName.equals("TBL_XFR_CONF")) {
            sb.append(tblName);
            sb.append(" (");
                        
                        
            sb.append(columnDDL("xfr_key","bigint",0, false));
            sb.append(comma);
            sb.append(columnDDL("mq_conn_url","varchar",255, false));
            sb.append(comma);
            sb.append(columnDDL("mq_username","varchar",64, true));
            sb.append(comma);
            sb.append(columnDDL("mq_password","varchar",64, true));            
            sb.append(comma);
            sb.append(columnDDL("lte_id","integer",0, false));

            sb.append(" GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ");
                
                
            sb.append(comma);
            sb.append(columnDDL("external_url","varchar",255, false));                    
            sb.append(comma);
            sb.append(columnDDL("db_trx_timeout","integer",0, false));            
            sb.append(comma);
            sb.append(columnDDL("extractor_period","integer",0, false));       
            sb.append(comma);
            sb.append(columnDDL("max_extract_size","integer",0, true));   
            sb.append(comma);
            sb.append(columnDDL("jms_time_to_live","integer",0, true));              
            sb.append(comma);
            sb.append(columnDDL("resend_timeout","integer",0, true));       
            sb.append(comma);
            sb.append(columnDDL("rowsPerMessage","integer",0, true));               
            sb.append(comma);
            sb.append(columnDDL("max_extract_timeout","integer",0, false));  
            sb.append(comma);            
            sb.append(columnDDL("tem_id","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("tem_num_of_extractors","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("tlm_id","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("tLm_num_of_loaders","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("pidUpdatePeriod","integer",0, false));
            sb.append(comma);

            sb.append("constraint PK_TBL_XFR_CONF primary key ( ");
            sb.append("xfr_key");
            sb.append(") )");
                
        } else if (tblName.equals("TBL_XFR_CONF")) {
            sb.append(tblName);
            sb.append(" (");
                        
                        
            sb.append(columnDDL("xfr_key","bigint",0, false));
            sb.append(comma);
            sb.append(columnDDL("mq_conn_url","varchar",255, false));
            sb.append(comma);
            sb.append(columnDDL("mq_username","varchar",64, true));
            sb.append(comma);
            sb.append(columnDDL("mq_password","varchar",64, true));            
            sb.append(comma);
            sb.append(columnDDL("lte_id","integer",0, false));

            sb.append(" GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ");
                
                
            sb.append(comma);
            sb.append(columnDDL("external_url","varchar",255, false));                    
            sb.append(comma);
            sb.append(columnDDL("db_trx_timeout","integer",0, false));            
            sb.append(comma);
            sb.append(columnDDL("extractor_period","integer",0, false));       
            sb.append(comma);
            sb.append(columnDDL("max_extract_size","integer",0, true));   
            sb.append(comma);
            sb.append(columnDDL("jms_time_to_live","integer",0, true));              
            sb.append(comma);
            sb.append(columnDDL("resend_timeout","integer",0, true));       
            sb.append(comma);
            sb.append(columnDDL("rowsPerMessage","integer",0, true));               
            sb.append(comma);
            sb.append(columnDDL("max_extract_timeout","integer",0, false));  
            sb.append(comma);            
            sb.append(columnDDL("tem_id","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("tem_num_of_extractors","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("tlm_id","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("tLm_num_of_loaders","integer",0, false));
            sb.append(comma);
            sb.append(columnDDL("pidUpdatePeriod","integer",0, false));
            sb.append(comma);

            sb.append("constraint PK_TBL_XFR_CONF primary key ( ");
            sb.append("xfr_key");
            sb.append(") )");
        }

        ddl = sb.toString();
    }

    /**
     * Return the table DDL.
     *
     * @return String containing the DDL
     */
    @Override
    public String toString() {
        return ddl;
    }

    private String columnDDL(String colName, String colType, int colLen, boolean isNull) {
        String space = " ";

        StringBuffer sb = new StringBuffer(64);
        sb.append(colName);
        sb.append(space);
        sb.append(colType);
        if (colType.equals("varchar")) {
            sb.append("(");
            sb.append(colLen);
            sb.append(")");
        }
        sb.append(space);
        if (!isNull)
            sb.append("not null");

        return sb.toString();
    }

}
