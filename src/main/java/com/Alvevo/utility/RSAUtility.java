/*
 * Encrypts a string with an RSA public key given as Base64 X.509 text, and returns the ciphertext
 * as Base64, or null on any error.
 */
package com.Alvevo.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {
	 
	
	public static String encrypt(String strCode, String strP) {
		try {
			PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(strP, 0)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);
			// PKCS#1 padding limits the input: a 2048-bit key takes at most 245 bytes (256 minus
			// 11), and longer input throws, giving null.
			byte[] cipherData = cipher.doFinal(strCode.getBytes("UTF-8"));
			// Flag 0 is Base64.DEFAULT, so output longer than 76 characters contains line breaks.
			return Base64.encodeToString(cipherData, 0);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
