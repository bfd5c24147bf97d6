/*
 * Encrypts and decrypts UTF-8 strings with AES in CFB mode without padding, keyed by a
 * 16-character key and using the iv field as the initialisation vector. encrypt turns the cipher
 * bytes into text through ByteEncoder.encode, and decrypt reads its input through HexUtils.decode.
 * Empty input gives an empty string, a bad key throws IllegalArgumentException, and a failure
 * inside the cipher work gives null.
 */
package hik.business.os.MilanixMobile.core.util;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密工具类，基于CFB模式。
 */
public class AesUtils {

    private static Cipher cipher;

    private static char[] charTableA = new char[]{};
    private static char[] charTableB = new char[]{};
    public static String encryptedVersion = AesUtils.buildSuffix("1.0");
    public static String iv = AesUtils.buildIv(4);

    /**
     * Builds the iv text one char per entry of a 16-entry table, each entry a fixed number plus a
     * charTableA element; 16 matches the AES block length that IvParameterSpec must carry.
     */
    private static String buildIv(int i) {
        String c = "";
        int[] ivArr = {49 + charTableA[9], 49 + charTableA[9], 48 + charTableA[2], 48 + charTableA[9],
                53 + charTableA[2], 51 + charTableA[6], 52 + charTableA[3], 54 + charTableA[0],
                49 + charTableA[9], 50 + charTableA[9], 53 + charTableA[4], 51 + charTableA[0],
                50 + charTableA[3], 48 + charTableA[2], 55 + charTableA[8], 56 + charTableA[2]};
        int ivLength = ivArr.length;
        for (int j = 0; j < ivLength; j++) {
            c = c + (char) ivArr[j];
        }
        return c;
    }

    private static String buildSuffix(String str) {
        String s = "";
        int vl;
        int vArr[] = {charTableB[10], charTableB[7], charTableB[16], charTableB[9],
                charTableB[6], charTableB[17], charTableB[4], charTableB[5],
                charTableB[6], charTableB[7], charTableB[5], charTableB[9],
                charTableB[10], charTableB[11], charTableB[12], '$'};
        vl = vArr.length;
        for (int j = 0; j < vl; j++) {
            s += (char) vArr[j];
        }
        return s;
    }

    /**
     * 该方法用于使用AES加密元数据
     *
     * @param src 加密源串
     * @param key 密钥
     * @return 使用AES加密之后的串
     */
    public static String encrypt(String src, String key) {
        //加密源串为空，则直接返回
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        checkSource(src);
        checkKey(key);

        try {
            // A 16-character key gives 16 key bytes only when every character is a single UTF-8
            // byte; any other byte length makes cipher.init fail, and the catch turns that into
            // null.
            byte[] enCodeFormat = key.getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
            // CFB with NoPadding works as a stream, so the output is exactly as long as the UTF-8
            // input, e.g. 5 bytes in gives 5 bytes out.
            byte[] bRes = cipher.doFinal(src.getBytes("utf-8"));
            return ByteEncoder.encode(bRes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return cipher 返回cipher
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException   该方法用于获取cipher
     */
    private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Each call asks for a new Cipher instance and overwrites the static field with it.
        cipher = Cipher.getInstance("AES/CFB/NoPadding");
        return cipher;
    }

    /**
     * 该方法用于使用AES解密元数据
     *
     * @param src 需要解密的源串
     * @param key 密钥
     * @return 解密之后的串
     */
    public static String decrypt(String src, String key) {
        //src为空，直接返回
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        checkSource(src);
        checkKey(key);

        try {
            byte[] enCodeFormat = key.getBytes("utf-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
            // src must be in the text form HexUtils.decode reads; a decode failure lands in the
            // catch and yields null like any cipher error.
            byte[] bRes = cipher.doFinal(HexUtils.decode(src));
            return new String(bRes, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static void checkSource(String src) {
        if (TextUtils.isEmpty(src)) {
            throw new IllegalArgumentException("src is empty.");
        }
    }

    /**
     * Only null and length are checked, so any 16-character key passes. These throws happen before
     * the try block, so callers receive them as exceptions rather than a null result.
     */
    private static void checkKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException("key is empty.");
        } else if (key.length() != 16) {
            throw new IllegalArgumentException("");
        }
    }
}
