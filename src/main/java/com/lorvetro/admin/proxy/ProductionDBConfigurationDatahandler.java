/*
 * Reads the production database's configuration settings into a ProductionDBConfiguration and
 * writes back the ones an administrator changed, sending an admin log record for each write. fetch
 * wraps each stored value, read from SiteInfo or SystemRuntimeDataAccess over the shared
 * connection, in a ConfigurationItem converted to a string and marked unmodified. save walks the
 * same settings in a fixed order and, for each item that is modified and whose loaded old value
 * differs from its current value, calls the matching setter and then sends the log record; a few
 * mail items are written even when no old value was loaded. A change to the object revisioning
 * level or to sublot revisioning causes one audit-trigger reset at the end of save. close releases
 * the connection that fetch and save both use.
 */
package com.lorvetro.admin.proxy;

import com.lorvetro.admin.admincomponent.utils.CMESAdminLogSender;
import com.lorvetro.admin.common.dbschema.SiteInfo;
import com.lorvetro.admin.constants.IAdminLogRecordConstants;
import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.dataobjects.ConfigurationItem;
import com.lorvetro.admin.dataobjects.DBConfiguration;
import com.lorvetro.admin.dataobjects.ProductionDBConfiguration;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.logging.EventLog;
import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.shopflow.common.utility.EncryptionUtils;

/**
 * Holds one connection and one log sender for its whole life; fetch, save and close all act on
 * that same connection, so close belongs after the last fetch or save.
 */
public class ProductionDBConfigurationDatahandler
{
    // Written to the admin log instead of password values
    private static final String MASKED_PASSWORD = "********";

    /**
     * Supplied by the caller and used for every read and write; close closes it, so once handed
     * over the handler is the one that shuts it.
     */
    private DBConnectionAdmin conn = null;
    /**
     * Receives each AdminLogRecord that save builds, one send for each setting that is actually
     * written.
     */
    private CMESAdminLogSender logSender = null;

    /**
     * Only stores the two references; nothing is opened or read until fetch or save runs.
     */
    public ProductionDBConfigurationDatahandler(DBConnectionAdmin conn, CMESAdminLogSender logSender)
    {
        this.conn = conn;
        this.logSender = logSender;
    }

