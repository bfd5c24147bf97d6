/*
 * Screen for the gesture password, with an on/off switch, a switch for showing the drawn path, and
 * a modify row. onStart re-reads PortalPreferences each time the screen returns to the foreground,
 * so the switch and both rows reflect what GestureSetActivity or GestureCheckActivity actually
 * saved. Switching off launches GestureCheckActivity with a static callback that clears the
 * gesture after verification. Switching on launches GestureSetActivity only when no password is
 * stored. Modifying also goes through verification first and then starts GestureSetActivity in
 * modify mode.
 */
package hik.business.hi.portal.settings.items;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import hik.business.hi.portal.R;
import hik.business.hi.portal.base.BasePortalActivity;
import hik.business.hi.portal.settings.gesture.GestureCheckActivity;
import hik.business.hi.portal.settings.gesture.GestureSetActivity;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.business.hi.portal.widget.switcher.ShSwitchButton;

/**
 * 手势密码使用页
 */
public class GestureSettingActivity extends BasePortalActivity {

    private ShSwitchButton gestureSwitch;
    private ShSwitchButton pathSwitch;
    private LinearLayout modifyLayout;

    /**
     * Row holding the path switch; it is shown only while the gesture password is on.
     */
    private LinearLayout gesturePathLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.hi_portal_activity_gesture_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All views are bound here, because onStart uses gestureSwitch, modifyLayout,
        // gesturePathLayout and pathSwitch right after onCreate.
        setupToolbar();
        setupModifyButton();
        setupPathSwitch();
        setupGestureSwitch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The gesture counts as on exactly when a non-empty password is stored.
        boolean gestureOpen = !TextUtils.isEmpty(PortalPreferences.getInstance().getGesturePwd());
        gestureSwitch.setChecked(gestureOpen);
        modifyLayout.setVisibility(gestureOpen ? View.VISIBLE : View.GONE);
        gesturePathLayout.setVisibility(gestureOpen ? View.VISIBLE : View.GONE);
        boolean pathOpen = PortalPreferences.getInstance().isGesturePathSwitcher();
        pathSwitch.setChecked(pathOpen);
    }

    private void setupToolbar() {
        this.setTitle(R.string.hi_portal_kGesturePwd);
        this.setTitleBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupGestureSwitch() {
        gestureSwitch = findViewById(R.id.hi_portal_settings_gesture_switcher);
        gestureSwitch.setOnCheckedChangeListener(new ShSwitchButton.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(ShSwitchButton shSwitchButton, boolean b) {
                // The rows are hidden at once, but the password is cleared only in onVerified; if
                // verification does not complete, onStart finds the password still stored and
                // shows the switch as on again.
                if (!b) {
                    //gesture_off
                    GestureCheckActivity.setCheckCallback(new GestureCheckActivity.GestureCheckCallback() {
                        @Override
                        public void onVerified() {
                            // Runs only after GestureCheckActivity reports a successful check.
                            PortalPreferences.getInstance().clearGesture();
                        }
                    });
                    GestureCheckActivity.start(GestureSettingActivity.this);
                } else {
                    //gesture_open
                    if(TextUtils.isEmpty(PortalPreferences.getInstance().getGesturePwd())){
                        GestureSetActivity.start(GestureSettingActivity.this);
                    }
                }
                gesturePathLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                modifyLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setupPathSwitch() {
        gesturePathLayout = findViewById(R.id.hi_portal_settings_gesture_path_layout);
        pathSwitch = findViewById(R.id.hi_portal_settings_gesture_path_switcher);
        pathSwitch.setOnCheckedChangeListener(new ShSwitchButton.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(ShSwitchButton shSwitchButton, boolean b) {
                // Saved immediately on every change, with no verification.
                PortalPreferences.getInstance().setGesturePathSwitcher(b);
            }
        });
    }

    private void setupModifyButton() {
        modifyLayout = findViewById(R.id.hi_portal_settings_gesture_modify);
        modifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The callback is registered before start, so it is in place when the check
                    // screen reports success.
                    GestureCheckActivity.setCheckCallback(new GestureCheckActivity.GestureCheckCallback() {
                        @Override
                        public void onVerified() {
                            GestureSetActivity.startModify(GestureSettingActivity.this);
                        }
                    });
                    GestureCheckActivity.start(GestureSettingActivity.this);
            }
        });
    }
}
