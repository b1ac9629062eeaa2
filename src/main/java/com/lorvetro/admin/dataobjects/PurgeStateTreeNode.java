/*
 * Tree node that holds one CheckState's object type and four Boolean flags. It is linked to its
 * parent and children by numeric ids and exposed as a one-row, five-column table. Equality and
 * hash use only the id.
 */
package com.lorvetro.admin.dataobjects;

import java.util.ArrayList;
import java.util.List;

public class PurgeStateTreeNode {

	private long id;
	private long parentId;
	private List<Long> childIds;
	private String text;
	private Boolean exists;
	private Boolean hasUDA;
	private Boolean hasParameter;
	private Boolean hasDCInstance;
	String[] columns = new String[] {"ObjectType", "exists", "UDA", "Parameter", "DCInstance"};
	CheckState data = null;
	
	
	/**
	 * Copies the values out of state once, so later changes to state are not seen; state must be
	 * non-null.
	 */
	public PurgeStateTreeNode(long id, long parentId, CheckState state){
		this.id = id;
		this.parentId = parentId;
		this.text = state.getObjectType();
		exists= state.isExists();
		hasUDA = state.isHasUDA();
		hasParameter = state.isHasParameter();
		hasDCInstance = state.getHasDCInstance();
	}
	

	public long getId() {
		return id;
	}

	
	public long getParentId() {
		return parentId;
	}

	public String getText() {
		return text;
	}
	
	
	public Boolean isExists() {
		return exists;
	}


	public void setExists(Boolean exists) {
		this.exists = exists;
	}


	public Boolean isHasUDA() {
		return hasUDA;
	}


	public void setHasUDA(Boolean hasUDA) {
		this.hasUDA = hasUDA;
	}


	public Boolean isHasParameter() {
		return hasParameter;
	}


	public void setHasParameter(Boolean hasParameter) {
		this.hasParameter = hasParameter;
	}


	public Boolean isHasDCInstance() {
		return hasDCInstance;
	}


	public void setHasDCInstance(Boolean hasDCInstance) {
		this.hasDCInstance = hasDCInstance;
	}


	/**
	 * Creates the child list on first use and returns the same live list, so callers add children
	 * to it directly.
	 */
	public List<Long> getChildIds(){
		if(childIds == null){
			childIds = new ArrayList<Long>();
		}
		return childIds;
	}
	
	@Override
	public boolean equals(Object o ) {
		
		if( ( o != null ) && o instanceof PurgeStateTreeNode ) {
			if( id == ((PurgeStateTreeNode)o).getId() )
				return true;
		}
		return false;    
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
	
	public  int getColumnCount() {
		return columns.length;
	}
	
	public  String getColumnName(int column) {
		return columns[column];
	}
	
	
	/**
	 * One row when an object type is present, none otherwise.
	 */
	public  int getRowCount() {
		return text != null ? 1 : 0;
	}
	
	/**
	 * Columns follow the order of the columns array, and row is ignored. Any column outside 0 to 4
	 * returns null here, whereas getColumnName throws for it.
	 */
	public  Object getValueAt(int column, int row) {
		if(text == null) return null;
		switch(column) {
		case 0 :
			return text;
		case 1 : 
			return exists;
		case 2 :
			return hasUDA;
		case 3 :
			return hasParameter;
		case 4 :
			return hasDCInstance;
		default :
			return null;
		}
	}
	
}
