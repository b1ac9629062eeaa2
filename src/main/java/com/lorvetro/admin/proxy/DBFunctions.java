/*
 * Gives the admin service one object per registered database component through which it checks how
 * ready the database is, starts long-running schema jobs, edits configuration, and reads and
 * changes the targeted-purge tables. getState runs a fixed chain of checks. Each check returns a
 * DBState code, or CONTINUE_GET_STATE_PROCESSING to pass control to the next check. Initialize,
 * migrate, update, reorganize and system-message jobs run on background threads that the caller
 * polls with the matching is...Finished method, while most other operations first send an
 * AdminLogRecord audit entry through a lazily created sender and then run SQL on the shared
 * connection. getConnection reopens that connection on demand, but many methods read the conn
 * field directly and so depend on an earlier getConnection call, usually the SiteInfo lookup made
 * for the audit record. The purge queries filter on a static site number that
 * setCurrentConfigSiteNum must set beforehand and that every instance shares.
 */
package com.lorvetro.admin.proxy;

import com.lorvetro.admin.admincomponent.utils.CMESAdminLogSender;
import com.lorvetro.admin.common.dbschema.SiteInfo;
import com.lorvetro.admin.common.dbscripting.DBProgressStatus;
import com.lorvetro.admin.common.dbscripting.DatabaseActivity;
import com.lorvetro.admin.common.dbscripting.TablespaceMappingTable;
import com.lorvetro.admin.constants.IAdminLogRecordConstants;
import com.lorvetro.admin.constants.IConsolidatedLogSchema;
import com.lorvetro.admin.dataobjects.AdminLogRecord;
import com.lorvetro.admin.dataobjects.ComponentRegistration;
import com.lorvetro.admin.dataobjects.ConsolidatedLogRecord;
import com.lorvetro.admin.dataobjects.DBConfiguration;
import com.lorvetro.admin.dataobjects.DBState;
import com.lorvetro.admin.dataobjects.DatabaseConnectionDescriptor;
import com.lorvetro.admin.dataobjects.ODSDBConfiguration;
import com.lorvetro.admin.dataobjects.ProductionDBConfiguration;
import com.lorvetro.admin.dataobjects.PurgeATOverride;
import com.lorvetro.admin.dataobjects.PurgeDebugInfo;
import com.lorvetro.admin.dataobjects.PurgeDeleteStatus;
import com.lorvetro.admin.dataobjects.PurgeHistory;
import com.lorvetro.admin.dataobjects.PurgeLogRecord;
import com.lorvetro.admin.dataobjects.PurgeProcedure;
import com.lorvetro.admin.dataobjects.PurgeableTableRecord;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.dataobjects.filter.ConsolidatedLogFilter;
import com.lorvetro.admin.dataobjects.filter.FilteringUtil;
import com.lorvetro.admin.logging.EventLog;
import com.lorvetro.admin.service.AdminLogListener;
import com.lorvetro.admin.service.CMESAdminServiceConfig;
import com.lorvetro.common.db.agent.DBCallableStmt;
import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBExecute;
import com.lorvetro.common.db.agent.DBSelectStmt;
import com.lorvetro.common.db.agent.DBURL;
import com.lorvetro.shopflow.coreserver.version.ExpectedDBSchemaVersion;
import com.lorvetro.shopflow.dbscripting.InitializeDatabase;
import com.lorvetro.shopflow.dbscripting.MigrateDatabase;
import com.lorvetro.shopflow.dbscripting.ReorganizeDatabase;
import com.lorvetro.shopflow.dbscripting.UpdateDatabase;
import com.lorvetro.shopflow.dbscripting.UpdateSystemMessages;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table and column name constants used unqualified throughout, such as RATP_LOG_TABLE_NAME and
 * APP_TABLE_AT_KEY, come from the implemented ITargetedPurgeSchema interface. Because the
 * constructor is private, code outside the class obtains instances only through createInstance.
 */
public class DBFunctions implements ITargetedPurgeSchema {
   // returned by the state checks when no state has been determined yet
   private static final int CONTINUE_GET_STATE_PROCESSING = 100;

   /**
    * Copied from the registration. Value 1 makes audit records say production database and selects
    * the production configuration handler. getDBConfiguration uses the ODS handler for 2 and 5,
    * while saveDBConfiguration accepts only 1 and 2; any other value makes those methods throw.
    */
   private int componentType;
   /**
    * Source of the DBURL, vendor code, driver type and credentials. getDbUrl is called again at
    * each use rather than cached, and every connection this class opens is built from it.
    */
   private DatabaseConnectionDescriptor descriptor;
   /**
    * Supplies the ActiveMQ URL, user, password and home server name that getLogSender needs to
    * build the audit log sender.
    */
   private CMESAdminServiceConfig config;
   // shared connection used by most functions of this class
   private DBConnectionAdmin conn = null;
   // the following thread variable hold the threads used to handle the
   // db initialization, migration, reorganization and update functions
   private InitializeThread itThread = null;
   /**
    * Each start method replaces its field with a new thread, so the matching is...Finished method
    * reports only on the most recently started job and returns false before the first start.
    */
   private MigrateDatabase migrateThread = null;
   private UpdateDatabase updateThread = null;
   private UpdateSystemMessages updateSystemMessagesThread = null;
   private ReorganizeDatabase reorganizeThread = null;
   /**
    * Created on first use by getLogSender and shared by every audit record of this instance; after
    * close() nulls it, the next send creates a fresh sender.
    */
   private CMESAdminLogSender logSender;

   /**
    * Closes the shared connection and the log sender and nulls both fields, so a second call does
    * nothing and later getConnection or getLogSender calls open new ones. A connection that
    * already reports itself closed stays in the field until getConnection replaces it. The
    * connections opened for the initialization and purge threads are not closed here; those
    * threads close them in their own finally blocks.
    */
   protected void close() throws Exception {
	   if (conn != null && conn.isOpen()) {
      conn.close();
      conn = null;
	   }

	   if (logSender != null) {
		   logSender.close();
		   logSender = null;
	   }
   }

   /**
    * Most checks query the database, so a call costs several round trips. The first check that
    * returns something other than CONTINUE_GET_STATE_PROCESSING ends the chain with that code. For
    * example, a database without APP_USER gets SCHEMA_NOT_PRESENT from ftpcSchemaPresent, and
    * siteInfoPresent, operationInProgress and checkSchemaRev never run. READY is returned only
    * when every check lets processing continue.
    */
   protected int getState() {
      // state checks must be performed in order of significance
      // the state check methods return the state code or CONTINUE_GET_STATE_PROCESSING to
      // indicate that a different state code hasn't been determined and therefore
      // the next test needs to be done
      DBURL dbUrl;
      int theState;

      // A DBURL that cannot be built leaves nothing to connect to, so the state is UNKNOWN before
      // any query is made.
      if ((dbUrl = validateDBURL()) == null) {
         return DBState.UNKNOWN;
      }

      // A failed probe query counts as an unreachable database and also gives UNKNOWN;
      // dbConnectionAvailable logs the exception only at info level.
      if (!dbConnectionAvailable(dbUrl)) {
         return DBState.UNKNOWN;
      }

      // Example: if only APP_USER and UNIT exist, the count is 2, this returns SCHEMA_NOT_PRESENT
      // and the remaining checks are skipped.
      if ((theState = ftpcSchemaPresent(dbUrl)) != CONTINUE_GET_STATE_PROCESSING) {
         return theState;
      }

      if ((theState = siteInfoPresent(dbUrl)) != CONTINUE_GET_STATE_PROCESSING) {
         return theState;
      }

      if ((theState = operationInProgress(dbUrl)) != CONTINUE_GET_STATE_PROCESSING) {
         return theState;
      }

      // Runs last, so a database with a job in progress or a failed job reports that state instead
      // of a schema revision that is too low.
      if ((theState = checkSchemaRev(dbUrl)) != CONTINUE_GET_STATE_PROCESSING) {
         return theState;
      }

      return DBState.READY;
   }

   /**
    * Returns the descriptor's DBURL, or null when building it throws. An unrecognised vendor code
    * is only logged: the URL is still returned, so getState goes on with it, and the vendor switch
    * statements in the later checks append nothing for that code.
    */
   private DBURL validateDBURL() {
      DBURL dbUrl = null;

      try {
         dbUrl = descriptor.getDbUrl();
      }
      catch (Exception e) {
			String m = "Exception constructin DBURL.";
         EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
      }

      if (dbUrl != null &&
          dbUrl.getVendorCode() != 11 &&
          dbUrl.getVendorCode() != 10) {
         String m = "Unknown database vendor in dbUrl: " + dbUrl.toString();
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
      }

      return dbUrl;
   }

   /**
    * Reads site_guid from the SITE_INFO row whose db_role is Local. When there is no such row, or
    * any step throws, the result is an empty string. With several Local rows, the first row the
    * database returns is used.
    */
   protected String getIniSiteGUID() {
      try {
         Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         sb.append("select site_guid from SITE_INFO where db_role = 'Local'");

         ResultSet rs = s.executeQuery(sb.toString());

         String rval = rs.next() ? rs.getString("site_guid") : "";
         DBExecute.closeResultSet(rs);
         s.close();
         return rval;
      }
      catch (Exception se) {
         String m = "Exception trying to get Site GUID: ";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).info(m);
      }

