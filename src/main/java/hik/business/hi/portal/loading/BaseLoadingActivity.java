/*
 * Shows a splash layout for SHOW_MILLIS, then chooses the next screen on the main thread. If the
 * guide delegate asks for it, the guide opens over the login screen; if no auto-login credentials
 * are stored, the login screen opens. Otherwise a token login runs on a worker thread, and its
 * result is posted back through the main-thread handler to open the main screen or the login
 * screen. The activity finishes once the next screen is chosen.
 */
package hik.business.hi.portal.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.config.TitleBarConfig;
import hik.business.hi.portal.config.delegate.IHiGuideDelegate;
import hik.business.hi.portal.login.view.LoginActivity;
import hik.business.hi.portal.main.MainActivity;
import hik.business.hi.portal.module.PortalLoginManager;
import hik.business.hi.portal.storage.PortalPreferences;

/**
 * 启动页：显示片刻后进入首次引导（盖在登录页上）、登录页，或用保存的凭证自动登录后进入主页
 */
public abstract class BaseLoadingActivity extends Activity {
    /** How long the loading screen shows before it moves on. */
    public static final long SHOW_MILLIS = 1500;

    /**
     * Main-looper handler shared by the delayed start and the worker's result, so goNext and
     * onAutoLoginFinished both run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            goNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = PortalConfig.getInstance().getLoadingLayout();
        // A layout id of 0 means the host gave none, so the default layout is used; in it, a logo
        // id of -1 keeps the default image.
        if (layout != 0) {
            setContentView(layout);
        } else {
            setContentView(R.layout.hi_portal_activity_loading);
            int logo = TitleBarConfig.getInstance().getLogo();
            if (logo != -1) {
                ((ImageView) findViewById(R.id.hi_portal_loading_logo)).setImageResource(logo);
            }
        }
        handler.postDelayed(next, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending callback keeps goNext from running after the activity is destroyed,
        // for example when the user leaves during the delay.
        handler.removeCallbacks(next);
        super.onDestroy();
    }

    private void goNext() {
        if (isFinishing()) {
            return;
        }
        IHiGuideDelegate guide = PortalConfig.getInstance().getGuideDelegate();
        if (guide != null && guide.isGuideNeeded(this)) {
            // The guide opens over the login screen, which shows once the guide is closed.
            LoginActivity.start(this, 0);
            guide.startGuide(this);
            finish();
            return;
        }
        final PortalPreferences preferences = PortalPreferences.getInstance();
        final String ticket = preferences.getAutoLoginTicket();
        // Auto-login needs the remember flag, a stored ticket and a stored server address; if any
        // one is missing, the user goes to the login screen.
        if (!preferences.isAutoLogin() || TextUtils.isEmpty(ticket)
                || TextUtils.isEmpty(preferences.getServerAddress())) {
            LoginActivity.start(this, 0);
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is a network call, so it runs off the main thread; the result goes back
                // through handler.post.
                final boolean success = PortalLoginManager.getInstance().loginWithToken(
                        preferences.getServerAddress(), preferences.getServerPort(),
                        preferences.getUserName(), ticket, preferences.isHttps());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAutoLoginFinished(success);
                    }
                });
            }
        }, "portal-auto-login").start();
    }

    private void onAutoLoginFinished(boolean success) {
        if (success) {
            // A new token may have been issued for the next start.
            String token = PortalLoginManager.getInstance().getAutoLoginToken();
            if (!TextUtils.isEmpty(token)) {
                PortalPreferences.getInstance().setAutoLoginTicket(token);
            }
            if (!isFinishing()) {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else if (!isFinishing()) {
            LoginActivity.start(this, 0);
        }
        // Finishes in every case, so pressing back on the next screen does not return here.
        finish();
    }
}
