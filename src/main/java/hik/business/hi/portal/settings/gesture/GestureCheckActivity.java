/*
 * Checks a drawn pattern against the stored gesture. On a match it gives the one-shot static
 * callback its onVerified and closes. Each miss counts down from five, and at zero the gesture is
 * cleared, logout runs in the background and the login screen opens. The callback is static, so it
 * is set before start and cleared on every exit path, which keeps a later check from running a
 * stale one.
 */
package hik.business.hi.portal.settings.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.storage.PortalPreferences;

/**
 * 验证手势密码：回到前台时（无回调，不能返回跳过）或修改、关闭手势前（有回调）打开。
 * 连续画错五次即清除手势并退出登录。
 */
public class GestureCheckActivity extends GestureInputActivity {
    public static final int MAX_ATTEMPTS = 5;
    /**
     * Static because start takes no callback: the caller sets it first, and a null value means the
     * lock-on-return mode.
     */
    private static GestureCheckCallback checkCallback;
    /**
     * Kept per instance, so every new check screen starts again at five.
     */
    private int attemptsLeft = MAX_ATTEMPTS;

    public static void setCheckCallback(GestureCheckCallback callback) {
        checkCallback = callback;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, GestureCheckActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hi_portal_kGesturePwd);
        showTip(R.string.hi_portal_kDrawGesture);
    }

    @Override
    protected void onPatternEntered(String pattern) {
        if (pattern.equals(PortalPreferences.getInstance().getGesturePwd())) {
            // The callback is cleared before it runs, so a callback that sets a new one keeps it.
            GestureCheckCallback callback = checkCallback;
            checkCallback = null;
            if (callback != null) {
                callback.onVerified();
            }
            finish();
            return;
        }
        // After the first miss, 4 attempts are left and shown in the tip; the fifth miss reaches 0
        // and falls through to the lockout.
        attemptsLeft--;
        if (attemptsLeft > 0) {
            showTip(getString(R.string.hi_portal_kGestureWrong, attemptsLeft));
            return;
        }
        // Cleared so nothing runs onVerified after the lockout.
        checkCallback = null;
        PortalPreferences.getInstance().clearGesture();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PortalLoginManager.getInstance().logout();
            }
        }, "portal-logout").start();
        PortalConfig.getInstance().gotoLogin(this, true);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (checkCallback != null) {
            // Verification for a settings change can be given up.
            checkCallback = null;
            super.onBackPressed();
        } else {
            // The lock on return to the app can't be skipped.
            moveTaskToBack(true);
        }
    }

    public interface GestureCheckCallback {
        void onVerified();
    }
}
