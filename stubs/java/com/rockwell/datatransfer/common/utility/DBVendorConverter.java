/*
 * Stand-in for the Data Transfer DBVendorConverter, which cannot be had: a vendor name to its code.
 */
package com.rockwell.datatransfer.common.utility;

public class DBVendorConverter {

	// "sql" 11, "oracle" 10, -1 otherwise
	public static int getDBVendorType(String vendor) {
		if ("sql".equalsIgnoreCase(vendor)) {
			return 11;
		}
		if ("oracle".equalsIgnoreCase(vendor)) {
			return 10;
		}
		return -1;
	}
}
