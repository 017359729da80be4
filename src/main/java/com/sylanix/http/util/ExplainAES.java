/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed IV and
 * Base64 for the ciphertext text. The key string's bytes are used directly as the AES key, so they
 * must be 16, 24 or 32 bytes long or init throws. decrypt reverses encrypt only with the same key
 * string, and both use the platform default charset for string bytes.
 */
package com.sylanix.http.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ExplainAES {

    private static byte[] ivBytes = {6, 7, 8, 9, 10, 11, 12, 11, 6, 7, 8, 9,
            10, 11, 12, 11};

    public static String encrypt(String key, String clearContent)
            throws Exception {
        String baseText = "";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpce = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, keySpce, ivSpec);
        baseText = android.util.Base64.encodeToString(
                cipher.doFinal(clearContent.getBytes()), android.util.Base64.DEFAULT);
        return baseText;
    }

    public static String decrypt(String key, String cipherContent)
            throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpce = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.DECRYPT_MODE, keySpce, ivSpec);
        byte[] baseDecodeText = android.util.Base64.decode(cipherContent,
                android.util.Base64.DEFAULT);
        byte[] plainText = cipher.doFinal(baseDecodeText);
        String sPlainText = new String(plainText);
        return sPlainText;
    }
}
