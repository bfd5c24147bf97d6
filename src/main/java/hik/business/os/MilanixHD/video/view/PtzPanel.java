/*
 * Hosts the PTZ control bar: four buttons and three stretchable layouts for zoom, focus and iris,
 * whose touch and state callbacks come back to this panel. Button clicks map to presenter actions.
 * Layout touches are routed by layout identity and by up or down callback to handlers that send a
 * start command on ACTION_DOWN, and on ACTION_UP send the matching STOP command plus an analytics
 * event. The panel tracks which stretchable layout is expanded, so that collapseIfTouchedOutside
 * can fold it when a touch lands outside its bounds. The presenter must be set before any click or
 * touch, because these paths call it without a null check.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PtzContract;
import hik.business.os.MilanixHD.video.constant.PTZ_MODE;
import hik.business.os.MilanixHD.video.view.component.StretchableLayout;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;

public class PtzPanel
        extends BaseView
        implements View.OnClickListener,
        PtzContract.PtzActionView,
        StretchableLayout.TouchCallback {

    private static final String TAG = "PTZActionViewModule";

    private ImageButton btnAutoPan;
    private ImageButton btnPreset;
    private ImageButton btn3DZoom;
    private ImageButton btnClose;
    private StretchableLayout zoomLayout;
    private StretchableLayout irisLayout;
    private StretchableLayout focusLayout;
    /**
     * Holds the layout last reported EXPANDED, or null. It is set and cleared only in
     * onLayoutStateChanged and read by collapseIfTouchedOutside.
     */
    private StretchableLayout expandedLayout;
    private PtzContract.PtzPresenter presenter;

    private PtzPanel(View rootView) {
        super(rootView);
    }

    /**
     * The constructor is private, so panels come only from this factory, which runs onCreateView
     * before returning.
     */
    public static PtzPanel create(View rootView) {
        PtzPanel panel = new PtzPanel(rootView);
        panel.onCreateView();
        return panel;
    }

    @Override
    public void collapseIfTouchedOutside(MotionEvent event) {
        // With no expanded layout there is nothing to collapse.
        if (expandedLayout == null) {
            return;
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // getLocationInWindow fills index 0 with the horizontal offset and index 1 with the
        // vertical offset, which land in top and left respectively.
        int locations[] = new int[2];
        expandedLayout.getLocationInWindow(locations);
        int top = locations[0];
        int left = locations[1];
        int right = top + expandedLayout.getMeasuredWidth();
        int bottom = left + expandedLayout.getMeasuredHeight();
        // Bounds are inclusive. With the layout at (100, 400), 80 wide and 300 high, a touch at x
        // 50 collapses it, while a touch at (150, 500) lies inside both ranges and leaves it open.
        if (x < top || x > right) {
            expandedLayout.collapse();
            return;
        }
        // This check is reached only when the horizontal coordinate is inside, so a vertical miss
        // alone also collapses the layout.
        if (y < left || y > bottom) {
            expandedLayout.collapse();
            return;
        }
    }

    @Override
    public void setPresenter(PtzContract.PtzPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setModeSelected(PTZ_MODE mode, boolean selected) {
        ImageButton target;
        // Only auto-pan and 3D zoom have a selectable button. Any other mode returns without
        // changing a button.
        switch (mode) {
            case AUTO_PAN:
                target = btnAutoPan;
                break;
            case ZOOM_3D:
                target = btn3DZoom;
                break;
            default:
                return;
        }
        target.setSelected(selected);
    }

    /**
     * A press starts zoom-up and a release stops it. Every other action, including ACTION_MOVE and
     * ACTION_CANCEL, falls to default and sends no command.
     */
    private void handleZoomUpTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "-----------------------\u589e\u52a0\u7126\u8ddd\u5f00\u59cb");
                presenter.onZoom(PTZ.ZOOM.PTZ_ZOOM_UP);
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "-----------------------\u589e\u52a0\u7126\u8ddd\u7ed3\u675f");
                // The analytics event is logged once per gesture, on release, before the STOP
                // command is sent.
                FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZZOOMUP);
                presenter.onZoom(PTZ.ZOOM.PTZ_ZOOM_STOP);
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same press and release pattern as the zoom-up handler, with PTZ_ZOOM_DOWN as the
     * start command.
     */
    private void handleZoomDownTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "-----------------------\u51cf\u5c0f\u7126\u8ddd\u5f00\u59cb");
                presenter.onZoom(PTZ.ZOOM.PTZ_ZOOM_DOWN);
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "-----------------------\u51cf\u5c0f\u7126\u8ddd\u7ed3\u675f");
                FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZZOOMDOWN);
                presenter.onZoom(PTZ.ZOOM.PTZ_ZOOM_STOP);
                break;
            default:
                break;
        }
    }

    /**
     * The focus handlers follow the zoom pattern, sending FOCUS_UP or FOCUS_DOWN on press and
     * FOCUS_STOP on release.
     */
    private void handleFocusUpTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "-----------------------\u589e\u52a0\u805a\u7126\u5f00\u59cb");
                presenter.onFocus(PTZ.FOCUS.PTZ_FOCUS_UP);
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "-----------------------\u589e\u52a0\u805a\u7126\u7ed3\u675f");
                FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZFOCUSUP);
                presenter.onFocus(PTZ.FOCUS.PTZ_FOCUS_STOP);
                break;
            default:
                break;
        }
    }

    private void handleFocusDownTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "-----------------------\u51cf\u5c0f\u805a\u7126\u5f00\u59cb");
                presenter.onFocus(PTZ.FOCUS.PTZ_FOCUS_DOWN);
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "-----------------------\u51cf\u5c0f\u805a\u7126\u7ed3\u675f");
                FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZFOCUSDOWN);
                presenter.onFocus(PTZ.FOCUS.PTZ_FOCUS_STOP);
                break;
            default:
                break;
        }
    }

    /**
     * The iris handlers follow the same pattern, sending IRIS_UP or IRIS_DOWN on press and
     * IRIS_STOP on release.
     */
    private void handleIrisUpTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "-----------------------\u589e\u52a0\u5149\u5708\u5f00\u59cb");
                presenter.onIris(PTZ.IRIS.PTZ_IRIS_UP);
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "-----------------------\u589e\u52a0\u5149\u5708\u7ed3\u675f");
                FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZIRISUP);
                presenter.onIris(PTZ.IRIS.PTZ_IRIS_STOP);
                break;
            default:
                break;
        }
    }

    private void handleIrisDownTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "-----------------------\u51cf\u5c0f\u5149\u5708\u5f00\u59cb");
                presenter.onIris(PTZ.IRIS.PTZ_IRIS_DOWN);
                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "-----------------------\u51cf\u5c0f\u5149\u5708\u7ed3\u675f");
                FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZIRISDOWN);
                presenter.onIris(PTZ.IRIS.PTZ_IRIS_STOP);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // These registrations deliver onLayoutTouchDown, onLayoutTouchUp and onLayoutStateChanged
        // to this panel. The layout fields come from initView, which must run first.
        focusLayout.setOnTouchCallback(this);
        irisLayout.setOnTouchCallback(this);
        zoomLayout.setOnTouchCallback(this);

        // Clicks from all four buttons arrive in onClick and are told apart by reference.
        btnClose.setOnClickListener(this);
        btnAutoPan.setOnClickListener(this);
        btn3DZoom.setOnClickListener(this);
        btnPreset.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        btnAutoPan = (ImageButton) findViewById(R.id.ptz_autopan);
        btnPreset = (ImageButton) findViewById(R.id.ptz_preset);
        btn3DZoom = (ImageButton) findViewById(R.id.ptz_3dzoom);
        btnClose = (ImageButton) findViewById(R.id.ptz_close);
        zoomLayout = (StretchableLayout) findViewById(R.id.ptz_zoom);
        irisLayout = (StretchableLayout) findViewById(R.id.ptz_iris);
        focusLayout = (StretchableLayout) findViewById(R.id.ptz_focus);
    }

    @Override
    public void onClick(View v) {
        // A click from a view other than these four buttons does nothing.
        if (v == btnAutoPan) {
            // 自动巡航
            presenter.onAutoPan();
        } else if (v == btnPreset) {
            // 预置点
            presenter.onExit();
        } else if (v == btn3DZoom) {
            // 3D放大
            presenter.onZoom3D();
        } else if (v == btnClose) {
            // 关闭
            presenter.onPtzReset();
        }
    }

    @Override
    public void onLayoutTouchDown(StretchableLayout stretchableLayout, MotionEvent event) {
        // The down callback always uses the decreasing handler for the matching layout, so a press
        // sends a DOWN command and a release sends STOP. A layout that matches none of the three
        // is ignored.
        if (stretchableLayout == zoomLayout) {
            // 放大、缩小
            handleZoomDownTouch(event);
        } else if (stretchableLayout == focusLayout) {
            // 增加聚焦、减小聚焦
            handleFocusDownTouch(event);
        } else if (stretchableLayout == irisLayout) {
            // 增加光圈、减小光圈
            handleIrisDownTouch(event);
        }
    }

    @Override
    public void onLayoutTouchUp(StretchableLayout stretchableLayout, MotionEvent event) {
        // Mirrors the down routing, but uses the increasing handlers.
        if (stretchableLayout == zoomLayout) {
            // 放大、缩小
            handleZoomUpTouch(event);
        } else if (stretchableLayout == focusLayout) {
            // 增加聚焦、减小聚焦
            handleFocusUpTouch(event);
        } else if (stretchableLayout == irisLayout) {
            // 增加光圈、减小光圈
            handleIrisUpTouch(event);
        }
    }

    @Override
    public void onLayoutStateChanged(StretchableLayout stretchableLayout, StretchableLayout.State newState) {
        // Example: when zoom expands, expandedLayout becomes zoom. A later non-expanded state from
        // focus is ignored, while one from zoom clears the field. If a second layout expands, it
        // replaces the first in the field, and this code does not collapse the first.
        if (newState == StretchableLayout.State.EXPANDED) {
            expandedLayout = stretchableLayout;
        } else if (stretchableLayout != expandedLayout) {
            return;
        } else {
            expandedLayout = null;
        }
    }

    @Override
    public void setPanelVisible(boolean visible) {
        // Unlike the direction panel, this sets visibility on every call without checking the
        // current state or resetting any position.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
