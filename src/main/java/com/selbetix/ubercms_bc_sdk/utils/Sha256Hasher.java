package com.selbetix.ubercms_bc_sdk.utils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.MessageDigest;
import java.security.Security;

public class Sha256Hasher {
	/**
	 * Produces SHA-256 Hash of the data and returns byte array, or null on failure.
	 */
 public byte[] sha256(final byte [] message){
		
		// Runs on every call; Security.addProvider returns -1 and changes nothing once the
		// provider is already registered.
		Security.addProvider(new BouncyCastleProvider());
		MessageDigest sha256;
		byte [] hash = null;
		try {

			sha256 = MessageDigest.getInstance("SHA-256");

			sha256.reset();

			hash = sha256.digest(message);
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return hash;
	}
	

}
