/*
 * Reads and writes the SITE_INFO row whose db_role is 'Local'. The constructor first asks the JDBC
 * metadata whether the table exists, then loads site number, ID, GUID and DBA e-mail from that
 * row, and records whether the table and the row were found. save then updates that row or inserts
 * a new one. The static isTablePresent check is also used by the progress status and tablespace
 * mapping classes.
 */
package com.lorvetro.admin.common.dbschema;

import com.lorvetro.common.db.agent.DBConnection;
import com.lorvetro.common.db.agent.DBExecute;
import com.lorvetro.common.db.agent.DBFilter;
import com.lorvetro.common.db.agent.DBInsertStmt;
import com.lorvetro.common.db.agent.DBSelectStmt;
import com.lorvetro.common.db.agent.DBUpdateStmt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/**
 * The local SITE_INFO row of a plant database (db_role 'Local')
 *
 */
public class SiteInfo {

	private static final String TABLE_NAME = "SITE_INFO";

	private boolean tablePresent = false;
	private boolean localSiteInfoPresent = false;
	private int siteNum;
	private String siteID;
	private String siteGuid;
	private String dbaEmail;

	public SiteInfo(DBConnection conn) throws Exception {
		// With no table, or below with no Local row, the fields keep their defaults: site number
		// 0, the strings null, both flags false.
		tablePresent = isTablePresent(conn, TABLE_NAME);
		if (tablePresent) {
			DBSelectStmt ss = new DBSelectStmt(conn, TABLE_NAME, localFilter(conn));
			ss.addColumns("site_num");
			ss.addColumns("site_id");
			ss.addColumns("site_guid");
			ss.addColumns("dba_email");
			ResultSet rs = DBExecute.executeQuery(conn, ss.toString());
			// Only the first matching row is read; any further Local rows are ignored.
			if (rs.next()) {
				localSiteInfoPresent = true;
				siteNum = rs.getInt("site_num");
				siteID = rs.getString("site_id");
				siteGuid = rs.getString("site_guid");
				dbaEmail = rs.getString("dba_email");
			}
			DBExecute.closeResultSet(rs);
		}
	}

	/**
	 * Whether the database holds the named table
	 */
	public static boolean isTablePresent(DBConnection conn, String tableName) throws SQLException {
		// Null catalog and schema patterns search every schema, and the name is a LIKE-style
		// pattern, so the underscore in SITE_INFO matches any one character.
		ResultSet rs = conn.getConnection().getMetaData().getTables(null, null, tableName, null);
		boolean rval = rs.next();
		rs.close();
		return rval;
	}

	/**
	 * The select and the update share this filter, so save writes to the same row the constructor
	 * read.
	 */
	private static DBFilter localFilter(DBConnection conn) {
		DBFilter filter = new DBFilter(conn);
		filter.compareValue("db_role", "Local");
		return filter;
	}

	public boolean isTablePresent() {
		return tablePresent;
	}

	public boolean isLocalSiteInfoPresent() {
		return localSiteInfoPresent;
	}

	public int getSiteNum() {
		return siteNum;
	}

	public void setSiteNum(int siteNum) {
		this.siteNum = siteNum;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getSiteGuid() {
		return siteGuid;
	}

	public String getDbaEmail() {
		return dbaEmail;
	}

	public void setDbaEmail(String dbaEmail) {
		this.dbaEmail = dbaEmail;
	}

	/**
	 * Updates the local row, or inserts it as the active database with a new site GUID
	 */
	public void save(DBConnection conn) throws Exception {
		if (localSiteInfoPresent) {
			DBUpdateStmt us = new DBUpdateStmt(conn, TABLE_NAME, localFilter(conn));
			us.setValue("site_num", siteNum);
			us.setValue("site_id", siteID);
			// A null e-mail leaves the stored one unchanged; site_guid is never written by the
			// update.
			if (dbaEmail != null) {
				us.setValue("dba_email", dbaEmail);
			}
			DBExecute.execute(conn, us.toString());
		} else {
			// A new random UUID in upper case becomes the site GUID and is kept in the object, so
			// getSiteGuid returns it after the insert.
			siteGuid = UUID.randomUUID().toString().toUpperCase();
			DBInsertStmt is = new DBInsertStmt(conn, TABLE_NAME);
			is.addColumnAndValue("site_num", siteNum);
			is.addColumnAndValue("site_id", siteID);
			is.addColumnAndValue("db_type", "Active");
			is.addColumnAndValue("db_role", "Local");
			is.addColumnAndValue("site_guid", siteGuid);
			if (dbaEmail != null) {
				is.addColumnAndValue("dba_email", dbaEmail);
			}
			DBExecute.execute(conn, is.toString());
			// Setting the flag makes a second save update this row instead of inserting another.
			localSiteInfoPresent = true;
		}
	}
}
