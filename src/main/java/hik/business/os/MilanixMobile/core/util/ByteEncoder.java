package hik.business.os.MilanixMobile.core.util;

/**
 * Turns cipher bytes into text. The text is hexadecimal so that HexUtils.decode reads it back.
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return HexUtils.encode(data);
    }
}
