/*
 * Static helpers that read the wlan0 hardware address as colon-separated hex and hash a string to
 * a lowercase hex MD5 digest. PreferenceStore chains the two to build its device key.
 */
package hik.common.hi.core.function.util;

import android.text.TextUtils;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息工具类
 */

public class DeviceInfo {

    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface anInterface : interfaces) {
                // Only the interface named wlan0, in any case, is used. Without one, or on any
                // exception, the method returns an empty string.
                if (!anInterface.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = anInterface.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints each byte as two uppercase hex digits, so a negative byte such
                    // as -1 becomes FF; the trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 获取MD5值
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // getBytes() uses the platform default charset, so the digest of non-ASCII input
            // depends on that charset.
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes());
            String result = "";
            for (byte b : hash) {
                String subStr = Integer.toHexString(0xFF & b);
                // Pads single digits: byte 10 gives "a", which becomes "0a". The 16-byte digest
                // therefore always yields 32 characters.
                if (subStr.length() == 1) {
                    subStr = 0 + subStr;
                }
                result += subStr;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
