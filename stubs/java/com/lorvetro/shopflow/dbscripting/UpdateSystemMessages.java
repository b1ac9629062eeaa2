/*
 * Stand-in for the Shop Operations UpdateSystemMessages, which cannot be had: the stand-in schema has
 * no system messages, so it only records its run.
 */
package com.lorvetro.shopflow.dbscripting;

import com.lorvetro.common.db.agent.DBConnectionAdmin;
import com.lorvetro.common.db.agent.DBURL;

public class UpdateSystemMessages extends ScriptedActivity {

	public UpdateSystemMessages(int componentType, DBURL dbUrl) {
		super(componentType, dbUrl, "Update System Messages");
	}

	void perform(DBConnectionAdmin conn) {
	}
}
