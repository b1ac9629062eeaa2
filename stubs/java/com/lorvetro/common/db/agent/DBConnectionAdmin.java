/*
 * Stand-in for the maker's DB agent (com.lorvetro.common.db.agent.DBConnectionAdmin), which cannot be had.
 * Opens the database a DBURL names on the H2 server that stands in for SQL Server (MODE=MSSQLServer)
 * or Oracle (MODE=Oracle), and adds the SQL Server catalog views that the admin code reads.
 */
package com.lorvetro.common.db.agent;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.RunScript;

public class DBConnectionAdmin extends DBConnection {

	private static final String CATALOG_SCRIPT = "sqlserver-catalog.sql";

	private DBURL dbUrl;

	public DBConnectionAdmin(DBURL dbUrl) throws SQLException {
		super(DriverManager.getConnection(toJdbcUrl(dbUrl), dbUrl.getUser(), dbUrl.getPassword()),
				dbUrl.getVendorCode());
		this.dbUrl = dbUrl;
		if (isSQLServer()) {
			try (Reader script = new InputStreamReader(
					DBConnectionAdmin.class.getResourceAsStream(CATALOG_SCRIPT), StandardCharsets.UTF_8)) {
				RunScript.execute(connection, script);
			} catch (java.io.IOException e) {
				throw new SQLException(e);
			}
		}
	}

	private static String toJdbcUrl(DBURL dbUrl) {
		String server = dbUrl.getData1() + (dbUrl.getPort() == null ? "" : ":" + dbUrl.getPort());
		String mode = dbUrl.getVendorCode() == 10 ? "Oracle" : "MSSQLServer";
		return "jdbc:h2:tcp://" + server + "/" + dbUrl.getDatabase() + ";MODE=" + mode;
	}

	// object_id() of the catalog: a table is known by its name
	public static String objectId(String name) {
		return name;
	}

	public DBURL getDbUrl() {
		return dbUrl;
	}

	public String getSchemaVersion() throws SQLException {
		return getSchemaMajorVersion() + "." + getSchemaMinorVersion();
	}

	public int getSchemaMajorVersion() throws SQLException {
		return getRevisionLevel("SCHEMA_VERSION");
	}

	public int getSchemaMinorVersion() throws SQLException {
		return getRevisionLevel("SCHEMA_MINOR_VERSION");
	}

	private int getRevisionLevel(String dsTable) throws SQLException {
		DBFilter filter = new DBFilter(this);
		filter.compareValue("ds_table", dsTable);
		DBSelectStmt ss = new DBSelectStmt(this, "SCHEMA_VERSION", filter);
		ss.addDBValueColumn("revision_level");
		ResultSet rs = DBExecute.executeQuery(this, ss.toString());
		try {
			if (!rs.next()) {
				throw new SQLException("No " + dsTable + " row in SCHEMA_VERSION");
			}
			return rs.getInt(1);
		} finally {
			DBExecute.closeResultSet(rs);
		}
	}

	// the filegroups that tables can be placed in
	public List<String> getTSAvailableToDSApps() throws SQLException {
		List<String> rval = new ArrayList<String>();
		ResultSet rs = DBExecute.executeQuery(this, "select name from sys.filegroups order by name");
		while (rs.next()) {
			rval.add(rs.getString(1));
		}
		DBExecute.closeResultSet(rs);
		return rval;
	}
}
