/*
 * Serializable record of one table name plus two flags, isEmpty and isConfigEmpty, each read and
 * set through plain accessors; both flags start false.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

public class PurgeableTableRecord extends AbstractClient implements Serializable{
	
	private static final long serialVersionUID = -2484691198095365392L;
	
	private String tableName;
	
	private boolean isEmpty;
	
	private boolean isConfigEmpty;

	public boolean isConfigEmpty() {
		return isConfigEmpty;
	}

	public void setConfigEmpty(boolean isConfigEmpty) {
		this.isConfigEmpty = isConfigEmpty;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}
	
}
