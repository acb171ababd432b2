/*
 * Static byte helpers for the analytics agent: hex encoding in both directions, MD5 digests,
 * AES-CBC encryption with a fixed IV, and a randomised send interval.
 */
package com.talmetec.agent;

import analytics.common.Logger;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
	/**
	 * The same 16-byte IV is used for every encryptAes call, so an identical key and input always
	 * give identical output.
	 */
	private static final byte[] aesIv = new byte[] { 10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91 };

	public static byte[] hexToBytes(String hex) {
		byte[] result = null;

		if (hex != null) {
			int length = hex.length();
			// Null or odd-length input returns null, and a non-hex pair makes Integer.valueOf
			// throw NumberFormatException. For example, "0aff" becomes {0x0a, (byte)0xff}, which
			// is {10, -1}.
			if (length % 2 == 0) {
				result = new byte[length / 2];
				for (int i = 0; i < length; i += 2) {
					result[i / 2] = (byte) ((Integer.valueOf(hex.substring(i, i + 2), 16)).intValue());
				}
			}
		}

		return result;
	}

	public static String bytesToHex(byte[] bytes) {
		String result = null;

		if (bytes == null) {
			result = null;
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// %02X formats each signed byte as two uppercase hex digits (for example, -1
				// becomes FF); the whole string is lowercased afterwards.
				buffer.append(String.format("%02X", bytes[i]));
			}
			result = buffer.toString().toLowerCase(Locale.US);
		}

		return result;
	}

	public static byte[] md5(byte[] input) {
		byte[] digest = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(input);
			digest = md.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return digest;
	}

	public static byte[] encryptAes(byte[] input, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException,
		NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		// The key length selects AES-128, -192 or -256; any other length makes init throw
		// InvalidKeyException.
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(aesIv);

		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		return cipher.doFinal(input);
	}

	public static int pickRandomInterval(int defaultInterval, String guid) {
		int interval;

		// in rare cases the interval is derived from the signature
		if (new Random().nextFloat() < 0.001) {
			if (guid == null) {
				Logger.d("null signature..");
			}
			int tail = 0;
			try {
				tail = Integer.parseInt(guid.substring(9, 11), 16);
			} catch (Exception e) {

			}
			// Setting bit 0x80 keeps tail in 128..255, so this branch yields 128000 to 255000 ms.
			// For example, "ff" gives 255000 and a failed parse gives 128000.
			tail = 0x80 | tail;
			interval = tail * 1000;
		} else {
			// Random values in 128000..255000 are moved to 127000, which keeps this branch out of
			// the guid-derived range. defaultInterval must be positive, or nextInt throws.
			interval = new Random().nextInt(defaultInterval);
			if(interval <= 255000 && interval >= 128000) interval = 127000;
		}

		return interval;
	}
}
