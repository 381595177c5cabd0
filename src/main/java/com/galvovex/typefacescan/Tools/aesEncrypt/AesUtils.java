/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carries ciphertext as
 * Base64 text, and renders bytes as uppercase hex. The seed string's bytes are used directly as
 * the AES key and the iv string's bytes as the IV, so the key must be 16, 24 or 32 bytes and the
 * IV 16 bytes. Any failure is printed and reported as null.
 */
package com.galvovex.typefacescan.Tools.aesEncrypt;

import android.os.Build;
import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
	/**
	 * 算法
	 */
	private static final String AES = "AES";

	private static final String HEX = "0123456789ABCDEF";

	private static final String SHA1PRNG = "SHA1PRNG";

	/**
	 * Builds a SHA1PRNG seeded with the given bytes, choosing its provider by SDK level, and draws
	 * a 128-bit AES key from it.
	 */
	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance(AES);
		SecureRandom sr = null;
		if (android.os.Build.VERSION.SDK_INT >= 24) {
			sr = SecureRandom.getInstance(SHA1PRNG, new CryptoProvider());
		} else if (android.os.Build.VERSION.SDK_INT < 23) {
			sr = SecureRandom.getInstance(SHA1PRNG, "Crypto");
		} else {
			sr = SecureRandom.getInstance(SHA1PRNG);
		}
		sr.setSeed(seed);
		kgen.init(128, sr);

		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	public static String encrypt(String seed, String cleartext, String iv) {
		// Null or empty input is returned unchanged, without encryption.
		if (TextUtils.isEmpty(cleartext)) {
			return cleartext;
		}
		try {
			return Base64Encoder.encode(encrypt(seed, cleartext.getBytes(), iv));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] encrypt(String seed, byte[] clear, String iv) throws Exception {
		getRawKey(seed.getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(seed.getBytes(), AES);
		Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static String decrypt(String seed, String encrypted, String iv) {
		if (TextUtils.isEmpty(encrypted)) {
			return encrypted;
		}
		try {
			byte[] enc = Base64Decoder.decodeToBytes(encrypted);
			byte[] result = decrypt(seed, enc, iv);
			// Decoded with the platform default charset, the same one getBytes uses in encrypt.
			return new String(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] decrypt(String seed, byte[] encrypted, String iv) throws Exception {
		getRawKey(seed.getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(seed.getBytes(), AES);
		Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the shift removes sign extension: for byte 0xAB (-85), (b >> 4) & 0x0f is
		// 10 and b & 0x0f is 11, which gives "AB".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}
}
