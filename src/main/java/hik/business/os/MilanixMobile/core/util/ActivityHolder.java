/*
 * Holds one Activity in a static field that any caller can read or replace.
 */
package hik.business.os.MilanixMobile.core.util;

import android.app.Activity;

public class ActivityHolder {

    /**
     * 全局共享的Activity引用
     */
    public static Activity activity;
}
