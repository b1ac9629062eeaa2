/*
 * Stand-in for the Shop Operations EncryptionUtils, which cannot be had: encrypts a value that is
 * stored in the plant database, with the crypto stand-in that the other EncryptionUtils share.
 */
package com.lorvetro.shopflow.common.utility;

public class EncryptionUtils {

	private static final String SEED = "shopflow";

	// the callers pass true; the stand-in encrypts the same way either way
	public static String encrypt(String value, boolean flag) throws Exception {
		return com.datasweep.plantops.datamgt.commonUtiities.EncryptionUtils.encryptPassword(value, SEED);
	}
}
