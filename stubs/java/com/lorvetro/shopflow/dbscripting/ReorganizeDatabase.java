/*
 * Stand-in for the Shop Operations ReorganizeDatabase, which cannot be had: H2 has nothing to
 * reorganize, so it only records its run.
 */
package com.lorvetro.shopflow.dbscripting;

import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBURL;

public class ReorganizeDatabase extends ScriptedActivity {

	public ReorganizeDatabase(int componentType, DBURL dbUrl) {
		super(componentType, dbUrl, "Reorganize");
	}

	void perform(DBConnectionAdmin conn) {
	}
}
