/*
 * Stand-in for the Data Management DatasourceFileHandler, which cannot be had.
 */
package com.datasweep.plantops.datamgt.commondatahandler;

import com.datasweep.plantops.datamgt.dataobjects.DDatasourceDefinition;
import com.datasweep.plantops.datamgt.dataobjects.DsDefinitionSet;

import java.util.Arrays;

public class DatasourceFileHandler {

	// adds the definition at the end of the set
	public static void insertDatasourceDefinition(DsDefinitionSet set, DDatasourceDefinition definition) {
		DDatasourceDefinition[] defs = set.getDsDefinitions() == null ? new DDatasourceDefinition[0] : set.getDsDefinitions();
		defs = Arrays.copyOf(defs, defs.length + 1);
		defs[defs.length - 1] = definition;
		set.setDsDefinitions(defs);
	}
}
