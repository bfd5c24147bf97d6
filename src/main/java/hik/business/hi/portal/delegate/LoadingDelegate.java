/*
 * Loading overlay switch: closing calls LoadingEmptyActivity.close(), and opening starts that
 * activity from the given context.
 */
package hik.business.hi.portal.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hik.business.hi.portal.loading.LoadingEmptyActivity;

/**
 * 全局加载提示：在当前页面之上打开（或关闭）一个只显示加载圈的透明页面
 */
public class LoadingDelegate {
    public static void showLoading(Context context, boolean show) {
        if (!show) {
            LoadingEmptyActivity.close();
            return;
        }
        // Only opening needs a context; closing works even with null.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoadingEmptyActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
