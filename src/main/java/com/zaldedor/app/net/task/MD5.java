package com.zaldedor.app.net.task;

import com.zaldedor.app.extra.SignatureUtil;

/**
 * MD5 of a text as lower-case hex (the form the server stores passwords in).
 */
public class MD5 {

    public static String md5(String text) {
        return new SignatureUtil().digest(text, "MD5").toLowerCase();
    }
}
