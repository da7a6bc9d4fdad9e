package com.zaldedor.app.utils;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * DES/ECB/PKCS5Padding with the first 8 bytes of the key, Base64 without line breaks; the scheme
 * DES.decrypt reads.
 */
public class DESUtil {

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(DES.TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, DES.keySpec(key));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
