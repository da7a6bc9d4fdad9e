package com.zaldedor.app.utils;

import com.zaldedor.app.extra.SignatureUtil;

public class SHA1 {

    /**
     * Hex SHA-1 of the text (upper case).
     */
    public static String encode(String text) {
        return new SignatureUtil().digest(text, "SHA-1");
    }
}
