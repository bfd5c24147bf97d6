package hik.common.hi.core.function.version;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Finds the newest published version of the app: the first line of the plain text at the check
 * address (setCheckUrl). Without an address there is nothing to find.
 */
public class VersionChecker {
    private static final VersionChecker INSTANCE = new VersionChecker();
    private static final int TIMEOUT_MS = 10000;
    private String checkUrl = "";

    public static VersionChecker getInstance() {
        return INSTANCE;
    }

    public void setCheckUrl(String url) {
        checkUrl = url == null ? "" : url;
    }

    /**
     * The newest version, "" when there is no address or it cannot be read. Blocks: call off the
     * main thread.
     */
    public String getNewVersion() {
        if (TextUtils.isEmpty(checkUrl)) {
            return "";
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(checkUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            try {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Whether newVersion is later than current, comparing the dotted numbers part by part
     * ("V1.4.10" is later than "1.4.9"; a missing part counts as 0). An empty newVersion is never
     * newer.
     */
    public boolean hasNewVersion(String current, String newVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        String[] a = numbers(newVersion);
        String[] b = numbers(current == null ? "" : current);
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i);
            long y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static String[] numbers(String version) {
        return version.replaceAll("[^0-9.]", "").split("\\.");
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length || parts[i].isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(parts[i]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
