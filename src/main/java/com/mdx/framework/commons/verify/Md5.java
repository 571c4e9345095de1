package com.mdx.framework.commons.verify;

import java.security.MessageDigest;

public class Md5 {

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** As md5, for names such as cache files: never throws. */
    public static String mD5(String text) {
        try {
            return md5(text);
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
