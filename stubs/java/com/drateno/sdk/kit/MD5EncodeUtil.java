// Replacement for the SDK core's MD5 helper: lowercase hex MD5 of the UTF-8 bytes.
package com.drateno.sdk.kit;

import java.security.MessageDigest;

public class MD5EncodeUtil {
    public static String MD5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            YLog.e("MD5EncodeUtil", e);
            return "";
        }
    }
}
