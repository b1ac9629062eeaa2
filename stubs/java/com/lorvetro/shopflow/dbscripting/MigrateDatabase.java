/*
 * Stand-in for the Shop Operations MigrateDatabase, which cannot be had: brings SCHEMA_VERSION up to the
 * version this release expects.
 */
package com.lorvetro.shopflow.dbscripting;

import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBURL;

public class MigrateDatabase extends ScriptedActivity {

	public MigrateDatabase(int componentType, DBURL dbUrl) {
		super(componentType, dbUrl, "Migrate");
	}

	void perform(DBConnectionAdmin conn) throws Exception {
		raiseSchemaVersion(conn);
	}
}
