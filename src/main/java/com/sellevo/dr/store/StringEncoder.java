/*
 * Hashes text with MD5 over UTF-8 and prints the 16 bytes as 32 lowercase hex characters. If
 * hashing fails, it returns the decimal hashCode instead.
 */
package com.sellevo.dr.store;

import java.security.MessageDigest;

/**
 * 把url等字串变成可作文件名的字串(MD5)。
 */
public final class StringEncoder {

	public static String encode(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff widens each byte to 0–255, so every byte gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}
}
