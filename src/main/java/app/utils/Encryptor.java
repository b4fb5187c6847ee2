package app.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based AES encryption of a request's parameters. The key is derived from the password and
 * the salt with PBKDF2 (HMAC-SHA256); the text is encrypted with AES/CBC/PKCS5Padding under a fresh
 * random IV, and the result carries the IV in front of the cipher bytes.
 */
public class Encryptor {

    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    private static final int IV_BYTES = 16;

    private final char[] password;

    public Encryptor(char[] password) {
        this.password = password;
    }

    public CipherText encrypt(String salt, String plainText) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            byte[] keyBytes = factory.generateSecret(
                    new PBEKeySpec(password, salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS)).getEncoded();
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return new CipherText(Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The encrypted text, Base64 of IV followed by the cipher bytes. */
    public static class CipherText {
        private final String cipherText;

        CipherText(String cipherText) {
            this.cipherText = cipherText;
        }

        public String getCipherText() {
            return cipherText;
        }
    }
}
