/*
 * Serializable holder of one purge procedure's settings on top of AbstractClient: name, type, run
 * order and an enable flag. The flag is kept as an int, and nothing here limits it to 0 or 1.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

/**
 * Holder for admin view of a targeted purge procedure
 *
 */
public class PurgeProcedure extends AbstractClient implements Serializable {

	private static final long serialVersionUID = -6640312286270958853L;

	private String procedureName;
	private String procedureType;
	/**
	 * Both int fields read 0 until set.
	 */
	private int runOrder;
	private int enable;

	public String getProcedureName() {
		return procedureName;
	}

	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	public String getProcedureType() {
		return procedureType;
	}

	public void setProcedureType(String procedureType) {
		this.procedureType = procedureType;
	}

	public int getRunOrder() {
		return runOrder;
	}

	public void setRunOrder(int runOrder) {
		this.runOrder = runOrder;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}
}
