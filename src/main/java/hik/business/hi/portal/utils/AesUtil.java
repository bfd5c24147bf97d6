/*
 * Turns text into Base64 AES ciphertext and back, using the UTF-8 bytes of one key string as both
 * key and IV. Each call builds a fresh cipher through cipher(). Any failure, including a null or
 * wrong-length key, comes back as "".
 */
package hik.business.hi.portal.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（AES/CBC/PKCS5Padding，16 位密钥兼作向量，Base64 文本）
 */
public class AesUtil {
    public static String encrypt(String plain, String key) {
        if (plain == null) {
            // A null input gives "", while an empty string still encrypts to one padded block.
            return "";
        }
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** Returns "" for text that does not decrypt with the key. */
    public static String decrypt(String encrypted, String key) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * AES in CBC mode needs a 16-byte IV, so only keys whose UTF-8 form is exactly 16 bytes pass
     * init; any other length throws.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
