package hik.business.os.MilanixMobile.core.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * View可扩展的方法实现
 */
public interface Navigator {
    /**
     * 页面跳转
     *
     * @param clazz 被跳转的activity
     */
    void goForward(Class<?> clazz);

    /**
     * 页面跳转
     *
     * @param clazz  被跳转的activity
     * @param bundle 数据信息
     */
    void goForward(Class<?> clazz, Bundle bundle);

    /**
     * 返回
     */
    void goBack();

    /**
     * Asks the host to show a dialog. The tag distinguishes this dialog from others the host
     * shows.
     */
    void showDialog(DialogFragment dialogFragment, String tag);
}
