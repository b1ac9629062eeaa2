/*
 * Stand-in for the Data Management EncryptionUtils, which cannot be had: a password encrypted with a
 * seed and written as a number string.
 */
package com.datasweep.plantops.datamgt.commonUtiities;

import com.datasweep.plantops.datamgt.util.CryptoHelper;
import com.datasweep.plantops.datamgt.util.StringHelper;

import java.nio.charset.StandardCharsets;

public class EncryptionUtils {

	public static String encryptPassword(String password, String seed) throws Exception {
		return StringHelper.byteArrayToNumberString(CryptoHelper.encrypt(password.getBytes(StandardCharsets.UTF_8), seed));
	}
}
