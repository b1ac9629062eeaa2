/*
 * Reads and writes system-wide runtime settings. Most of them are name/value rows in the
 * SITE_CONFIG and JOB_CONFIG tables, and the rest are the SERIAL_NUMBER row, a unique constraint
 * on BOM_PART_LIST and the database's audit triggers. Each public getter or setter turns its value
 * to or from a stored string and calls one of four private helpers, which build select, delete and
 * insert statements with the DB statement builders and run them through DBExecute. Several
 * settings are stored as integer positions in the public option arrays, so the order of each array
 * is the stored format. Nothing is cached between calls, and every call works through the
 * DBConnectionAdmin it is given.
 */
package com.lorvetro.admin.proxy;

import com.lorvetro.admin.logging.EventLog;
import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBDeleteStmt;
import com.lorvetro.common.db.agent.DBExecute;
import com.lorvetro.common.db.agent.DBFilter;
import com.lorvetro.common.db.agent.DBInsertStmt;
import com.lorvetro.common.db.agent.DBSelectStmt;
import com.lorvetro.common.db.agent.DBUpdateStmt;

import java.sql.ResultSet;

/**
 * Holds no instance state; every member is static and takes the connection as an argument.
 */
public class SystemRuntimeDataAccess {
	/**
	 * Display labels for the transaction logging level; logTrxLevel stores their position in
	 * TRANSACTION_LEVEL_ARRAY plus one, not the text.
	 */
	public final static String TRANSACTION_LEVEL_STANDARD = "Standard";
	public final static String TRANSACTION_LEVEL_STANDARD_DC = "Standard + Test Data Collection";
	public final static String HISTORY_LEVEL_NONE = "None";
	public final static String HISTORY_LEVEL_STANDARD = "Standard";
	public final static String RECORD_SUBLOT_HISTORY = "false";
	/**
	 * Same text that setEnableSublotRevisioning writes for false.
	 */
	public final static String ENABLE_SUBLOT_REVISIONING = "0";  
	public final static String OBJECT_REVISIONING_LEVEL_NONE = "None";
	public final static String OBJECT_REVISIONING_LEVEL_FORMS_AND_SUBROUTINES = "Forms, Subroutines, and Event Sheets";
	public final static String OBJECT_REVISIONING_LEVEL_PD = "All Process Designer Objects";
	public final static String OBJECT_REVISIONING_LEVEL_ALL = "All Objects";
	/**
	 * Boolean default for the BOM uniqueness option; getPartNumberUniquenessInBOM reports false
	 * whenever the constraint is absent, which agrees with this value.
	 */
	public final static boolean PART_NUMBER_UNIQUENESS_IN_BOM_DEFAULT_VALUE = false;
	public final static boolean MERGE_CONSUMED_PARTS_WHEN_MERGING_LOTS = false;
	public final static String MERGING_LOTS_OPTION_NONE = "None";
	public final static String MERGING_LOTS_OPTION_MERGE_CONSUMED_PARTS = "MergeConsumedPart";
	/**
	 * Same text that setCloseLotWhenCompletelyConsumed writes for true, because
	 * Boolean.toString(true) yields "true".
	 */
	public final static String CLOSE_LOT_WHEN_COMPLETELY_CONSUMED = "true";
	public final static String Access_Privilege_Required = "true";

	/**
	 * Defaults are given as labels rather than stored integers; for example, the transaction
	 * default "Standard" is stored as 1 by logTransactionLevelFromString.
	 */
	public static final String TRANSACTION_LEVEL_DEFAULT_VALUE = SystemRuntimeDataAccess.TRANSACTION_LEVEL_STANDARD;
	public static final String HISTORY_LEVEL_DEFAULT_VALUE = SystemRuntimeDataAccess.HISTORY_LEVEL_NONE;
	public static final String OBJECT_REVISIONING_LEVEL_DEFAULT_VALUE = SystemRuntimeDataAccess.OBJECT_REVISIONING_LEVEL_NONE;
	public static final String REQUIRE_POSITIVE_QUANTITY = "Require Positive Quantity";
	public static final String ALLOW_NEGATIVE_QUANTITY = "Allow Negative Quantity";

	// Message Type Options
	public static final String JGROUP = "JGROUP";
	public static final String ACTIVEMQ = "ActiveMQ";

	public static final String SMTP = "SMTP";
	public static final String SSL = "SSL";
	public static final String TLS = "TLS";

	public static final String ALWAYS = "Always";
	public static final String IGNORE_FOR_JOINED = "Ignore for Joined";

	/**
	 * The position of each label in these arrays is what the index-based settings store, so
	 * reordering or inserting entries changes the meaning of values already in the database.
	 */
	public static final String[] TRANSACTION_LEVEL_ARRAY = { TRANSACTION_LEVEL_STANDARD, TRANSACTION_LEVEL_STANDARD_DC };
	public static final String[] HISTORY_LEVEL_ARRAY = { HISTORY_LEVEL_NONE, HISTORY_LEVEL_STANDARD };
	/**
	 * logObjRevisionLevel stores indexes 0 to 3 into this array; for example, "All Process
	 * Designer Objects" is saved as "2".
	 */
	public static final String[] OBJECT_REVISIONING_LEVEL_ARRAY = { OBJECT_REVISIONING_LEVEL_NONE,
			OBJECT_REVISIONING_LEVEL_FORMS_AND_SUBROUTINES, OBJECT_REVISIONING_LEVEL_PD, OBJECT_REVISIONING_LEVEL_ALL };
	/**
	 * sublotQuantityConstraint stores 0 for "Require Positive Quantity" and 1 for "Allow Negative
	 * Quantity".
	 */
	public static final String[] SUBLOT_QUANTITY_CONSTRAINT_ARRAY = { REQUIRE_POSITIVE_QUANTITY,
			ALLOW_NEGATIVE_QUANTITY };
	/**
	 * Only offered as choices; the messagingType item itself is stored and returned as free text
	 * by getMessagingType and setMessagingType.
	 */
	public static final String[] MESSAGE_TYPE_ARRAY = { JGROUP, ACTIVEMQ };
	/**
	 * IGNORE_FOR_JOINED comes first, so it is index 0 and the default when
	 * inventoryBatchSublotNameSpecification has no row; "Always" is stored as 1.
	 */
	public static final String[] INVENTORY_BATCH_SUBLOT_NAME_SPECIFICATION_ARRAY = { IGNORE_FOR_JOINED, ALWAYS };
	public static final String[] PROTOCOL_TYPE_ARRAY = { SMTP, SSL, TLS };