    /**
     * Builds a configuration whose items each hold the currently stored value as text and are
     * marked unmodified, so a later save writes only what the caller changes afterwards. Values
     * are read one at a time in the order below; an exception from any reader propagates, and the
     * partly filled object is not returned.
     */
    public DBConfiguration fetch() throws Exception
    {
        // The result is created before any check so that the early return below still hands back
        // an object, one with no items in it.
        ProductionDBConfiguration rval = new ProductionDBConfiguration();

        // SiteInfo reads the site table through the same connection; its two checks below decide
        // how much of the result gets filled.
        SiteInfo si = new SiteInfo(conn);
        // Without the site table the method stops here: none of the runtime settings below are
        // read, and the caller gets an empty configuration.
        if (!si.isTablePresent())
            return rval;

        // The site ID, site number and DBA email are filled only when the local site row exists;
        // if it does not, the runtime settings are still read but the site items stay unset, and
        // save refuses any change to them.
        if (si.isTablePresent() && si.isLocalSiteInfoPresent())
        {
            // Each item is created with a reference to the configuration it belongs to, together
            // with its loaded value.
            ConfigurationItem item = new ConfigurationItem(rval, si.getSiteID());
            // Marking the item unmodified right after creation makes the loaded value the
            // baseline; save later checks isModified and compares the old value with the current
            // one before writing anything.
            item.markUnmodified();
            rval.putSiteID(item);
            // The site number is stored as a plain field, not as a ConfigurationItem, so save
            // never tracks or writes it; save reads it again from SiteInfo for its log record.
            rval.setSiteNumber(si.getSiteNum());

            // The DBA email goes through the same item pattern as the site ID, and save writes
            // both to the site row when they change.
            item = new ConfigurationItem(rval, si.getDbaEmail());
            item.markUnmodified();
            rval.putDbaEmail(item);
        }

        // Flags are held as text: a stored true becomes "true" through
        // Boolean.valueOf(...).toString(), and save compares these strings with equals, so an item
        // left at "true" is not written again.
        String value = Boolean.valueOf(SystemRuntimeDataAccess.getPartNumberUniquenessInBOM(conn)).toString();
        ConfigurationItem item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putPartNumberUniquenessInBOM(item);

        value = Boolean.valueOf(SystemRuntimeDataAccess.getMergeConsumedPartsWhenMergingLots(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putMergeConsumedPartsWhenMergingLots(item);

        value = Boolean.valueOf(SystemRuntimeDataAccess.getCloseLotWhenCompletelyConsumed(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putCloseLotWhenCompletelyConsumed(item);

        // Numbers are converted the same way, for example a stored level of 3 becomes "3"; save
        // passes the configuration's getter result to the matching setter.
        value = Integer.valueOf(SystemRuntimeDataAccess.getConsolidatedLoggingLevel(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putConsolidatedLogging(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getAppLogRetentionPeriod(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putAppLogRetentionPeriod(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getAppLogRetentionRows(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putAppLogRetentionRows(item);

        value = Boolean.valueOf(SystemRuntimeDataAccess.getEnableSublotRevisioning(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putEnableSublotRevisioning(item);
 
        // The client timeout is kept as text like every other number; save writes it back only
        // when the text differs from what was loaded.
        value = Integer.valueOf(SystemRuntimeDataAccess.getClientTimeout(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putClientTimeout(item);

        // String settings such as this group name are handed to the item as read, with no
        // conversion.
        value = SystemRuntimeDataAccess.getDefaultGroupForNewUsers(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putDefaultGroupForNewUsers(item);

        value = Boolean.valueOf(SystemRuntimeDataAccess.getAccessPrivilegeRequired(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putAccessPrivilegeRequired(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getAuthorizationCacheTimeout(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putAuthorizationCacheTimeout(item);

        // The serial number counter, digit count and prefix are read as three separate items and
        // are saved and logged separately.
        value = Integer.valueOf(SystemRuntimeDataAccess.getSeriesCounter(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSeriesCounter(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getSerialNumberOfDigits(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSerialNumberOfDigits(item);

        value = SystemRuntimeDataAccess.getSerialNumPrefix(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSerialNumPrefix(item);

        value = SystemRuntimeDataAccess.getLogObjRevisionLevel(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putLogObjRevisionLevel(item);

        value = SystemRuntimeDataAccess.getLogTrxLevel(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putLogTrxLevel(item);

        value = SystemRuntimeDataAccess.getLogObjHistoryLevel(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putLogObjHistoryLevel(item);

        // The SMTP hostname, from address, attachment size, protocol, user name, password and port
        // that follow are the mail items; several of them are saved under looser rules than the
        // other settings.
        value = SystemRuntimeDataAccess.getSiteSMTPHostname(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSiteSMTPHostname(item);

        value = SystemRuntimeDataAccess.getDefaultSMTPFromAddress(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putDefaultSMTPFromAddress(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getMaxEmailAttachmentSize(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putMaxEmailAttachmentSize(item);

        value = SystemRuntimeDataAccess.getMailProtocolType(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putProtocolType(item);

        value = SystemRuntimeDataAccess.getMailUserName(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSMTPUserName(item);

        // The mail password goes into the item exactly as read; save encrypts a new value before
        // writing it, so the value loaded here is in whatever form the database holds.
        value = SystemRuntimeDataAccess.getMailPassword(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSMTPPassword(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getMailServerPort(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSMTPServerPort(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getFilterMaxRows(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putFilterMaxRows(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getPIDIncrementPeriod(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putPIDIncrementPeriod(item);

        // This value and the next come back as objects and are turned into text with toString(),
        // so a null result here would throw.
        value = SystemRuntimeDataAccess.getSublotQuantityConstraint(conn).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putSublotQuantityConstraint(item);

        value = SystemRuntimeDataAccess.getInventoryBatchSublotNameSpecification(conn).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putInventoryBatchSublotNameSpecification(item);

        value = Boolean.valueOf(SystemRuntimeDataAccess.getEnableDistributedEvent(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putEnableDistributedEvent(item);

        value = Boolean.valueOf(SystemRuntimeDataAccess.getEnableServerStateChangeEvent(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putEnableServerStateChangeEvent(item);

       // The distributed event, server state change, failover and keyed object flags are read
       // here; save writes each through a setter wrapped in a catch-and-rethrow block.
       value = Boolean.valueOf(SystemRuntimeDataAccess.getAllowSOAPFailover(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putAllowSOAPFailover(item);

       value = Boolean.valueOf(SystemRuntimeDataAccess.getEnableKeyedObjectChangedEvent(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putEnableKeyedObjectChangedEvent(item);

     // The three JMS items are created only when the stored value is non-null; for a null value no
     // JMS item is put into the configuration.
     String userName = SystemRuntimeDataAccess.getJmsUserName(conn);
        if(userName != null)
        {
        	// toString() on a String returns the same text, so value is simply the non-null user
        	// name.
        	value = userName.toString();
           item = new ConfigurationItem(rval, value);
           item.markUnmodified();
           rval.putJmsUserName(item);
        }

        // The JMS password, like the mail password, is loaded in its stored form; save encrypts
        // any new non-empty value before writing.
        String userPwd = SystemRuntimeDataAccess.getJmsPassword(conn);
        if(userPwd != null)
        {
        	value = userPwd.toString();
           item = new ConfigurationItem(rval, value);
           item.markUnmodified();
           rval.putJmsPassword(item);
        }

        // The server URL follows the same null guard as the JMS user name and password above.
        String serverUrl = SystemRuntimeDataAccess.getJmsServerUrl(conn);
        if(serverUrl != null)
        {
        	value = serverUrl.toString();
           item = new ConfigurationItem(rval, value);
           item.markUnmodified();
           rval.putJmsServerUrl(item);
        }

        // The messaging type is read unconditionally, unlike the three JMS entries just above.
        value = SystemRuntimeDataAccess.getMessagingType(conn);
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putMessagingType(item);

        // Password policy counts, such as a minimum length of 8 becoming "8", are stored as
        // strings like the other numbers.
        value = Integer.valueOf(SystemRuntimeDataAccess.getMinPasswordLength(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putMinPasswordLength(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getFailedLoginAttemptCount(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putFailedLoginAttemptCount(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getPwdLowercaseLettersLength(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putPwdLowercaseLettersLength(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getPwdUppercaseLettersLength(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putPwdUppercaseLettersLength(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getPwdNumericLettersLength(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putPwdNumericLettersLength(item);

        value = Integer.valueOf(SystemRuntimeDataAccess.getPwdSpecialLettersLength(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putPwdSpecialLettersLength(item);
        
        // The data deletion flag is the last item read; save checks it near its end, just before
        // the logging settings.
        value = Boolean.valueOf(SystemRuntimeDataAccess.getAllowDataDeletion(conn)).toString();
        item = new ConfigurationItem(rval, value);
        item.markUnmodified();
        rval.putAllowDataDeletion(item);
                
        // Holds every item except the site items when no local site row exists and any JMS item
        // whose stored value was null.
        return rval;
    }

    /**
     * Writes back the changed settings of c one at a time, each write followed at once by its
     * admin log record; a failure stops the method with earlier writes and records already done,
     * and they are not undone here. user and reason only feed the log record, and reason appears
     * in every record sent.
     */
    public void save(User user, ProductionDBConfiguration c, String reason) throws Exception
    {
        // One record is built here and reused for every change: the fields set in these lines stay
        // fixed, while the configuration item, old value and new value are overwritten before each
        // send.
        AdminLogRecord logRec = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
        logRec.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);
        logRec.setDatabaseType(IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION);
        // SiteInfo is read before any check, so the record carries the site number and ID it
        // reports even when the site checks below fail.
        SiteInfo si = new SiteInfo(conn);
        logRec.setSiteNumber(si.getSiteNum());
        logRec.setSiteID(si.getSiteID());
        logRec.setTransactionName(IAdminLogRecordConstants.TRX_NAME_SAVE_PRODUCTION_CONFIG);
        // The description names the database by the connection's URL, the same text in every
        // record this call sends.
        logRec.setDescription(new StringBuilder("Save database configuration for database at : ").append(conn.getDbUrl().toString()).toString());
        // The caller's reason is set once and shared by all records from this save.
        logRec.setReason(reason);

        // Set by either of the two revisioning changes below and acted on once at the very end, so
        // the triggers are reset at most once per save even if both change.
        boolean needToResetAuditTriggers = false;
        // Site values get their own guard because, unlike the runtime settings, they can only be
        // written when the site table and local site row exist.
        if (c.fetchSiteID().isModified() || c.fetchDbaEmail().isModified())
        {
            // Throws before any setting is written or any record sent, so a request that changes a
            // site value together with other settings writes none of them; the message also goes
            // to the proxy component's event log at severe level.
            if (!si.isTablePresent() || !si.isLocalSiteInfoPresent())
            {
                String m = "Attempt to save site info values when site number is not set.";
                EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
                throw new Exception(m);
            }

            // A site value is written only when it is modified, had a loaded old value, and that
            // old value differs by equals; an edit that ends back at the loaded value is skipped.
            if (c.fetchSiteID().isModified() && c.fetchSiteID().getOldValue() != null &&
                    !c.fetchSiteID().getOldValue().equals(c.fetchSiteID().getValue()))
            {
                // The new value is copied into the SiteInfo read above, which still holds the
                // other site fields as loaded.
                si.setSiteID(c.getSiteID());
                // The site row is saved after each field, so when both ID and email change it is
                // saved twice, the second time holding both new values.
                si.save(conn);
                logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_SITE_ID);
                logRec.setOldValue(c.fetchSiteID().getOldValue());
                logRec.setNewValue(c.getSiteID());
                // The record is sent only after the save returns; if the save throws, no record
                // goes out for this item.
                logSender.send(logRec);
            }

            if (c.fetchDbaEmail().isModified() && c.fetchDbaEmail().getOldValue() != null &&
                !c.fetchDbaEmail().getOldValue().equals(c.fetchDbaEmail().getValue()))
            {
                // Setting the email on the same SiteInfo keeps an ID written just above, since
                // both go into one object before the second save.
                si.setDbaEmail(c.getDbaEmail());
                si.save(conn);
                logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_DBA_EMAIL);
                logRec.setOldValue(c.fetchDbaEmail().getOldValue());
                logRec.setNewValue(c.getDbaEmail());
                logSender.send(logRec);
            }
        }

        // From here each runtime setting uses the same test as the site values: modified, non-null
        // old value, and a difference by equals. A modified item whose old value is null is
        // skipped under this test.
        if (c.fetchPartNumberUniquenessInBOM().isModified() &&
                c.fetchPartNumberUniquenessInBOM().getOldValue() != null &&
                !c.fetchPartNumberUniquenessInBOM().getOldValue().equals(c.fetchPartNumberUniquenessInBOM().getValue()))
        {
            // The setter is wrapped so that its exception is held and rethrown before the record
            // is touched; the log record is therefore sent only after a successful write, and the
            // caller receives the original exception.
            boolean changeSucceeded = true;
            Exception ex = null;
            try
            {
                SystemRuntimeDataAccess.setPartNumberUniquenessInBOM(conn, c.getPartNumberUniquenessInBOM());
            }
            catch (Exception e)
            {
                ex = e;
                changeSucceeded = false;
            }
            // ex is non-null whenever changeSucceeded is false, because both are set together in
            // the catch.
            if (!changeSucceeded)
                throw ex;
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_PART_NUMBER_UNIQUENESS_IN_BOM);
            logRec.setOldValue(c.fetchPartNumberUniquenessInBOM().getOldValue());
            // String.valueOf turns the getter's result into text for the record, for example true
            // becomes "true".
            logRec.setNewValue(String.valueOf(c.getPartNumberUniquenessInBOM()));
            logSender.send(logRec);
        }
        // Setters in plain blocks like this one throw straight out of save, so later settings are
        // not written and the audit-trigger reset at the end is not reached.
        if (c.fetchMergeConsumedPartsWhenMergingLots().isModified() &&
                c.fetchMergeConsumedPartsWhenMergingLots().getOldValue() != null &&
                !c.fetchMergeConsumedPartsWhenMergingLots().getOldValue().equals(c.fetchMergeConsumedPartsWhenMergingLots().getValue()))
        {
            SystemRuntimeDataAccess.setMergeConsumedPartsWhenMergingLots(conn, c.getMergeConsumedPartsWhenMergingLots());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MERGE_CP_ON_LOT_MERGE);
            logRec.setOldValue(c.fetchMergeConsumedPartsWhenMergingLots().getOldValue());
            logRec.setNewValue(String.valueOf(c.getMergeConsumedPartsWhenMergingLots()));
            logSender.send(logRec);
        }
        if (c.fetchCloseLotWhenCompletelyConsumed().isModified() &&
                c.fetchCloseLotWhenCompletelyConsumed().getOldValue() != null &&
                !c.fetchCloseLotWhenCompletelyConsumed().getOldValue().equals(c.fetchCloseLotWhenCompletelyConsumed().getValue()))
        {
            SystemRuntimeDataAccess.setCloseLotWhenCompletelyConsumed(conn, c.getCloseLotWhenCompletelyConsumed());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_CLOSE_LOT_WHEN_CONSUMED);
            logRec.setOldValue(c.fetchCloseLotWhenCompletelyConsumed().getOldValue());
            logRec.setNewValue(String.valueOf(c.getCloseLotWhenCompletelyConsumed()));
            logSender.send(logRec);
        }


        // A timeout changed from "30" to "60" passes the test, writes 60 and sends a record with
        // old value "30" and new value "60".
        if (c.fetchClientTimeout().isModified() &&
                c.fetchClientTimeout().getOldValue() != null &&
                !c.fetchClientTimeout().getOldValue().equals(c.fetchClientTimeout().getValue()))
        {
            SystemRuntimeDataAccess.setClientTimeout(conn, c.getClientTimeout());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_CLIENT_TIMEOUT);
            logRec.setOldValue(c.fetchClientTimeout().getOldValue());
            logRec.setNewValue(String.valueOf(c.getClientTimeout()));
            logSender.send(logRec);
        }

        if (c.fetchDefaultGroupForNewUsers().isModified() &&
                c.fetchDefaultGroupForNewUsers().getOldValue() != null &&
                !c.fetchDefaultGroupForNewUsers().getOldValue().equals(c.fetchDefaultGroupForNewUsers().getValue()))
        {
            SystemRuntimeDataAccess.setDefaultGroupForNewUsers(conn, c.getDefaultGroupForNewUsers());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_GROUP_FOR_NEW_USERS);
            logRec.setOldValue(c.fetchDefaultGroupForNewUsers().getOldValue());
            logRec.setNewValue(String.valueOf(c.getDefaultGroupForNewUsers()));
            logSender.send(logRec);
        }

        if (c.fetchAccessPrivilegeRequired().isModified() &&
                c.fetchAccessPrivilegeRequired().getOldValue() != null &&
                !c.fetchAccessPrivilegeRequired().getOldValue().equals(c.fetchAccessPrivilegeRequired().getValue()))
        {
            SystemRuntimeDataAccess.setAccessPrivilegeRequired(conn, c.getAccessPrivilegeRequired());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_EXPLICIT_ACCESS_PRIV_REQUIRED);
            logRec.setOldValue(c.fetchAccessPrivilegeRequired().getOldValue());
            logRec.setNewValue(String.valueOf(c.getAccessPrivilegeRequired()));
            logSender.send(logRec);
        }
        if (c.fetchAuthorizationCacheTimeout().isModified() &&
                c.fetchAuthorizationCacheTimeout().getOldValue() != null &&
                !c.fetchAuthorizationCacheTimeout().getOldValue().equals(c.fetchAuthorizationCacheTimeout().getValue()))
        {
            SystemRuntimeDataAccess.setAuthorizationCacheTimeout(conn, c.getAuthorizationCacheTimeout());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_AUTH_CACHE_TIMEOUT);
            logRec.setOldValue(c.fetchAuthorizationCacheTimeout().getOldValue());
            logRec.setNewValue(String.valueOf(c.getAuthorizationCacheTimeout()));
            logSender.send(logRec);
        }

        // Changing two of the serial number settings sends two separate records, each naming its
        // own configuration item.
        if (c.fetchSeriesCounter().isModified() &&
                c.fetchSeriesCounter().getOldValue() != null &&
                !c.fetchSeriesCounter().getOldValue().equals(c.fetchSeriesCounter().getValue()))
        {
            SystemRuntimeDataAccess.setSeriesCounter(conn, c.getSeriesCounter());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_SN_SERIES_COUNTER);
            logRec.setOldValue(c.fetchSeriesCounter().getOldValue());
            logRec.setNewValue(String.valueOf(c.getSeriesCounter()));
            logSender.send(logRec);
        }
        if (c.fetchSerialNumberOfDigits().isModified() &&
                c.fetchSerialNumberOfDigits().getOldValue() != null &&
                !c.fetchSerialNumberOfDigits().getOldValue().equals(c.fetchSerialNumberOfDigits().getValue()))
        {
            SystemRuntimeDataAccess.setSerialNumberOfDigits(conn, c.getSerialNumberOfDigits());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_SN_NUMBER_DIGITS);
            logRec.setOldValue(c.fetchSerialNumberOfDigits().getOldValue());
            logRec.setNewValue(String.valueOf(c.getSerialNumberOfDigits()));
            logSender.send(logRec);
        }
        if (c.fetchSerialNumPrefix().isModified() &&
                c.fetchSerialNumPrefix().getOldValue() != null &&
                !c.fetchSerialNumPrefix().getOldValue().equals(c.fetchSerialNumPrefix().getValue()))
        {
            SystemRuntimeDataAccess.setSerialNumPrefix(conn, c.getSerialNumPrefix());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_SN_PREFIX);
            logRec.setOldValue(c.fetchSerialNumPrefix().getOldValue());
            logRec.setNewValue(String.valueOf(c.getSerialNumPrefix()));
            logSender.send(logRec);
        }
        // This and the sublot revisioning change are the only ones that set the audit-trigger
        // flag; the flag is raised before the write, but the reset at the end runs only if every
        // later step succeeds as well.
        if (c.fetchLogObjRevisionLevel().isModified() &&
                c.fetchLogObjRevisionLevel().getOldValue() != null &&
                !c.fetchLogObjRevisionLevel().getOldValue().equals(c.fetchLogObjRevisionLevel().getValue()))
        {
        	needToResetAuditTriggers = true;
            SystemRuntimeDataAccess.setLogObjRevisionLevel(conn, c.getLogObjRevisionLevel());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_OBJECT_REVISIONING_LEVEL);
            logRec.setOldValue(c.fetchLogObjRevisionLevel().getOldValue());
            logRec.setNewValue(String.valueOf(c.getLogObjRevisionLevel()));
            logSender.send(logRec);
        }
        if (c.fetchLogTrxLevel().isModified() &&
                c.fetchLogTrxLevel().getOldValue() != null &&
                !c.fetchLogTrxLevel().getOldValue().equals(c.fetchLogTrxLevel().getValue()))
        {
            SystemRuntimeDataAccess.setLogTrxLevel(conn, c.getLogTrxLevel());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_TRX_LOG_LEVEL);
            logRec.setOldValue(c.fetchLogTrxLevel().getOldValue());
            logRec.setNewValue(String.valueOf(c.getLogTrxLevel()));
            logSender.send(logRec);
        }
        if (c.fetchLogObjHistoryLevel().isModified() &&
                c.fetchLogObjHistoryLevel().getOldValue() != null &&
                !c.fetchLogObjHistoryLevel().getOldValue().equals(c.fetchLogObjHistoryLevel().getValue()))
        {
            SystemRuntimeDataAccess.setLogObjHistoryLevel(conn, c.getLogObjHistoryLevel());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_HISTORY_LOG_LEVEL);
            logRec.setOldValue(c.fetchLogObjHistoryLevel().getOldValue());
            logRec.setNewValue(String.valueOf(c.getLogObjHistoryLevel()));
            logSender.send(logRec);
        }
        if (c.fetchSiteSMTPHostname().isModified() &&
                c.fetchSiteSMTPHostname().getOldValue() != null &&
                !c.fetchSiteSMTPHostname().getOldValue().equals(c.fetchSiteSMTPHostname().getValue()))
        {
            SystemRuntimeDataAccess.setSiteSMTPHostname(conn, c.getSiteSMTPHostname());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_SITE_SMTP_HOSTNAME);
            logRec.setOldValue(c.fetchSiteSMTPHostname().getOldValue());
            logRec.setNewValue(String.valueOf(c.getSiteSMTPHostname()));
            logSender.send(logRec);
        }
        // The mail items from here through the server port are handled differently: a modified
        // item whose old value is null is still written instead of skipped.
        if (c.fetchDefaultSMTPFromAddress().isModified())
        {
        	// With an old value present, the usual comparison applies and an unchanged address is
        	// not written.
        	if(c.fetchDefaultSMTPFromAddress().getOldValue() != null)
        	{
		        if (!c.fetchDefaultSMTPFromAddress().getOldValue().equals(c.fetchDefaultSMTPFromAddress().getValue()))
		        {
		            SystemRuntimeDataAccess.setDefaultSMTPFromAddress(conn, c.getDefaultSMTPFromAddress());
		            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_DEFULT_FROM_EMAIL);
		            logRec.setOldValue(c.fetchDefaultSMTPFromAddress().getOldValue());
		            logRec.setNewValue(String.valueOf(c.getDefaultSMTPFromAddress()));
		            logSender.send(logRec);
		        }
        	}
        	else
        	{
            // With no old value there is nothing to compare, so the new address is written
            // whenever the item is marked modified.
            SystemRuntimeDataAccess.setDefaultSMTPFromAddress(conn, c.getDefaultSMTPFromAddress());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_DEFULT_FROM_EMAIL);
            // String.valueOf on a null old value yields the text "null", so the record shows
            // "null" as the old address.
            logRec.setOldValue(String.valueOf(c.fetchDefaultSMTPFromAddress().getOldValue()));
            logRec.setNewValue(String.valueOf(c.getDefaultSMTPFromAddress()));
            logSender.send(logRec);
        	}
        }
        // The protocol type follows the same two-branch shape as the from address above.
        if (c.fetchProtocolType().isModified())
        {
        	if(c.fetchProtocolType().getOldValue() != null)
        	{
		        if (!c.fetchProtocolType().getOldValue().equals(c.fetchProtocolType().getValue()))
		        {
		            SystemRuntimeDataAccess.setMailProtocolType(conn, c.getProtocolType());
		            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_PROTOCOL_TYPE);
		            logRec.setOldValue(c.fetchProtocolType().getOldValue());
		            logRec.setNewValue(String.valueOf(c.getProtocolType()));
		            logSender.send(logRec);
		        }
	        }
	        else
	        {
	            SystemRuntimeDataAccess.setMailProtocolType(conn, c.getProtocolType());
	            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_PROTOCOL_TYPE);
	            logRec.setOldValue(String.valueOf(c.fetchProtocolType().getOldValue()));
	            logRec.setNewValue(String.valueOf(c.getProtocolType()));
	            logSender.send(logRec);     	
	        }
    	}
        // The user name, too, is written when modified even if no old value was loaded.
        if (c.fetchSMTPUserName().isModified())
        {        	
        	if(c.fetchSMTPUserName().getOldValue() != null)
        	{
		        if (!c.fetchSMTPUserName().getOldValue().equals(c.fetchSMTPUserName().getValue()))
		        {
		            SystemRuntimeDataAccess.setMailUserName(conn, c.getSMTPUserName());
		            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_USER_NAME);
		            logRec.setOldValue(c.fetchSMTPUserName().getOldValue());
		            logRec.setNewValue(String.valueOf(c.getSMTPUserName()));
		            logSender.send(logRec);
		        }
        	}
	        else
	        {
	            SystemRuntimeDataAccess.setMailUserName(conn, c.getSMTPUserName());
	            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_USER_NAME);
	            logRec.setOldValue(String.valueOf(c.fetchSMTPUserName().getOldValue()));
	            logRec.setNewValue(String.valueOf(c.getSMTPUserName()));
	            logSender.send(logRec);     	
	        }
        }
        
        // Password changes have the same two-branch shape as the other mail items but store an
        // encrypted value and log only the masked constant.
        if (c.fetchSMTPPassword().isModified())
        {      
        	if(c.fetchSMTPPassword().getOldValue() != null)
        	{
		        if (!c.fetchSMTPPassword().getOldValue().equals(c.fetchSMTPPassword().getValue()))
		        {
		        	// With an old value present, an empty or null new password is not written and
		        	// sends no record, so clearing the field in that case leaves the stored
		        	// password as it was.
		        	if (c.getSMTPPassword() != null && !"".equals(c.getSMTPPassword()))
		            {
		            	// EncryptionUtils.encrypt is called with the flag true, and its result,
		            	// not the plain text, is what setMailPassword stores.
		            	SystemRuntimeDataAccess.setMailPassword(conn, EncryptionUtils.encrypt(c.getSMTPPassword(), true));; 	
			            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_USER_PASSWORD);
			            logRec.setOldValue(MASKED_PASSWORD);
			            logRec.setNewValue(MASKED_PASSWORD);
			            logSender.send(logRec);
		            }
		        }
			}
	        else
	        {
            	// When no old value was loaded, the new password is encrypted and written with no
            	// empty check, and the record again carries only masked values.
            	SystemRuntimeDataAccess.setMailPassword(conn, EncryptionUtils.encrypt(c.getSMTPPassword(), true));; 
	            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_USER_PASSWORD);
	            logRec.setOldValue(MASKED_PASSWORD);
	            logRec.setNewValue(MASKED_PASSWORD);
	            logSender.send(logRec);     	
	        }
        }
        
        // As with the other mail items, a null old port still leads to a write, and the record's
        // old value then reads "null".
        if (c.fetchSMTPServerPort().isModified())
        {
        	if(c.fetchSMTPServerPort().getOldValue() != null)
        	{
		        if (!c.fetchSMTPServerPort().getOldValue().equals(c.fetchSMTPServerPort().getValue()))
		        {
		            SystemRuntimeDataAccess.setMailServerPort(conn, c.getSMTPServerPort());
		            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_SERVER_PORT);
		            logRec.setOldValue(c.fetchSMTPServerPort().getOldValue());
		            logRec.setNewValue(String.valueOf(c.getSMTPServerPort()));
		            logSender.send(logRec);
		        }
		    }
		    else
		    {
		        SystemRuntimeDataAccess.setMailServerPort(conn, c.getSMTPServerPort());
		        logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAIL_SERVER_PORT);
		        logRec.setOldValue(String.valueOf(c.fetchSMTPServerPort().getOldValue()));
		        logRec.setNewValue(String.valueOf(c.getSMTPServerPort()));
		        logSender.send(logRec);     	
		    }
        }

        // JMS entries are written only when an old value exists and differs; an empty or null new
        // value is stored as the NOTSET marker instead of being written empty.
        if (c.fetchJmsUsername().isModified() && c.fetchJmsUsername().getOldValue() != null &&
                !c.fetchJmsUsername().getOldValue().equals(c.fetchJmsUsername().getValue()))
        {
        	// "".equals(x) returns false for null, so the null test after it is never needed to
        	// avoid an exception; both an empty and a null name go to the NOTSET branch.
        	if (!"".equals(c.getjmsUserName()) && c.getjmsUserName() != null)
            {
        	SystemRuntimeDataAccess.setJmsUserName(conn, c.getjmsUserName());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_JMS_USERNAME);
            logRec.setOldValue(String.valueOf(c.fetchJmsUsername().getOldValue()));
            logRec.setNewValue(String.valueOf(c.getjmsUserName()));
            logSender.send(logRec);
            }
        	else
        	{
        		// NOTSET is stored in place of the name and logged as the new value, so the record
        		// for a cleared user name reads from the old name to "NOTSET".
        		SystemRuntimeDataAccess.setJmsUserName(conn, "NOTSET");
                logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_JMS_USERNAME);
                logRec.setOldValue(c.fetchJmsUsername().getOldValue());
                logRec.setNewValue("NOTSET");
                logSender.send(logRec);     
            }
        }      

        if (c.fetchJmsPassword().isModified() && c.fetchJmsPassword().getOldValue() != null &&
                !c.fetchJmsPassword().getOldValue().equals(c.fetchJmsPassword().getValue()))
        {
        	if (!"".equals(c.getjmsPassword()) && c.getjmsPassword() != null)
            {
	            // A non-empty JMS password is encrypted the same way as the mail password before
	            // it is stored.
	            SystemRuntimeDataAccess.setJmsPassword(conn, EncryptionUtils.encrypt(c.getjmsPassword(),true));	
	            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_JMS_PASSWORD);
	            logRec.setOldValue(MASKED_PASSWORD);
	            logRec.setNewValue(MASKED_PASSWORD);
	            logSender.send(logRec);
            }
	        else
	        {
	        	// Clearing the JMS password stores the plain NOTSET marker, not an encrypted
	        	// value; the record shows the mask as the old value and NOTSET as the new one.
	        	SystemRuntimeDataAccess.setJmsPassword(conn, "NOTSET");
	            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_JMS_PASSWORD);
	            logRec.setOldValue(MASKED_PASSWORD);
	            logRec.setNewValue("NOTSET");
	            logSender.send(logRec);     
	        }
        }        

        // The server URL follows the user name pattern: non-empty values are written as given, and
        // empty or null ones become NOTSET.
        if (c.fetchJmsServerUrl().isModified() && c.fetchJmsServerUrl().getOldValue() != null &&
                !c.fetchJmsServerUrl().getOldValue().equals(c.fetchJmsServerUrl().getValue()))
        {
        	if (c.getjmsServerUrl() != null && !"".equals(c.getjmsServerUrl()))
            {
	            SystemRuntimeDataAccess.setJmsServerUrl(conn,c.getjmsServerUrl());
	            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_JMS_SERVERURL);
	            logRec.setOldValue(String.valueOf(c.fetchJmsServerUrl().getOldValue()));
	            logRec.setNewValue(String.valueOf(c.getjmsServerUrl()));
	            logSender.send(logRec);     
            }
	        else
	        {
	        	SystemRuntimeDataAccess.setJmsServerUrl(conn, "NOTSET");
	            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_JMS_SERVERURL);
	            logRec.setOldValue(String.valueOf(c.fetchJmsServerUrl().getOldValue()));
	            logRec.setNewValue("NOTSET");
	            logSender.send(logRec);     
	        }
        }

        // The rest of the runtime settings return to the standard test, where a null old value
        // means no write.
        if (c.fetchFilterMaxRows().isModified() &&
                c.fetchFilterMaxRows().getOldValue() != null &&
                !c.fetchFilterMaxRows().getOldValue().equals(c.fetchFilterMaxRows().getValue()))
        {
            SystemRuntimeDataAccess.setFilterMaxRows(conn, c.getFilterMaxRows());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAX_ROWS_FILTER);
            logRec.setOldValue(c.fetchFilterMaxRows().getOldValue());
            // The getter's result is passed to the record as is, without the String.valueOf
            // conversion used by its neighbours.
            logRec.setNewValue(c.getFilterMaxRows());
            logSender.send(logRec);
        }
        if (c.fetchMaxEmailAttachmentSize().isModified() &&
                c.fetchMaxEmailAttachmentSize().getOldValue() != null &&
                !c.fetchMaxEmailAttachmentSize().getOldValue().equals(c.fetchMaxEmailAttachmentSize().getValue()))
        {
            SystemRuntimeDataAccess.setMaxEmailAttachmentSize(conn, c.getMaxEmailAttachmentSize());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MAX_EMAIL_ATTACHMENT_SIZE);
            logRec.setOldValue(c.fetchMaxEmailAttachmentSize().getOldValue());
            logRec.setNewValue(String.valueOf(c.getMaxEmailAttachmentSize()));
            logSender.send(logRec);
        }
        if (c.fetchPIDIncrementPeriod().isModified() &&
                c.fetchPIDIncrementPeriod().getOldValue() != null &&
                !c.fetchPIDIncrementPeriod().getOldValue().equals(c.fetchPIDIncrementPeriod().getValue()))
        {
            SystemRuntimeDataAccess.setPIDIncrementPeriod(conn, c.getPIDIncrementPeriod());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_PID_INCREMENT_PERIOD);
            logRec.setOldValue(c.fetchPIDIncrementPeriod().getOldValue());
            logRec.setNewValue(String.valueOf(c.getPIDIncrementPeriod()));
            logSender.send(logRec);
        }
        if (c.fetchSublotQuantityConstraint().isModified() &&
                c.fetchSublotQuantityConstraint().getOldValue() != null &&
                !c.fetchSublotQuantityConstraint().getOldValue().equals(c.fetchSublotQuantityConstraint().getValue()))
        {
            SystemRuntimeDataAccess.setSublotQuantityConstraint(conn, c.getSublotQuantityConstraint());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_SUBLOT_QUANTITY_CONSTRAINT);
            logRec.setOldValue(c.fetchSublotQuantityConstraint().getOldValue());
            logRec.setNewValue(String.valueOf(c.getSublotQuantityConstraint()));
            logSender.send(logRec);
        }

        if (c.fetchInventoryBatchSublotNameSpecification().isModified() &&
                c.fetchInventoryBatchSublotNameSpecification().getOldValue() != null &&
                !c.fetchInventoryBatchSublotNameSpecification().getOldValue().equals(c.fetchInventoryBatchSublotNameSpecification().getValue()))
        {
            SystemRuntimeDataAccess.setInventoryBatchSublotNameSpecification(conn, c.getInventoryBatchSublotNameSpecification());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_INVENTORY_BATCH_SUBLOT_NAME_SPECIFICATION);
            logRec.setOldValue(c.fetchInventoryBatchSublotNameSpecification().getOldValue());
            logRec.setNewValue(String.valueOf(c.getInventoryBatchSublotNameSpecification()));
            logSender.send(logRec);
        }

        // A messaging type change is written and logged on its own; the JMS items above are not
        // rewritten because of it.
        if (c.fetchMessagingType().isModified() &&
                c.fetchMessagingType().getOldValue() != null &&
                !c.fetchMessagingType().getOldValue().equals(c.fetchMessagingType().getValue()))
        {
            SystemRuntimeDataAccess.setMessagingType(conn, c.getMessagingType());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_MESSAGINGTYPE);
            logRec.setOldValue(c.fetchMessagingType().getOldValue());
            logRec.setNewValue(String.valueOf(c.getMessagingType()));
            logSender.send(logRec);
        }

        // The four event and failover flags use the same catch-and-rethrow wrapper as the BOM
        // setting, so a failed write is rethrown before its record is built.
        if (c.fetchEnableDistributedEvent().isModified() && c.fetchEnableDistributedEvent().getOldValue() != null &&
                !c.fetchEnableDistributedEvent().getOldValue().equals(c.fetchEnableDistributedEvent().getValue()))
        {
            boolean changeSucceeded = true;
            Exception ex = null;
            try
            {
                SystemRuntimeDataAccess.setEnableDistributedEvent(conn, c.getEnableDistributedEvent());
            }
            catch (Exception e)
            {
                ex = e;
                changeSucceeded = false;
            }
            if (!changeSucceeded)
                throw ex;
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_ENABLE_DISTRIBUTED_EVENT);
            logRec.setOldValue(c.fetchEnableDistributedEvent().getOldValue());
            logRec.setNewValue(String.valueOf(c.getEnableDistributedEvent()));
            logSender.send(logRec);
        }
        if (c.fetchEnableServerStatusChangeEvent().isModified() && c.fetchEnableServerStatusChangeEvent().getOldValue() != null &&
                !c.fetchEnableServerStatusChangeEvent().getOldValue().equals(c.fetchEnableServerStatusChangeEvent().getValue()))
        {
            boolean changeSucceeded = true;
            Exception ex = null;
            try
            {
                // If this write fails, the flags after it in save, the failover and keyed object
                // flags among them, are not written.
                SystemRuntimeDataAccess.setEnableServerStateChangeEvent(conn, c.getEnableServerStateChangeEvent());
            }
            catch (Exception e)
            {
                ex = e;
                changeSucceeded = false;
            }
            if (!changeSucceeded)
                throw ex;
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_ENABLE_SERVERSTATUSCHANGE_EVENT);
            logRec.setOldValue(c.fetchEnableServerStatusChangeEvent().getOldValue());
            logRec.setNewValue(String.valueOf(c.getEnableServerStateChangeEvent()));
            logSender.send(logRec);
        }


        // Failover is written only on a real change, for example "false" to "true"; a modified
        // item still reading "false" is skipped.
        if (c.fetchAllowSOAPFailover().isModified() && c.fetchAllowSOAPFailover().getOldValue() != null &&
                !c.fetchAllowSOAPFailover().getOldValue().equals(c.fetchAllowSOAPFailover().getValue()))
        {
            boolean changeSucceeded = true;
            Exception ex = null;
            try
            {
                SystemRuntimeDataAccess.setAllowSOAPFailover(conn, c.getAllowSOAPFailover());
            }
            catch (Exception e)
            {
                ex = e;
                changeSucceeded = false;
            }
            if (!changeSucceeded)
                throw ex;
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_ALLOW_SOAP_FAILOVER);
            logRec.setOldValue(c.fetchAllowSOAPFailover().getOldValue());
            logRec.setNewValue(String.valueOf(c.getAllowSOAPFailover()));
            logSender.send(logRec);
        }

        // Last of the wrapped writes; any exception it raises also skips the password policy and
        // logging settings that follow.
        if (c.fetchEnableKeyedObjectChangedEvent().isModified() && c.fetchEnableKeyedObjectChangedEvent().getOldValue() != null &&
                !c.fetchEnableKeyedObjectChangedEvent().getOldValue().equals(c.fetchEnableKeyedObjectChangedEvent().getValue()))
        {
            boolean changeSucceeded = true;
            Exception ex = null;
            try
            {
                SystemRuntimeDataAccess.setEnableKeyedObjectChangedEvent(conn, c.getEnableKeyedObjectChangedEvent());
            }
            catch (Exception e)
            {
                ex = e;
                changeSucceeded = false;
            }
            if (!changeSucceeded)
                throw ex;
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_ENABLE_KEYED_OBJECT_CHANGED_EVENT);
            logRec.setOldValue(c.fetchEnableKeyedObjectChangedEvent().getOldValue());
            logRec.setNewValue(String.valueOf(c.getEnableKeyedObjectChangedEvent()));
            logSender.send(logRec);
        }

        // The five password policy values are independent settings, each with its own record; save
        // itself does not compare them with one another.
        if (c.fetchMinPasswordLength().isModified() &&
                c.fetchMinPasswordLength().getOldValue() != null &&
                !c.fetchMinPasswordLength().getOldValue().equals(c.fetchMinPasswordLength().getValue()))
        {
            SystemRuntimeDataAccess.setMinPasswordLength(conn, c.getMinPasswordLength());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_PWD_MIN_LENGTH);
            logRec.setOldValue(c.fetchMinPasswordLength().getOldValue());
            logRec.setNewValue(String.valueOf(c.getMinPasswordLength()));
            logSender.send(logRec);
        }

        // The failed login count follows the standard test and sends its own record.
        if (c.fetchFailedLoginAttemptCount().isModified() &&
                c.fetchFailedLoginAttemptCount().getOldValue() != null &&
                !c.fetchFailedLoginAttemptCount().getOldValue().equals(c.fetchFailedLoginAttemptCount().getValue()))
        {
            SystemRuntimeDataAccess.setFailedLoginAttemptCount(conn, c.getFailedLoginAttemptCount());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_FAILED_LOGIN_ATTEMPT_COUNT);
            logRec.setOldValue(c.fetchFailedLoginAttemptCount().getOldValue());
            logRec.setNewValue(String.valueOf(c.getFailedLoginAttemptCount()));
            logSender.send(logRec);
        }

        if (c.fetchPwdLowercaseLettersLength().isModified() &&
                c.fetchPwdLowercaseLettersLength().getOldValue() != null &&
                !c.fetchPwdLowercaseLettersLength().getOldValue().equals(c.fetchPwdLowercaseLettersLength().getValue()))
        {
            SystemRuntimeDataAccess.setPwdLowercaseLettersLength(conn, c.getPwdLowercaseLettersLength());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_PWD_LOWERCASE);
            logRec.setOldValue(c.fetchPwdLowercaseLettersLength().getOldValue());
            logRec.setNewValue(String.valueOf(c.getPwdLowercaseLettersLength()));
            logSender.send(logRec);
        }

        if (c.fetchPwdUppercaseLettersLength().isModified() &&
                c.fetchPwdUppercaseLettersLength().getOldValue() != null &&
                !c.fetchPwdUppercaseLettersLength().getOldValue().equals(c.fetchPwdUppercaseLettersLength().getValue()))
        {
            SystemRuntimeDataAccess.setPwdUppercaseLettersLength(conn, c.getPwdUppercaseLettersLength());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_PWD_UPPERCASE);
            logRec.setOldValue(c.fetchPwdUppercaseLettersLength().getOldValue());
            logRec.setNewValue(String.valueOf(c.getPwdUppercaseLettersLength()));
            logSender.send(logRec);
        }

        if (c.fetchPwdNumericLettersLength().isModified() &&
                c.fetchPwdNumericLettersLength().getOldValue() != null &&
                !c.fetchPwdNumericLettersLength().getOldValue().equals(c.fetchPwdNumericLettersLength().getValue()))
        {
            SystemRuntimeDataAccess.setPwdNumericLettersLength(conn, c.getPwdNumericLettersLength());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_PWD_NUMERIC);
            logRec.setOldValue(c.fetchPwdNumericLettersLength().getOldValue());
            logRec.setNewValue(String.valueOf(c.getPwdNumericLettersLength()));
            logSender.send(logRec);
        }

        if (c.fetchPwdSpecialLettersLength().isModified() &&
                c.fetchPwdSpecialLettersLength().getOldValue() != null &&
                !c.fetchPwdSpecialLettersLength().getOldValue().equals(c.fetchPwdSpecialLettersLength().getValue()))
        {
            SystemRuntimeDataAccess.setPwdSpecialLettersLength(conn, c.getPwdSpecialLettersLength());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_PWD_SPECIAL);
            logRec.setOldValue(c.fetchPwdSpecialLettersLength().getOldValue());
            logRec.setNewValue(String.valueOf(c.getPwdSpecialLettersLength()));
            logSender.send(logRec);
        }

        // The data deletion permission is written only if it is modified and has a non-null,
        // different old value.
        if (c.fetchAllowDataDeletion().isModified() &&
                c.fetchAllowDataDeletion().getOldValue() != null &&
                !c.fetchAllowDataDeletion().getOldValue().equals(c.fetchAllowDataDeletion().getValue()))
        {
            SystemRuntimeDataAccess.setAllowDataDeletion(conn, c.getAllowDataDeletion());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_ALLOW_DATA_DELETION);
            logRec.setOldValue(c.fetchAllowDataDeletion().getOldValue());
            logRec.setNewValue(String.valueOf(c.getAllowDataDeletion()));
            logSender.send(logRec);
        }
        
        // The logging level is read in fetch with getConsolidatedLoggingLevel and written here
        // with its setter; an old "2" and new "4" write 4 and log "2" to "4".
        if (c.fetchConsolidatedLogging().isModified() &&
        		c.fetchConsolidatedLogging().getOldValue() != null &&
        		!c.fetchConsolidatedLogging().getOldValue().equals(c.fetchConsolidatedLogging().getValue()))
        {
        	SystemRuntimeDataAccess.setConsolidatedLoggingLevel(conn, c.getConsolidatedLogging());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_CONSOLIDATED_LOGGING);
            logRec.setOldValue(c.fetchConsolidatedLogging().getOldValue());
            logRec.setNewValue(String.valueOf(c.getConsolidatedLogging()));
            logSender.send(logRec);
        }
        
        // Retention period and retention rows are written and logged separately, so changing both
        // sends two records.
        if (c.fetchAppLogRetentionPeriodConfig().isModified() &&
        		c.fetchAppLogRetentionPeriodConfig().getOldValue() != null &&
        		!c.fetchAppLogRetentionPeriodConfig().getOldValue().equals(c.fetchAppLogRetentionPeriodConfig().getValue()))
        {
        	SystemRuntimeDataAccess.setAppLogRetentionPeriod(conn, c.getAppLogRetentionPeriod());
            logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_APP_LOG_RET_PERIOD);
            logRec.setOldValue(c.fetchAppLogRetentionPeriodConfig().getOldValue());
            logRec.setNewValue(String.valueOf(c.getAppLogRetentionPeriod()));
            logSender.send(logRec);
        }
        
        if (c.fetchAppLogRetentionRowsConfig().isModified() &&
        		c.fetchAppLogRetentionRowsConfig().getOldValue() != null &&
        		!c.fetchAppLogRetentionRowsConfig().getOldValue().equals(c.fetchAppLogRetentionRowsConfig().getValue()))
        {
        	SystemRuntimeDataAccess.setAppLogRetentionRows(conn, c.getAppLogRetentionRows());
        	logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_APP_LOG_RET_ROWS);
        	logRec.setOldValue(c.fetchAppLogRetentionRowsConfig().getOldValue());
        	logRec.setNewValue(String.valueOf(c.getAppLogRetentionRows()));
        	logSender.send(logRec);
        }
        
        // Sublot revisioning is the second change that requires the audit triggers to be reset.
        if (c.fetchEnableSublotRevisioning().isModified() &&
        		c.fetchEnableSublotRevisioning().getOldValue() != null &&
        		!c.fetchEnableSublotRevisioning().getOldValue().equals(c.fetchEnableSublotRevisioning().getValue()))
        {
        	needToResetAuditTriggers = true;
        	SystemRuntimeDataAccess.setEnableSublotRevisioning(conn, c.getEnableSublotRevisioning());
        	logRec.setConfigurationItem(IAdminLogRecordConstants.CONF_ITEM_ENA_SUBLOT_REV);
        	logRec.setOldValue(c.fetchEnableSublotRevisioning().getOldValue());
        	logRec.setNewValue(String.valueOf(c.getEnableSublotRevisioning()));
        	logSender.send(logRec);
        }
        
        // Runs once after all writes, only when one of the two revisioning settings actually
        // changed; if any earlier step threw, it is not reached.
        if (needToResetAuditTriggers) 
        	SystemRuntimeDataAccess.resetAuditTriggers(conn);
    }

    /**
     * Closes the shared connection if it is still open; fetch and save after this would work on a
     * closed connection.
     */
    public void close() throws Exception
    {
        // The null and isOpen checks make a second call, or a call on a handler built without a
        // connection, do nothing.
        if (conn != null && conn.isOpen())
        {
            conn.close();
        }
    }
}
