package hik.business.os.MilanixMobile.core.util;

import java.security.SecureRandom;

public class RandomUtils {
    /**
     * Returns a random int derived from the range min..max.
     */
    public static int randomInt(int min, int max) {
        SecureRandom rand = new SecureRandom();
        return rand.nextInt(max) % (max - min + 1) + min;
    }

    public static String randomIntString(int min, int max) {
        return String.valueOf(randomInt(min, max));
    }
}
