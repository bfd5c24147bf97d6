/*
 * Activity base for playback screens that keeps the display awake and the keyguard out of the way
 * while the activity exists, and switches fullscreen on with landscape orientation. onCreate
 * creates a bright wake lock that also wakes the screen, then takes both it and a keyguard lock.
 * onDestroy gives both locks back. The resumed flag tracks whether the activity sits between
 * onResume and onPause.
 */
package hik.business.os.MilanixMobile.core.base;

import android.app.KeyguardManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import hik.business.os.MilanixMobile.core.util.Logger;

public abstract class BasePlayActivity extends BaseActivity {
    protected boolean resumed = false;
    private PowerManager.WakeLock mWakeLock;

	private boolean mKeyguardDisabled = false;
	private KeyguardManager.KeyguardLock mKeyguardLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because BaseActivity calls setContentView there and
        // window features cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PowerManager powerManager=(PowerManager) getSystemService(POWER_SERVICE);
        // These flags keep the screen at full brightness and switch it on at the moment the lock
        // is acquired.
        mWakeLock =powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());
        keepScreenOn();
        keepNotLockScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelKeepScreenOn();
        cancelKeepNotLockScreen();
    }

    public void keepScreenOn() {
        // The isHeld check avoids a second acquire, which would need a matching second release.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void cancelKeepScreenOn() {
        Logger.debug("BasePlayActivity", "cancelKeepScreenOn()");
        if (mWakeLock.isHeld()) {
            Logger.debug("BasePlayActivity", "mWakeLock.release()");
            mWakeLock.release();
            mWakeLock = null;
        }
        
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void keepNotLockScreen() {
    	// Guards against disabling the keyguard twice. cancelKeepNotLockScreen clears the flag.
    	if (mKeyguardDisabled) {
			return;
		}
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("BasePlayActivity");
		lock.disableKeyguard();
		// The lock is kept so that cancelKeepNotLockScreen re-enables the same instance that
		// disabled the keyguard.
		mKeyguardLock = lock;
		mKeyguardDisabled = true;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void cancelKeepNotLockScreen() {
		Logger.debug("BasePlayActivity", "cancelKeepNotLockScreen() in");
		if (!mKeyguardDisabled) {
			return;
		}
		Logger.debug("BasePlayActivity", "cancelKeepNotLockScreen() execute");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock lock = mKeyguardLock;
		lock.reenableKeyguard();
		mKeyguardDisabled = false;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void setFullscreen(boolean fullscreen) {
        // Each branch sets one flag and clears its opposite, so the two never apply together; for
        // example, a rotation to landscape passes true, which adds FLAG_FULLSCREEN and clears
        // FLAG_FORCE_NOT_FULLSCREEN.
        if (fullscreen) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including portrait or undefined, gives false and
        // leaves fullscreen.
        final boolean fullscreen = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.setFullscreen(fullscreen);
    }
}
