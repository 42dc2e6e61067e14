package com.belbefen.ai.utils;

/**
 * Standard Base64 text for AESUtil's cipher bytes.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // Uses the standard alphabet with padding and no line breaks.
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Invalid input throws IllegalArgumentException.
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
