package com.zaldedor.app.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding with the first 8 bytes of the key; the cipher text travels as Base64
 * without line breaks (DESUtil encrypts with the same scheme).
 */
public class DES {

    static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }

    static SecretKeySpec keySpec(String key) throws Exception {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES");
    }
}
