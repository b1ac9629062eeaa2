/*
 * Stand-in for the Shop Operations UpdateDatabase, which cannot be had: brings SCHEMA_VERSION up to the
 * version this release expects.
 */
package com.lorvetro.shopflow.dbscripting;

import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBURL;

public class UpdateDatabase extends ScriptedActivity {

	public UpdateDatabase(int componentType, DBURL dbUrl) {
		super(componentType, dbUrl, "Update");
	}

	void perform(DBConnectionAdmin conn) throws Exception {
		raiseSchemaVersion(conn);
	}
}
