/*
 * Stand-in for the Shop Operations DB scripting engine, which cannot be had: the part its activities
 * share. An activity records its action in DATABASE_CHANGELOG ('Running', then 'Success' or 'Failed')
 * and its end through DBProgressStatus, and does its work in between.
 */
package com.lorvetro.shopflow.dbscripting;

import com.lorvetro.admin.common.dbschema.SiteInfo;
import com.lorvetro.admin.common.dbscripting.DBProgressStatus;
import com.lorvetro.admin.common.dbscripting.DatabaseActivity;
import com.lorvetro.admin.logging.EventLog;
import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBExecute;
import com.lorvetro.common.db.agent.DBURL;
import com.lorvetro.shopflow.coreserver.version.ExpectedDBSchemaVersion;

import java.sql.ResultSet;

abstract class ScriptedActivity extends DatabaseActivity {

	private String action;

	ScriptedActivity(int componentType, DBURL dbUrl, String action) {
		super(componentType, dbUrl);
		this.action = action;
	}

	// the work of the activity
	abstract void perform(DBConnectionAdmin conn) throws Exception;

	public void run() {
		boolean success = false;
		try (DBConnectionAdmin conn = new DBConnectionAdmin(dbUrl)) {
			if (!SiteInfo.isTablePresent(conn, "DATABASE_CHANGELOG")) {
				DBExecute.execute(conn, "CREATE TABLE DATABASE_CHANGELOG (changelog_key INT PRIMARY KEY, "
						+ "action VARCHAR(64) NOT NULL, status VARCHAR(32) NOT NULL)");
			}
			ResultSet rs = DBExecute.executeQuery(conn, "SELECT isnull(max(changelog_key), 0) + 1 FROM DATABASE_CHANGELOG");
			rs.next();
			int key = rs.getInt(1);
			DBExecute.closeResultSet(rs);
			DBExecute.execute(conn, "INSERT INTO DATABASE_CHANGELOG VALUES (" + key + ", '" + action + "', 'Running')");
			try {
				perform(conn);
				success = true;
			} catch (Exception e) {
				EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(action + " failed: " + EventLog.formatExceptionStackTrace(e));
			}
			DBExecute.execute(conn, "UPDATE DATABASE_CHANGELOG SET status = '" + (success ? "Success" : "Failed")
					+ "' WHERE changelog_key = " + key);
			new DBProgressStatus(conn).recordFinish(success);
		} catch (Exception e) {
			EventLog.getLogger(EventLog.PROXY_COMPONENT).severe(action + " could not run: " + EventLog.formatExceptionStackTrace(e));
		}
	}

	// sets SCHEMA_VERSION to the version this release expects
	static void raiseSchemaVersion(DBConnectionAdmin conn) throws Exception {
		DBExecute.execute(conn, "UPDATE SCHEMA_VERSION SET revision_level = "
				+ ExpectedDBSchemaVersion.getPlantOpsSchemaMajorVersion() + " WHERE ds_table = 'SCHEMA_VERSION'");
		DBExecute.execute(conn, "UPDATE SCHEMA_VERSION SET revision_level = "
				+ ExpectedDBSchemaVersion.getPlantOpsSchemaMinorVersion() + " WHERE ds_table = 'SCHEMA_MINOR_VERSION'");
	}
}
