/*
 * Builds request signatures by hashing text and writing the digest as uppercase hex. Both builders
 * put their inputs in a fixed order before hashing. generateSignature uses reversed string order,
 * and generateNewSignature sorts by key name. generateNewSignature and the static sign both prefix
 * the hex with its own first three characters and Base64-encode the result. isValid rebuilds a
 * generateSignature value and compares it with the one given.
 */
package com.zaldedor.app.extra;

import android.text.TextUtils;
import android.util.Base64;

import com.zaldedor.app.utils.SHA1;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;

public class SignatureUtil {
    /**
     * Maps a four-bit value 0 to 15 to its hex digit, so every hex string built here is uppercase.
     */
    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private String encryptionAlgorithm = "SHA-1";
    /**
     * generateNewSignature writes this on each call and reads it back for the Base64 step, so
     * calls on one instance share it.
     */
    private byte[] signatureBytes;

    public String bytesToHexString(byte[] bytes) {
        char[] hexChars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0 to 255; byte -1 becomes 255, with high nibble
            // 15 and low nibble 15, giving "FF".
            int value = 0xFF & bytes[i];
            hexChars[(i * 2)] = hexArray[(value >>> 4)];
            hexChars[(1 + i * 2)] = hexArray[(value & 0xF)];
        }
        return new String(hexChars);
    }

    /**
     * Expects an even-length string of hex digits in either case; each pair becomes one byte, so
     * "1f" gives 16*1 + 15 = 31.
     */
    public byte[] hexStringToBytes(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2)
            bytes[(i / 2)] =
                    ((byte) (16 * Character.digit(hex.charAt(i), 16) + Character.digit(hex
                            .charAt(i + 1), 16)));
        return bytes;
    }

    public String digest(String text, String algorithmName) {
        String result = null;
        // Uses the platform default charset, so non-ASCII text hashes according to that charset.
        byte[] bytes = text.getBytes();
        String algorithm = "MD5";
        // A null or empty name selects MD5.
        if (algorithmName != null && !algorithmName.equals("")) {
            algorithm = algorithmName;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(bytes);
            result = bytesToHexString(messageDigest.digest());
            return result;
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when the algorithm is unknown, returning null.
        return result;
    }

    public String generateSignature(String id, String token, String extra,
            long timestamp) {
        String timestampText = String.valueOf(timestamp);
        String signature = null;
        // Returns null unless token and id are non-empty; the timestamp text always has at least
        // one digit.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(timestampText)
                && !TextUtils.isEmpty(id)) {
            ArrayList parts = new ArrayList();
            parts.add(timestampText);
            parts.add(id);
            parts.add(token);
            parts.add(extra);
            // Sorting ascending and then reversing gives descending string order. With timestamp
            // 1700, id "42", token "abc" and extra "x", the joined text is "xabc421700", because
            // digits sort before letters.
            Collections.sort(parts);
            Collections.reverse(parts);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < parts.size(); i++)
                builder.append((String) parts.get(i));
            signature = digest(builder.toString(), encryptionAlgorithm);
            parts.clear();
        }
        return signature;
    }

    public String generateNewSignature(String serial, String version, long timestamp) {
        String timestampText = String.valueOf(timestamp);
        String signature = null;
        if (!TextUtils.isEmpty(serial) && !TextUtils.isEmpty(timestampText) && !TextUtils.isEmpty(version)) {
            // Keys sort in natural string order, so the values join as serial, then timestamp,
            // then version.
            TreeMap<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String obj1, String obj2) {
                    return obj1.compareTo(obj2);
                }
            });
            map.put("timestamp", timestampText);
            map.put("deviceSerialId", serial);
            map.put("version", version);
            Set<String> keys = map.keySet();
            StringBuilder builder = new StringBuilder();

            for (String key : keys) {
                builder.append(map.get(key));
            }
            String sha = digest(builder.toString(), encryptionAlgorithm);
            map.clear();
            // A digest starting "A1B2..." becomes "A1BA1B2...", three characters longer than the
            // hex.
            signature = sha.substring(0, 3) + sha;
        }

        try {
            signatureBytes = signature.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
    }

    public boolean isValid(String signature, String id, String extra,
            long timestamp) {
        // Rebuilds the signature with the token derived from id and compares the text with
        // TextUtils.equals.
        return TextUtils.equals(
                generateSignature(id, findTokenById(id), extra,
                        timestamp), signature);
    }

    /**
     * Builds the token by prefixing the id with a fixed constant; nothing is looked up.
     */
    public String findTokenById(String id) {
        return "YOUR_TOKEN_PREFIX" + id;
    }

    /**
     * Async uses this to sign request parameters; unlike generateNewSignature, it Base64-encodes
     * the default-charset bytes.
     */
    public static String sign(String str) {
        String sha = SHA1.encode(str).toUpperCase();
        sha = sha.substring(0, 3) + sha;
        return new String(Base64.encode(sha.getBytes(), Base64.NO_WRAP));
    }
}
