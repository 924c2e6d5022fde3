/*
 * Stand-in for the appbox base-utils SDK's AesUtils: encrypts the app's business_data and lets
 * the replacement server decrypt it. AES/CBC/PKCS5Padding with a fixed 16-byte key and IV held
 * here; cipher text is Base64 (java.util.Base64, no line breaks). Uses no Android classes for the
 * cipher work, so the server can call encrypt/decrypt on a plain JVM.
 */
package com.appbox.baseutils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "appbox-aes-key16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "appbox-aes-iv-16".getBytes(StandardCharsets.UTF_8);

    private static volatile AesUtils instance;

    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;

    private AesUtils() {
    }

    public static AesUtils getInstance() {
        if (instance == null) {
            synchronized (AesUtils.class) {
                if (instance == null) {
                    instance = new AesUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Prepares the key and IV. The key is fixed in this stand-in, so the context is not needed;
     * encrypt/decrypt also prepare them when init was never called (as on the server).
     */
    public synchronized void init(Context context) {
        if (keySpec == null) {
            keySpec = new SecretKeySpec(KEY, "AES");
            ivSpec = new IvParameterSpec(IV);
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        init(null);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, keySpec, ivSpec);
        return cipher;
    }

    /** Returns the Base64 cipher text of the UTF-8 bytes of plain, or null for null. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = getInstance().cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * Reverses encrypt. Returns null for null and for text that is not valid cipher text (not
     * Base64, or bad padding).
     */
    public static String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(cipherText.trim());
            byte[] out = getInstance().cipher(Cipher.DECRYPT_MODE).doFinal(in);
            return new String(out, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return null;
        }
    }
}
