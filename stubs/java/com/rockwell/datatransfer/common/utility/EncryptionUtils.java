/*
 * Stand-in for the Data Transfer EncryptionUtils, which cannot be had: decrypts a password of a
 * transfer service's properties; a password that is not cipher text is returned as it is.
 */
package com.rockwell.datatransfer.common.utility;

import com.datasweep.plantops.datamgt.util.CryptoHelper;
import com.datasweep.plantops.datamgt.util.StringHelper;

import java.nio.charset.StandardCharsets;

public class EncryptionUtils {

	private static final String SEED = "datatransfer";

	public static String decryptPassword(String password) {
		try {
			return new String(CryptoHelper.decrypt(StringHelper.numberStringToByteArray(password), SEED),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			return password;
		}
	}
}
