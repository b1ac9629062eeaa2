/*
 * Gives access to the administration of one registered database by forwarding each instance method
 * to a DBFunctions object, built in the constructor from the registration's database descriptor
 * and the service configuration. Every method taking a reason passes the inherited user along. So
 * do the purge, schema and log methods, which also take a DBConfiguration from the caller. The
 * state getters, progress flags, tablespace and table-name lookups, and getDBConfiguration pass no
 * user. Long jobs come as start-and-poll pairs, such as initialize with isInitializationFinished.
 * The static openAdminConnection is the one member that does not use DBFunctions.
 */
package com.lorvetro.admin.proxy;

import com.lorvetro.admin.common.dbscripting.DBProgressStatus;
import com.lorvetro.admin.common.dbscripting.TablespaceMappingTable;
import com.lorvetro.admin.dataobjects.ComponentRegistration;
import com.lorvetro.admin.dataobjects.DBConfiguration;
import com.lorvetro.admin.dataobjects.DatabaseConnectionDescriptor;
import com.lorvetro.admin.dataobjects.PurgeDebugInfo;
import com.lorvetro.admin.dataobjects.PurgeDeleteStatus;
import com.lorvetro.admin.dataobjects.PurgeHistory;
import com.lorvetro.admin.dataobjects.PurgeProcedure;
import com.lorvetro.admin.dataobjects.PurgeableTableRecord;
import com.lorvetro.admin.dataobjects.User;
import com.lorvetro.admin.dataobjects.filter.ConsolidatedLogFilter;
import com.lorvetro.admin.service.CMESAdminServiceConfig;
import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBURL;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy for the administration of a registered database: every database job starts here.
 * Each operation runs the DBFunctions operation of the same name for the user of this proxy.
 *
 */
public class DBProxy extends AbstractProxy {

	/**
	 * Set once by the constructor, and every instance method below dereferences it, so it is
	 * non-null in any proxy that was constructed.
	 */
	private DBFunctions dbFunctions = null;

	/**
	 * Opens the database of the registration; fails when it cannot be connected to
	 */
	public DBProxy(User user, ComponentRegistration registration, CMESAdminServiceConfig config) throws Exception {
		super(user, registration, config);
		// The descriptor cast runs after the superclass constructor; a descriptor of another type
		// throws ClassCastException, and if createInstance throws, no proxy is returned.
		dbFunctions = DBFunctions.createInstance(registration,
				(DatabaseConnectionDescriptor) registration.getConnectionDescriptor(), config);
	}

	/**
	 * Opens an administration connection to the database of a component
	 */
	public static DBConnectionAdmin openAdminConnection(int componentType, DBURL dbUrl) throws Exception {
		// Static and independent of any proxy instance: builds a DBConnectionAdmin straight from
		// the URL.
		return new DBConnectionAdmin(dbUrl);
	}

	public void close() throws Exception {
		// Closes the DBFunctions instance; the example calls this after its last use of the proxy
		// and before stopping the database server.
		dbFunctions.close();
	}

	/**
	 * An int code; DBState.toString turns it into text, as the example prints before and after
	 * initialization.
	 */
	public int getState() {
		return dbFunctions.getState();
	}

	/**
	 * This getter and the three after it pass no user; the setter hands the number to DBFunctions,
	 * and nothing in this class stores it.
	 */
	public String getIniSiteGUID() {
		return dbFunctions.getIniSiteGUID();
	}

	public int getIniSiteNum() {
		return dbFunctions.getIniSiteNum();
	}

	public int getCurrentConfigSiteNum() {
		return dbFunctions.getCurrentConfigSiteNum();
	}

	public void setCurrentConfigSiteNum(int num) {
		dbFunctions.setCurrentConfigSiteNum(num);
	}

	/**
	 * Passes the site number and ID along with the user and reason; callers learn of completion by
	 * polling isInitializationFinished.
	 */
	public void initialize(int siteNum, String siteID, String reason) throws Exception {
		dbFunctions.initialize(user, siteNum, siteID, reason);
	}

	public boolean isInitializationFinished() {
		return dbFunctions.isInitializationFinished();
	}

	/**
	 * Start method of a pair: isMigrationFinished reports its end, as isUpdateFinished does for
	 * update below.
	 */
	public void migrate(String reason) throws Exception {
		dbFunctions.migrate(user, reason);
	}

	public boolean isMigrationFinished() {
		return dbFunctions.isMigrationFinished();
	}

	public void update(String reason) throws Exception {
		dbFunctions.update(user, reason);
	}

	public boolean isUpdateFinished() {
		return dbFunctions.isUpdateFinished();
	}

	/**
	 * The progress status and the mapping table come back without the user. A mapping changed by
	 * index can be written through saveTablespaceMappingTable, which adds the user and reason, or
	 * through the table's own save, which writes to its connection directly.
	 */
	public DBProgressStatus getDBProgressStatus() throws Exception {
		return dbFunctions.getDBProgressStatus();
	}

