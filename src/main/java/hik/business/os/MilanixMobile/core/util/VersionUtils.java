/*
 * Compares dotted version strings segment by segment after padding the shorter one with zero
 * segments. Numeric segments compare as integers, a numeric segment beats a non-numeric one, and
 * two non-numeric segments compare as text.
 */
package hik.business.os.MilanixMobile.core.util;

/**
 * 版本号工具类
 */
public class VersionUtils {

    /**
     * An empty string counts as digits, since the loop finds nothing to reject.
     */
    private static boolean isDigits(String s) {
        boolean isDgt = true;
        for (int index = 0; index < s.length(); index++)
            if (!Character.isDigit(s.charAt(index))) {
                isDgt = false;
                break;
            }
        return isDgt;
    }

    /**
     * 比较SDK版本大小
     */
    public static boolean isVersionGreater(String version1, String version2) {
        boolean greater = false;
        // A null or empty first version is never greater, while a non-empty first version beats a
        // null or empty second one.
        if (version1 == null || version1.length() == 0) {
            return greater;
        }

        if (version2 == null || version2.length() == 0) {
            greater = true;
            return greater;
        }

        if (version1.startsWith("")) {
            version1 = version1.substring(1);
        }

        if (version2.startsWith("")) {
            version2 = version2.substring(1);
        }

        String[] arrayVer1 = version1.split("\\.");
        String[] arrayVer2 = version2.split("\\.");

        // Example: segments 3 against 3.1 become [3, 0] and [3, 1]; 0 < 1 returns false.
        int maxLength = (arrayVer1.length > arrayVer2.length
                ? arrayVer1.length : arrayVer2.length);
        String[] tempArrayVer1 = createZeroFilledArray(maxLength);
        String[] tempArrayVer2 = createZeroFilledArray(maxLength);
        System.arraycopy(arrayVer1, 0, tempArrayVer1, 0, arrayVer1.length);
        System.arraycopy(arrayVer2, 0, tempArrayVer2, 0, arrayVer2.length);

        for (int index = 0; index < maxLength; index++) {

            if (isDigits(tempArrayVer1[index]) && isDigits(tempArrayVer2[index])) {
                // Digit runs beyond the int range make parseInt throw NumberFormatException.
                int val1 = Integer.parseInt(tempArrayVer1[index]);
                int val2 = Integer.parseInt(tempArrayVer2[index]);
                // Example: 2.10 against 2.9 returns true at the second segment, since 10 > 9
                // numerically even though "10" sorts before "9" as text.
                if (val1 > val2) {
                    greater = true;
                    return greater;
                }
                if (val1 < val2) {
                    greater = false;
                    return greater;
                }
            } else {
                if (isDigits(tempArrayVer1[index]) && !isDigits(tempArrayVer2[index])) {
                    greater = true;
                    return greater;
                }
                if (!isDigits(tempArrayVer1[index]) && isDigits(tempArrayVer2[index])) {
                    greater = false;
                    return greater;
                }
                // compareTo is lexical and case-sensitive, so beta beats alpha and Beta loses to
                // beta.
                if ((tempArrayVer1[index]).compareTo(tempArrayVer2[index]) > 0) {
                    greater = true;
                    return greater;
                }
                if ((tempArrayVer1[index]).compareTo(tempArrayVer2[index]) < 0) {
                    greater = false;
                    return greater;
                }
            }
            // equal segments so far count as greater
            greater = true;
        }
        return greater;
    }

    /**
     * The "0" fill makes missing trailing segments equal to explicit zeros, so 1.2 and 1.2.0 tie
     * on every segment.
     */
    private static String[] createZeroFilledArray(int maxLength) {
        String[] resultArray = new String[maxLength];
        for (int index = 0; index < resultArray.length; index++) {
            resultArray[index] = "0";
        }
        return resultArray;
    }


}