	/**
	 * Decides whether BOM part numbers are unique by counting catalog rows for the constraint
	 * DAK_BOM_PART_LIST on BOM_PART_LIST, and does not read SITE_CONFIG. Returns true only when
	 * that count is exactly 1.
	 */
	public static boolean getPartNumberUniquenessInBOM(DBConnectionAdmin conn) throws Exception {

		DBSelectStmt ss = null;
		ResultSet rs = null;
		boolean rval = false;
		try {
			DBFilter filter = new DBFilter(conn);
			// Each vendor keeps constraint metadata in a different catalog view with different
			// column names, so the filter and source view are chosen per server type.
			if (conn.isSQLServer()) {
				filter.compareValue("TABLE_NAME", "BOM_PART_LIST", "=");
				filter.and();
				filter.compareValue("CONSTRAINT_NAME", "DAK_BOM_PART_LIST", "=");
				ss = new DBSelectStmt(conn, "INFORMATION_SCHEMA.CONSTRAINT_TABLE_USAGE", filter);
				ss.addDBValueColumn(" COUNT(*) ");
			} else if (conn.isOracleServer()) {
				filter.compareValue("TABLE_NAME", "BOM_PART_LIST", "=");
				filter.and();
				filter.compareValue("CONSTRAINT_NAME", "DAK_BOM_PART_LIST", "=");
				ss = new DBSelectStmt(conn, "USER_CONSTRAINTS", filter);
				ss.addDBValueColumn(" COUNT(*) ");

			} else if (conn.isDB2Server()) {
				filter.compareValue("TABNAME", "BOM_PART_LIST", "=");
				filter.and();
				filter.compareValue("CONSTNAME", "DAK_BOM_PART_LIST", "=");
				filter.and();
				filter.compareValue("USER", "USER", "=");
				ss = new DBSelectStmt(conn, "SYSCAT.CONSTDEP", filter);
				ss.addDBValueColumn(" COUNT(*) ");
			}

			EventLog.getLogger(EventLog.PROXY_COMPONENT)
					.finest("get part uniqueness statement=" + ss.toString());

			// The statement selects a single COUNT(*) column, so column 1 of the first row holds
			// the count; a count of 0 leaves the result false.
			rs = DBExecute.executeQuery(conn, ss.toString());
			if (rs.next()) {
				int i = rs.getInt(1);
				rval = (i == 1);
			}

			DBExecute.closeResultSet(rs);
			return rval;
		} catch (Exception ex) {
			
			String m = "Exception attempting to assess part uniqueness in BOM";
			EventLog.getLogger(EventLog.PROXY_COMPONENT)
					.severe(m + EventLog.NEW_LINE + EventLog.formatExceptionStackTrace(ex));
			// Unlike the private config helpers, this rethrows the original exception unchanged
			// after logging its full stack trace.
			throw ex;

		}
	}

	/**
	 * Adds or drops the unique (bom_key, part_number) constraint DAK_BOM_PART_LIST on
	 * BOM_PART_LIST. When adding fails, the exception message lists up to 100 BOMs that already
	 * hold duplicate pairs.
	 */
	public static void setPartNumberUniquenessInBOM(DBConnectionAdmin conn, boolean partNumberUniquenessInBOM)
			throws Exception {
		String statement = "";

		boolean addingConstraint = false;

		// true builds ALTER TABLE ... ADD CONSTRAINT ... UNIQUE (bom_key, part_number); false
		// builds the matching DROP CONSTRAINT.
		if (partNumberUniquenessInBOM) {
			statement = "ALTER TABLE BOM_PART_LIST " + "ADD CONSTRAINT DAK_BOM_PART_LIST " + "UNIQUE " + " ( "
					+ "bom_key" + ", " + "part_number" + " ) ";
			addingConstraint = true;
		} else {
			statement = "ALTER TABLE BOM_PART_LIST " + "DROP CONSTRAINT DAK_BOM_PART_LIST";
		}

		boolean issuesEncounteredWithAlteringConstraint = false;
		Throwable tmpEx = null;
		try {
			// Any Throwable is caught here and kept in tmpEx, so the diagnostic query below can
			// run before anything is thrown.
			DBExecute.execute(conn, statement);

		} catch (Throwable ex) {
			issuesEncounteredWithAlteringConstraint = true;
			tmpEx = ex;
		}

		String badBoms = "";
		// The duplicate report is only gathered when adding failed, since existing duplicate pairs
		// are what stop a unique constraint from being created.
		if (issuesEncounteredWithAlteringConstraint && addingConstraint) {

			String commandText = "";
			if (conn.isSQLServer()) {
				// SQL Server text concatenation uses +; each result is name.revision. Example: BOM
				// key 7 listing part P1 twice forms a group with theCount 2, so its name and
				// revision, such as Frame.B, are reported.
				commandText = "select bom_name + '.' + bom_revision from BOM where bom_key in ( select distinct bom_key from ( select bom_key, part_number, count(*) theCount from BOM_PART_LIST group by bom_key, part_number ) t where theCount > 1 )";
			} else if (conn.isOracleServer()) {
				// On Oracle a helper view dupBOM_V first computes the per-(bom_key, part_number)
				// counts; the query below reads it and joins name and revision with ||.
				commandText = "create or replace view dupBOM_V as select bom_key, part_number, count(*) theCount from BOM_PART_LIST group by bom_key, part_number";
				DBExecute.execute(conn, commandText);
				commandText = "select bom_name || '.' || bom_revision from BOM where bom_key in ( select distinct bom_key from dupBOM_V where theCount > 1 )";
			}

			// On any other server type commandText stays empty, no duplicate query runs and the
			// message's BOM list is empty.
			if (!commandText.equals("")) {
				ResultSet rs = null;
				try {
					rs = DBExecute.executeQuery(conn, commandText);
					int ilimit = 0;
					// Collects at most 100 names, each followed by ";", for example
					// "Frame.B;Shaft.A;", which keeps the exception message bounded.
					while (rs.next() && (ilimit < 100)) {
						badBoms += rs.getString(1) + ";";
						ilimit++;
					}
				} finally {
					DBExecute.closeResultSet(rs);
				}

				// The helper view is dropped after the read; a failure during the drop is
				// swallowed so that it does not replace the constraint error reported below.
				if (conn.isOracleServer()) {
					commandText = "drop view dupBOM_V";

					try {
						DBExecute.execute(conn, commandText);
					} catch (Throwable e) {
						;
					}
				}
			}
			// The message joins the duplicate BOM list with the database's own error text, and the
			// original throwable is not attached as the cause.
			throw new Exception("Failed to alter constraints!" + " Invalid boms: " + badBoms + " "
					+ tmpEx.getMessage());
		} else if (issuesEncounteredWithAlteringConstraint && !addingConstraint) {

			// A failed drop is reported with the database message only; no duplicate scan runs for
			// it.
			throw new Exception("Failed to drop contratint." + tmpEx.getMessage());
		}

	}

