/*
 * Loads the mapping from script tablespace names to database tablespace names into two parallel
 * lists, one entry per row. When the table is absent, it is first created and seeded with each
 * script tablespace mapped to PRIMARY. Callers read and change map names by index, then save
 * writes each map name back to the rows with that script name.
 */
package com.lorvetro.admin.common.dbscripting;

import com.lorvetro.admin.common.dbschema.SiteInfo;
import com.lorvetro.common.db.agent.DBConnection;
import com.lorvetro.common.db.agent.DBExecute;
import com.lorvetro.common.db.agent.DBFilter;
import com.lorvetro.common.db.agent.DBInsertStmt;
import com.lorvetro.common.db.agent.DBSelectStmt;
import com.lorvetro.common.db.agent.DBUpdateStmt;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the tablespaces named in the database scripts to the tablespaces (filegroups) of a database.
 * The mapping is kept in the database; a database without one maps every script tablespace to PRIMARY.
 *
 */
public class TablespaceMappingTable {

	private static final String TABLE_NAME = "TABLESPACE_MAPPING";
	private static final String[] SCRIPT_TABLESPACES = { "DSDATA", "DSINDEX", "DSXFRTEMP" };
	private static final String DEFAULT_TABLESPACE = "PRIMARY";

	private DBConnection conn;
	/**
	 * The same index in both lists is one row; only the map name list changes after loading.
	 */
	private List<String> scriptNames = new ArrayList<String>();
	private List<String> mapNames = new ArrayList<String>();

	public TablespaceMappingTable(DBConnection conn) throws Exception {
		this.conn = conn;
		if (!SiteInfo.isTablePresent(conn, TABLE_NAME)) {
			DBExecute.execute(conn, "CREATE TABLE " + TABLE_NAME
					+ " (ts_script_name VARCHAR(64) NOT NULL, ts_map_name VARCHAR(128) NOT NULL)");
			for (String scriptName : SCRIPT_TABLESPACES) {
				DBInsertStmt is = new DBInsertStmt(conn, TABLE_NAME);
				is.addColumnAndValue("ts_script_name", scriptName);
				is.addColumnAndValue("ts_map_name", DEFAULT_TABLESPACE);
				DBExecute.execute(conn, is.toString());
			}
		}
		DBSelectStmt ss = new DBSelectStmt(conn, TABLE_NAME, null);
		ss.addColumns("ts_script_name");
		ss.addColumns("ts_map_name");
		// Sorting by script name fixes the indices; for the seeded table DSDATA is 0, DSINDEX 1
		// and DSXFRTEMP 2.
		ResultSet rs = DBExecute.executeQuery(conn, ss.toString() + " ORDER BY ts_script_name");
		while (rs.next()) {
			scriptNames.add(rs.getString(1));
			mapNames.add(rs.getString(2));
		}
		DBExecute.closeResultSet(rs);
	}

	public int getObjectCount() {
		return scriptNames.size();
	}

	public String getTSScriptName(int i) {
		return scriptNames.get(i);
	}

	public String getTSMapName(int i) {
		return mapNames.get(i);
	}

	/**
	 * The change stays in memory until save; an index outside 0 to getObjectCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public void setTSMapName(int i, String mapName) {
		mapNames.set(i, mapName);
	}

	public void save() throws Exception {
		// One UPDATE per entry, keyed by script name; no row is inserted, so only names loaded at
		// construction are written.
		for (int i = 0; i < scriptNames.size(); i++) {
			DBFilter filter = new DBFilter(conn);
			filter.compareValue("ts_script_name", scriptNames.get(i));
			DBUpdateStmt us = new DBUpdateStmt(conn, TABLE_NAME, filter);
			us.setValue("ts_map_name", mapNames.get(i));
			DBExecute.execute(conn, us.toString());
		}
	}
}
