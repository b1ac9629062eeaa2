/*
 * Stand-in for the Data Management DConfigItem, which cannot be had: one named configuration value.
 */
package com.datasweep.plantops.datamgt.dataobjects;

public class DConfigItem {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
