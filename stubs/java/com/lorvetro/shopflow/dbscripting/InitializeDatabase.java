/*
 * Stand-in for the Shop Operations InitializeDatabase, which cannot be had: creates the FTPC tables and
 * procedures that the admin code reads (ftpc-schema.sql) at the schema version this release expects.
 */
package com.lorvetro.shopflow.dbscripting;

import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBURL;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.h2.tools.RunScript;

public class InitializeDatabase extends ScriptedActivity {

	public InitializeDatabase(int componentType, DBURL dbUrl) {
		super(componentType, dbUrl, "Initialize");
	}

	void perform(DBConnectionAdmin conn) throws Exception {
		try (Reader script = new InputStreamReader(InitializeDatabase.class.getResourceAsStream("ftpc-schema.sql"),
				StandardCharsets.UTF_8)) {
			RunScript.execute(conn.getConnection(), script);
		}
		raiseSchemaVersion(conn);
	}
}