	/**
	 * Passes the default through as a string and parses whatever comes back. Example: no
	 * clientTimeout row gives "0", which becomes 0. A stored non-numeric or null item_value makes
	 * Integer.valueOf throw NumberFormatException, which leaves this method without the wrapping
	 * done by the string helper.
	 */
	private static int getSiteConfigIntValue(DBConnectionAdmin conn, String itemName, int defaultValue,
			String exceptionItemName) throws Exception {
		return Integer.valueOf(getSiteConfigStringValue(conn, itemName, String.valueOf(defaultValue), exceptionItemName))
				.intValue();
	}

	/**
	 * Returns item_value from the first SITE_CONFIG row whose item_name equals itemName, or
	 * defaultValue when no row matches. A matching row whose value is SQL NULL returns null, not
	 * the default.
	 */
	private static String getSiteConfigStringValue(DBConnectionAdmin conn, String itemName, String defaultValue,
			String exceptionItemName) throws Exception {

		DBSelectStmt ss = null;
		ResultSet rs = null;
		String rval = defaultValue;

		try {
			DBFilter filter = new DBFilter(conn);
			filter.compareValue("item_name", itemName, "=");
			ss = new DBSelectStmt(conn, "SITE_CONFIG", filter);
			ss.addDBValueColumn("item_value");
			rs = DBExecute.executeQuery(conn, ss.toString());

			// Only the first row is read; the setter below keeps at most one row per item by
			// deleting before inserting.
			if (rs.next()) {
				rval = rs.getString(1);
			}

			DBExecute.closeResultSet(rs);
			ss = null;

			return rval;

		} catch (Throwable ex) {
			String m = ("Exception running query for " + exceptionItemName + ".");
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}

	}

	/**
	 * Saves a SITE_CONFIG item by deleting every row with this item_name and then inserting one
	 * new row. The order matters: inserting first would leave two rows, and the getter would then
	 * read whichever one comes first.
	 */
	private static void setSiteConfigValue(DBConnectionAdmin conn, String itemName, String value,
			String exceptionItemName) throws Exception {

		try {

			DBFilter filter = new DBFilter(conn);
			filter.compareValue("item_name", itemName, "=");
			DBDeleteStmt ds = new DBDeleteStmt(conn, "SITE_CONFIG", filter);
			String statement = ds.toString();
			DBExecute.execute(conn, statement);

			// value is written as given, so a null value produces a row with a null item_value,
			// which the getters then treat as absent or unparsable.
			DBInsertStmt is = new DBInsertStmt(conn, "SITE_CONFIG");
			is.addColumnAndValue("item_name", itemName);
			is.addColumnAndValue("item_value", value);
			statement = is.toString();
			DBExecute.execute(conn, statement);

			return;

		} catch (Throwable ex) {
			String m = ("Exception saving " + exceptionItemName + ".");
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}

	}

	/**
	 * Same lookup and error handling as getSiteConfigStringValue, but against JOB_CONFIG; the mail
	 * and SMTP settings use this table.
	 */
	private static String getJobConfigStringValue(DBConnectionAdmin conn, String itemName, String defaultValue,
			String exceptionItemName) throws Exception {

		DBSelectStmt ss = null;
		ResultSet rs = null;
		String rval = defaultValue;

		try {
			DBFilter filter = new DBFilter(conn);
			filter.compareValue("item_name", itemName, "=");
			ss = new DBSelectStmt(conn, "JOB_CONFIG", filter);
			ss.addDBValueColumn("item_value");
			rs = DBExecute.executeQuery(conn, ss.toString());

			if (rs.next()) {
				rval = rs.getString(1);
			}

			DBExecute.closeResultSet(rs);
			ss = null;

			return rval;

		} catch (Throwable ex) {
			String m = ("Exception running query for " + exceptionItemName + ".");
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}

	}