	public TablespaceMappingTable getTablespaceMappingTable() throws Exception {
		return dbFunctions.getTablespaceMappingTable();
	}

	/**
	 * Both lookups pass neither a user nor a configuration.
	 */
	public List<String> getAvailableTablespaces() throws Exception {
		return dbFunctions.getAvailableTablespaces();
	}

	public List<String> getAvailableUserGroupsForNewUser() throws Exception {
		return dbFunctions.getAvailableUserGroupsForNewUser();
	}

	public void saveTablespaceMappingTable(TablespaceMappingTable tmt, String reason) throws Exception {
		dbFunctions.saveTablespaceMappingTable(user, tmt, reason);
	}

	/**
	 * Returned as the base type, which the example casts to ProductionDBConfiguration; the save
	 * counterpart below adds the user and reason.
	 */
	public DBConfiguration getDBConfiguration() throws Exception {
		return dbFunctions.getDBConfiguration();
	}

	public void saveDBConfiguration(DBConfiguration c, String reason) throws Exception {
		dbFunctions.saveDBConfiguration(user, c, reason);
	}

	/**
	 * The same start-and-poll pairing as initialize: isReorganizationFinished and
	 * isUpdateSystemMessagesFinished report the ends.
	 */
	public void reorganize(String reason) throws Exception {
		dbFunctions.reorganize(user, reason);
	}

	public boolean isReorganizationFinished() {
		return dbFunctions.isReorganizationFinished();
	}

	public void updateSystemMessages(String reason) throws Exception {
		dbFunctions.updateSystemMessages(user, reason);
	}

	public boolean isUpdateSystemMessagesFinished() {
		return dbFunctions.isUpdateSystemMessagesFinished();
	}

	/**
	 * Both deletions take the configuration and a reason; the work-order variant also passes the
	 * order number.
	 */
	public void deleteAllRuntimeData(DBConfiguration c, String reason) throws Exception {
		dbFunctions.deleteAllRuntimeData(user, c, reason);
	}

	public void deleteWorkOrder(String orderNumber, DBConfiguration c, String reason) throws Exception {
		dbFunctions.deleteWorkOrder(user, orderNumber, c, reason);
	}

	/**
	 * Several results from here on are raw ArrayList or HashMap types, so their element types are
	 * not checked at compile time; filter and isTopTen are passed through unchanged.
	 */
	public ArrayList getPurgeLog(DBConfiguration c, String filter, boolean isTopTen) throws Exception {
		return dbFunctions.getPurgeLog(user, c, filter, isTopTen);
	}

	public HashMap getPurgeState(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeState(user, c);
	}

	public void refreshPurgeableTable(DBConfiguration c) throws Exception {
		dbFunctions.refreshPurgeableTable(user, c);
	}

	public ArrayList<PurgeableTableRecord> getPurgeableTables(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeableTables(user, c);
	}

	public HashMap getItemConfiguration(DBConfiguration c) throws Exception {
		return dbFunctions.getItemConfiguration(user, c);
	}

	/**
	 * The raw map is forwarded as given, together with the user and reason.
	 */
	public void savePurgeConfiguration(DBConfiguration c, HashMap map, String reason) throws Exception {
		dbFunctions.savePurgeConfiguration(user, c, map, reason);
	}

	public ArrayList getATTablesName(DBConfiguration c) throws Exception {
		return dbFunctions.getATTablesName(user, c);
	}

	public ArrayList getPurgeATTables(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeATTables(user, c);
	}

	public ArrayList<PurgeHistory> getPurgeHistory(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeHistory(user, c);
	}

	public ArrayList<PurgeProcedure> getPurgeProcedure(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeProcedure(user, c);
	}

	public ArrayList<PurgeDeleteStatus> getPurgeDeleteStatus(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeDeleteStatus(user, c);
	}

	public ArrayList<PurgeDebugInfo> getPurgeDebugInfo(DBConfiguration c, String filter, Map<String, String[]> rootObjectTypeMap) throws Exception {
		return dbFunctions.getPurgeDebugInfo(user, c, filter, rootObjectTypeMap);
	}

	public void saveUpdatePurgeProcedure(DBConfiguration c, HashMap map, String reason) throws Exception {
		dbFunctions.saveUpdatePurgeProcedure(user, c, map, reason);
	}

	public void savePurgeState(DBConfiguration c, String xml, String entryType, String reason) throws Exception {
		dbFunctions.savePurgeState(user, c, xml, entryType, reason);
	}

	/**
	 * dbVendor is a short here while ComponentRegistrationRecord holds it as an Integer, so a
	 * caller must narrow the value before calling.
	 */
	public int checkPurgeInstalled(DBConfiguration c, short dbVendor) throws Exception {
		return dbFunctions.checkPurgeInstalled(user, c, dbVendor);
	}

	public int checkDBInitialized(DBConfiguration c, short dbVendor) throws Exception {
		return dbFunctions.checkDBInitialized(user, c, dbVendor);
	}

