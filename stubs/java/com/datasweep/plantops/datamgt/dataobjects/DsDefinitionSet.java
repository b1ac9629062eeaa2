/*
 * Stand-in for the Data Management DsDefinitionSet, which cannot be had: the datasources of a purge
 * server (DSDatasource.xml).
 */
package com.datasweep.plantops.datamgt.dataobjects;

public class DsDefinitionSet {

	private DDatasourceDefinition[] dsDefinitions;

	public DDatasourceDefinition[] getDsDefinitions() {
		return dsDefinitions;
	}

	public void setDsDefinitions(DDatasourceDefinition[] dsDefinitions) {
		this.dsDefinitions = dsDefinitions;
	}
}
