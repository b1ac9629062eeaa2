/*
 * Stand-in for the Data Management CryptoHelper, which cannot be had: AES (javax.crypto) with a key
 * made from the seed.
 */
package com.datasweep.plantops.datamgt.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

	public static byte[] encrypt(byte[] data, String seed) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, seed).doFinal(data);
	}

	public static byte[] decrypt(byte[] data, String seed) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, seed).doFinal(data);
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
		return cipher;
	}
}
