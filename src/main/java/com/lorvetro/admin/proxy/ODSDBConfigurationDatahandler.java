package com.lorvetro.admin.proxy;

import com.lorvetro.admin.admincomponent.utils.CMESAdminLogSender;
import com.lorvetro.admin.common.dbschema.SiteInfo;
import com.lorvetro.admin.constants.IAdminLogRecordConstants;
import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.dataobjects.ConfigurationItem;
import com.lorvetro.admin.dataobjects.DBConfiguration;
import com.lorvetro.admin.dataobjects.ODSDBConfiguration;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.logging.EventLog;
import com.lorvetro.common.db.agent.DBConnectionAdmin;

public class ODSDBConfigurationDatahandler
{
        
    /**
     * close() closes this connection, so the handler takes on closing the connection it was given.
     * Callers that share the connection should not call close() while others still use it.
     */
    private DBConnectionAdmin conn = null;
    private CMESAdminLogSender logSender = null;
    
    /**
     * Constructs a ODS DB Configuration Datahandler
     * @param conn Connection, already established
     * @param logSender sender for admin log records
     */
    public ODSDBConfigurationDatahandler(DBConnectionAdmin conn, CMESAdminLogSender logSender)
    { 
        this.conn = conn;
        this.logSender = logSender;
    }
  
    /**
     * This always returns a configuration. If SITE_INFO is missing or has no local row, the result
     * has no site ID item and no site number.
     */
    public DBConfiguration fetch() throws Exception
    {
        ODSDBConfiguration result = new ODSDBConfiguration();
        SiteInfo si = new SiteInfo(conn);
        if (si.isTablePresent() && 
            si.isLocalSiteInfoPresent())
        {   
            ConfigurationItem item = 
                new ConfigurationItem(result, si.getSiteID());
            // The item is marked unmodified so that a value just read is not treated as an edit.
            // save() then leaves it alone unless the user changes it.
            item.markUnmodified();
            result.putSiteID(item);
            result.setSiteNumber(si.getSiteNum()); 
        }
        return result;
    }
    
    
    /**
     * Saves values of a ODSDatabase Configuration to a ODS Database. 
     * If the database is implemented and site info contains a site number.
     * 
     * @param user User under which the update is made
     * @param c ODSDatabase configuration containing values to
     *        be saved to the database.
     * @param reason Reason for save operation
     * @exception Exception if update to database failed, if database was not
     *                  implemented or if no site number was specified
     */
    public void save(User user, ODSDBConfiguration c, String reason) 
        throws Exception
    {
        // prepare a log record
        AdminLogRecord logRec = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
        logRec.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);
        logRec.setDatabaseType(IAdminLogRecordConstants.DATABASE_TYPE_ODS);
        // The site number and old site ID in the log come from the database as it stands, before
        // the new ID is saved.
        SiteInfo si = new SiteInfo(conn);
        logRec.setSiteNumber(si.getSiteNum());
        logRec.setSiteID(si.getSiteID());
        logRec.setTransactionName(IAdminLogRecordConstants.TRX_NAME_SAVE_ODS_CONFIG);
        logRec.setDescription(
            "Save database configuration for database at : " +
            conn.getDbUrl().toString());
        logRec.setReason(reason);
        
       
        // Nothing is written and no log is sent unless the site ID was edited.
        if (c.fetchSiteID().isModified())
        {
            // Without the table and a local row there is no record to update, so the edit is
            // refused with an exception.
            if (!si.isTablePresent() ||
                !si.isLocalSiteInfoPresent())
            {
                String m = "Attempt to save site info values " +
                            "when site number is not set.";
                EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
                throw new Exception(m);
            }
            if (c.fetchSiteID().isModified())
            {
                si.setSiteID(c.getSiteID());
                si.save(conn);
                logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_SITE_ID);
                logRec.setOldValue(c.fetchSiteID().getOldValue());
                logRec.setNewValue(c.getSiteID());
                // The log is sent only after si.save returns. If saving throws, no record is sent.
                logSender.send(logRec);
            }
        }        
    }
 

    /**
     * Closes the database connection if it is open
     * @exception Exception if closing the database connection fails
     */
    public void close() throws Exception
    {
        // This skips closing when there is no connection or it is not open.
        if (conn != null && conn.isOpen())
        {
            conn.close();
        }
    }
}
