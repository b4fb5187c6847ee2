package com.selbetix.ubercms_bc_sdk.utils;

import android.content.Context;

import com.selbetix.ubercms_bc_sdk.R;

import encoding.Base64Encoder;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request encryption of the SDK. Every request body is sealed under a fresh 256-bit AES session
 * key (AES-GCM, random 12-byte IV, 128-bit tag); the body sent is Base64(IV || ciphertext+tag).
 * The session key travels in the eskey header, wrapped under the collection server's RSA public
 * key (RSA-OAEP with SHA-256 and MGF1-SHA-256) and Base64 encoded. The server's public key is the
 * string resource cms_server_key (Base64 of the X.509 SubjectPublicKeyInfo).
 */
public class CryptoHelper {

	private static final int SESSION_KEY_BYTES = 32;
	private static final int IV_BYTES = 12;
	private static final int TAG_BITS = 128;

	private static final SecureRandom random = new SecureRandom();

	public static byte[] generateSessionKey() {
		byte[] key = new byte[SESSION_KEY_BYTES];
		random.nextBytes(key);
		return key;
	}

	public static String encrypt(byte[] sessionKey, byte[] plain) throws Exception {
		byte[] iv = new byte[IV_BYTES];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new GCMParameterSpec(TAG_BITS, iv));
		byte[] sealed = cipher.doFinal(plain);
		byte[] out = new byte[iv.length + sealed.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(sealed, 0, out, iv.length, sealed.length);
		return new String(Base64Encoder.encode(out), "UTF-8");
	}

	public static String encryptSessionKey(byte[] sessionKey, Context context) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
		cipher.init(Cipher.ENCRYPT_MODE, serverKey(context), new OAEPParameterSpec("SHA-256", "MGF1",
				MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
		return new String(Base64Encoder.encode(cipher.doFinal(sessionKey)), "UTF-8");
	}

	private static PublicKey serverKey(Context context) throws Exception {
		byte[] encoded = android.util.Base64.decode(context.getString(R.string.cms_server_key), android.util.Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
	}
}