	/**
	 * Same delete-then-insert replacement as setSiteConfigValue, applied to JOB_CONFIG.
	 */
	private static void setJobConfigValue(DBConnectionAdmin conn, String itemName, String value,
			String exceptionItemName) throws Exception {
		try {
			DBFilter filter = new DBFilter(conn);
			filter.compareValue("item_name", itemName, "=");
			DBDeleteStmt ds = new DBDeleteStmt(conn, "JOB_CONFIG", filter);
			String statement = ds.toString();
			DBExecute.execute(conn, statement);
			DBInsertStmt is = new DBInsertStmt(conn, "JOB_CONFIG");
			is.addColumnAndValue("item_name", itemName);
			is.addColumnAndValue("item_value", value);
			statement = is.toString();
			DBExecute.execute(conn, statement);
			return;
		} catch (Throwable ex) {
			String m = ("Exception saving " + exceptionItemName + ".");
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	/**
	 * A missing row passes null through, which the converter maps to false.
	 */
	public static boolean getMergeConsumedPartsWhenMergingLots(DBConnectionAdmin conn) throws Exception {

		boolean rval = false;

		String strVal = getSiteConfigStringValue(conn, "LotMergeOption", null, "Merge Consumed Part When Merging Lots");

		rval = getValueFromDbForMergeConsumedPartsWhenMergingLots(strVal);

		return rval;
	}

	private static boolean getValueFromDbForMergeConsumedPartsWhenMergingLots(String dbVal) {
		boolean valFromDb = false;
		// Matches "MergeConsumedPart" ignoring case; any other text, including "None", means
		// false.
		if ((dbVal != null) && dbVal.equalsIgnoreCase(MERGING_LOTS_OPTION_MERGE_CONSUMED_PARTS)) {
			valFromDb = true;
		}
		return valFromDb;
	}

	public static void setMergeConsumedPartsWhenMergingLots(DBConnectionAdmin conn, boolean value) throws Exception {

		setSiteConfigValue(conn, "LotMergeOption", getValueForDbForMergeConsumedPartsWhenMergingLots(value),
				"Merge Consumed Part When Merging Lots");
	}

	/**
	 * Writes "MergeConsumedPart" for true and "None" for false, so both values match the
	 * case-insensitive check in the getter.
	 */
	private static String getValueForDbForMergeConsumedPartsWhenMergingLots(boolean value) {

		String valForDb = null;
		if (value) {
			valForDb = MERGING_LOTS_OPTION_MERGE_CONSUMED_PARTS;
		} else {
			valForDb = MERGING_LOTS_OPTION_NONE;
		}

		return valForDb;
	}

	public static boolean getCloseLotWhenCompletelyConsumed(DBConnectionAdmin conn) throws Exception {

		boolean rval = false;

		String strVal = getSiteConfigStringValue(conn, "CloseLotWhenCompletelyConsumed", null,
				"Close Lot When Completely Consumed");

		rval = getValueFromDbForCloseLotWhenCompletelyConsumed(strVal);

		return rval;
	}

	private static boolean getValueFromDbForCloseLotWhenCompletelyConsumed(String dbVal) {
		boolean valFromDb = false;
		// Only "true" in any letter case counts; a missing row or any other text gives false.
		if ((dbVal != null) && dbVal.equalsIgnoreCase("true")) {
			valFromDb = true;
		}
		return valFromDb;
	}

	public static void setCloseLotWhenCompletelyConsumed(DBConnectionAdmin conn, boolean value) throws Exception {

		setSiteConfigValue(conn, "CloseLotWhenCompletelyConsumed",
				getValueForDbForCloseLotWhenCompletelyConsumed(value), "Close Lot When Completely Consumed");
	}

	private static String getValueForDbForCloseLotWhenCompletelyConsumed(boolean value) {

		return Boolean.toString(value);
	}

	/**
	 * Timeouts and the other integer settings below return 0 when their row is missing.
	 */
	public static int getClientTimeout(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "clientTimeout", 0, "Client Timeout");
	}

	public static void setClientTimeout(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "clientTimeout", String.valueOf(value), "Client Timeout");
	}

	/**
	 * Returns null when no default group has been saved.
	 */
	public static String getDefaultGroupForNewUsers(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigStringValue(conn, "defaultUserGroupForNewUser", null, "Default Group For New User");
	}

