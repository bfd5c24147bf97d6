/*
 * Base for the gesture screens. Tapping each of nine dot views adds that dot's digit, '1' to '9',
 * to the pattern once. Clear empties the pattern; Confirm takes it, clears the input and passes it
 * to the subclass's onPatternEntered. Taps on dots 1, 5, 9 and 6 give "1596". A subclass must call
 * super.onCreate before showTip, because the tip view is looked up there.
 */
package hik.business.hi.portal.settings.gesture;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hik.business.hi.portal.R;
import hik.business.hi.portal.base.BasePortalActivity;

/**
 * 手势输入页基类：九个点按顺序连接（每点一次），确认后交给子类
 */
public abstract class GestureInputActivity extends BasePortalActivity {
    /** The fewest dots a pattern joins. */
    public static final int MIN_DOTS = 4;
    /**
     * The view at index i stands for the digit '1' + i.
     */
    private static final int[] DOTS = {
            R.id.hi_portal_gesture_dot_1, R.id.hi_portal_gesture_dot_2, R.id.hi_portal_gesture_dot_3,
            R.id.hi_portal_gesture_dot_4, R.id.hi_portal_gesture_dot_5, R.id.hi_portal_gesture_dot_6,
            R.id.hi_portal_gesture_dot_7, R.id.hi_portal_gesture_dot_8, R.id.hi_portal_gesture_dot_9};

    /**
     * Shared by the dot, clear and confirm listeners; it holds digits in the order they were
     * tapped.
     */
    private final StringBuilder pattern = new StringBuilder();
    private TextView tipText;
    private TextView patternText;

    @Override
    protected int getLayoutId() {
        return R.layout.hi_portal_activity_gesture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipText = findViewById(R.id.hi_portal_gesture_tip);
        patternText = findViewById(R.id.hi_portal_gesture_pattern);
        for (int i = 0; i < DOTS.length; i++) {
            final char dot = (char) ('1' + i);
            findViewById(DOTS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // indexOf rejects a dot already in the pattern, so a pattern has at most nine
                    // digits.
                    if (pattern.indexOf(String.valueOf(dot)) < 0) {
                        pattern.append(dot);
                        patternText.setText(pattern);
                    }
                }
            });
        }
        findViewById(R.id.hi_portal_gesture_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPattern();
            }
        });
        findViewById(R.id.hi_portal_gesture_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String entered = pattern.toString();
                // The text is copied before clearing, so the next entry starts empty whatever the
                // subclass does; confirming with no dots passes "".
                clearPattern();
                onPatternEntered(entered);
            }
        });
    }

    private void clearPattern() {
        pattern.setLength(0);
        patternText.setText("");
    }

    protected void showTip(int tip) {
        tipText.setText(tip);
    }

    protected void showTip(String tip) {
        tipText.setText(tip);
    }

    /**
     * Called on the UI thread with the digit string, which may be empty.
     */
    protected abstract void onPatternEntered(String pattern);
}
