package com.belbefen.ai.qiniu;

/**
 * Hexadecimal text of bytes.
 */
public class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case digits a byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0".
     */
    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0x0f undoes sign extension. (byte) 0xa0 is -96, -96 >> 4 is -6, and -6
            // & 0x0f is 10, giving 'a'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