      return "";
   }

   /**
    * Same lookup as getIniSiteGUID, but for site_num. 0 is returned both when no Local row exists
    * and when the query fails, so callers cannot tell these cases apart from a stored site number
    * of 0.
    */
   protected int getIniSiteNum() {
      try {
         Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         sb.append("select site_num from SITE_INFO where db_role = 'Local'");

         ResultSet rs = s.executeQuery(sb.toString());

         int rval = rs.next() ? rs.getInt("site_num") : 0;
         DBExecute.closeResultSet(rs);
         s.close();
         return rval;
      }
      catch (Exception se) {
         String m = "Exception trying to get Site Num: ";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).info(m);
      }

      return 0;
   }

   /**
    * Opens or reuses the shared connection and runs a query whose where 0 = 1 clause returns no
    * rows. Success therefore shows only that the connection works and that the vendor's table
    * catalogue can be read. Any exception, including one from getConnection, gives false.
    */
   private boolean dbConnectionAvailable(DBURL dbUrl) {
      boolean rval = true;

      try {
      	Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         // don't really want results, just verify that a connection can be made
         // and metadata read for the information schema used for all table
         // dependent state verifications
         switch (dbUrl.getVendorCode()) {
            // Vendor code 11 probes INFORMATION_SCHEMA.TABLES and code 10 probes USER_TABLES;
            // ftpcSchemaPresent and siteInfoPresent use the same pairing.
            case 11:
               sb.append("select * from INFORMATION_SCHEMA.TABLES where 0 = 1");
               break;
            case 10:
               sb.append("select * from USER_TABLES where 0 = 1");
               break;
         }
         ResultSet rs = s.executeQuery(sb.toString());
         DBExecute.closeResultSet(rs);
         s.close();
      }
      catch (Exception se) {
         String m = "Exception trying to verify connection to database: " +
                    dbUrl.toString();
			EventLog.getLogger(EventLog.PROXY_COMPONENT).info(m);
         rval = false;
      }

      return rval;
   }

   /**
    * Counts how many of the three marker tables appear in the vendor's table catalogue. Processing
    * continues only when all three are found. Any other count, including 0 for an empty database,
    * gives SCHEMA_NOT_PRESENT, and a query failure gives UNKNOWN.
    */
   private int ftpcSchemaPresent(DBURL dbUrl) {
      int rval = CONTINUE_GET_STATE_PROCESSING;

      try {
         Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         sb.append("select count(*) from ");

         switch (dbUrl.getVendorCode()) {
            case 11:
               sb.append("INFORMATION_SCHEMA.TABLES");
               break;
            case 10:
               sb.append("USER_TABLES");
               break;
         }

         sb.append(" where TABLE_NAME in ('APP_USER', 'SCHEMA_VERSION', 'UNIT')");
         ResultSet rs = s.executeQuery(sb.toString());
         int tableCount = 0;

         // count(*) returns a single row; the loop keeps its value, and tableCount stays 0 if no
         // row comes back.
         while (rs.next()) {
            tableCount = rs.getInt(1);
         }

         DBExecute.closeResultSet(rs);
         s.close();

         if (tableCount != 3) {
            rval = DBState.SCHEMA_NOT_PRESENT;
         }
      }
      catch (Exception e) {
         String m = "Exception trying to verify FTPC table presence: " +
                    EventLog.formatExceptionStackTrace(e);
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
         rval = DBState.UNKNOWN;
      }

      return rval;
   }

   /**
    * Checks only that a SITE_INFO table exists, not that it holds a row. A missing table gives
    * SITE_NUM_NOT_SET, a query failure gives UNKNOWN, and a present table lets getState go on.
    */
   private int siteInfoPresent(DBURL dbUrl) {
      int rval = CONTINUE_GET_STATE_PROCESSING;

      try {
         Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         sb.append("select count(*) from ");

         switch (dbUrl.getVendorCode()) {
            case 11:
               sb.append("INFORMATION_SCHEMA.TABLES");
               break;
            case 10:
               sb.append("USER_TABLES");
               break;
         }

         sb.append(" where TABLE_NAME = 'SITE_INFO'");
         ResultSet rs = s.executeQuery(sb.toString());
         int tableCount = 0;

         while (rs.next()) {
            tableCount = rs.getInt(1);
         }

         DBExecute.closeResultSet(rs);
         s.close();

         if (tableCount != 1) {
            rval = DBState.SITE_NUM_NOT_SET;
         }
      }
      catch (Exception e) {
         String m = "Exception verifying SITE_INFO table presence: " +
                    EventLog.formatExceptionStackTrace(e);
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
         rval = DBState.UNKNOWN;
      }

      return rval;
   }

   /**
    * Looks at the DATABASE_CHANGELOG row with the highest key to tell whether an initialize,
    * migrate, update or reorganize job is running or has stopped without success. A database
    * without that table, or with an empty one, lets getState continue. For a row whose status is
    * not Success, the progress record decides: if processing has finished, the job counts as
    * failed, otherwise as in progress. An action name outside the four known ones gives UNKNOWN.
    */
   private int operationInProgress(DBURL dbUrl){
      int rval = CONTINUE_GET_STATE_PROCESSING;

      // initial check to see if the table is there, if not no further
      // state checking is possible here
      try {
         Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         sb.append("select * from DATABASE_CHANGELOG ");
         sb.append("where 0 = 1");

         ResultSet rs = s.executeQuery(sb.toString());
         DBExecute.closeResultSet(rs);
         s.close();
      }
      catch (Exception e) {
         // The where 0 = 1 probe above fails when DATABASE_CHANGELOG cannot be read. That case is
         // treated as having no job to report, so the chain continues and nothing is logged.
         return CONTINUE_GET_STATE_PROCESSING;
      }

      try {
         Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         // Selects the action and status of the row whose changelog_key equals the table's maximum
         // key.
         sb.append("select action, status from DATABASE_CHANGELOG ");
         sb.append("where changelog_key = (");

         switch (dbUrl.getVendorCode()) {
            case 11:
               // isnull and nvl are the two vendors' forms for replacing the null maximum of an
               // empty table with -1, so the outer query compares against -1 instead of null. If
               // nothing matches, action and status stay null and the chain continues.
               sb.append("select isnull( max(changelog_key), -1 ) from DATABASE_CHANGELOG)");
               break;
            case 10:
               sb.append("select nvl( max(changelog_key), -1 ) from DATABASE_CHANGELOG)");
               break;
         }
         ResultSet rs = s.executeQuery(sb.toString());
         String action = null;
         String status = null;

         while (rs.next()) {
            action = rs.getString(1);
            status = rs.getString(2);
         }

         DBExecute.closeResultSet(rs);
         s.close();

         // A Success status, or a missing action or status, means no job is pending, so the chain
         // continues. Success is compared case-insensitively.
         if (status != null && action != null &&
             !status.equalsIgnoreCase("Success")) {
            // The progress record is read on the shared connection to learn whether the job's
            // processing has ended.
            DBProgressStatus dbps = new DBProgressStatus(getConnection());

            // an unsuccessful operation whose processing has finished has aborted,
            // otherwise it is still pending
            if (dbps.fetch() && dbps.isProcessingFinished() == true) {
               // Action names are matched case-insensitively, so Migrate and MIGRATE both map to
               // MIGRATION_FAILED.
               if (action.equalsIgnoreCase("Initialize")) {
                  rval = DBState.INITIALIZATION_FAILED;
               }
               else if (action.equalsIgnoreCase("Migrate")) {
                  rval = DBState.MIGRATION_FAILED;
               }
               else if (action.equalsIgnoreCase("Update")) {
                  rval = DBState.UPDATE_FAILED;
               }
               else if (action.equalsIgnoreCase("Reorganize")) {
                  rval = DBState.REORGANIZE_FAILED;
               }
               else {
               	rval = DBState.UNKNOWN;
               }
            }
            else {
               // This branch is also taken when fetch() finds no progress record. A non-Success
               // changelog row with no progress record therefore reads as in progress rather than
               // failed.
               if (action.equalsIgnoreCase("Initialize")) {
                  rval = DBState.INITIALIZATION_IN_PROGRESS;
               }
               else if (action.equalsIgnoreCase("Migrate")) {
                  rval = DBState.MIGRATION_IN_PROGRESS;
               }
               else if (action.equalsIgnoreCase("Update")) {
                  rval = DBState.UPDATE_IN_PROGRESS;
               }
               else if (action.equalsIgnoreCase("Reorganize")) {
                  rval = DBState.REORGANIZE_IN_PROGRESS;
               }
               else {
               	rval = DBState.UNKNOWN;
               }
            }
         }
      }
      catch (Exception e) {
         String m = "Exception verifying DATABASE_CHANGELOG status: " +
                    EventLog.formatExceptionStackTrace(e);
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
         rval = DBState.UNKNOWN;
      }

      return rval;
   }

   /**
    * Compares the connection's schema major and minor version with the expected version from
    * ExpectedDBSchemaVersion. Example with 8.2 expected: a database at 7.9 gives
    * SCHEMA_MAJOR_REV_TOO_LOW, 8.1 gives SCHEMA_MINOR_REV_TOO_LOW, and 8.2, 8.5 or 9.0 all
    * continue. When the major version is higher, the minor part is never compared.
    */
   private int checkSchemaRev(DBURL dbUrl) {
      int rval = CONTINUE_GET_STATE_PROCESSING;

      try {
         int dbMajor = getConnection().getSchemaMajorVersion();
         int dbMinor = getConnection().getSchemaMinorVersion();
         int expectedMajor = ExpectedDBSchemaVersion.getPlantOpsSchemaMajorVersion();
         int expectedMinor = ExpectedDBSchemaVersion.getPlantOpsSchemaMinorVersion();

         if (dbMajor < expectedMajor) {
            rval = DBState.SCHEMA_MAJOR_REV_TOO_LOW;
         }
         else if (dbMajor == expectedMajor && dbMinor < expectedMinor) {
            rval = DBState.SCHEMA_MINOR_REV_TOO_LOW;
         }
      }
      catch (Exception e) {
         String m = "Exception fetching schema version information: " +
                    EventLog.formatExceptionStackTrace(e);
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
         rval = DBState.UNKNOWN;
      }

      return rval;
   }
   //================================= database action functions ======================================

   private static int currentConfigSiteNum;

   /**
    * currentConfigSiteNum is static, so a value set through any instance is seen by every
    * DBFunctions instance in the JVM. It is 0 until setCurrentConfigSiteNum is called, and most
    * purge queries filter on it.
    */
   protected int getCurrentConfigSiteNum(){
	   return currentConfigSiteNum;
   }

   /**
    * Must be called before the purge reads and writes that use getCurrentConfigSiteNum, or they
    * work on site 0. There is no synchronization, so the last value written holds for all
    * instances.
    */
   protected void setCurrentConfigSiteNum(int num){
	   currentConfigSiteNum=num;
   }

   /**
    * Synchronizing on the class serialises construction only; the returned object has no locking
    * of its own. Because the constructor opens the shared connection, a database that cannot be
    * reached makes this call throw.
    */
   protected static synchronized DBFunctions createInstance(ComponentRegistration registration, DatabaseConnectionDescriptor descriptor, CMESAdminServiceConfig config) throws Exception {
   	return new DBFunctions(registration, descriptor, config);
   }

   /**
    * Copies the component type out of the registration and connects at once through getConnection.
    * Creating the log sender is left to getLogSender at the first audit.
    */
   private DBFunctions(ComponentRegistration registration, DatabaseConnectionDescriptor descriptor, 
   		CMESAdminServiceConfig config) throws Exception {
   	componentType = registration.getComponentType();
      this.descriptor = descriptor;
      this.config = config;
      logSender = null;

      conn = getConnection();
   }

   /**
    * The sender writes to the queue that AdminLogListener derives from the configured home server
    * name. It is created once per instance and reused until close().
    */
   private CMESAdminLogSender getLogSender() {
   	if (logSender == null) {
      	logSender = new CMESAdminLogSender(config.getActiveMQURL(), config.getActiveMQUser(), config.getActiveMQPwd(),
      			AdminLogListener.calculateAdminLogQueueName(config.getHomeServerName()));
   	}

      return logSender;
   }

   /**
    * Returns the shared connection, opening a new one when the field is null or the old connection
    * reports that it is closed. Methods that read the conn field directly depend on an earlier
    * call to this method, such as the SiteInfo lookup made for their audit record.
    */
   private DBConnectionAdmin getConnection() throws Exception {
	   if (conn == null || !conn.isOpen()) {
      	conn = DBProxy.openAdminConnection(componentType, descriptor.getDbUrl());
	   }

	   return conn;
   }

   // doubles single quotes so a value can be embedded in a quoted SQL literal
   private static String sqlQuote(String value) {
      // Example: the value a'b becomes a''b, which the database reads back as a'b inside a quoted
      // literal. Null is returned unchanged.
      return value == null ? null : value.replace("'", "''");
   }

   // initialization functions
   protected void initialize(User user, int siteNum, String siteID, String reason) throws Exception {
      // start initialization of the DBProgressStatus table
      DBProgressStatus dbps = new DBProgressStatus(getConnection());

      // initialize resets the progress table on the shared connection, sends the audit record,
      // then gives a second connection to InitializeThread and returns at once. The reset comes
      // first, so if it throws, no audit record is sent and no thread is started. The caller polls
      // isInitializationFinished and then reads the outcome through getDBProgressStatus or
      // getState.
      dbps.initializeTable();

		AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

		record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);

		// Component type 1 is logged as a production database; every other type, including 2 and
		// 5, is logged as ODS. The same expression recurs in most methods below.
		String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

		record.setDatabaseType(databaseType);
		record.setSiteNumber(siteNum);
		record.setSiteID(siteID);
		record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_INITIALIZE_DB);
		record.setDescription("Initialize database at : " + 
        		descriptor.getDbUrl().toString());
		record.setConfigurationItem(null);
		record.setOldValue(null);
		record.setNewValue(null);
		record.setReason(reason);

		// The audit record is sent before the job starts, so it stays logged even if opening the
		// second connection or starting the thread then fails.
		getLogSender().send(record);
   	// separate connection for the initialization thread, which closes it when done
      DBConnectionAdmin itConn = DBProxy.openAdminConnection(componentType,
                                                           descriptor.getDbUrl());
      // The site number and ID travel into the thread and are written to SITE_INFO only after a
      // successful initialization.
      itThread = new InitializeThread(itConn, siteNum, siteID);
      itThread.start();
   }

   /**
    * Runs InitializeDatabase to completion and, when the progress record shows a successful
    * finish, saves the site number and ID. As an inner class it reads componentType and descriptor
    * from the enclosing DBFunctions. For the thin(Oracle-RAC) driver type it also uses that
    * object's shared connection.
    */
   class InitializeThread extends Thread {
      private DBConnectionAdmin itConn = null;
      private int siteNum;
      private String siteID;
      private boolean success;

      /**
       * Takes ownership of newConn; run() closes it in its finally block whether or not
       * initialization succeeds.
       */
      InitializeThread(DBConnectionAdmin newConn, int siteNum, String siteID) {
         itConn = newConn;

         this.siteNum = siteNum;
         this.siteID = siteID;
         success = false;
      }

      private void setSuccess(boolean success) {
         this.success = success;
      }

      /**
       * Stays false until run() completes a successful initialization. It is also false while the
       * thread is still running, so check isInitializationFinished first.
       */
      public boolean isSuccess() {
         return success;
      }

      /**
       * The outcome is judged from the progress record, not from the activity thread itself. Any
       * exception, including one from getConnection or the SiteInfo save, leaves success false and
       * is not logged.
       */
      public void run() {
         DBProgressStatus dbps = null;

         try {
            DatabaseActivity databaseActivity = new InitializeDatabase(componentType, descriptor.getDbUrl());
            databaseActivity.start();
            // join makes this thread wait until InitializeDatabase has ended before the progress
            // record is read.
            databaseActivity.join();
            int dbVendor = descriptor.getDbVendor();

            String driverType  = descriptor.getDriverType();

            // Vendor code 10 with driver type thin(Oracle-RAC) reads progress and saves SITE_INFO
            // through the enclosing object's shared connection instead of itConn; every other
            // combination uses itConn. itConn is still closed in finally in both cases.
            if ((dbVendor == 10) && (driverType.equals("thin(Oracle-RAC)"))) {
               dbps = new DBProgressStatus(getConnection());
            } else {
               dbps = new DBProgressStatus(itConn);
            }

            // All three conditions must hold: a progress record exists, processing has finished,
            // and it finished successfully. Otherwise SITE_INFO is left untouched and success
            // stays false.
            if (dbps.fetch() && (dbps.isProcessingFinished() == true) &&
                (dbps.isSuccessfulFinish() == true)) {

               // after successful init, record the site num and site ID
               if ((dbVendor == 10) && (driverType.equals("thin(Oracle-RAC)"))) {
                  SiteInfo si = new SiteInfo(getConnection());

                  si.setSiteID(siteID);
                  si.setSiteNum(siteNum);

                  si.save(getConnection());
               } else {
                  SiteInfo si = new SiteInfo(itConn);

                  si.setSiteID(siteID);
                  si.setSiteNum(siteNum);

                  si.save(itConn);
               }

               String m = "Site information set: site_num = {0}, site_ID = {1}";
					EventLog.getLogger(EventLog.PROXY_COMPONENT).info(EventLog.formatMessage(m, new Object[] {siteNum, siteID}));
               setSuccess(true);
            }
         }
         catch (Exception e) {
            setSuccess(false);
         } finally {
            try {
               // Closing in finally releases the thread's own connection on success, on failure
               // and after an exception alike; a close error is only logged.
               itConn.close();
            }
				catch (SQLException e) {
					EventLog.getLogger(EventLog.PROXY_COMPONENT).severe("Error closing connection" + EventLog.formatExceptionStackTrace(e));
            }
         }
      }
   }


   /**
    * True only once the thread has run to completion. False when this instance never started an
    * initialization or the thread is still running. Completion says nothing about success, which
    * must be read from isSuccess or the progress record.
    */
   protected boolean isInitializationFinished() {
      boolean rval = false;

      if (itThread != null && (itThread.getState() == Thread.State.TERMINATED)) {
         rval = true;
      }

      return rval;
   }

   /**
    * Same order as initialize: reset the progress table, send an audit record that names the
    * starting schema version, then start MigrateDatabase with only the component type and DBURL.
    * Unlike initialize, it reads the existing SITE_INFO data to fill the audit record's site
    * number and ID.
    */
   protected void migrate(User user, String reason) throws Exception {
      // start initialization of the DBProgressStatus table
      DBProgressStatus dbps = new DBProgressStatus(getConnection());

      dbps.initializeTable();

		AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

		record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);

		String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

		record.setDatabaseType(databaseType);

		SiteInfo si = new SiteInfo(getConnection());

		record.setSiteNumber(si.getSiteNum());
		record.setSiteID(si.getSiteID());
		record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_MIGRATE_DB);
		// The schema version is read before the job starts, so the audit entry records the version
		// the database had before migration.
		record.setDescription("Migrate database at : " + 
        		descriptor.getDbUrl().toString() + "; starting schema version = " + getConnection().getSchemaVersion());
		record.setConfigurationItem(null);
		record.setOldValue(null);
		record.setNewValue(null);
		record.setReason(reason);

		getLogSender().send(record);
      migrateThread = new MigrateDatabase(componentType, descriptor.getDbUrl());
      migrateThread.start();
   }

   /**
    * Becomes true once the MigrateDatabase thread started by the latest migrate() call has
    * terminated, whatever its outcome.
    */
   protected boolean isMigrationFinished() {
      boolean rval = false;

      if (migrateThread != null && (migrateThread.getState() == Thread.State.TERMINATED)) {
         rval = true;
      }

      return rval;
   }

   /**
    * Follows the migrate pattern but starts UpdateDatabase; the caller polls isUpdateFinished.
    */
   protected void update(User user, String reason) throws Exception {
      // start initialization of the DBProgressStatus table
      DBProgressStatus dbps = new DBProgressStatus(getConnection());

      dbps.initializeTable();

		AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

		record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);

		String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

		record.setDatabaseType(databaseType);

		SiteInfo si = new SiteInfo(getConnection());

		record.setSiteNumber(si.getSiteNum());
		record.setSiteID(si.getSiteID());
		record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_UPDATE_DB);
		record.setDescription("Update database at : " + 
        		descriptor.getDbUrl().toString() + "; starting schema version = " + getConnection().getSchemaVersion());
		record.setConfigurationItem(null);
		record.setOldValue(null);
		record.setNewValue(null);
		record.setReason(reason);

		getLogSender().send(record);
      updateThread = new UpdateDatabase(componentType, descriptor.getDbUrl());
      updateThread.start();
   }

   protected boolean isUpdateFinished() {
      boolean rval = false;

      if (updateThread != null && (updateThread.getState() == Thread.State.TERMINATED)) {
         rval = true;
      }

      return rval;
   }

   /**
    * Returns a freshly fetched progress record, or null when fetch() finds nothing, so callers
    * polling a job must handle null.
    */
   protected DBProgressStatus getDBProgressStatus() throws Exception {
      DBProgressStatus dbps = new DBProgressStatus(getConnection());

      if (!dbps.fetch()) {
         dbps = null;
      }

      return dbps;
   }

   /**
    * Returns a new TablespaceMappingTable on the shared connection. Changes to it are saved
    * through saveTablespaceMappingTable, which logs the differences before calling its save().
    */
   protected TablespaceMappingTable getTablespaceMappingTable() throws Exception {
      TablespaceMappingTable tmt = new TablespaceMappingTable(getConnection());

      return tmt;
   }

   protected List<String> getAvailableTablespaces() throws Exception {
      return getConnection().getTSAvailableToDSApps();
   }

   /**
    * For a production configuration whose default group for new users is null or blank, the list
    * is empty. Otherwise it lists every group_name in SYS_USER_GROUP in the order the database
    * returns. That includes ODS configurations and the case where no configuration is returned.
    */
   protected List<String> getAvailableUserGroupsForNewUser() throws Exception {
      ArrayList<String> rval = new ArrayList<String>();
      // getDBConfiguration opens a separate connection for its handler, so this lookup leaves the
      // shared one alone.
      DBConfiguration dbConfiguration = getDBConfiguration();

      if (dbConfiguration != null && dbConfiguration instanceof ProductionDBConfiguration) {
			String defaultGroup = ((ProductionDBConfiguration)dbConfiguration).getDefaultGroupForNewUsers();

			if (defaultGroup == null || defaultGroup.trim().length() == 0) {
				return rval;
			}
      }

      DBSelectStmt ss = new DBSelectStmt(getConnection(),
                                         "SYS_USER_GROUP", null);

      ss.addDBValueColumn("group_name");

      ResultSet rs = DBExecute.executeQuery(getConnection(), ss.toString());

      while (rs.next()) {
         rval.add(rs.getString(1));
      }

      DBExecute.closeResultSet(rs);
      ss = null;

      return rval;
   }

   /**
    * Sends one summary audit record, then one record for each tablespace script whose mapped name
    * differs from the stored mapping, and finally saves the table. The same AdminLogRecord object
    * is reused for each change; only its configuration item and old and new values are
    * overwritten, so every send carries the summary's site data.
    */
   protected void saveTablespaceMappingTable(User user, TablespaceMappingTable tmt, String reason) throws Exception {
		AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

		record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);

		String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

		record.setDatabaseType(databaseType);

		// getState runs its full check chain here. Site number and ID are added only for states 2,
		// 7 and 11; for every other state the record goes out without them.
		switch (getState()) {
			case 2:
			case 7:
			case 11:
				// don't need site ID unless we know we've been successful db initialized
				SiteInfo si = new SiteInfo(getConnection());

				record.setSiteNumber(si.getSiteNum());
				record.setSiteID(si.getSiteID());

				break;

		}

		record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_SAVE_TMT);
		record.setDescription("Save Tablespace Mapping for database at : " + 
        		descriptor.getDbUrl().toString());
		record.setReason(reason);

		getLogSender().send(record);

		// log every changed mapping before saving
      TablespaceMappingTable oldValues = new TablespaceMappingTable(getConnection());

      // Entries are paired by index, so the stored table and tmt must list the scripts in the same
      // order. Example: if index 3 is the same script in both and its map name changed from A to
      // B, one record with old value A and new value B is sent.
      for (int i = 0; i < tmt.getObjectCount(); i++) {
         // the DSXFRTEMP entry is skipped
         if (!tmt.getTSScriptName(i).equals("DSXFRTEMP")) {
				record.setConfigurationItem(tmt.getTSScriptName(i));
				record.setOldValue( oldValues.getTSMapName(i));
				record.setNewValue(tmt.getTSMapName(i));

				// Unchanged mappings send nothing.
				if (!record.getOldValue().equals(record.getNewValue())) {
					getLogSender().send(record);
				}
         }
      }

      // Saving comes after all audit records, so the change records are already logged even if the
      // save fails.
      tmt.save();
   }

   /**
    * Each call opens a connection for the handler alone, and the handler closes it. ODS
    * configuration is read for both component types 2 and 5.
    */
   protected DBConfiguration getDBConfiguration() throws Exception {
      // uses its own connection, which the handler closes
      DBConnectionAdmin localConn = DBProxy.openAdminConnection(componentType,
                                                           descriptor.getDbUrl());
      DBConfiguration rval = null;

      // get the database configuration for the component type
      if (componentType == 1) { 
         ProductionDBConfigurationDatahandler handler = new ProductionDBConfigurationDatahandler(localConn, getLogSender());
         rval = handler.fetch();

         handler.close();
      }
      else if (componentType == 2) {
         ODSDBConfigurationDatahandler handler = new ODSDBConfigurationDatahandler(localConn, getLogSender());
         rval = handler.fetch();

         handler.close();
      }
      else if (componentType == 5) {
         ODSDBConfigurationDatahandler handler = new ODSDBConfigurationDatahandler(localConn, getLogSender());
         rval = handler.fetch();

         handler.close();
      }
      else {
         // Any component type other than 1, 2 or 5 is rejected.
         throw new Exception("unknown component type = " + componentType);
      }

      return rval;
   }

   /**
    * Writes the configuration through the handler for the component type, together with user and
    * reason. c must be a ProductionDBConfiguration for type 1 and an ODSDBConfiguration for type
    * 2, or the cast throws ClassCastException. Type 5 can be read through getDBConfiguration but
    * is rejected here.
    */
   protected void saveDBConfiguration(User user,
                                      DBConfiguration c,
                                      String reason) throws Exception {
      // uses its own connection, which the handler closes
      DBConnectionAdmin localConn = DBProxy.openAdminConnection(componentType,
                                                           descriptor.getDbUrl());

      // save the database configuration for the component type
      if (componentType == 1) {
         ProductionDBConfigurationDatahandler handler = new ProductionDBConfigurationDatahandler(localConn, getLogSender());
         handler.save(user, (ProductionDBConfiguration)c, reason);

         handler.close();
      }
      else if (componentType == 2) {
         ODSDBConfigurationDatahandler handler = new ODSDBConfigurationDatahandler(localConn, getLogSender());
         handler.save(user, (ODSDBConfiguration)c, reason);

         handler.close();
      }
      else {
         throw new Exception("unknown component type = " + componentType);
      }
   }

   /**
    * Follows the migrate pattern with ReorganizeDatabase; poll isReorganizationFinished for
    * completion.
    */
   protected void reorganize(User user, String reason) throws Exception {
      // start initialization of the DBProgressStatus table
      DBProgressStatus dbps = new DBProgressStatus(getConnection());

      dbps.initializeTable();

		AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

		record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);

		String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

		record.setDatabaseType(databaseType);

		SiteInfo si = new SiteInfo(getConnection());

		record.setSiteNumber(si.getSiteNum());
		record.setSiteID(si.getSiteID());
		record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_REORGANIZE_DB);
		record.setDescription("Reorganize database at : " + 
        		descriptor.getDbUrl().toString() + "; starting schema version = " + getConnection().getSchemaVersion());
		record.setConfigurationItem(null);
		record.setOldValue(null);
		record.setNewValue(null);
		record.setReason(reason);

		getLogSender().send(record);
      reorganizeThread = new ReorganizeDatabase(componentType, descriptor.getDbUrl());
      reorganizeThread.start();
   }

   protected boolean isReorganizationFinished() {
      boolean rval = false;

      if (reorganizeThread != null && (reorganizeThread.getState() == Thread.State.TERMINATED)) {
         rval = true;
      }

      return rval;
   }

   /**
    * Follows the migrate pattern with UpdateSystemMessages; the audit description still records
    * the starting schema version, and completion is polled through isUpdateSystemMessagesFinished.
    */
   protected void updateSystemMessages(User user, String reason) throws Exception {
      // start initialization of the DBProgressStatus table
      DBProgressStatus dbps = new DBProgressStatus(getConnection());

      dbps.initializeTable();

		AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

		record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);

		String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

		record.setDatabaseType(databaseType);

		SiteInfo si = new SiteInfo(getConnection());

		record.setSiteNumber(si.getSiteNum());
		record.setSiteID(si.getSiteID());
		record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_UPDATE_SYS_MSG);
		record.setDescription("Update system messages for database at : " + 
        		descriptor.getDbUrl().toString() + "; starting schema version = " + getConnection().getSchemaVersion());
		record.setConfigurationItem(null);
		record.setOldValue(null);
		record.setNewValue(null);
		record.setReason(reason);

		getLogSender().send(record);
      updateSystemMessagesThread = new UpdateSystemMessages(componentType, descriptor.getDbUrl());
      updateSystemMessagesThread.start();
   }

   protected boolean isUpdateSystemMessagesFinished() {
      boolean rval = false;

      if (updateSystemMessagesThread != null && (updateSystemMessagesThread.getState() == Thread.State.TERMINATED)) {
         rval = true;
      }

      return rval;
   }


   /**
    * Runs the stored procedure dsDeleteRunTimeData, with no parameters, on the shared connection,
    * for production databases only. The audit record is sent before the call, so it stays logged
    * even when the procedure then fails; the failure is logged and rethrown.
    */
   protected void deleteAllRuntimeData(User user, DBConfiguration c, String reason) throws Exception {
      // Any component type other than 1 is refused before anything is logged or executed.
      if (componentType != 1) {
         String m = "Only production database supports delete runtime data.";
         EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
         throw new Exception(m);
      }
		else {
			try {
				AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

				record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);
				record.setDatabaseType(IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION);

				SiteInfo si = new SiteInfo(getConnection());

				record.setSiteNumber(si.getSiteNum());
				record.setSiteID(si.getSiteID());
				record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_DELETE_RUN_TIME_DATA);
				record.setDescription("Delete runtime data for database at : " + 
						descriptor.getDbUrl().toString());
				record.setConfigurationItem(null);
				record.setOldValue(null);
				record.setNewValue(null);
				record.setReason(reason);

				getLogSender().send(record);

				// conn is used directly; the getConnection() call made for SiteInfo just above is
				// what makes sure it is open.
				DBCallableStmt stmt = new DBCallableStmt(conn, "dsDeleteRunTimeData", 0);

				DBExecute.executeProcedure(stmt, conn);
			}
			catch (Exception e) {
				EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
				throw (e);
			}
		}
   }
   //Checking order number by inputted order number
   private boolean checkOrderNumIsExisted(User user, String orderNumber, DBConfiguration c){

      // Returns true only when WORK_ORDER has a row with exactly this order_number whose value is
      // non-null and non-empty. No row and any exception both return false; an exception's stack
      // trace is printed first.
      try{
         Statement s = getConnection().getConnection().createStatement();
         StringBuffer sb = new StringBuffer(256);

         // The order number passes through sqlQuote before it is embedded in the literal.
         sb.append("select order_number from WORK_ORDER where order_number = '"+sqlQuote(orderNumber)+"'");
        
         ResultSet rs = s.executeQuery(sb.toString());
         
         boolean existed = rs.next() && rs.getString("order_number") != null && !rs.getString("order_number").equals("");
         DBExecute.closeResultSet(rs);
         s.close();
         return existed;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Production-only deletion of one work order through dsDeleteWorkOrder. Unlike
    * deleteAllRuntimeData, the audit record is sent after the procedure returns, so a failed
    * deletion leaves no audit entry.
    */
   @SuppressWarnings("deprecation")
   protected void deleteWorkOrder(User user, String orderNumber,DBConfiguration c, String reason) throws Exception {
      if (componentType != 1) {
         String m = "Only production database supports deletion of work orders.";
         EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
         throw new Exception(m);
      }
      
      //Check that the order number exists.
      boolean noOrderNum = checkOrderNumIsExisted(user,orderNumber,c);
      // false covers both an order number that is not in WORK_ORDER and a failed lookup; either
      // one aborts with the same exception before anything is deleted.
      if(noOrderNum == false) {
         String m = "Exception trying to check order number in work order table.";
         EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m);
         throw new Exception(m);
      }

		else {
			try {
				AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

				record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);
				record.setDatabaseType(IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION);

            SiteInfo si = new SiteInfo(getConnection());
            
				record.setSiteNumber(si.getSiteNum());
				record.setSiteID(si.getSiteID());
				record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_DELETE_WORK_ORDER);
				record.setDescription("Delete work order for database at : " + 
                                  descriptor.getDbUrl().toString()+ "; orderNumber = " +orderNumber);
				record.setConfigurationItem(null);
				record.setOldValue(null);
				record.setNewValue(null);
				record.setReason(reason);

				// conn was reopened if needed by the SiteInfo lookup just above; the procedure
				// takes one input parameter.
				DBCallableStmt stmt = new DBCallableStmt(conn, "dsDeleteWorkOrder", 1);

            // The order number is bound as a parameter with setString rather than placed in the
            // SQL text.
            stmt.getCallableStatement().setString(1,orderNumber);

            DBExecute.executeProcedure(stmt, conn);
            getLogSender().send(record); 
			}
			catch (Exception e) {
				EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
				throw (e);
			}
      }
   }


   /**
    * Returns purge log entries for the current site together with those stored under site number
    * -1, newest log_time first. isTopTen limits the result to ten rows with TOP, and TOP with
    * WITH(NOLOCK) makes this SQL Server syntax.
    */
   @SuppressWarnings("unchecked")
	protected ArrayList getPurgeLog(User user, DBConfiguration c, String filter, boolean isTopTen) throws Exception {
   	try {
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);

			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

			record.setDatabaseType(databaseType);

			SiteInfo si = new SiteInfo(getConnection());

			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get purge log" + " : " + 
	        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get purge log");

			getLogSender().send(record);  
			
			String sqlStmt = null;
			// The match is case-sensitive: only the exact text All skips the level filter, and any
			// other value, including all, becomes a msg_level condition.
			if ("All".equals(filter)) {
				sqlStmt = " SELECT ";
				// Example with isTopTen, site 5 and filter Error: SELECT TOP ( 10 ) * FROM
				// RATP_LOG_TABLE_NAME WITH(NOLOCK) WHERE RATP_LOG_SITE_NUM IN (5, -1) AND
				// RATP_LOG_MSG_LEVEL='Error' ORDER BY RATP_LOG_LOG_TIME DESC, with the constants
				// replaced by their values.
				if(isTopTen){
					sqlStmt += " TOP "+" ( " +10+ " ) ";
            
				}
            sqlStmt += " * "+
				" FROM "+ RATP_LOG_TABLE_NAME +" WITH(NOLOCK) "+
				" WHERE "+RATP_LOG_SITE_NUM+" IN ("+getCurrentConfigSiteNum()+", "+-1+") "+
				" ORDER BY "+ RATP_LOG_LOG_TIME +" DESC ";
			}else{
				sqlStmt = " SELECT ";
				if(isTopTen){
					sqlStmt += " TOP "+" ( " +10+ " ) ";
            
				}
            sqlStmt += " * "+
				" FROM "+ RATP_LOG_TABLE_NAME +" WITH(NOLOCK) "+
				" WHERE "+RATP_LOG_SITE_NUM+" IN ("+getCurrentConfigSiteNum()+", "+-1+") "+
				" AND "+RATP_LOG_MSG_LEVEL+"="+"'"+sqlQuote(filter)+"'"+
				" ORDER BY "+ RATP_LOG_LOG_TIME +" DESC ";
			}
			
			// Runs on conn, which the SiteInfo lookup above reopened if needed; each row becomes a
			// PurgeLogRecord holding time, level and message.
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList<PurgeLogRecord> arrayList = new ArrayList<PurgeLogRecord>();
			while(rs.next()){
				PurgeLogRecord purgeLogRecord = new PurgeLogRecord();
				purgeLogRecord.setLogTime(rs.getTimestamp("log_time"));
				purgeLogRecord.setMsgLevel(rs.getString("msg_level"));
				purgeLogRecord.setMessage(rs.getString("msg"));
				arrayList.add(purgeLogRecord);
			}
			return arrayList;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}

	/**
	 * Calls ratpEnsureStateRecordExists once for each distinct entry_type, passing the current
	 * site number, and then returns the current site's state rows as an entry_type to entry map.
	 */
	@SuppressWarnings("unchecked")
	protected HashMap getPurgeState(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get purge state info" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge State");
	
			getLogSender().send(record);

			// Entry types are taken from the rows of all sites, so a type that exists for any site
			// is passed to the procedure for the current one.
			String sql = " SELECT "+
			" DISTINCT "+RATP_STATE_ENTRY_TYPE+
			" FROM "+RATP_STATE_TABLE_NAME;
		
			ResultSet entryType = DBExecute.executeQuery(conn, sql);
	
			while (entryType.next()) {
				// Each call binds five parameters and its statement is closed right after it runs.
				DBCallableStmt stmt = new DBCallableStmt(conn, STORED_PROCEDURE_ratpEnsureStateRecordExists, 5);
				stmt.getCallableStatement().setInt(1, getCurrentConfigSiteNum());
				stmt.getCallableStatement().setString(2, entryType.getString("entry_type"));
				stmt.getCallableStatement().setInt(3, 4);
				stmt.getCallableStatement().setString(4, "message");
				stmt.getCallableStatement().setInt(5, 4);
				
				DBExecute.executeProcedure(stmt, conn);
				DBExecute.closeCallableStatement(stmt);
			}
	
			// If the site has several rows with the same entry_type, HashMap.put keeps the last
			// value read.
			String sqlStmt = " SELECT "+
			" * "+
			" FROM "+RATP_STATE_TABLE_NAME+
			" WHERE "+RATP_STATE_SITE_NUM+"="+getCurrentConfigSiteNum();
	
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			HashMap map = new HashMap();
			while(rs.next()){
				map.put(rs.getString("entry_type"), rs.getString("entry"));
			}
			return map;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Runs ratpBuildEmptyTableList with no parameters after sending its audit record.
	 * getPurgeableTables calls this itself when its source table does not exist yet, so that
	 * request sends a second audit record.
	 */
	public void refreshPurgeableTable(User user, DBConfiguration c) throws Exception {
		try {
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Refresh purgeable tables" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Refresh purgeable Tables");
	
			getLogSender().send(record);
			
			DBCallableStmt stmt = new DBCallableStmt(conn, STORED_PROCEDURE_ratpBuildEmptyTableList, 0);
			DBExecute.executeProcedure(stmt, conn);
			DBExecute.closeCallableStatement(stmt);
		}
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns one PurgeableTableRecord for each row of the RATP_UI_EMPTY_TABLES_TABLE_NAME table,
	 * sorted by table name, first building that table through refreshPurgeableTable when
	 * sysobjects shows it is missing. The result has no site filter.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<PurgeableTableRecord> getPurgeableTables(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get purgeable tables" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get purgeable Tables");
	
			getLogSender().send(record);

			String sql = " SELECT "+
			" COUNT(*) "+
			" FROM sysobjects"+
			" WHERE name='"+RATP_UI_EMPTY_TABLES_TABLE_NAME+"'";
			ResultSet rs1 = DBExecute.executeQuery(conn, sql);
			int count = 0;
			while(rs1.next()){
				count = rs1.getInt(1);
			}
			// A count of 0 means the table is absent, so it is built before the select below reads
			// from it.
			if(count==0){
				this.refreshPurgeableTable(user, c);
			}

			String sqlStmt = " SELECT "+
			" * "+
			" FROM "+RATP_UI_EMPTY_TABLES_TABLE_NAME+
			" ORDER BY "+RATP_UI_EMPTY_TABLES_PURGEABLE_TABLE_NAME+" ASC ";
	
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList<PurgeableTableRecord> list = new ArrayList<PurgeableTableRecord>();
			while(rs.next()){
				
				String tableName = rs.getString("table_name");
				String rowCount  = rs.getString("row_count");
				
				PurgeableTableRecord tableRecord = new PurgeableTableRecord();
				tableRecord.setTableName(tableName);
				// row_count is read as text. null, 0, or 0 padded with spaces marks the table
				// empty; any other value, such as 12, marks it not empty.
				tableRecord.setEmpty(rowCount==null||rowCount.trim().equalsIgnoreCase("0") ? true:false);
				list.add(tableRecord);
				// configEmpty is set false on every record. Setting it after add still reaches the
				// listed object, because the list holds the reference.
				tableRecord.setConfigEmpty(false);
			}
			return list;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns every item_name to item_value pair of the purge configuration table; the query has
	 * no site filter.
	 */
	@SuppressWarnings("unchecked")
	protected HashMap getItemConfiguration(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get all configuration item" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge Configuration");
	
			getLogSender().send(record);
	
			String sqlStmt = " SELECT "+
			" * "+
			" FROM "+RATP_CONFIGURATION_TABLE_NAME;
	
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			HashMap map = new HashMap();
			while(rs.next()){
				map.put(rs.getString("item_name"), rs.getString("item_value"));
			}
			return map;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Issues one UPDATE per map entry, matched on item_name. An item name with no row updates
	 * nothing and no row is inserted, so only existing configuration items can change. Keys and
	 * values must be Strings, or the casts throw.
	 */
	protected void savePurgeConfiguration(User user, DBConfiguration c, HashMap map, String reason) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Save all configuration items" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason(reason);
	
			getLogSender().send(record);
			Set keys = map.keySet();
			Iterator iter = keys.iterator();

			while (iter.hasNext()) {
			    String itemName = (String) iter.next();
			    String value = (String) map.get(itemName);
			    
			    String sqlStmt = " UPDATE "+RATP_CONFIGURATION_TABLE_NAME+
			    " SET "+ RATP_CONFIGURATION_ITEM_VALUE+"="+"'"+sqlQuote(value)+"'"+
			    " WHERE "+RATP_CONFIGURATION_ITEM_NAME+"="+"'"+sqlQuote(itemName)+"'";
			    
			    DBExecute.executeUpdate(conn, sqlStmt);
			 }
			
		}
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Lists at_name for the APP_TABLE rows of the current site whose parent key is 0.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList getATTablesName(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get all ATtables" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get AT Tables Name");
	
			getLogSender().send(record);

			String sqlStmt = " SELECT"+
			" at_name"+
			" FROM "+APP_TABLE_TABLE_NAME+
			" WHERE "+APP_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum()+
			" AND "+APP_TABLE_PARENT_KEY+"="+"0";
	
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList list = new ArrayList();
			while(rs.next()){
				list.add(rs.getString("at_name"));
			}
			return list;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns the current site's override rows as PurgeATOverride objects, taking each name from
	 * APP_TABLE through the at key join. An override whose at key has no APP_TABLE row for the
	 * site drops out of the inner join.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	protected ArrayList getPurgeATTables(User user, DBConfiguration c) throws Exception {
   	try {
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get all need purged ATtables" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purged AT Tables Name");
	
			getLogSender().send(record);
			
			String sqlStmt = " SELECT "+
			APP_TABLE_TABLE_NAME+"."+APP_TABLE_AT_NAME+", "+
			RATP_AT_OVERRIDE_TABLE_NAME+"."+RATP_AT_OVERRIDE_STATIC_DATA+", "+
			RATP_AT_OVERRIDE_TABLE_NAME+"."+RATP_AT_OVERRIDE_PURGE_STATUS+
			" FROM "+RATP_AT_OVERRIDE_TABLE_NAME+
			" JOIN "+APP_TABLE_TABLE_NAME+
			" ON "+RATP_AT_OVERRIDE_TABLE_NAME+"."+RATP_AT_OVERRIDE_AT_KEY+"="+APP_TABLE_TABLE_NAME+"."+APP_TABLE_AT_KEY+
			" WHERE "+APP_TABLE_TABLE_NAME+"."+APP_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum()+
			" AND "+RATP_AT_OVERRIDE_TABLE_NAME+"."+RATP_AT_OVERRIDE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList list = new ArrayList();
			while(rs.next()){
				PurgeATOverride atTable = new PurgeATOverride();
				atTable.setAtName(rs.getString("at_name"));
				atTable.setIsStatic(rs.getInt("static_data"));
				atTable.setPurgeStatus(rs.getInt("purge_status"));
				list.add(atTable);
			}
			return list;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns all history rows of the current site, highest id first, read WITH(NOLOCK).
	 * getStatusMessage calls this only to learn whether any history exists.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<PurgeHistory> getPurgeHistory(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get purge History" + " : " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge History");
	
			getLogSender().send(record);

			String sqlStmt = " SELECT "+
			" * "+
			" FROM "+RATP_HISTORY_TABLE_NAME+" WITH(NOLOCK) "+
			" WHERE "+RATP_HISTORY_SITE_NUM+"="+getCurrentConfigSiteNum()+
			" ORDER BY "+RATP_HISTORY_ID+" DESC ";
	
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList<PurgeHistory> arrayList= new ArrayList<PurgeHistory>();
			while(rs.next()){
				PurgeHistory purgeHistory = new PurgeHistory();
				purgeHistory.setId(rs.getInt("id"));
				purgeHistory.setSiteNum(rs.getInt("site_num"));
				purgeHistory.setStatus(rs.getString("status"));
				purgeHistory.setTime_based_purge_hwm(rs.getInt("time_based_purge_hwm"));
				purgeHistory.setTracked_obj_sbp_hwm(rs.getInt("tracked_obj_sbp_hwm"));
				purgeHistory.setBatch_sbp_hwm(rs.getInt("batch_sbp_hwm"));
				purgeHistory.setProcess_order_sbp_hwm(rs.getInt("process_order_sbp_hwm"));
				purgeHistory.setProcess_start_time(rs.getTimestamp("process_start_time"));
				purgeHistory.setProcess_end_time(rs.getTimestamp("process_end_time"));
				purgeHistory.setLimit_time(rs.getTimestamp("limit_time"));
				purgeHistory.setPause(rs.getInt("pause"));
				arrayList.add(purgeHistory);
			}
			return arrayList;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns only procedures of type UserDefined, in the order the database returns them;
	 * run_order is read but not used for sorting.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<PurgeProcedure> getPurgeProcedure(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get purge procedure" + " : " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge Procedure");
	
			getLogSender().send(record);

			String sqlStmt = " SELECT "+
			" * "+
			" FROM "+RATP_PROCEDURE_TABLE_NAME+
			" WHERE "+RATP_PROCEDURE_PROCEDURE_TYPE+"="+"'UserDefined'";
	
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList<PurgeProcedure> arrayList= new ArrayList<PurgeProcedure>();
			while(rs.next()){
				PurgeProcedure purgeProcedure = new PurgeProcedure();
				purgeProcedure.setProcedureName(rs.getString("procedure_name"));
				purgeProcedure.setProcedureType(rs.getString("procedure_type"));
				purgeProcedure.setRunOrder(rs.getInt("run_order"));
				purgeProcedure.setEnable(rs.getInt("enabled"));
				arrayList.add(purgeProcedure);
			}
			return arrayList;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns the current site's delete statistics rows, one PurgeDeleteStatus per row, in no set
	 * order.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<PurgeDeleteStatus> getPurgeDeleteStatus(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Purge Delete Status" + " : " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge Delete Status");
	
			getLogSender().send(record);

			String sqlStmt = " SELECT "+
			" * "+
			" FROM "+RATP_DELETE_STATS_TABLE_NAME+" WITH(NOLOCK) "+
			" WHERE "+RATP_DELETE_STATS_SITE_NUM+"="+getCurrentConfigSiteNum();
	
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList<PurgeDeleteStatus> arrayList= new ArrayList<PurgeDeleteStatus>();
			while(rs.next()){
				PurgeDeleteStatus purgeDeleteStatus = new PurgeDeleteStatus();
				purgeDeleteStatus.setJobID(rs.getInt("job_id"));
				purgeDeleteStatus.setSiteNum(rs.getInt("site_num"));
				purgeDeleteStatus.setRowsDeleted(rs.getInt("rows_deleted"));
				purgeDeleteStatus.setTableName(rs.getString("table_name"));
				purgeDeleteStatus.setStartTime(rs.getTimestamp("start_time"));
				purgeDeleteStatus.setEndTime(rs.getTimestamp("end_time"));
				arrayList.add(purgeDeleteStatus);
			}
			return arrayList;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * rootObjectTypeMap maps a root object type to three strings: the table holding those objects,
	 * its key column and its name column. The query joins the current site's purge candidates of
	 * that type to their elimination message and to that table, so each result carries the
	 * object's name. An unknown type returns an empty list, but its audit record has already been
	 * sent.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<PurgeDebugInfo> getPurgeDebugInfo(User user, DBConfiguration c, String filter, Map<String,String[]> rootObjectTypeMap) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Purge Debug Info" + " : " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge Debug Info");
	
			getLogSender().send(record);

			ArrayList<PurgeDebugInfo> arrayList = new ArrayList<PurgeDebugInfo>();
			String[] rootObjectTabCol = rootObjectTypeMap.get(filter);
			if(rootObjectTabCol==null)return arrayList;
			
			// Index 0 is the table, 1 its key column and 2 the name column, so the array must have
			// at least three elements.
			String tableName = rootObjectTabCol[0];
			String objectKeyCol = rootObjectTabCol[1];
			String objectNameCol = rootObjectTabCol[2];
			
			// Both joins are left outer, so a candidate with no matching message or no row in the
			// object table is still returned, with msg or the name null. Rows are ordered by
			// is_eliminated, then root type, root key and candidate key.
			String sqlStmt = " SELECT "+
			RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ROOT_OBJECT_KEY+", "+
			RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ROOT_OBJECT_TYPE+", "+
			objectNameCol+", "+
			RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_CANDIDATE_KEY+", "+
			RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_CANDIDATE_TYPE+", "+
			RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_CONTAINER_KEY+", "+
			RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_CONTAINER_TYPE+", "+
			RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ELIMINATION_CYCLE+", "+
			RATP_MESSAGE_TABLE_NAME+"."+RATP_MESSAGE_MSG+
			" FROM "+RATP_CANDIDATE_TABLE_NAME+
			" LEFT OUTER JOIN "+RATP_MESSAGE_TABLE_NAME+
			" ON "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ELIMINATION_REASON_CODE+"="+RATP_MESSAGE_TABLE_NAME+"."+RATP_MESSAGE_MSG_CODE+
			" LEFT OUTER JOIN "+tableName+
			" ON "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ROOT_OBJECT_KEY+"="+objectKeyCol+
			" WHERE "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ROOT_OBJECT_TYPE+"="+"'"+sqlQuote(filter)+"'"+
			" AND "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_SITE_NUM+"="+getCurrentConfigSiteNum()+
			" ORDER BY "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_IS_ELIMINATED+", "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ROOT_OBJECT_TYPE+", "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_ROOT_OBJECT_KEY+", "+RATP_CANDIDATE_TABLE_NAME+"."+RATP_CANDIDATE_CANDIDATE_KEY;
		
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			
			while(rs.next()){
				PurgeDebugInfo purgeDebugInfo = new PurgeDebugInfo();
				purgeDebugInfo.setRootObjectKey(rs.getLong("root_object_key"));
				purgeDebugInfo.setRootObjectType(rs.getString("root_object_type"));
				// The name column is read back using the same string that was placed in the select
				// list.
				purgeDebugInfo.setOrderNum(rs.getString(objectNameCol));
				purgeDebugInfo.setCandidatekey(rs.getLong("candidate_key"));
				purgeDebugInfo.setCandidateType(rs.getString("candidate_type"));
				purgeDebugInfo.setContainerkey(rs.getLong("container_key"));
				purgeDebugInfo.setContainerType(rs.getString("container_type"));
				purgeDebugInfo.setEliminationCycle(rs.getInt("elimination_cycle"));
				purgeDebugInfo.setMsg(rs.getString("msg"));
				arrayList.add(purgeDebugInfo);
			}
			return arrayList;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Deletes every procedure row with this name, whatever its procedure_type.
	 */
	private void delUserDefinedPurgeProcedure(String procedureName) throws SQLException {
		String sql = " DELETE "+
		" FROM "+RATP_PROCEDURE_TABLE_NAME+
		" WHERE "+RATP_PROCEDURE_PROCEDURE_NAME+"="+"'"+sqlQuote(procedureName)+"'";
	
		DBExecute.executeUpdate(conn, sql);
	}
	
	/**
	 * Inserts type, name, run order and enabled flag; the two numbers are written inside quotes,
	 * leaving their conversion to the database.
	 */
	private void insertUserDefinedPurgeProcedure(PurgeProcedure purgeProcedure) throws SQLException {
		String sql = " INSERT INTO "+RATP_PROCEDURE_TABLE_NAME+" ( "+
		RATP_PROCEDURE_PROCEDURE_TYPE+", "+RATP_PROCEDURE_PROCEDURE_NAME+", "+RATP_PROCEDURE_RUN_ORDER+", "+RATP_PROCEDURE_ENABLED+
		" ) "+
		" VALUES "+
		" ( "+"'"+sqlQuote(purgeProcedure.getProcedureType())+"'"+", "+"'"+sqlQuote(purgeProcedure.getProcedureName())+"'"+", "+"'"+purgeProcedure.getRunOrder()+"'"+", "+"'"+purgeProcedure.getEnable()+"'"+" ) ";
	
		DBExecute.executeUpdate(conn, sql);
	}
	
	/**
	 * Changes run order and enabled flag of the rows with this name; type and name stay as they
	 * are.
	 */
	private void updateUserDefinedPurgeProcedure(PurgeProcedure purgeProcedure) throws SQLException {
		String sql = " UPDATE "+RATP_PROCEDURE_TABLE_NAME+
		" SET "+RATP_PROCEDURE_RUN_ORDER+"="+purgeProcedure.getRunOrder()+", "+RATP_PROCEDURE_ENABLED+"="+purgeProcedure.getEnable()+
		" WHERE "+RATP_PROCEDURE_PROCEDURE_NAME+"="+"'"+sqlQuote(purgeProcedure.getProcedureName())+"'";
	
		DBExecute.executeUpdate(conn, sql);
	}
	
	/**
	 * True when at least one procedure row has this name; the count is read from the single
	 * aggregate row.
	 */
	private boolean isUserDefinedPurgeProcedureExist(String procedureName) throws SQLException {
		String sql = " SELECT "+
		" COUNT(*) "+
		" FROM "+RATP_PROCEDURE_TABLE_NAME+
		" WHERE "+RATP_PROCEDURE_PROCEDURE_NAME+"="+"'"+sqlQuote(procedureName)+"'";
	
		ResultSet rs = DBExecute.executeQuery(conn, sql);
		
		int count = 0;
		while(rs.next()){
			count = rs.getInt(1);
		}
		if(count==0){
			return false;
		}
		return true;
	}
	
	/**
	 * For procedures that are not UserDefined only the enabled flag changes; their run order is
	 * never written here.
	 */
	private void updateSystemPurgeProcedure(PurgeProcedure purgeProcedure) throws SQLException {
		String sql = " UPDATE "+RATP_PROCEDURE_TABLE_NAME+
		" SET "+RATP_PROCEDURE_ENABLED+"="+purgeProcedure.getEnable()+
		" WHERE "+RATP_PROCEDURE_PROCEDURE_NAME+"="+"'"+sqlQuote(purgeProcedure.getProcedureName())+"'";
	
		DBExecute.executeUpdate(conn, sql);
	}
	
	/**
	 * The map goes from a procedure name to a PurgeProcedure, or to null to delete that name.
	 * UserDefined entries are updated when a row with the map key exists and inserted otherwise.
	 * Any other type only has its enabled flag updated, so such procedures are never inserted
	 * through this method. Example: p1 mapped to null and p2 mapped to a new UserDefined procedure
	 * deletes p1 and inserts p2.
	 */
	protected void saveUpdatePurgeProcedure(User user, DBConfiguration c, HashMap map, String reason) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Save all proedure" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason(reason);
	
			getLogSender().send(record);

			Set keys = map.keySet();
			Iterator iterator = keys.iterator();
			while(iterator.hasNext()){
				String procedureName = (String) iterator.next();
				Object purgeProcedureObject = map.get(procedureName);
				// A null value deletes by the map key with no type check, so it removes a
				// procedure of any type with that name.
				if(purgeProcedureObject==null){
					delUserDefinedPurgeProcedure(procedureName);
				}else{
					PurgeProcedure purgeProcedure = (PurgeProcedure) purgeProcedureObject;
					String procedureType = purgeProcedure.getProcedureType();
					// UserDefined is compared case-sensitively; a type spelled userdefined takes
					// the enabled-only branch.
					if(procedureType.equals("UserDefined")){
						boolean isUserProcedureExist = this.isUserDefinedPurgeProcedureExist(procedureName);
						if(isUserProcedureExist){
							this.updateUserDefinedPurgeProcedure(purgeProcedure);
						}else{
							this.insertUserDefinedPurgeProcedure(purgeProcedure);
						}
					}else{
						this.updateSystemPurgeProcedure(purgeProcedure);
					}
				}
			}
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Overwrites the entry text of one entry type for the current site. If that row does not
	 * exist, nothing is written and no error is raised. getPurgeState runs
	 * ratpEnsureStateRecordExists for each entry type before it reads.
	 */
	protected void savePurgeState(User user, DBConfiguration c, String xml, String entryType, String reason) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Save Purge State" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason(reason);
	
			getLogSender().send(record);
			
			String sql = " UPDATE "+RATP_STATE_TABLE_NAME+
			" SET "+RATP_STATE_ENTRY+"="+"'"+sqlQuote(xml)+"'"+
			" WHERE "+RATP_STATE_ENTRY_TYPE+"="+"'"+sqlQuote(entryType)+"'"+
			" AND "+RATP_STATE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			DBExecute.executeUpdate(conn, sql);
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * For vendor code 11, counts the pairs of a sysobjects entry carrying the purge configuration
	 * table's name and a SITE_INFO row that is Local and Active. 0 means the table is missing or
	 * no such site row exists. Example: the table exists with one matching site row gives 1, and
	 * two matching site rows would give 2. Every other vendor code returns 0 without a query,
	 * after the audit record is sent.
	 */
	protected int checkPurgeInstalled(User user, DBConfiguration c, short dbVendor) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Check has installed Targeted Purge" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Check TP has been installed");
	
			getLogSender().send(record);
			
			int count = 0;
			if(dbVendor == 11){
				String sql = " SELECT "+
				" COUNT(*) "+" AS count"+
				" FROM sysobjects, "+SITE_INFO_TABLE_NAME+
				" WHERE name='"+RATP_CONFIGURATION_TABLE_NAME+"'"+
				" AND "+ SITE_INFO_DB_ROLE+"="+"'Local'"+
				" AND "+ SITE_INFO_DB_TYPE+"="+"'Active'";
			
				ResultSet rs = DBExecute.executeQuery(conn, sql);
				while(rs.next()){
					count = rs.getInt("count");
				}
				return count;
			}else{
				return count;
			}
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns how many catalogue entries carry the SITE_INFO table's name: from sysobjects for
	 * vendor code 11, from all_tables for code 10, and 0 without a query for any other code.
	 */
	protected int checkDBInitialized(User user, DBConfiguration c, short dbVendor) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_DB_CONFIG);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_REGISTER_DB);
			record.setDescription("Check DB has been initialized" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Check DB has been initizlized");
	
			getLogSender().send(record);
			
			int count = 0;
			if(dbVendor == 11){
				String sql = " SELECT "+
				" COUNT(*) "+" AS count"+
				" FROM sysobjects"+
				" WHERE name='"+SITE_INFO_TABLE_NAME+"'";
			
				ResultSet rs = DBExecute.executeQuery(conn, sql);
				while(rs.next()){
					count = rs.getInt("count");
				}
				return count;
			}else if(dbVendor == 10){
				String sql = " SELECT "+
				" COUNT(*) "+" AS count"+
				" FROM all_tables"+
				" WHERE TABLE_NAME='"+SITE_INFO_TABLE_NAME+"'";
			
				// This branch uses getConnection() rather than conn; both give the same connection
				// when it is open.
				ResultSet rs = DBExecute.executeQuery(getConnection(), sql);
				while(rs.next()){
					count = rs.getInt("count");
				}
				return count;
			}
			else {
				return count;
			}
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Runs the given script file with the sqlcmd command-line tool against the descriptor's
	 * server, user and database, and blocks until sqlcmd exits. A non-zero exit code becomes an
	 * exception, which is logged and rethrown; the audit record has already been sent by then.
	 * sqlcmd must be found on the PATH of the admin service process.
	 */
	protected void installTargetedPurge(User user, DBConfiguration c, String path) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Install Targeted Purge" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Install Targeted Purge");
	
			getLogSender().send(record);

			// double every backslash in the script path
			path = path.replace("\\", "\\\\");
			System.out.println(path);
			// Built only for the console output and the failure message; it is never executed.
			String command = "sqlcmd -S "+descriptor.getDbUrl().getData1()+" -U "+descriptor.getUsername()+
			" -d "+descriptor.getDatabase()+" -i "+path;
			System.out.println("Command: "+command);
			
			// Each value is a separate argument to ProcessBuilder, so no shell parses it and
			// spaces in the path do not split it.
			String[] commandArgs = new String[] {
				"sqlcmd",
				"-S", descriptor.getDbUrl().getData1(),
				"-U", descriptor.getUsername(),
				"-d", descriptor.getDatabase(),
				"-i", path
			};
			
			// sqlcmd takes the password from SQLCMDPASSWORD, out of the process list; its output is read so it cannot block
			ProcessBuilder builder = new ProcessBuilder(commandArgs).redirectErrorStream(true);
			builder.environment().put("SQLCMDPASSWORD", descriptor.getPassword());
			Process p = builder.start();
			// With the error stream merged, sqlcmd's error messages are copied to standard output
			// along with its normal output.
			p.getInputStream().transferTo(System.out);
			// waitFor returns the exit code; exitValue in the message repeats it.
			if (p.waitFor() != 0) {
				throw new Exception("sqlcmd failed with exit code " + p.exitValue() + ": " + command);
			}
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns a map from at_name to the purge status column for the APP_TABLE rows of the current
	 * site that have no override row. Which column is read depends on the revision from
	 * getSchemaVersion: static_data at exactly 81, data_management_type above 81.
	 */
	@SuppressWarnings("unchecked")
	protected HashMap getATTablePurgeStatus(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get AT Table Purge status" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get AT Table Purge Status");
	
			getLogSender().send(record);
			
			String purgeStatus = null;

			// getSchemaVersion is called up to twice, and each call sends its own audit record and
			// runs its own query.
			if (this.getSchemaVersion(user, c) == 81) {
				purgeStatus = "static_data";
			} else if (this.getSchemaVersion(user, c) > 81) {
				purgeStatus = "data_management_type";
			}
			
			// The left join keeps every APP_TABLE row of the site, and IS NULL on the override key
			// then drops those that have a matching override row. Example: tables A and B with an
			// override only for B give a map holding just A.
			String sqlStmt = " SELECT "+
			"APP_TABLE.at_name"+", "+"APP_TABLE."+purgeStatus+
			" FROM "+APP_TABLE_TABLE_NAME+
			" LEFT OUTER JOIN "+RATP_AT_OVERRIDE_TABLE_NAME+
			" ON "+APP_TABLE_TABLE_NAME+"."+APP_TABLE_SITE_NUM+"="+RATP_AT_OVERRIDE_TABLE_NAME+"."+RATP_AT_OVERRIDE_SITE_NUM+
			" AND "+APP_TABLE_TABLE_NAME+"."+APP_TABLE_AT_KEY+"="+RATP_AT_OVERRIDE_TABLE_NAME+"."+RATP_AT_OVERRIDE_AT_KEY+
			" WHERE "+RATP_AT_OVERRIDE_TABLE_NAME+"."+RATP_AT_OVERRIDE_AT_KEY+" IS "+" NULL "+
			" AND "+APP_TABLE_TABLE_NAME+"."+APP_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			HashMap map = new HashMap();
			while(rs.next()){
				map.put(rs.getString("at_name"), rs.getInt(purgeStatus));
			}
			return map;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Reads the same revision-dependent column as getATTablePurgeStatus for one named table of the
	 * current site. The last matching row wins, and 0 comes back when no row matches.
	 */
	protected int getATTableStaticData(User user, DBConfiguration c, String atName) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get AT Table Static Data" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get AT Table Static Data");
	
			getLogSender().send(record);
			
			String purgeStatus = null;

			if (this.getSchemaVersion(user, c) == 81) {
				purgeStatus = "static_data";
			} else if (this.getSchemaVersion(user, c) > 81) {
				purgeStatus = "data_management_type";
			}

			String sqlStmt = " SELECT "+
			purgeStatus+
			" FROM "+APP_TABLE_TABLE_NAME+
			" WHERE "+APP_TABLE_AT_NAME+"="+"'"+sqlQuote(atName)+"'"+
			" AND "+APP_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			int static_data = 0;
			while(rs.next()){
				static_data = rs.getInt(purgeStatus);
			}
			return static_data;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Replaces the current site's whole override set: all its override rows are deleted, then one
	 * row is inserted per list entry, copying the at key from APP_TABLE. A null or empty list
	 * therefore leaves the site with no overrides, and a name that matches no APP_TABLE row for
	 * the site inserts nothing.
	 */
	@SuppressWarnings("unchecked")
	protected void savePurgeATOverride(User user, DBConfiguration c, ArrayList list, String reason) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Save all need purged ATtables" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason(reason);
	
			getLogSender().send(record);
			
			String sqlStmt = " DELETE"+
			" FROM "+RATP_AT_OVERRIDE_TABLE_NAME+
			" WHERE "+RATP_AT_OVERRIDE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			DBExecute.execute(conn, sqlStmt);	
			
			if(list!=null&&list.size()>0){
				for(int i = 0; i<list.size(); i++){
					PurgeATOverride ATOverride = (PurgeATOverride) list.get(i);
					String atName = ATOverride.getAtName();
					int isStatic = ATOverride.getIsStatic();
					int purgeStatus = ATOverride.getPurgeStatus();
					
					
					// INSERT ... SELECT looks up the at key by name and site inside the same
					// statement; the static and purge status integers are written as literals.
					String sql = " INSERT INTO "+RATP_AT_OVERRIDE_TABLE_NAME+" ( "+
					RATP_AT_OVERRIDE_SITE_NUM+", "+RATP_AT_OVERRIDE_AT_KEY+", "+RATP_AT_OVERRIDE_STATIC_DATA+", "+RATP_AT_OVERRIDE_PURGE_STATUS+
					" ) "+
					" SELECT "+
					APP_TABLE_SITE_NUM+", "+APP_TABLE_AT_KEY+", "+isStatic+", "+purgeStatus+
					" FROM "+APP_TABLE_TABLE_NAME+
					" WHERE "+APP_TABLE_AT_NAME+"="+"'"+sqlQuote(atName)+"'"+
					" AND "+APP_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum();
					
					DBExecute.execute(conn, sql);	
				}
			}
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Sets pause to 1 on history row id of the current site, unless that row's status is complete
	 * or the site's process-control status is aborted or completed, and returns whether the update
	 * was issued. If id matches no row, status stays null, so the update is issued, changes
	 * nothing, and true is returned.
	 */
	protected boolean pauseTargetedPurge(User user, DBConfiguration c, int id) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Pause Targeted Purge" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Pause Targeted Purge");
	
			getLogSender().send(record);
			
			// Reading the process status sends a second audit record.
			String processStatus = this.getProcessControlStatus(user, c, getCurrentConfigSiteNum());
			
			String status = null;
			String sqlStmtQuery = " SELECT "+
			RATP_HISTORY_STATUS+
			" FROM "+RATP_HISTORY_TABLE_NAME+
			" WHERE "+RATP_HISTORY_ID+"="+id+
			" AND "+RATP_HISTORY_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmtQuery);
			
			while(rs.next()){
				status = rs.getString("status");
			}
			
			// All three comparisons are case-sensitive, and a null status passes them.
			if(!"complete".equals(status)&&!"aborted".equals(processStatus)&&!"completed".equals(processStatus)){
				String sqlStmt = " UPDATE "+RATP_HISTORY_TABLE_NAME+
				" SET "+RATP_HISTORY_PAUSE+"=1"+
				" WHERE "+RATP_HISTORY_ID+"="+id+
				" AND "+RATP_HISTORY_SITE_NUM+"="+getCurrentConfigSiteNum();
			
				DBExecute.executeUpdate(conn, sqlStmt);
				return true;
			}else{
				return false;
			}
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns the at names in the ignore table for the current site, joined to APP_TABLE by at
	 * key, with both site filters in the join condition.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList<String> getPurgeIgnoreATTables(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Ignore ATtables" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Ignore ATtables");
	
			getLogSender().send(record);
			
			ArrayList<String> list = new ArrayList<String>();
			
			String sqlStmt = " SELECT "+
			APP_TABLE_AT_NAME+
			" FROM "+RATP_AT_IGNORE_TABLE_NAME+
			" JOIN "+APP_TABLE_TABLE_NAME+
			" ON "+RATP_AT_IGNORE_TABLE_NAME+"."+RATP_AT_IGNORE_AT_KEY+"="+APP_TABLE_TABLE_NAME+"."+APP_TABLE_AT_KEY+
			" AND "+RATP_AT_IGNORE_TABLE_NAME+"."+RATP_AT_IGNORE_SITE_NUM+"="+getCurrentConfigSiteNum()+
			" AND "+APP_TABLE_TABLE_NAME+"."+APP_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum();

			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			while(rs.next()){
				String atName = rs.getString("at_name");
				list.add(atName);
			}
			return list;
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Replaces the current site's ignore list: existing rows are deleted, then one INSERT ...
	 * SELECT adds the at key of every APP_TABLE row of the site whose name is in the list. Names
	 * with no APP_TABLE row are dropped without any error.
	 */
	protected void savePurgeIgnoreATTables(User user, DBConfiguration c,ArrayList<String> list) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Save Ignore ATtables" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Save Ignore ATtables");
	
			getLogSender().send(record);
			
			String sql = " DELETE"+
			" FROM "+RATP_AT_IGNORE_TABLE_NAME+
			" WHERE "+RATP_AT_IGNORE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			DBExecute.execute(conn, sql);	

			// Example: the list A, B, C builds 'A', 'B', 'C'. Each name is quoted through
			// sqlQuote, and the names are separated by comma and space with no comma after the
			// last.
			String atNames="";
			if(list!=null&&list.size()>0){
				for(int i = 0; i<list.size(); i++){
					String atName = list.get(i);
					if(i==list.size()-1){
						atNames+="'"+sqlQuote(atName)+"'";						
					}else{
						atNames+="'"+sqlQuote(atName)+"'"+", ";						
					}
				}
			}else{
				// An empty or null list still puts one empty-string literal inside IN ( ), so the
				// statement stays well formed.
				atNames+="''";
			}
			// Example for site 4 and the list A, B: INSERT INTO the ignore table ( site, at key )
			// SELECT site, at key FROM APP_TABLE WHERE at name IN ('A', 'B') AND site=4.
			String sqlStmt = " INSERT INTO "+RATP_AT_IGNORE_TABLE_NAME+
			" ( "+RATP_AT_IGNORE_SITE_NUM+", "+RATP_AT_IGNORE_AT_KEY+" ) "+
			" SELECT "+
			APP_TABLE_SITE_NUM+", "+APP_TABLE_AT_KEY+
			" FROM "+APP_TABLE_TABLE_NAME+
			" WHERE "+APP_TABLE_AT_NAME+" IN ("+atNames+") "+
			" AND "+APP_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			DBExecute.execute(conn, sqlStmt);	
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns each distinct root_object_type among the current site's purge candidates.
	 */
	public ArrayList getPurgeDebugRootObjectTypeInfo(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Purge Debug Root Object Type Info" + " : " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge Debug Root Object Type Info");
	
			getLogSender().send(record);
			
			String sqlStmt = " SELECT "+
			" DISTINCT "+RATP_CANDIDATE_ROOT_OBJECT_TYPE+
			" FROM "+RATP_CANDIDATE_TABLE_NAME+
			" WHERE "+RATP_CANDIDATE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList<String> arrayList = new ArrayList<String>();
			while(rs.next()){
				arrayList.add(rs.getString("root_object_type"));
			}
			return arrayList;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns each distinct dcs_name in the DCS table for the current site.
	 */
	public ArrayList getAllDCInstances(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get All DCInstances" + " : " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get All DCInstances");
	
			getLogSender().send(record);
			
			String sqlStmt = " SELECT "+
			" DISTINCT "+DCS_TABLE_DCS_NAME+
			" FROM "+DCS_TABLE_TABLE_NAME+
			" WHERE "+DCS_TABLE_SITE_NUM+"="+getCurrentConfigSiteNum();
		
			ResultSet rs = DBExecute.executeQuery(conn, sqlStmt);
			ArrayList<String> arrayList = new ArrayList<String>();
			while(rs.next()){
				arrayList.add(rs.getString("dcs_name"));
			}
			return arrayList;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	// prints Java constant declarations for the RATP tables and their columns
	protected void generateSQL(User user, DBConfiguration c) throws Exception {
   	try {
			// Called for its side effect: it opens conn if needed, because the queries below read
			// the field directly.
			getConnection();
			// type='U' limits sysobjects to user tables, and the pattern limits them to names
			// beginning with RATP.
			String sql = "select name from sysobjects where type='U' and name like 'RATP%'";
			ResultSet rsTables = DBExecute.executeQuery(conn, sql);
			ArrayList list = new ArrayList();
			
			while(rsTables.next()){
				String tableName  = rsTables.getString("name");
				list.add(tableName);
			}
			// All table names are collected first, then each table's columns are read in a second
			// pass.
			for(int i = 0; list!=null&&i<list.size(); i++){
				String tableName = (String)list.get(i);
				String sqlStmt = "select   name   from   syscolumns   where   id=object_id('"+tableName+"')";
				ResultSet rs = DBExecute.executeQuery(conn,sqlStmt);
				
				System.out.println("public static final String "+tableName+"_TABLE_NAME = "+"\""+tableName+"\";");
				while(rs.next()){
					String columnName = rs.getString("name");
					// Example: a table RATP_LOG with a column log_time prints public static final
					// String RATP_LOG_LOG_TIME = "log_time";
					System.out.println("public static final String "+tableName+"_"+columnName.toUpperCase()+" = "+"\""+columnName+"\";");
				}
			}
		}catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Reports the run state for the siteNum argument rather than the configured current site. The
	 * newest history row of that site decides: a non-zero pause gives Pause, otherwise its status
	 * is returned, or null if the site has no history. Example: a newest row with pause 1 returns
	 * Pause whatever its status.
	 */
	public String getPurgeRunStatus(User user, DBConfiguration c, int siteNum) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Purge Run State" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge Run Status");
	
			getLogSender().send(record);
			
			// The history table's existence is checked through sysobjects before it is queried, so
			// a database without that table gets null rather than an error.
			String sql = " SELECT "+
			" COUNT(*) "+" AS count"+
			" FROM sysobjects"+
			" WHERE name='"+RATP_HISTORY_TABLE_NAME+"'";
			
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			
			boolean flag = false;
			while(rs.next()){
				int count = rs.getInt("count");
				// flag is set only when exactly one sysobjects row carries the history table's
				// name.
				if(count==1)flag=true;
			}
			String status = null;
			
			int pause = 0;
			if(flag==true){
				// TOP ( 1 ) with ORDER BY id DESC picks the newest history row of the site.
				String sqlPause = " SELECT "+
				" TOP "+" ( 1 ) "+
				RATP_HISTORY_PAUSE+
				" FROM "+RATP_HISTORY_TABLE_NAME+
				" WHERE "+RATP_HISTORY_SITE_NUM+"="+siteNum+
				" ORDER BY "+RATP_HISTORY_ID+" DESC ";
			
				ResultSet rsPause = DBExecute.executeQuery(conn, sqlPause);
				while(rsPause.next()){
					pause = rsPause.getInt("pause");
				}
				// pause stays 0 when the site has no history row, which leads to the status query
				// and then null.
				if(pause==0){

					String sqlStmt = " SELECT "+
					" TOP "+" ( 1 ) "+
					RATP_HISTORY_STATUS+
					" FROM "+RATP_HISTORY_TABLE_NAME+
					" WHERE "+RATP_HISTORY_SITE_NUM+"="+siteNum+
					" ORDER BY "+RATP_HISTORY_ID+" DESC ";
				
					ResultSet resultSet = DBExecute.executeQuery(conn, sqlStmt);
					while(resultSet.next()){
						status = resultSet.getString("status");
					}
					return status;
				}else{
					return "Pause";
				}
			}else{
				return status;
			}
			
	   }
	   
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Starts the purge for the given site and limit time on a background thread and returns at
	 * once, keeping no handle to the thread. No result comes back, so the outcome can only be seen
	 * in the tables that getPurgeRunStatus and getStatusMessage read.
	 */
	protected void runTargetedPurge(User user, DBConfiguration c, int siteNum, Timestamp limitTime) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Run Targeted Purge" + " : " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Run Targeted Purge");
	
			getLogSender().send(record);
			
			// These SET options are session settings, so they are applied to purgeConn, the
			// connection the procedure will run on, before the thread starts; NOCOUNT suppresses
			// row-count messages.
			String sqlStmt = " SET NOCOUNT ON ; SET QUOTED_IDENTIFIER ON ; SET ANSI_WARNINGS ON ; SET ANSI_NULLS ON ; SET ANSI_PADDING ON ; SET ANSI_NULL_DFLT_ON ON " +
			"; SET CONCAT_NULL_YIELDS_NULL ON ; SET ARITHABORT ON ;";
			// the purge runs on a connection of its own, so the admin's calls do not share it
			DBConnectionAdmin purgeConn = DBProxy.openAdminConnection(componentType, descriptor.getDbUrl());
			DBExecute.execute(purgeConn, sqlStmt);

			// The thread takes ownership of purgeConn and closes it when the procedure ends or
			// fails.
			Thread thread = new Thread(new runPurge(purgeConn, siteNum,limitTime));
			thread.start();
			
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Runs the main purge procedure with site number and limit time, then closes its connection.
	 * Failures are only logged, because nothing waits on this thread to receive them.
	 */
	class runPurge implements Runnable {
		private DBConnectionAdmin purgeConn;
		private int siteNum;
		private Timestamp limitTime;
		
	    public runPurge(DBConnectionAdmin purgeConn, int siteNum,Timestamp limitTime) {
	        this.purgeConn = purgeConn;
	        this.siteNum = siteNum;
	        this.limitTime=limitTime;
	    }
	    
	    @SuppressWarnings("deprecation")
		public void run() {
	       try{
	    	   // Binds site number and limit time as parameters 1 and 2 of the procedure named by
	    	   // PURGE_RUN_PROCEDURE_ratpMain; the call blocks this thread until the procedure
	    	   // returns.
	    	   DBCallableStmt stmt = new DBCallableStmt(purgeConn, PURGE_RUN_PROCEDURE_ratpMain, 2);
				stmt.getCallableStatement().setInt(1, siteNum);
				stmt.getCallableStatement().setTimestamp(2, limitTime);
				
				DBExecute.executeProcedure(stmt, purgeConn);
				DBExecute.closeCallableStatement(stmt);
	       }catch(Exception e){
	    	   EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
	       }finally{
	    	   // closing the connection closes a statement that failed
	    	   try {
	    		   purgeConn.close();
	    	   } catch (SQLException e) {
	    		   EventLog.getLogger(EventLog.PROXY_COMPONENT).severe("Error closing connection" + EventLog.formatExceptionStackTrace(e));
	    	   }
	       }
	    }
	}
	
	/**
	 * Returns the distinct site numbers of all SITE_INFO rows whose db_type is Active, as
	 * Integers. Unlike most purge methods, it ignores the configured current site.
	 */
	@SuppressWarnings("unchecked")
	protected ArrayList getHistoricalSiteNumbers(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Purge Run State" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Purge Run Status");
	
			getLogSender().send(record);
			
			String dbType = "Active";
			ArrayList siteNums = new ArrayList();
			String sql = " SELECT "+
			" DISTINCT "+SITE_INFO_SITE_NUM+
			" FROM "+SITE_INFO_TABLE_NAME+
			" WHERE "+SITE_INFO_DB_TYPE+"="+"'"+dbType+"'";
			
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			
			while(rs.next()){
				siteNums.add(rs.getInt("site_num"));
			}
			return siteNums;
			
	   }catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns revision_level of the entry keyed by SCHEMA_VERSION_TABLE_NAME in the schema version
	 * table. The result is 0 when that entry is missing, and the last row read when there are
	 * several.
	 */
	protected int getSchemaVersion(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Schema Version" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Schema Version");
	
			getLogSender().send(record);
			
			int schemaVersion = 0;
			
			// The ds_table key equals the table's own name constant, which selects the main schema
			// version entry rather than the minor one.
			String sql = " SELECT "+
			SCHEMA_VERSION_REVISION_LEVEL+
			" FROM "+SCHEMA_VERSION_TABLE_NAME+
			" WHERE "+SCHEMA_VERSION_DS_TABLE+"="+"'"+SCHEMA_VERSION_TABLE_NAME+"'";
			
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			
			while(rs.next()){
				schemaVersion = rs.getInt("revision_level");
			}
			return schemaVersion;
			
	   }catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Builds major.minor text from the schema version table without sending an audit record. It
	 * uses conn directly and never calls getConnection, so the shared connection must already be
	 * open. Rows are matched by ds_table case-insensitively, and a missing entry counts as 0.
	 */
	protected String getFullSchemaVersion(User user, DBConfiguration c) throws Exception {
   	try { 	
      
			int schemaVersion = 0;
         
         int minor =0;
			
			String sql = " SELECT "+
			" * "+
			" FROM "+SCHEMA_VERSION_TABLE_NAME;
			
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			
			while(rs.next()){
            String key = rs.getString("ds_table");
            
            if("SCHEMA_VERSION".equalsIgnoreCase(key)){
               
				   schemaVersion = rs.getInt("revision_level");
            
            }
            
            if("SCHEMA_MINOR_VERSION".equalsIgnoreCase(key)){
               
               minor =  rs.getInt("revision_level");
               
            }
			}
			
         // minor version is padded to two digits
         if(minor < 10){
            // Example: major 8 with minor 5 gives 8.05, while minor 12 takes the next line and
            // gives 8.12.
            return schemaVersion+".0"+minor;
         }
			return schemaVersion+"."+minor;
			
	   }catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns revision_level of the SCHEMA_MINOR_VERSION_TABLE_NAME entry, or 0 when it is absent.
	 */
	protected int getSchemaMinorVersion(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Schema Minor Version" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Schema Minor Version");
	
			getLogSender().send(record);
			
			int schemaMinorVersion = 0;
			
			String sql = " SELECT "+
			SCHEMA_VERSION_REVISION_LEVEL+
			" FROM "+SCHEMA_VERSION_TABLE_NAME+" WHERE "+SCHEMA_VERSION_DS_TABLE+"="+"'"+SCHEMA_MINOR_VERSION_TABLE_NAME+"'";
		
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			
			while(rs.next()){
				schemaMinorVersion = rs.getInt("revision_level");
			}
			return schemaMinorVersion;
			
	   }catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Reads both version entries in one query and joins them without padding, so major 8 and minor
	 * 5 give 8.5 here but 8.05 from getFullSchemaVersion. Unlike that method, it sends an audit
	 * record and compares ds_table case-sensitively.
	 */
	protected String getSchemaFullVersion(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Schema Full Version" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Schema Full Version");
	
			getLogSender().send(record);
			
			int schemaMinorVersion = 0;
			int schemaMajorVersion = 0;
			
			String sql = " SELECT "+
			SCHEMA_VERSION_REVISION_LEVEL+", "+SCHEMA_VERSION_DS_TABLE+
			" FROM "+SCHEMA_VERSION_TABLE_NAME+" WHERE "+
			SCHEMA_VERSION_DS_TABLE+"="+"'"+SCHEMA_VERSION_TABLE_NAME+"'"+" OR "+
			SCHEMA_VERSION_DS_TABLE+"="+"'"+SCHEMA_MINOR_VERSION_TABLE_NAME+"'";
		
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			while(rs.next()){
				// Column 2 is ds_table, which tells the major and minor rows apart.
				String colName = rs.getString(2);
				int ver = rs.getInt("revision_level");
				if(colName.equals("SCHEMA_MINOR_VERSION")){
					schemaMinorVersion = ver;
				}else if(colName.equals("SCHEMA_VERSION")){
					schemaMajorVersion = ver;
				}
			}
			String fullVersion = new Integer(schemaMajorVersion).toString()+"."+new Integer(schemaMinorVersion).toString();
			return fullVersion;
			
	   }catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Builds a status string for siteNum from its process-control status and its newest history
	 * row. For completed, inProgress and aborted the database joins a prefix, the status and a
	 * timestamp with percent signs; completed uses the end time and the other two use the start
	 * time. Any other status gives No_Jobs_Run when the configured current site has no history,
	 * otherwise null.
	 */
	protected String getStatusMessage(User user, DBConfiguration c, int siteNum) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Status Message" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Status Message");
	
			getLogSender().send(record);
			
			String status = null;
			String messageSql = null;
			String statusMessage = null;
			// getPurgeHistory filters on the configured current site, not on siteNum, and sends
			// its own audit record.
			ArrayList historyList = this.getPurgeHistory(user, c);
			
			// MAX over the status text picks the alphabetically greatest value when the site has
			// several rows; for example, aborted and completed give completed.
			String getStatussql = " SELECT "+
			" "+" MAX "+" ( "+RATP_PROCESS_CONTROL_STATUS+" ) "+
			" FROM "+RATP_PROCESS_CONTROL_TABLE_NAME+
			" WHERE "+RATP_PROCESS_CONTROL_SITE_NUM+"="+siteNum;
			ResultSet rs = DBExecute.executeQuery(conn, getStatussql);
			
			while(rs.next()){
				status = rs.getString("");
			}
			
			// Status strings are compared case-sensitively, so a value such as Completed falls
			// through to the history check.
			if("completed".equals(status)){
				// convert style 120 renders the time as yyyy-mm-dd hh:mi:ss, so the result is
				// LAST_JOB_SUCCESS%completed% followed by that timestamp.
				messageSql = " SELECT  TOP 1'LAST_JOB_SUCCESS%' + status + '%' + convert ( nvarchar, process_end_time, 120 ) "+
				" FROM "+RATP_HISTORY_TABLE_NAME+
				" WHERE "+RATP_HISTORY_SITE_NUM+"="+siteNum+
				" ORDER BY "+RATP_HISTORY_ID+" DESC ";
			}else if("inProgress".equals(status)){
				
				messageSql = " SELECT  TOP 1'LAST_JOB_IN_PROGRESS%' + status + '%' + convert ( nvarchar, process_start_time, 120 ) "+
				" FROM "+RATP_HISTORY_TABLE_NAME+
				" WHERE "+RATP_HISTORY_SITE_NUM+"="+siteNum+
				" ORDER BY "+RATP_HISTORY_ID+" DESC ";
			}else if("aborted".equals(status)){
				messageSql = " SELECT  TOP 1'LAST_JOB_ABORTED%' + status + '%' + convert ( nvarchar, process_start_time, 120 ) "+
				" FROM "+RATP_HISTORY_TABLE_NAME+
				" WHERE "+RATP_HISTORY_SITE_NUM+"="+siteNum+
				" ORDER BY "+RATP_HISTORY_ID+" DESC ";
			}else if(historyList==null||historyList.size()<=0){
				// Reached only when the status is none of the three known values and the current
				// site has no history at all.
				statusMessage = "No_Jobs_Run";
			}else{
				statusMessage = null;
			}
			if(messageSql!=null){
				ResultSet resultSet = DBExecute.executeQuery(conn, messageSql);
				while(resultSet.next()){
					statusMessage = resultSet.getString("");
				}
				return statusMessage;
			}
			return statusMessage;
			
	   }catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Compares the purge package version, major*10 + minor, with the schema revision level. It
	 * returns PASS when they are equal, FAIL otherwise, and null when either side has no row.
	 * Example: major 8 and minor 1 give 81, which passes against revision 81 and fails against 82.
	 * With several rows on either side the cross join yields several results, and the last one
	 * read is returned.
	 */
	protected String checkTargetedPurgeVersion(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Targeted Purge Version" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Targeted Purge Version");
	
			getLogSender().send(record);
			
			String checkTargetedPurgeVersion = null;
			
			String sql = " SELECT "+
			" CASE t.ratp_version-tt.ftpc_version WHEN 0 THEN 'PASS' ELSE 'FAIL' END "+" AS ratp_version_check"+
			" FROM "+
			" ( "+
			" SELECT "+
			RATP_VERSION_MAJOR_RELEASE+"*10 + "+RATP_VERSION_MINOR_RELEASE+" AS ratp_version"+
			" FROM "+RATP_VERSION_TABLE_NAME+
			" ) "+" t cross join "+" ( "+
			" SELECT "+
			SCHEMA_VERSION_REVISION_LEVEL+" AS ftpc_version"+
			" FROM "+SCHEMA_VERSION_TABLE_NAME+
			" WHERE "+SCHEMA_VERSION_DS_TABLE+"="+"'"+SCHEMA_VERSION_TABLE_NAME+"'"+
			" ) tt";
			
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			
			while(rs.next()){
				checkTargetedPurgeVersion = rs.getString("ratp_version_check");
			}
			return checkTargetedPurgeVersion;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Returns the alphabetically greatest status among the process-control rows of siteNum, or
	 * null when there are none; pauseTargetedPurge uses it to refuse pausing aborted or completed
	 * runs.
	 */
	protected String getProcessControlStatus(User user, DBConfiguration c, int siteNum) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get Process Control Status" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get Process Control Status");
	
			getLogSender().send(record);
			
			
			String processStatus = null;
			
			String sql = " SELECT "+
			" "+" MAX "+" ( "+RATP_PROCESS_CONTROL_STATUS+" ) "+
			" FROM "+RATP_PROCESS_CONTROL_TABLE_NAME+
			" WHERE "+RATP_PROCESS_CONTROL_SITE_NUM+"="+siteNum;
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			while(rs.next()){
				processStatus = rs.getString("");
			}
			return processStatus;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	
	/**
	 * Asks the database for its current time, formatted by convert style 21 as yyyy-mm-dd
	 * hh:mi:ss.mmm, and parses it with the matching pattern. The Date therefore reflects the
	 * database clock, read in the JVM's default time zone.
	 */
	protected Date getDBTime(User user, DBConfiguration c) throws Exception {
   	try { 	
			AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);
	
			record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);
	
			String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;
	
			record.setDatabaseType(databaseType);
	
			SiteInfo si = new SiteInfo(getConnection());
	
			record.setSiteNumber(si.getSiteNum());
			record.setSiteID(si.getSiteID());
			record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
			record.setDescription("Get DB Time" + ": " + 
		        		descriptor.getDbUrl().toString());
			record.setConfigurationItem(null);
			record.setOldValue(null);
			record.setNewValue(null);
			record.setReason("Get DB Time");
	
			getLogSender().send(record);
			String dbTimeStr = null;
			String sql = " SELECT CONVERT ( varchar ( 25 ) , getDate(), 21 ) dbTime";
			ResultSet rs = DBExecute.executeQuery(conn, sql);
			while(rs.next()){
				dbTimeStr = rs.getString("dbTime");
			}
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			Date date = dateFormat.parse(dbTimeStr);
			
			return date;
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
	
	/**
	 * Sends one purge audit record with the given description, with the DBURL appended, and the
	 * given reason. Unlike the other methods it has no catch block, so failures propagate without
	 * being logged here.
	 */
	protected void sendAdminLog(User user, DBConfiguration c, String description, String reason) throws Exception {
		AdminLogRecord record = new AdminLogRecord(IAdminLogRecordConstants.TYPE_INFO, user);

		record.setSource(IAdminLogRecordConstants.SOURCE_TARGETED_PURGE);

		String databaseType = componentType == 1 ? IAdminLogRecordConstants.DATABASE_TYPE_PRODUCTION : IAdminLogRecordConstants.DATABASE_TYPE_ODS;

		record.setDatabaseType(databaseType);

		SiteInfo si = new SiteInfo(getConnection());

		record.setSiteNumber(si.getSiteNum());
		record.setSiteID(si.getSiteID());
		record.setTransactionName(IAdminLogRecordConstants.TRX_NAME_PURGE_LOG);
		record.setDescription(description+" : " + descriptor.getDbUrl().toString());
		record.setConfigurationItem(null);
		record.setOldValue(null);
		record.setNewValue(null);
		record.setReason(reason);

		getLogSender().send(record);

    }
	
	/**
	 * Marks the process-control rows of siteNum as aborted and stamps their last-modified time.
	 * The audit record goes first, so it is sent even if the update then fails.
	 */
	protected void resetJobStatus(User user, DBConfiguration c, int siteNum) throws Exception {
   	try { 	
   		String description = "Reset Job Status";
   		String reason = "user reset job status";
   		sendAdminLog(user, c, description, reason);
 
         
         // Every row with this site number is updated; getDate() gives the database server's time.
         String sqlStmt = " UPDATE "+RATP_PROCESS_CONTROL_TABLE_NAME+
         " SET "+RATP_PROCESS_CONTROL_STATUS+"="+"'"+"aborted"+"'"+", "+RATP_PROCESS_CONTROL_LAST_MODIFIED_TIME+"=getDate()"+
         " WHERE "+RATP_PROCESS_CONTROL_SITE_NUM+"="+siteNum;
         
         DBExecute.executeUpdate(conn, sqlStmt);
	   }
		catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
		}
	}
   
   /**
    * Reads consolidated log rows that match the filter, capped at the filter's row limit. SQL
    * Server gets the cap as TOP inside the query; for Oracle the finished query, filter included,
    * is wrapped in an outer select limited by ROWNUM. No audit record is sent, and only
    * SQLException is logged and rethrown.
    */
   protected ArrayList getConsolidatedLog(User user, DBConfiguration c, ConsolidatedLogFilter filter) throws Exception {
      StringBuffer sb = new StringBuffer(256);
      String sqlStmt = null;

      // A null filter uses DEFAULT_ROW_LIMIT and adds no constraints.
      int rowLimit = filter == null ? ConsolidatedLogFilter.DEFAULT_ROW_LIMIT : filter.getRowLimit();

      sb.append(" SELECT ");
      // Example with a limit of 100 on SQL Server: SELECT TOP 100 * FROM the consolidated log
      // table WITH(NOLOCK), followed by the filter's constraints.
      if (conn.isSQLServer()) {
         sb.append(" TOP ");
         sb.append(rowLimit);
      }

      sb.append(" * ");

      sb.append(" FROM ").append(IConsolidatedLogSchema.TABLE_CONSOLIDATED_LOG);

      if (conn.isSQLServer()) {
         sb.append(" WITH(NOLOCK) ");
      }

      // FilteringUtil adds the filter's constraints to the base text; with no filter the statement
      // is used as it is.
      if (filter != null) {
         sqlStmt = FilteringUtil.addContraintByFilter(sb.toString(), filter);
      } else {
         sqlStmt = sb.toString();
      }

      // Example with a limit of 100 on Oracle: SELECT * FROM ( filtered query ) WHERE ROWNUM <=
      // 100.
      if (conn.isOracleServer()) {
         sb = new StringBuffer(256);

         sb.append(" SELECT ").append(" * ");
         sb.append(" FROM ").append(" ( ").append(sqlStmt).append(" ) ");
         sb.append(" WHERE ").append(" ROWNUM ").append(" <= ").append(rowLimit);
         sqlStmt = sb.toString();
      }

      ArrayList<ConsolidatedLogRecord> consolidatedLogRecords = new ArrayList<ConsolidatedLogRecord>();

      ResultSet rs = null;

      try {
         rs = DBExecute.executeQuery(conn, sqlStmt);

         while (rs.next()) {
            ConsolidatedLogRecord consolidatedLogRecord = new ConsolidatedLogRecord();
            consolidatedLogRecord.setKey(rs.getLong("log_entry_key"));
            consolidatedLogRecord.setLogEntrySeq(rs.getLong("log_entry_seq"));
            consolidatedLogRecord.setLogLevel(rs.getString("log_level"));
            consolidatedLogRecord.setLogMsg(rs.getString("log_msg"));
            consolidatedLogRecord.setServerTime(rs.getTimestamp("server_time"));
            consolidatedLogRecord.setSiteNumber(rs.getInt("site_num"));
            consolidatedLogRecord.setSrcId(rs.getString("src_id"));
            consolidatedLogRecord.setSrcIpAddress(rs.getString("src_ip_address"));
            consolidatedLogRecord.setSrcTime(rs.getTimestamp("src_time"));
            consolidatedLogRecord.setSrcType(rs.getString("src_type"));
            consolidatedLogRecords.add(consolidatedLogRecord);
         }

         return consolidatedLogRecords;
      } catch (SQLException e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(EventLog.formatExceptionStackTrace(e));
			throw (e);
      }
   }

   /**
    * Returns each distinct src_id. On a SQLException the stack trace is printed and whatever was
    * collected before it is returned, possibly an empty list.
    */
   public ArrayList<String> getConsolidatedLogSrcId(User user, DBConfiguration c) {
      String sqlStmt = null;
      sqlStmt = " SELECT ".concat(" DISTINCT ").concat(IConsolidatedLogSchema.SRC_ID).concat(" FROM ").concat(IConsolidatedLogSchema.TABLE_CONSOLIDATED_LOG);

      if (conn.isSQLServer()) {
         sqlStmt += " WITH(NOLOCK) ";
      }

      ArrayList<String> srcIds = new ArrayList<String>();

      ResultSet rs = null;

      try {
         rs = DBExecute.executeQuery(conn, sqlStmt);

         while (rs.next()) {
            srcIds.add(rs.getString("src_id"));
         }

         return srcIds;
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return srcIds;
   }

   /**
    * Same pattern as getConsolidatedLogSrcId for src_ip_address, including returning a partial
    * list after a printed SQLException.
    */
   public ArrayList<String> getConsolidatedLogSrcIPAddress(User user, DBConfiguration c) {
      String sqlStmt = null;
      sqlStmt = " SELECT ".concat(" DISTINCT ").concat(IConsolidatedLogSchema.SRC_IP_ADDRESS).concat(" FROM ").concat(IConsolidatedLogSchema.TABLE_CONSOLIDATED_LOG);

      if (conn.isSQLServer()) {
         sqlStmt += " WITH(NOLOCK) ";
      }

      ArrayList<String> srcIPAddresses = new ArrayList<String>();

      ResultSet rs = null;

      try {
         rs = DBExecute.executeQuery(conn, sqlStmt);

         while (rs.next()) {
            srcIPAddresses.add(rs.getString("src_ip_address"));
         }

         return srcIPAddresses;
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return srcIPAddresses;
   }

   /**
    * Lists user table names sorted by name, from sysobjects on SQL Server and from user_tables on
    * Oracle. On failure the stack trace is printed and the partial list is returned.
    */
   public ArrayList<String> getAllTableNames() {
      String sqlStmt = null;

      if (conn.isSQLServer()) {
         sqlStmt = " SELECT ".concat(" name ").concat(" FROM ").concat(" sysobjects ").concat(" WHERE ").concat(" XType='U' ").concat(" ORDER BY ").concat(" name ");
      } else if (conn.isOracleServer()) {
         sqlStmt = " SELECT ".concat(" TABLE_NAME ").concat(" FROM ").concat(" user_tables ").concat(" ORDER BY ").concat(" TABLE_NAME ");
      }

      ArrayList<String> allTableNames = new ArrayList<String>();

      ResultSet rs = null;

      try {
         rs = DBExecute.executeQuery(conn, sqlStmt);

         while (rs.next()) {
            allTableNames.add(rs.getString(1));
         }

         return allTableNames;
      } catch (SQLException e) {
         e.printStackTrace();
      }

      return allTableNames;
   }
}
