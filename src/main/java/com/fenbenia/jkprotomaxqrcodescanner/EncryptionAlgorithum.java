/*
 * Turns a string into Base64 text of its AES cipher text and back, using one fixed key in ECB
 * mode. Equal inputs therefore always give equal outputs, and both methods must keep the same
 * transformation, key and Base64 flags.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values that SharedPreference stores, as Base64 text of their AES cipher text.
 */
public class EncryptionAlgorithum {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * Sixteen UTF-8 bytes make an AES-128 key; a key of another length would make init throw.
     */
    private static final SecretKeySpec KEY =
            new SecretKeySpec("JKPQRScannerKey1".getBytes(StandardCharsets.UTF_8), "AES");

    /**
     * getInstance sits outside the try, so its two checked exceptions reach the caller, while init
     * and doFinal failures become IllegalStateException.
     */
    public static String encrypted(String value) throws NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An empty value is a key never saved and reads as an empty string.
     */
    public static String decrypted(String value) {
        if (value.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            // Cipher text whose length is not a multiple of 16 bytes, or whose padding is wrong,
            // throws here and ends as IllegalStateException.
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
