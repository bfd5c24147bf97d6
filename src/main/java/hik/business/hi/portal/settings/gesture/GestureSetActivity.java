/*
 * Sets the gesture in two steps. The first entry must join at least MIN_DOTS dots and is held; a
 * second entry that equals it is saved, and the screen closes. A mismatch starts over from the
 * first step. The modify extra changes only the title.
 */
package hik.business.hi.portal.settings.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hik.business.hi.portal.R;
import hik.business.hi.portal.storage.PortalPreferences;

/**
 * 设置（或修改）手势密码：同一图案画两次后保存
 */
public class GestureSetActivity extends GestureInputActivity {
    private static final String EXTRA_MODIFY = "modify";
    /**
     * null while waiting for the first drawing.
     */
    private String firstPattern;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GestureSetActivity.class));
    }

    public static void startModify(Context context) {
        context.startActivity(new Intent(context, GestureSetActivity.class).putExtra(EXTRA_MODIFY, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getBooleanExtra(EXTRA_MODIFY, false)
                ? R.string.hi_portal_kModifyGesture : R.string.hi_portal_kGesturePwd);
        // Back from the title bar closes the screen without saving.
        setTitleBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        showTip(R.string.hi_portal_kDrawGesture);
    }

    @Override
    protected void onPatternEntered(String pattern) {
        if (firstPattern == null) {
            // A short entry such as "123" (3 dots, fewer than 4) is rejected, and firstPattern
            // stays null.
            if (pattern.length() < MIN_DOTS) {
                showTip(R.string.hi_portal_kGestureTooShort);
                return;
            }
            firstPattern = pattern;
            showTip(R.string.hi_portal_kDrawGestureAgain);
        } else if (firstPattern.equals(pattern)) {
            // Saved only after two identical entries.
            PortalPreferences.getInstance().setGesturePwd(pattern);
            finish();
        } else {
            // Both entries are dropped, so the user must draw the first one again.
            firstPattern = null;
            showTip(R.string.hi_portal_kGestureNotMatch);
        }
    }
}
