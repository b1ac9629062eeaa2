/*
 * Stand-in for the Data Management StringHelper, which cannot be had: bytes written as a string of
 * digits, three for each byte, and read back.
 */
package com.datasweep.plantops.datamgt.util;

public class StringHelper {

	public static String byteArrayToNumberString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%03d", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] numberStringToByteArray(String digits) {
		if (digits.length() % 3 != 0) {
			throw new IllegalArgumentException("Not a number string: " + digits);
		}
		byte[] bytes = new byte[digits.length() / 3];
		for (int i = 0; i < bytes.length; i++) {
			int value = Integer.parseInt(digits.substring(3 * i, 3 * i + 3));
			if (value > 255) {
				throw new IllegalArgumentException("Not a number string: " + digits);
			}
			bytes[i] = (byte) value;
		}
		return bytes;
	}
}
