/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning UTF-8 text into
 * Base64 text and back. The one-argument methods pass the class's built-in key to the two-argument
 * ones. Both directions build the key and IV from the same constants, so a value decrypts only
 * with the key it was encrypted with.
 */
package com.belbefen.ai.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES128 加解密工具类
 */
public class AESUtil {

    // 密码 固定
    private static final String FIXED_PASSWORD = "YOUR_AES_KEY_16B";

    // iv 固定
    private static final String IV_STRING = "16-Bytes--String";

    // 算法/模式/填充
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    // 密钥算法
    private static final String CURRY_KEY_RULE = "AES";


    /**
     * 默认加密
     */
    public static String encrypt(String content) {
        return encrypt(content, FIXED_PASSWORD);
    }

    /**
     * 默认解密
     */
    public static String decrypt(String content) {
        return decrypt(content, FIXED_PASSWORD);

    }


    /**
     * 加密
     * @param content 加密的字符串
     * @param encryptKey key值
     */
    public static String encrypt(String content, String encryptKey) {
        try {
            byte[] raw = content.getBytes(StandardCharsets.UTF_8);
            // The key bytes use the platform default charset, and AES accepts only 16, 24 or 32 of
            // them; any other length makes init throw, which the catch turns into null.
            SecretKeySpec skeySpec = new SecretKeySpec(encryptKey.getBytes(), CURRY_KEY_RULE);
            IvParameterSpec iv = new IvParameterSpec(IV_STRING.getBytes());
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(raw);
            return Base64.encode(encrypted);
        }catch ( Exception e ) {
            // Any failure, including a null content or key, returns null instead of throwing, so
            // callers must check for null.
            return null;
        }
    }

    /**
     * 解密
     * @param content 解密的字符串
     * @param encryptKey key值
     */
    public static String decrypt(String content, String encryptKey) {
        try {
            byte[] raw = Base64.decode(content);
            SecretKeySpec skeySpec = new SecretKeySpec(encryptKey.getBytes(), CURRY_KEY_RULE);
            IvParameterSpec iv = new IvParameterSpec(IV_STRING.getBytes());
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // doFinal checks the padding, so a wrong key or damaged input usually fails here and
            // returns null.
            byte[] original = cipher.doFinal(raw);
            String originalString = new String(original, StandardCharsets.UTF_8);
            return originalString;
        }catch ( Exception e ) {
            return null;
        }
    }

}
