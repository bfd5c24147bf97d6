package hik.business.os.MilanixMobile.core.util;

import java.util.Collection;

public class ListUtil {

    /**
     * True for null or a list without items.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True for null or a text of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
