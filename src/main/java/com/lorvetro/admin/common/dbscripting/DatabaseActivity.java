package com.lorvetro.admin.common.dbscripting;

import com.lorvetro.common.db.agent.DBURL;

/**
 * A database scripting activity (initialize, migrate, ...) that runs in its own thread
 * against the database of a component
 *
 */
public abstract class DatabaseActivity extends Thread {

	protected int componentType;
	protected DBURL dbUrl;

	/**
	 * Subclasses get the component type and URL of the database they run against.
	 */
	protected DatabaseActivity(int componentType, DBURL dbUrl) {
		this.componentType = componentType;
		this.dbUrl = dbUrl;
	}
}