	public static void setDefaultGroupForNewUsers(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "defaultUserGroupForNewUser", value, "Default Group for New Users");
	}

	public static boolean getAccessPrivilegeRequired(DBConnectionAdmin conn) throws Exception {
		boolean rval = false;

		String strVal = getSiteConfigStringValue(conn, "accessPrivilegeRequired", null,
				"Explicit Access Privilege Required");

		// Boolean.valueOf returns true only for "true" ignoring case, so a missing row (null)
		// reads as false.
		rval = Boolean.valueOf(strVal).booleanValue();

		return rval;
	}

	public static void setAccessPrivilegeRequired(DBConnectionAdmin conn, boolean value) throws Exception {

		setSiteConfigValue(conn, "accessPrivilegeRequired", Boolean.valueOf(value).toString(),
				"Explicit Access Privilege Required");
	}

	public static int getAuthorizationCacheTimeout(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "authorizationCacheTimeout", 0, "Authorization Cache Timeout");
	}

	public static void setAuthorizationCacheTimeout(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "authorizationCacheTimeout", String.valueOf(value), "Authorization Cache Timeout");
	}

	/**
	 * Selects counter, digit count and prefix with no filter and returns column 1 (series_counter)
	 * of the first row; an empty SERIAL_NUMBER table gives 0. The two getters after this one reuse
	 * the same select and read columns 2 and 3.
	 */
	public static int getSeriesCounter(DBConnectionAdmin conn) throws Exception {

		DBSelectStmt ss = null;
		ResultSet rs = null;
		int rval = 0;

		try {
			// The column positions read by the three serial-number getters follow the order of
			// these addDBValueColumn calls.
			ss = new DBSelectStmt(conn, "SERIAL_NUMBER", null);
			ss.addDBValueColumn("series_counter");
			ss.addDBValueColumn("series_num_digits");
			ss.addDBValueColumn("prefix");
			rs = DBExecute.executeQuery(conn, ss.toString());

			if (rs.next()) {
				rval = rs.getInt(1);
			}
			DBExecute.closeResultSet(rs);

			return rval;

		} catch (Throwable ex) {
			String m = "Exception running query for Serial Number : Series Counter. ";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	/**
	 * Sets series_counter through an update built with no filter, so it is not limited to one row
	 * by key.
	 */
	public static void setSeriesCounter(DBConnectionAdmin conn, int value) throws Exception {

		DBUpdateStmt ss = null;
		String statement = "";

		try {

			ss = new DBUpdateStmt(conn, "SERIAL_NUMBER", null);
			ss.setValue("series_counter", value);
			statement = ss.toString();
			DBExecute.execute(conn, statement);
			return;

		} catch (Throwable ex) {
			String m = "Exception saving Serial Number: Series Counter.";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	public static int getSerialNumberOfDigits(DBConnectionAdmin conn) throws Exception {

		DBSelectStmt ss = null;
		ResultSet rs = null;
		int rval = 0;

		try {
			ss = new DBSelectStmt(conn, "SERIAL_NUMBER", null);
			ss.addDBValueColumn("series_counter");
			ss.addDBValueColumn("series_num_digits");
			ss.addDBValueColumn("prefix");
			rs = DBExecute.executeQuery(conn, ss.toString());

			if (rs.next()) {
				// Column 2 is series_num_digits, by the order the columns were added above.
				rval = rs.getInt(2);
			}
			DBExecute.closeResultSet(rs);

			return rval;

		} catch (Throwable ex) {
			String m = "Exception running query for Serial Number : Series Number of Digits. ";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	public static void setSerialNumberOfDigits(DBConnectionAdmin conn, int value) throws Exception {

		DBUpdateStmt ss = null;
		String statement = "";

		try {

			ss = new DBUpdateStmt(conn, "SERIAL_NUMBER", null);
			ss.setValue("series_num_digits", value);
			statement = ss.toString();
			DBExecute.execute(conn, statement);
			return;

		} catch (Throwable ex) {
			String m = "Exception saving Serial Number: Series Number of Digits.";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	public static String getSerialNumPrefix(DBConnectionAdmin conn) throws Exception {

		DBSelectStmt ss = null;
		ResultSet rs = null;
		String rval = null;

		try {
			ss = new DBSelectStmt(conn, "SERIAL_NUMBER", null);
			ss.addDBValueColumn("series_counter");
			ss.addDBValueColumn("series_num_digits");
			ss.addDBValueColumn("prefix");
			rs = DBExecute.executeQuery(conn, ss.toString());

			if (rs.next()) {
				// Column 3 is prefix; an empty table or a NULL prefix returns null.
				rval = rs.getString(3);
			}
			DBExecute.closeResultSet(rs);

			return rval;

		} catch (Throwable ex) {
			String m = "Exception running query for Serial Number : Prefix. ";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	/**
	 * Sets prefix through the same unfiltered update used for the other serial-number columns.
	 */
	public static void setSerialNumPrefix(DBConnectionAdmin conn, String value) throws Exception {

		DBUpdateStmt ss = null;
		String statement = "";

		try {

			ss = new DBUpdateStmt(conn, "SERIAL_NUMBER", null);
			ss.setValue("prefix", value);
			statement = ss.toString();
			DBExecute.execute(conn, statement);
			return;

		} catch (Throwable ex) {
			String m = "Exception saving Serial Number: Prefix.";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	/**
	 * Reads the stored index and maps it to its label. A stored "3" returns "All Objects"; an
	 * index outside 0 to 3 throws ArrayIndexOutOfBoundsException from the converter.
	 */
	public static String getLogObjRevisionLevel(DBConnectionAdmin conn) throws Exception {

		int intVal = getSiteConfigIntValue(conn, "logObjRevisionLevel", -1, "Object Revisioning Level");

		// -1 is the default supplied when the row is missing, so absence is reported as an error
		// instead of falling back to OBJECT_REVISIONING_LEVEL_DEFAULT_VALUE.
		if (intVal == -1) {
			throw new Exception("no value found for Object Revisioning Level.");
		}

		return logObjectRevisioningLevelToString(intVal);
	}

	/**
	 * Stores the position of value in OBJECT_REVISIONING_LEVEL_ARRAY; an unrecognised label is
	 * saved as 0 ("None").
	 */
	public static void setLogObjRevisionLevel(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "logObjRevisionLevel", String.valueOf(logObjectRevisioningLevelFromString(value)),
				"Object Revisioning Level");
	}

	private static String logObjectRevisioningLevelToString(int index) {
		return OBJECT_REVISIONING_LEVEL_ARRAY[index];
	}

	/**
	 * Exact, case-sensitive match on the label; null or unknown text falls through to 0.
	 */
	private static int logObjectRevisioningLevelFromString(String value) {
		for (int i = 0; i < OBJECT_REVISIONING_LEVEL_ARRAY.length; i++) {
			if (OBJECT_REVISIONING_LEVEL_ARRAY[i].equals(value)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * A missing row gives index 0, which is "Require Positive Quantity".
	 */
	public static String getSublotQuantityConstraint(DBConnectionAdmin conn) throws Exception {
		int intVal = getSiteConfigIntValue(conn, "sublotQuantityConstraint", 0, "Sublot Quantity Constraint");

		return sublotQuantityConstraintToString(intVal);
	}

	public static void setSublotQuantityConstraint(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "sublotQuantityConstraint",
				String.valueOf(sublotQuantityConstraintFromString(value)), "Sublot Quantity Constraint");
	}

	/**
	 * Messaging type and the JMS settings below are stored and returned as the exact text given,
	 * with null when absent.
	 */
	public static String getMessagingType(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigStringValue(conn, "messagingType", null, "Messaging Type");
	}

	public static void setMessagingType(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "messagingType", value, "Messaging Type");
	}

	public static String getJmsUserName(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigStringValue(conn, "jmsUserName", null, "Jms UserName");
	}

	public static void setJmsUserName(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "jmsUserName", value, "Jms UserName");
	}

	public static String getJmsPassword(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigStringValue(conn, "jmsPassword", null, "Jms Password");
	}

	public static void setJmsPassword(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "jmsPassword", value, "Jms Password");
	}

	public static String getJmsServerUrl(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigStringValue(conn, "jmsServerUrl", null, "Jms ServerUrl");
	}

	public static void setJmsServerUrl(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "jmsServerUrl", value, "Jms ServerUrl");
	}

	/**
	 * A missing row yields index 0, "Ignore for Joined"; a stored "1" yields "Always".
	 */
	public static String getInventoryBatchSublotNameSpecification(DBConnectionAdmin conn) throws Exception {
		int intVal = getSiteConfigIntValue(conn, "inventoryBatchSublotNameSpecification", 0,
				"Use Specified Sublot Name in Inventory Batch");

		return inventoryBatchSublotNameSpecificationToString(intVal);
	}

	public static void setInventoryBatchSublotNameSpecification(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "inventoryBatchSublotNameSpecification", String
				.valueOf(inventoryBatchSublotNameSpecificationFromString(value)),
				"Use Specified Sublot Name in Inventory Batch");
	}

	public static boolean getEnableDistributedEvent(DBConnectionAdmin conn) throws Exception {
		boolean rval = false;
		String strVal = getSiteConfigStringValue(conn, "enableDistributedEvent", null, "Enable Distributed Event");
		// Missing or non-"true" text reads as false.
		rval = Boolean.valueOf(strVal).booleanValue();
		return rval;
	}

	public static void setEnableDistributedEvent(DBConnectionAdmin conn, boolean value) throws Exception {
		setSiteConfigValue(conn, "enableDistributedEvent", Boolean.valueOf(value).toString(),
				"Enable Distributed Event");
	}

	public static boolean getEnableServerStateChangeEvent(DBConnectionAdmin conn) throws Exception {
		boolean rval = false;
		String strVal = getSiteConfigStringValue(conn, "enableServerStateChangeEvent", null,
				"Enable ServerStateChange Event");
		rval = Boolean.valueOf(strVal).booleanValue();
		return rval;
	}

	public static void setEnableServerStateChangeEvent(DBConnectionAdmin conn, boolean value) throws Exception {
		setSiteConfigValue(conn, "enableServerStateChangeEvent", Boolean.valueOf(value).toString(),
				"Enable ServerStateChange Event");
	}

	/**
	 * This item defaults to true: a missing row or an empty string returns true, while any stored
	 * non-empty text other than "true" returns false.
	 */
	public static boolean getAllowSOAPFailover(DBConnectionAdmin conn) throws Exception {
		boolean rval = false;
		String strVal = getSiteConfigStringValue(conn, "allowSOAPFailover", null, "Allow SOAP Failover");
		if ((strVal != null) && !strVal.isEmpty()) {
			rval = Boolean.valueOf(strVal).booleanValue();
		} else {
			return true;
		}
		return rval;
	}

	/**
	 * Reads the current row first. When it is missing or empty, true is saved whatever the caller
	 * passed, so the first save of false stores "true" and only a later call stores "false".
	 */
	public static void setAllowSOAPFailover(DBConnectionAdmin conn, boolean value) throws Exception {
		String strVal = getSiteConfigStringValue(conn, "allowSOAPFailover", null, "Allow SOAP Failover");
		if ((strVal == null) || strVal.isEmpty()) {
			value = true;
		}
		setSiteConfigValue(conn, "allowSOAPFailover", Boolean.valueOf(value).toString(), "Allow SOAP Failover");
	}

	/**
	 * Same default-true rule as getAllowSOAPFailover: a missing or empty value returns true.
	 */
	public static boolean getEnableKeyedObjectChangedEvent(DBConnectionAdmin conn) throws Exception {
		boolean rval = false;
		String strVal = getSiteConfigStringValue(conn, "enableKeyedObjectChangedEvent", null,
				"Enable Keyed Object Changed Event");
		if ((strVal != null) && !strVal.isEmpty()) {
			rval = Boolean.valueOf(strVal).booleanValue();
		} else {
			return true;
		}
		return rval;
	}

	/**
	 * Same rule as setAllowSOAPFailover: while no value is stored, the argument is replaced by
	 * true before saving.
	 */
	public static void setEnableKeyedObjectChangedEvent(DBConnectionAdmin conn, boolean value) throws Exception {
		String strVal = getSiteConfigStringValue(conn, "enableKeyedObjectChangedEvent", null,
				"Enable Keyed Object Changed Event");
		if ((strVal == null) || strVal.isEmpty()) {
			value = true;
		}
		setSiteConfigValue(conn, "enableKeyedObjectChangedEvent", Boolean.valueOf(value).toString(),
				"Enable Keyed Object Changed Event");
	}

	/**
	 * Index 0 or 1 maps directly; any other stored integer throws ArrayIndexOutOfBoundsException.
	 */
	private static String sublotQuantityConstraintToString(int index) {
		return SUBLOT_QUANTITY_CONSTRAINT_ARRAY[index];
	}

	private static int sublotQuantityConstraintFromString(String value) {
		for (int i = 0; i < SUBLOT_QUANTITY_CONSTRAINT_ARRAY.length; i++) {
			if (SUBLOT_QUANTITY_CONSTRAINT_ARRAY[i].equals(value)) {
				return i;
			}
		}

		return 0;
	}

	private static String inventoryBatchSublotNameSpecificationToString(int index) {
		return INVENTORY_BATCH_SUBLOT_NAME_SPECIFICATION_ARRAY[index];
	}

	/**
	 * Case-sensitive match on the label; unknown text or null maps to 0, "Ignore for Joined".
	 */
	private static int inventoryBatchSublotNameSpecificationFromString(String value) {
		for (int i = 0; i < INVENTORY_BATCH_SUBLOT_NAME_SPECIFICATION_ARRAY.length; i++) {
			if (INVENTORY_BATCH_SUBLOT_NAME_SPECIFICATION_ARRAY[i].equals(value)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * -1 marks a missing row, which throws; stored values are offset by one, so "1" reads as
	 * "Standard" and "2" as "Standard + Test Data Collection".
	 */
	public static String getLogTrxLevel(DBConnectionAdmin conn) throws Exception {
		int intVal = getSiteConfigIntValue(conn, "logTrxLevel", -1, "Transaction Logging Level");

		if (intVal == -1) {
			throw new Exception("no value found for for Transaction Logging Level.");
		}

		return logTransactionLevelToString(intVal);
	}

	public static void setLogTrxLevel(DBConnectionAdmin conn, String value) throws Exception {
		setSiteConfigValue(conn, "logTrxLevel", String.valueOf(logTransactionLevelFromString(value)),
				"Transaction Logging Level");
	}

	private static String logTransactionLevelToString(int index) {
		// Removes the one-based offset and clamps to 0, so a stored 0 also reads as "Standard". A
		// stored 3 or more gives level 2 or more, past the end of the two-entry array, and throws
		// ArrayIndexOutOfBoundsException.
		int level = index - 1;
		if (level < 0) {
			level = 0;
		}

		return TRANSACTION_LEVEL_ARRAY[level];
	}

	/**
	 * Scans the whole array without stopping early and returns the matching position plus one.
	 * Example: "Standard + Test Data Collection" is at 1, so 2 is stored; an unknown label leaves
	 * level 0 and stores 1.
	 */
	private static int logTransactionLevelFromString(String value) {
		int level = 0;

		for (int i = 0; i < TRANSACTION_LEVEL_ARRAY.length; i++) {
			if (TRANSACTION_LEVEL_ARRAY[i].equals(value)) {
				level = i;
			}
		}

		return level + 1;
	}

	/**
	 * History level is stored as the plain array index, with no offset: "0" is "None" and "1" is
	 * "Standard".
	 */
	public static String getLogObjHistoryLevel(DBConnectionAdmin conn) throws Exception {
		int intVal = getSiteConfigIntValue(conn, "logObjHistoryLevel", -1, "History Logging Level");

		// As with the other index settings, -1 stands for no row and is reported as an error.
		if (intVal == -1) {
			throw new Exception("no value found for for History Logging Level.");
		}

		return logHistoryLevelToString(intVal);
	}

	public static void setLogObjHistoryLevel(DBConnectionAdmin conn, String value) throws Exception {

		setSiteConfigValue(conn, "logObjHistoryLevel", String.valueOf(logHistoryLevelFromString(value)),
				"History Logging Level");
	}

	private static String logHistoryLevelToString(int index) {
		return HISTORY_LEVEL_ARRAY[index];
	}

	/**
	 * An unrecognised label is saved as 0, which reads back as "None".
	 */
	private static int logHistoryLevelFromString(String value) {
		for (int i = 0; i < HISTORY_LEVEL_ARRAY.length; i++) {
			if (HISTORY_LEVEL_ARRAY[i].equals(value)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Reads only siteSMTPHostId, which is one of the three items the setter writes.
	 */
	public static String getSiteSMTPHostname(DBConnectionAdmin conn) throws Exception {
		return getJobConfigStringValue(conn, "siteSMTPHostId", null, "Site SMTP Hostname");
	}

	/**
	 * Writes the same host to three JOB_CONFIG items in turn. Each is its own delete and insert,
	 * so an error on the second or third leaves the earlier items already holding the new value.
	 */
	public static void setSiteSMTPHostname(DBConnectionAdmin conn, String value) throws Exception {

		setJobConfigValue(conn, "siteSMTPHostId", value, "Site SMTP Hostname");
		setJobConfigValue(conn, "licSMTPBackupServer", value, "Site SMTP Hostname");
		setJobConfigValue(conn, "licSMTPServer", value, "Site SMTP Hostname");

	}

	public static String getDefaultSMTPFromAddress(DBConnectionAdmin conn) throws Exception {
		return getJobConfigStringValue(conn, "defaultSMTPFromAddress", null, "Default SMTP From Address");
	}

	public static void setDefaultSMTPFromAddress(DBConnectionAdmin conn, String value) throws Exception {
		setJobConfigValue(conn, "defaultSMTPFromAddress", value, "Default SMTP From Address");
	}

	/**
	 * Stored as the exact text passed; PROTOCOL_TYPE_ARRAY lists the labels SMTP, SSL and TLS but
	 * is not checked here.
	 */
	public static void setMailProtocolType(DBConnectionAdmin conn, String value) throws Exception {
		setJobConfigValue(conn, "mailServerProtocolType", value, "Mail Protocol Type");
	}

	public static String getMailProtocolType(DBConnectionAdmin conn) throws Exception {
		String strVal = getJobConfigStringValue(conn, "mailServerProtocolType", null, "Mail Protocol Type");
		return strVal;
	}

	public static void setMailUserName(DBConnectionAdmin conn, String value) throws Exception {
		setJobConfigValue(conn, "mailUserName", value, "Mail User Name");
	}

	public static String getMailUserName(DBConnectionAdmin conn) throws Exception {
		return getJobConfigStringValue(conn, "mailUserName", null, "Mail User Name");
	}

	/**
	 * Stored and returned as the exact text given, under the JOB_CONFIG item mailUserPassword.
	 */
	public static void setMailPassword(DBConnectionAdmin conn, String value) throws Exception {
		setJobConfigValue(conn, "mailUserPassword", value, "Mail User Password");
	}

	public static String getMailPassword(DBConnectionAdmin conn) throws Exception {
		return getJobConfigStringValue(conn, "mailUserPassword", null, "Mail User Password");
	}

	/**
	 * Takes the port as text and stores it unchecked; getMailServerPort parses it back to an int.
	 */
	public static void setMailServerPort(DBConnectionAdmin conn, String value) throws Exception {
		setJobConfigValue(conn, "mailServerPort", value, "Mail Server Port");
	}

	public static int getMailServerPort(DBConnectionAdmin conn) throws Exception {
		String strVal = getJobConfigStringValue(conn, "mailServerPort", null, "Mail Server Port");
		// A missing row gives 0; non-numeric text makes Integer.valueOf throw
		// NumberFormatException to the caller.
		if (strVal != null) {
			return Integer.valueOf(strVal).intValue();
		} else {
			return 0;
		}
	}

	public static int getPIDIncrementPeriod(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "pidIncrementPeriod", 0, "PID Increment Period");
	}

	public static void setPIDIncrementPeriod(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "pidIncrementPeriod", String.valueOf(value), "PID Increment Period");
	}

	public static int getMaxEmailAttachmentSize(DBConnectionAdmin conn) throws Exception {
		String strVal = getJobConfigStringValue(conn, "maxEmailAttachmentSize", null, "Max Email Attachment Size");
		// Same parsing rule as getMailServerPort: null gives 0, otherwise the text must be a
		// decimal integer or NumberFormatException is thrown.
		return strVal == null ? 0 : Integer.valueOf(strVal).intValue();
	}

	public static void setMaxEmailAttachmentSize(DBConnectionAdmin conn, int value) throws Exception {
		setJobConfigValue(conn, "maxEmailAttachmentSize", String.valueOf(value), "Max Email Attachment Size");
	}

	/**
	 * The password rule counts below all default to 0 when their row is missing.
	 */
	public static int getMinPasswordLength(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "minPwdLength", 0, "Minimum Password Length");
	}

	public static void setMinPasswordLength(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "minPwdLength", String.valueOf(value), "Minimum Password Length");
	}

	public static int getFailedLoginAttemptCount(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "failedLoginAttemptCount", 0, "Failed Login Attempt Count");
	}

	public static void setFailedLoginAttemptCount(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "failedLoginAttemptCount", String.valueOf(value), "Failed Login Attempt Count");
	}

	public static int getPwdLowercaseLettersLength(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "pwdLowercaseLettersLength", 0, "Password Lowercase Letters Length");
	}

	public static void setPwdLowercaseLettersLength(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "pwdLowercaseLettersLength", String.valueOf(value),
				"Password Lowercase Letters Length");
	}

	public static int getPwdUppercaseLettersLength(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "pwdUppercaseLettersLength", 0, "Password Uppercase Letters Length");
	}

	public static void setPwdUppercaseLettersLength(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "pwdUppercaseLettersLength", String.valueOf(value),
				"Password Uppercase Letters Length");
	}

	public static int getPwdNumericLettersLength(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "pwdNumericLettersLength", 0, "Password Numeric Letters Length");
	}

	public static void setPwdNumericLettersLength(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "pwdNumericLettersLength", String.valueOf(value), "Password Numeric Letters Length");
	}

	public static int getPwdSpecialLettersLength(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "pwdSpecialLettersLength", 0, "Password Special Letters Length");
	}

	public static void setPwdSpecialLettersLength(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "pwdSpecialLettersLength", String.valueOf(value), "Password Special Letters Length");
	}

	public static boolean getAllowDataDeletion(DBConnectionAdmin conn) throws Exception {
		boolean rval = false;

		String strVal = getSiteConfigStringValue(conn, "allowDataDeletion", null, "Allow Data Deletion");

		// A missing row reads as false, because Boolean.valueOf(null) is false.
		rval = Boolean.valueOf(strVal).booleanValue();

		return rval;
	}

	public static void setAllowDataDeletion(DBConnectionAdmin conn, boolean value) throws Exception {

		setSiteConfigValue(conn, "allowDataDeletion", Boolean.valueOf(value).toString(), "Allow Data Deletion");
	}

	public static boolean getEnableSublotRevisioning(DBConnectionAdmin conn) throws Exception {

		boolean rval = false;

		String strVal = getSiteConfigStringValue(conn, "enableSublotRevision", null, "Enable Sublot Revisioning");

		rval = getValueFromDbForEnableSublotRevisioning(strVal);

		return rval;
	}

	/**
	 * Any stored text other than "0" counts as enabled, so "1", "true" and even "" read as true;
	 * only a missing row or "0" gives false.
	 */
	private static boolean getValueFromDbForEnableSublotRevisioning(String dbVal) {
		boolean valFromDb = false;
		if ((dbVal != null) && !dbVal.equalsIgnoreCase("0")) {
			valFromDb = true;
		}
		return valFromDb;
	}

	/**
	 * The converter writes "1" for true and "0" for false, both of which the getter reads back
	 * correctly.
	 */
	public static void setEnableSublotRevisioning(DBConnectionAdmin conn, boolean value) throws Exception {

		setSiteConfigValue(conn, "enableSublotRevision", getValueForDbForEnableSublotRevisioning(value),
				"Enable Sublot Revisioning");
	}

	/**
	 * Logging level and log retention values are stored as decimal text and default to 0 when
	 * missing.
	 */
	public static int getConsolidatedLoggingLevel(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "consolidatedLoggingLevel", 0, "Consolidated Logging Level");
	}

	public static void setConsolidatedLoggingLevel(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "consolidatedLoggingLevel", String.valueOf(value), "Consolidated Logging Level");
	}

	public static int getAppLogRetentionPeriod(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "appLogRetentionPeriod", 0, "Application Log Retention Period");
	}

	public static void setAppLogRetentionPeriod(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "appLogRetentionPeriod", String.valueOf(value), "Application Log Retention Period");
	}

	public static int getAppLogRetentionRows(DBConnectionAdmin conn) throws Exception {
		return getSiteConfigIntValue(conn, "appLogRetentionRows", 0, "Application Log Maximum Size");
	}

	public static void setAppLogRetentionRows(DBConnectionAdmin conn, int value) throws Exception {
		setSiteConfigValue(conn, "appLogRetentionRows", String.valueOf(value), "Application Log Maximum Size");
	}

	/**
	 * Runs the stored procedure dsResetAuditTriggers in the syntax of the current server: exec on
	 * SQL Server, an anonymous PL/SQL block on Oracle. On any other server type it does nothing
	 * and returns normally.
	 */
	public static void resetAuditTriggers(DBConnectionAdmin conn) throws Exception {

		try {
			if (conn.isSQLServer()) {
				// Goes through conn.execute directly, not DBExecute, and any failure is wrapped
				// with the "modifying audit triggers" message.
				conn.execute("exec dsResetAuditTriggers");
			} else if (conn.isOracleServer()) {
				conn.execute("declare begin dsResetAuditTriggers(); end;");
			}

			return;

		} catch (Throwable ex) {
			String m = "Exception modifying audit triggers.";
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(m + ex.getMessage());
			throw new Exception(m + ex.getMessage());
		}
	}

	/**
	 * Produces "1" for true and "0" for false; the getter treats any value other than "0" as
	 * enabled.
	 */
	private static String getValueForDbForEnableSublotRevisioning(boolean value) {
		String rval = "0";
		if (value) {
			rval = "1";
		}
		return rval;
	}

	/**
	 * Takes the limit as text and stores it without parsing, so a non-numeric value is only
	 * detected when getFilterMaxRows parses it.
	 */
	public static void setFilterMaxRows(DBConnectionAdmin conn, String value) throws Exception {

		setSiteConfigValue(conn, "maxRowsInFilter", value, "Filter Max Rows");
	}

	/**
	 * Returns 0 when no maxRowsInFilter row exists; non-numeric stored text throws
	 * NumberFormatException from getSiteConfigIntValue.
	 */
	public static int getFilterMaxRows(DBConnectionAdmin conn) throws Exception {

		int intVal = getSiteConfigIntValue(conn, "maxRowsInFilter", 0, "Filter Max Rows");

		return intVal;
	}

}
