/*
 * Serializable record of one purge debug entry. It holds a root object key and type, an order
 * number, a candidate and its container each given as key and type, an elimination cycle number
 * and a message. Setters store their arguments as given, and getters return them unchanged.
 */
package com.lorvetro.admin.dataobjects;

import java.io.Serializable;

/**
 * Holder for admin view of purge debug information
 * 
 */
public class PurgeDebugInfo extends AbstractClient implements Serializable {
	private static final long serialVersionUID = 1330337303182320187L;

	/**
	 * Until set, the long and int fields read 0 and the String fields read null, so a partly
	 * filled entry shows zeros and nulls.
	 */
	private long rootObjectKey;
	private String rootObjectType;
	private String orderNum;
	/**
	 * The candidate and container key accessors keep the lowercase k, as in getCandidatekey and
	 * setContainerkey, so callers must use that spelling.
	 */
	private long candidatekey;
	private String candidateType;
	private long containerkey;
	private String containerType;
	private int eliminationCycle;
	/**
	 * Free text with no length or format check.
	 */
	private String msg;

	public long getRootObjectKey() {
		return rootObjectKey;
	}

	public void setRootObjectKey(long rootObjectKey) {
		this.rootObjectKey = rootObjectKey;
	}

	public String getRootObjectType() {
		return rootObjectType;
	}

	public void setRootObjectType(String rootObjectType) {
		this.rootObjectType = rootObjectType;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public long getCandidatekey() {
		return candidatekey;
	}

	public void setCandidatekey(long candidatekey) {
		this.candidatekey = candidatekey;
	}

	public String getCandidateType() {
		return candidateType;
	}

	public void setCandidateType(String candidateType) {
		this.candidateType = candidateType;
	}

	public long getContainerkey() {
		return containerkey;
	}

	public void setContainerkey(long containerkey) {
		this.containerkey = containerkey;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public int getEliminationCycle() {
		return eliminationCycle;
	}

	public void setEliminationCycle(int eliminationCycle) {
		this.eliminationCycle = eliminationCycle;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
