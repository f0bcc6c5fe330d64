/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 upper-case hex characters, two per
 * byte.
 */
package com.mitanix.g3.busiz.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public final class Md5Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Md5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes of text as 32 upper-case hex digits; null text is hashed as "".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask drops the sign bits a negative byte carries into the shift: byte 0xAB
                // (-85) >> 4 is -6, & 0x0F gives 10, so 'A'; its low nibble 11 gives 'B'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
