/*
 * Stand-in for the Data Management DConfig, which cannot be had: a set of configuration items
 * (DefaultServerJobConf.xml holds one).
 */
package com.datasweep.plantops.datamgt.dataobjects;

import java.util.Arrays;

public class DConfig {

	private DConfigItem[] configItems = new DConfigItem[0];

	public DConfigItem[] getConfigItems() {
		return configItems;
	}

	public void setConfigItems(DConfigItem[] configItems) {
		this.configItems = configItems;
	}

	// adds the item, or replaces the item of the same name
	public void putConfigItem(DConfigItem item) {
		for (int i = 0; i < configItems.length; i++) {
			if (configItems[i].getName().equals(item.getName())) {
				configItems[i] = item;
				return;
			}
		}
		configItems = Arrays.copyOf(configItems, configItems.length + 1);
		configItems[configItems.length - 1] = item;
	}

	public String getConfigItemValue(String name, String defaultValue) {
		for (DConfigItem item : configItems) {
			if (item.getName().equals(name)) {
				return item.getValue();
			}
		}
		return defaultValue;
	}
}
