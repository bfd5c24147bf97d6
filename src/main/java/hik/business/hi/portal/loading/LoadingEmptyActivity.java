/*
 * Shows a spinner layout that the back key can't close. The static field holds the most recently
 * created instance, so close() can finish it from anywhere.
 */
package hik.business.hi.portal.loading;

import android.app.Activity;
import android.os.Bundle;

import hik.business.hi.portal.R;

/**
 * 只显示加载圈的透明页面，由 LoadingDelegate 打开和关闭
 */
public class LoadingEmptyActivity extends Activity {
    private static LoadingEmptyActivity shown;

    public static void close() {
        if (shown != null) {
            shown.finish();
            shown = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hi_portal_activity_loading_empty);
        shown = this;
    }

    @Override
    public void onBackPressed() {
        // The loading can't be dismissed by the user; its owner closes it.
    }

    @Override
    protected void onDestroy() {
        // Only the current instance clears the field, so destroying an older instance does not
        // drop the reference to a newer one.
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
