package com.fenreren.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, 零IV) 加密, 密钥为key字符串的SHA-256
 */
public class AES256Crypto {

	private final SecretKeySpec keySpec;

	public AES256Crypto(final String key) throws Exception {
		final MessageDigest digest = MessageDigest.getInstance("SHA-256");
		keySpec = new SecretKeySpec(digest.digest(key.getBytes("UTF-8")), "AES");
	}

	/**
	 * 加密, 结果为16进制字符串
	 */
	public String encrypt(final String text) throws Exception {
		final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[16]));
		final byte[] b = cipher.doFinal(text.getBytes("UTF-8"));

		final StringBuilder sbuffer = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			sbuffer.append(Utilities.toHexChar(b[i] >> 4)).append(Utilities.toHexChar(b[i]));
		}
		return sbuffer.toString();
	}
}