	public void installTargetedPurge(DBConfiguration c, String path) throws Exception {
		dbFunctions.installTargetedPurge(user, c, path);
	}

	public HashMap getATTablePurgeStatus(DBConfiguration c) throws Exception {
		return dbFunctions.getATTablePurgeStatus(user, c);
	}

	public int getATTableStaticData(DBConfiguration c, String atName) throws Exception {
		return dbFunctions.getATTableStaticData(user, c, atName);
	}

	public void savePurgeATOverride(DBConfiguration c, ArrayList list, String reason) throws Exception {
		dbFunctions.savePurgeATOverride(user, c, list, reason);
	}

	/**
	 * Returns the boolean that DBFunctions gives for the purge with this id.
	 */
	public boolean pauseTargetedPurge(DBConfiguration c, int id) throws Exception {
		return dbFunctions.pauseTargetedPurge(user, c, id);
	}

	public ArrayList<String> getPurgeIgnoreATTables(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeIgnoreATTables(user, c);
	}

	/**
	 * Takes the user but no reason, unlike the other save methods.
	 */
	public void savePurgeIgnoreATTables(DBConfiguration c, ArrayList<String> list) throws Exception {
		dbFunctions.savePurgeIgnoreATTables(user, c, list);
	}

	public ArrayList getPurgeDebugRootObjectTypeInfo(DBConfiguration c) throws Exception {
		return dbFunctions.getPurgeDebugRootObjectTypeInfo(user, c);
	}

	public ArrayList getAllDCInstances(DBConfiguration c) throws Exception {
		return dbFunctions.getAllDCInstances(user, c);
	}

	public void generateSQL(DBConfiguration c) throws Exception {
		dbFunctions.generateSQL(user, c);
	}

	public String getPurgeRunStatus(DBConfiguration c, int siteNum) throws Exception {
		return dbFunctions.getPurgeRunStatus(user, c, siteNum);
	}

	/**
	 * Passes the site number and limit time through unchanged.
	 */
	public void runTargetedPurge(DBConfiguration c, int siteNum, Timestamp limitTime) throws Exception {
		dbFunctions.runTargetedPurge(user, c, siteNum, limitTime);
	}

	public ArrayList getHistoricalSiteNumbers(DBConfiguration c) throws Exception {
		return dbFunctions.getHistoricalSiteNumbers(user, c);
	}

	/**
	 * Four schema version reads; getFullSchemaVersion and getSchemaFullVersion are separate
	 * delegates, each calling the DBFunctions method of its own name.
	 */
	public int getSchemaVersion(DBConfiguration c) throws Exception {
		return dbFunctions.getSchemaVersion(user, c);
	}

	public String getFullSchemaVersion(DBConfiguration c) throws Exception {
		return dbFunctions.getFullSchemaVersion(user, c);
	}

	public int getSchemaMinorVersion(DBConfiguration c) throws Exception {
		return dbFunctions.getSchemaMinorVersion(user, c);
	}

	public String getSchemaFullVersion(DBConfiguration c) throws Exception {
		return dbFunctions.getSchemaFullVersion(user, c);
	}

	/**
	 * The status message, like the run status and process control status, is looked up per site
	 * number.
	 */
	public String getStatusMessage(DBConfiguration c, int siteNum) throws Exception {
		return dbFunctions.getStatusMessage(user, c, siteNum);
	}

	public String checkTargetedPurgeVersion(DBConfiguration c) throws Exception {
		return dbFunctions.checkTargetedPurgeVersion(user, c);
	}

	public String getProcessControlStatus(DBConfiguration c, int siteNum) throws Exception {
		return dbFunctions.getProcessControlStatus(user, c, siteNum);
	}

	public Date getDBTime(DBConfiguration c) throws Exception {
		return dbFunctions.getDBTime(user, c);
	}

	/**
	 * Passes the caller's description and reason together with the user.
	 */
	public void sendAdminLog(DBConfiguration c, String description, String reason) throws Exception {
		dbFunctions.sendAdminLog(user, c, description, reason);
	}

	public void resetJobStatus(DBConfiguration c, int siteNum) throws Exception {
		dbFunctions.resetJobStatus(user, c, siteNum);
	}

	public ArrayList getConsolidatedLog(DBConfiguration c, ConsolidatedLogFilter filter) throws Exception {
		return dbFunctions.getConsolidatedLog(user, c, filter);
	}

	/**
	 * Unlike the rest, these two and getAllTableNames declare no checked exception, so any failure
	 * inside can reach the caller only as an unchecked exception.
	 */
	public ArrayList<String> getConsolidatedLogSrcId(DBConfiguration c) {
		return dbFunctions.getConsolidatedLogSrcId(user, c);
	}

	public ArrayList<String> getConsolidatedLogSrcIPAddress(DBConfiguration c) {
		return dbFunctions.getConsolidatedLogSrcIPAddress(user, c);
	}

	/**
	 * Passes neither a user nor a configuration.
	 */
	public ArrayList<String> getAllTableNames() {
		return dbFunctions.getAllTableNames();
	}
}
