package hik.business.hi.portal.utils;

/**
 * 地址格式化
 */
public class UrlUtils {
    /**
     * The address with the scheme the flag asks for, whatever scheme it had: "127.0.0.3:80" with
     * https gives "https://127.0.0.3:80", "http://a" with https gives "https://a".
     */
    public static String formatUrl(String url, boolean isHttps) {
        String host = url == null ? "" : url.trim();
        if (host.startsWith("https://")) {
            host = host.substring("https://".length());
        } else if (host.startsWith("http://")) {
            host = host.substring("http://".length());
        }
        return (isHttps ? "https://" : "http://") + host;
    }
}
