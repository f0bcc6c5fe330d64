/*
 * Converts in both directions between bytes and spaced hex text, and formats numbers as
 * fixed-width hex, as BaseBTReq does for check codes. Formatting uses Locale.US so the digits stay
 * ASCII whatever the device language.
 */
package com.mitanix.g3.widget.bluetooth.utils;

import java.util.Locale;

/**
 * Conversions between device frames as bytes and as text ("55 04 20 00 DB": upper-case hex
 * bytes separated by single spaces).
 */
public class HexTransformUtils {

    private HexTransformUtils() {
    }

    /**
     * @return the bytes as upper-case hex pairs separated by spaces, "" for null or empty
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Masking with 0xFF keeps a negative byte to two digits: (byte) 0xDB prints "DB", not
            // "FFFFFFDB".
            sb.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Parses "55 04 20 00 DB" (spaces optional, either case) into bytes.
     *
     * @throws IllegalArgumentException when the text is not whole hex bytes
     */
    public static byte[] stringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Only spaces are removed; tabs or any other character make Integer.parseInt throw
        // NumberFormatException, an IllegalArgumentException.
        String clean = hex.replace(" ", "");
        if (clean.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex);
        }
        byte[] out = new byte[clean.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Each pair is parsed as 0..255 and narrowed, so "DB" becomes the byte -37.
            out[i] = (byte) Integer.parseInt(clean.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /**
     * @param num    value (only its low 4 * length bits are kept)
     * @param length number of hex digits, zero-padded on the left
     * @return e.g. numToHax(10, 2) = "0A"; numToHax(300, 4) = "01 2C" (longer values are split
     * into space-separated bytes)
     */
    public static String numToHax(int num, int length) {
        // Java wraps long shifts of 64 or more, so widths of 8 digits and up take the full 32-bit
        // mask; negative num then prints unsigned: numToHax(-1, 8) = "FF FF FF FF".
        long mask = length >= 8 ? 0xFFFFFFFFL : (1L << (4 * length)) - 1;
        String digits = String.format(Locale.US, "%0" + length + "X", num & mask);
        if (length <= 2) {
            return digits;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 2) {
            if (i > 0) {
                sb.append(' ');
            }
            // With an odd width the last group has one digit: numToHax(300, 3) = "12 C".
            sb.append(digits, i, Math.min(i + 2, digits.length()));
        }
        return sb.toString();
    }
}
