/*
 * Stand-in for the Shop Operations server's ExpectedDBSchemaVersion, which cannot be had:
 * the FTPC schema version that this release expects.
 */
package com.lorvetro.shopflow.coreserver.version;

public class ExpectedDBSchemaVersion {

	public static int getPlantOpsSchemaMajorVersion() {
		return 82;
	}

	public static int getPlantOpsSchemaMinorVersion() {
		return 3;
	}
}
