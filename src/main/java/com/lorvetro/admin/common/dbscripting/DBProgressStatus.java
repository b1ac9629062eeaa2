package com.lorvetro.admin.common.dbscripting;

import com.lorvetro.admin.common.dbschema.SiteInfo;
import com.lorvetro.common.db.agent.DBConnection;
import com.lorvetro.common.db.agent.DBExecute;
import com.lorvetro.common.db.agent.DBInsertStmt;
import com.lorvetro.common.db.agent.DBSelectStmt;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Progress of the database activity last started on a database, kept in a table of its own
 *
 */
public class DBProgressStatus {

	private static final String TABLE_NAME = "DB_PROGRESS_STATUS";

	private DBConnection conn;
	private boolean processingFinished = false;
	private boolean successfulFinish = false;

	public DBProgressStatus(DBConnection conn) {
		this.conn = conn;
	}

	/**
	 * Creates the table when absent and records an activity that has not finished yet
	 */
	public void initializeTable() throws SQLException {
		if (!SiteInfo.isTablePresent(conn, TABLE_NAME)) {
			DBExecute.execute(conn, "CREATE TABLE " + TABLE_NAME
					+ " (processing_finished INT NOT NULL, successful_finish INT NOT NULL)");
		}
		// Runs whether or not the table already existed, so any earlier finish is overwritten with
		// unfinished.
		record(false, false);
	}

	/**
	 * Records the end of the activity
	 */
	public void recordFinish(boolean successful) throws SQLException {
		record(true, successful);
	}

	/**
	 * Delete then insert keeps the table at one row; the fields change only after both statements
	 * succeed.
	 */
	private void record(boolean finished, boolean successful) throws SQLException {
		DBExecute.execute(conn, "DELETE FROM " + TABLE_NAME);
		DBInsertStmt is = new DBInsertStmt(conn, TABLE_NAME);
		is.addColumnAndValue("processing_finished", finished ? 1 : 0);
		is.addColumnAndValue("successful_finish", successful ? 1 : 0);
		DBExecute.execute(conn, is.toString());
		processingFinished = finished;
		successfulFinish = successful;
	}

	/**
	 * Reads the progress; false when none is recorded
	 */
	public boolean fetch() throws SQLException {
		// No table or no row returns false and leaves the fields as they were.
		if (!SiteInfo.isTablePresent(conn, TABLE_NAME)) {
			return false;
		}
		DBSelectStmt ss = new DBSelectStmt(conn, TABLE_NAME, null);
		ss.addColumns("processing_finished");
		ss.addColumns("successful_finish");
		ResultSet rs = DBExecute.executeQuery(conn, ss.toString());
		boolean rval = rs.next();
		if (rval) {
			// Any stored value other than 1 reads as false.
			processingFinished = rs.getInt(1) == 1;
			successfulFinish = rs.getInt(2) == 1;
		}
		DBExecute.closeResultSet(rs);
		return rval;
	}

	public boolean isProcessingFinished() {
		return processingFinished;
	}

	public boolean isSuccessfulFinish() {
		return successfulFinish;
	}
}
