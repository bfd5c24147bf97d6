/*
 * Runs one video play window: a SubWindow holding a stack of SurfaceViews, overlays for loading,
 * refresh, OSD text, no-camera and car-check states, gesture layers for enlarge, fisheye and 3D
 * PTZ zoom, and three side panels (ANPR, door and face lists). A presenter set through
 * setPlayWindowCallback receives refresh, door-sync and control-visibility events. It switches the
 * window between states by calling the show and set methods, each of which hides the overlays that
 * conflict with its own state. switchWindowParent moves the three panels between a left container
 * and a floating container. showLeftPanel and hideLeftPanel slide the left container in and out
 * while shrinking or restoring the video area, with leftPanelShown preventing a repeat in the same
 * direction.
 */
package hik.business.os.MilanixHD.video.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PlaybackWindowContract;
import hik.business.os.MilanixHD.video.callback.PlayerContract;
import hik.business.os.MilanixHD.video.callback.VideoWindowContract;
import hik.business.os.MilanixHD.video.callback.WindowListContract;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.view.component.window.GestureHandler;
import hik.business.os.MilanixHD.video.view.component.window.SubWindow;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.common.os.hikcentral.widget.EnlargeGestureView;
import hik.business.os.MilanixHD.video.view.component.window.FishEyeCorrectGestureView;
import hik.common.os.hikcentral.widget.PTZ3DZoomGestureView;
import hik.common.os.hikcentral.widget.WindowGroupStatusListener;

import java.util.ArrayList;
import java.util.List;

public class PlayWindowView extends BaseView implements View.OnClickListener, PlayerContract.PlayWindowDisplay, SubWindow.SubWindowCallback, WindowGroupStatusListener {

    private EnlargeGestureView enlargeGestureView;
    private FishEyeCorrectGestureView fishEyeGestureView;
    private View doorWithoutCameraView;
    private RelativeLayout windowContainer;
    private SubWindow subWindow;
    private SurfaceView surfaceView;
    private View loadingView;
    private TimeCounterView timeCounterView;
    private PTZ3DZoomGestureView ptz3DZoomView;
    private View refreshView;
    private TextView osdText;
    private ImageView loadingCoverImage;
    private ViewGroup surfaceWrap;
    private PlayerContract.PlayWindowCallback presenter;
    private VideoWindowContract.WindowView anprView;
    private WindowListContract.AnprListView faceView;
    private PlaybackWindowContract.DoorView doorView;
    private FrameLayout leftWrap, flowWrap;
    private View doorSwitchButton;
    /**
     * Created with the view, on the thread that builds it; used only to time out the temporary
     * message.
     */
    private Handler handler = new Handler();
    /**
     * Panel width in pixels, loaded in initData; it is both how far the left panel slides and how
     * much the video area is narrowed.
     */
    private int anprLayoutWidth;
    private ImageView originalImage;
    private ImageView currentImage;
    private ViewGroup originalImageWrap, carCheckWrap;

    /**
     * Used only on the pre-N animation path and filled lazily by computeLayoutSizes; a fullHeight
     * of 0 means not yet computed.
     */
    private int fullHeight, collapsedHeight, expandedHeight;
    /**
     * Makes showLeftPanel and hideLeftPanel ignore a second call in the same direction.
     */
    private boolean leftPanelShown = false;
    private TextView msgText;
    /**
     * SurfaceView children of surfaceWrap, collected once on the first getSurfaceViews call.
     */
    private List<SurfaceView> surfaceViews;

    private PlayWindowView(View rootView) {
        super(rootView);
    }

    public static PlayWindowView create(View rootView) {
        PlayWindowView view = new PlayWindowView(rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initView() {
        subWindow = (SubWindow) findViewById(R.id.subwindow);
        windowContainer = (RelativeLayout) findViewById(R.id.window_container);
        surfaceWrap = (ViewGroup) findViewById(R.id.play_window_surface_wrap);
        refreshView = findViewById(R.id.play_window_refresh);
        loadingView = findViewById(R.id.play_window_loading);
        // getSurfaceViews reads surfaceWrap, so surfaceWrap must be looked up before this line;
        // the first SurfaceView child becomes the default active surface.
        surfaceView = (SurfaceView) getSurfaceViews().get(0);
        timeCounterView = (TimeCounterView) findViewById(R.id.play_window_time_counter);
        ptz3DZoomView = (PTZ3DZoomGestureView) findViewById(R.id.play_window_ptz_3Dzoom_gesture);
        osdText = (TextView) findViewById(R.id.play_window_osd);
        // OSD text width is one third of the screen width minus 30 dp; for example, a 1080 px
        // screen at density 3 gives 360 - 90 = 270 px.
        osdText.getLayoutParams().width = (ScreenUtils.getScreenWidth(getContext()) / 3) - DensityUtil.dp2px(getContext(), 30.0F);
        loadingCoverImage = (ImageView) findViewById(R.id.play_window_loading_conver);
        doorWithoutCameraView = findViewById(R.id.play_window_door_without_camera);
        enlargeGestureView = (EnlargeGestureView) findViewById(R.id.play_window_gesture);
        fishEyeGestureView = (FishEyeCorrectGestureView) findViewById(R.id.play_window_fisheye_gesture);
        // Each panel wraps its own root view, and switchWindowParent later reparents those roots
        // between leftWrap and flowWrap.
        anprView = AnprListView.create(findViewById(R.id.video_anpr_root));
        doorView = AnprListView2.create(findViewById(R.id.video_door_root));
        faceView = AnprListPanel.create(findViewById(R.id.video_face_root));
        leftWrap = (FrameLayout) findViewById(R.id.play_window_left_wrap);
        flowWrap = (FrameLayout) findViewById(R.id.play_window_flow_wrap);
        originalImage = (ImageView) findViewById(R.id.car_check_unit_original_img);
        currentImage = (ImageView) findViewById(R.id.car_check_unit_current_img);
        originalImageWrap = (ViewGroup) findViewById(R.id.car_check_unit_original_img_wrap);
        carCheckWrap = (ViewGroup) findViewById(R.id.play_window_car_check_wrap);
        msgText = (TextView) findViewById(R.id.play_window_msg);
        doorSwitchButton = findViewById(R.id.video_door_switch_img);
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // initData also calls this, possibly before any presenter is set, and in that case the
        // event is dropped.
        if (this.presenter != null) {
            presenter.onControlChange(visibility);
        }
    }

    @Override
    protected void initListener() {
        refreshView.setOnClickListener(this);
        subWindow.setOnWindowCallback(this);
        doorSwitchButton.setOnClickListener(this);
        enlargeGestureView.setOnWindowGroupStatuListener(this);
        fishEyeGestureView.setOnWindowGroupStatuListener(this);
    }

    @Override
    public void resetViews() {
        setLoadingVisible(false);
        setRefreshVisible(false);
        for (SurfaceView view : getSurfaceViews()) {
            // INVISIBLE keeps each surface's layout space, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
        showOsdText("");
    }

    @Override
    public void animateWindow(boolean isEnter) {
        animateSubWindow(isEnter);
    }

    private void showOsdText(String text) {
        osdText.setText(text);
    }

    private void setRefreshVisible(boolean visible) {
        refreshView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCoverImageVisible(boolean visible) {
        if (visible) {
            // The default camera drawable is loaded only when the cover is shown; hiding it leaves
            // the last drawable in place.
            loadingCoverImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.os_hchd_camera_default_big));
        }
        loadingCoverImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingAndOsdVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Showing the loading view clears refresh and OSD text, while hiding it leaves them as
        // they are.
        if (visible) {
            setRefreshVisible(false);
            showOsdText("");
        }
    }

    /**
     * Insets the window by 13% of its size on each side (0.26 / 2). With a width of 1000 px, dx =
     * 130, so at the end of the shrink left = padding + 130 and right = 1000 - padding - 130; the
     * grow direction runs the same values back to the padding edge. The surface is resized to the
     * container's new size on every frame.
     */
    private void animateSubWindow(boolean toWindow) {
        final int windowWidth = subWindow.getWidth();
        final int windowHeight = subWindow.getHeight();

        final int dx = (int) (windowWidth * 0.26f / 2);
        final int dy = (int) (windowHeight * 0.26f / 2);
        final int padding = subWindow.getPaddingLeft();

        final ValueAnimator subAnim = ValueAnimator.ofFloat(0, 1);
        subAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float frac = (float) animation.getAnimatedValue();
                int left = (int) (padding + (toWindow ? dx * frac : dx * (1 - frac)));
                int top = (int) (padding + (toWindow ? dy * frac : dy * (1 - frac)));
                int right = (int) (windowWidth - padding - (toWindow ? dx * frac : dx * (1 - frac)));
                int bottom = (int) (windowHeight - padding - (toWindow ? dy * frac : dy * (1 - frac)));
                windowContainer.layout(left, top, right, bottom);
                surfaceView.layout(0, 0, right - left, bottom - top);
            }
        });
        // The delayed background clear below uses the same 100 ms, so the two durations must
        // change together.
        subAnim.setDuration(100);
        subAnim.start();

        // When shrinking, the replacement background is set at once so it shows around the inset
        // window during the animation.
        if (toWindow) {
            subWindow.setBackground(getContext().getResources().getDrawable(R.mipmap.os_hchd_video_window_replace_bg));
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {//动画时长结束后再清除背景
                    subWindow.setBackground(null);
                }
            }, 100);
        }
    }

    @Override
    public void setWindowVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLongClickMode() {
        return GestureHandler.getGestureMode() == GestureHandler.GestureMode.LONG_CLICK;
    }

    @Override
    protected void initData() {
        // getDimensionPixelSize returns a whole pixel value, which the animations below use as an
        // int.
        anprLayoutWidth = getContext().getResources().getDimensionPixelSize(R.dimen.video_anpr_layout_width);
        // If the sub window is already showing at setup, controls are reported visible right away.
        if (subWindow.isShowing()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == refreshView) {
            if (this.presenter == null) {
                return;
            }
            // The event name follows the current play mode; any mode other than live view is
            // logged as a playback refresh.
            FlurryAnalysisEnum logType = PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_REFRESH :
                    FlurryAnalysisEnum.PLAYBACK_REFRESH;
            FlurryHelper.logEvent(logType);
            this.presenter.onStopLive();
        } else if (v == doorSwitchButton) {
            if (this.presenter != null) {
                presenter.onSyncChange();
            }
        }
    }

    @Override
    public void switchWindowParent(boolean inAnprWindow) {
        // leftWrap is empty here only when no panel has been moved into it yet, so the panel
        // slides in on the first switch while the presenter reports it is stopping.
        if (inAnprWindow) {
            if (presenter.isStopping() && leftWrap.getChildCount() == 0 && !leftPanelShown) {
                showLeftPanel();
            }

            // A view that already has a parent cannot be added to another ViewGroup, so flowWrap
            // is cleared before its panels are added to leftWrap.
            flowWrap.removeAllViews();
            // The parent checks keep a panel that is already in leftWrap from being added twice.
            if (anprView.getRootView().getParent() != leftWrap) {
                leftWrap.addView(anprView.getRootView());
            }

            if (faceView.getRootView().getParent() != leftWrap) {
                leftWrap.addView(faceView.getRootView());
            }

            if (doorView.getRootView().getParent() != leftWrap) {
                leftWrap.addView(doorView.getRootView());
            }
        } else {
            // The mirror case: the panel slides out only if leftWrap still holds the panels and
            // the panel is shown. leftWrap is then cleared so its children can move to flowWrap.
            if (presenter.isStopping() && leftWrap.getChildCount() != 0 && leftPanelShown) {
                hideLeftPanel();
            }
            leftWrap.removeAllViews();

            if (anprView.getRootView().getParent() != flowWrap) {
                flowWrap.addView(anprView.getRootView());
            }

            if (faceView.getRootView().getParent() != flowWrap) {
                flowWrap.addView(faceView.getRootView());
            }

            if (doorView.getRootView().getParent() != flowWrap) {
                flowWrap.addView(doorView.getRootView());
            }
        }
    }

    @Override
    public boolean isVideoPlaying() {
        return !PlayState.isSuspended();
    }

    @Override
    public void showTempMessage(String message) {
        msgText.setVisibility(View.VISIBLE);
        msgText.setText(message);

        // Each call posts its own hide after 1500 ms without removing earlier ones, so during
        // quick repeated calls the text hides 1500 ms after the first of them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                msgText.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    public int getRootHeight() {
        // Measured sizes are 0 until the root has gone through a measure pass.
        return getRootView().getMeasuredHeight();
    }

    @Override
    public int getRootWidth() {
        return getRootView().getMeasuredWidth();
    }

    @Override
    public void setFishEyeVisible(boolean visible) {
        fishEyeGestureView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isWindowVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public int[] getWindowLocation() {
        int[] location = new int[2];
        // Fills x and y of the root's top-left corner in window coordinates.
        getRootView().getLocationInWindow(location);
        return location;
    }

    @Override
    public void setPlayWindowCallback(PlayerContract.PlayWindowCallback callback) {
        this.presenter = callback;
    }

    @Override
    public void setDoorSwitchVisible(boolean visible) {
        doorSwitchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {

    }

    @Override
    public void setCurrentImage(Bitmap bitmap) {
        currentImage.setImageBitmap(bitmap);
    }

    @Override
    public void setNoCameraVisible(boolean visible) {
        // No-camera and car-check exclude each other: showing one calls the other with false, and
        // the false branch does no further calls, so there is no recursion.
        if (visible) {
            setLoadingVisible(false);
            setRefreshVisible(false);
            setCarCheckVisible(false);
            showOsdText("");
            doorWithoutCameraView.setVisibility(View.VISIBLE);
            for (SurfaceView view : getSurfaceViews()) {
                view.setVisibility(View.INVISIBLE);
            }
            getRootView().invalidate();
        } else {
            doorWithoutCameraView.setVisibility(View.GONE);

        }
    }

    @Override
    public void setCarCheckVisible(boolean visible) {
        if (visible) {
            setLoadingVisible(false);
            setRefreshVisible(false);
            setNoCameraVisible(false);
            showOsdText("");
            carCheckWrap.setVisibility(View.VISIBLE);
            for (SurfaceView view : getSurfaceViews()) {
                view.setVisibility(View.INVISIBLE);
            }
            getRootView().invalidate();
        } else {
            carCheckWrap.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSubWindowVisible() {
        return subWindow.isShowing();
    }

    @Override
    public void setCarCheckImageVisible(boolean visible) {
        originalImageWrap.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOriginalImage(Bitmap bitmap) {
        originalImage.setImageBitmap(bitmap);
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        // A null surface is ignored and the current one stays active.
        if (surfaceView == null) {
            return;
        }
        this.surfaceView = surfaceView;
        this.surfaceView.setVisibility(View.VISIBLE);
        // bringToFront moves the active surface to the end of surfaceWrap's children so it draws
        // above the others, which are made transparent.
        this.surfaceView.bringToFront();
        for (SurfaceView view : getSurfaceViews()) {
            if (view != this.surfaceView) {
                view.getHolder().setFormat(PixelFormat.TRANSPARENT);
                //隐藏后再显示，使其余surfaceView重新绘制
                view.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public List<SurfaceView> getSurfaceViews() {
        // Only direct SurfaceView children present at the first call are cached; any added to
        // surfaceWrap later are not picked up.
        if (surfaceViews == null) {
            surfaceViews = new ArrayList<>();
            int count = surfaceWrap.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = surfaceWrap.getChildAt(i);
                if (child instanceof SurfaceView) {
                    surfaceViews.add((SurfaceView) child);
                }
            }
        }
        return surfaceViews;
    }

    @Override
    public PlaybackWindowContract.DoorView getDoorView() {
        return doorView;
    }

    @Override
    public WindowListContract.AnprListView getFaceView() {
        return faceView;
    }

    @Override
    public void setTimeCounterVisible(boolean visible) {
        timeCounterView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public FrameLayout getLeftWrap() {
        return leftWrap;
    }

    @Override
    public FrameLayout getFlowWrap() {
        return flowWrap;
    }

    @Override
    public void toggleLeftPanel(boolean show) {
        //面板位于浮动容器中时不切换左侧面板
        if (anprView.getRootView().getParent() == flowWrap || faceView.getRootView().getParent() == flowWrap || doorView.getRootView().getParent() == flowWrap) {
            return;
        }
        // Repeat calls in the same direction are absorbed by the leftPanelShown guard inside
        // showLeftPanel and hideLeftPanel.
        if (show) {
            showLeftPanel();
        } else {
            hideLeftPanel();
        }
    }

    @Override
    public VideoWindowContract.WindowView getAnprView() {
        return anprView;
    }

    @Override
    public int getWindowSerial() {
        return subWindow.getWindowSerial();
    }

    @Override
    public void setEnlargeGestureListener(EnlargeGestureView.OnEnlargeGestureListener listener) {
        enlargeGestureView.setOnEnlargeGestureListener(listener);
    }

    @Override
    public void setFishEyeGestureListener(FishEyeCorrectGestureView.OnFishEyeGestureListener listener) {
        fishEyeGestureView.setOnFishEyeGestureListener(listener);
    }


    @Override
    public void set3DZoomGestureListener(PTZ3DZoomGestureView.On3DZoomGestureListener listener) {
        ptz3DZoomView.setOn3DZoomGestureListener(listener);
        // Passing null both clears the listener and hides the 3D zoom layer.
        ptz3DZoomView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading(String message) {
        setLoadingVisible(true);
        setCoverImageVisible(true);
        setRefreshVisible(false);
        setNoCameraVisible(false);
        setCarCheckVisible(false);

        // Loading makes the surfaces visible, while the stopped and door states below set them
        // INVISIBLE.
        for (SurfaceView view : getSurfaceViews()) {
            view.setVisibility(View.VISIBLE);
        }
        showOsdText(message);
    }

    @Override
    public void showStopped(String message) {
        // Unlike showDoorMessage, this leaves the cover image as it is rather than forcing the
        // default camera image.
        setLoadingVisible(false);
        setRefreshVisible(true);
        setNoCameraVisible(false);
        showOsdText(message);
        for (SurfaceView view : getSurfaceViews()) {
            view.setVisibility(View.INVISIBLE);
        }
        getRootView().invalidate();
    }

    @Override
    public void showDoorMessage(String message) {
        setLoadingVisible(false);
        setRefreshVisible(true);
        setCoverImageVisible(true);
        setNoCameraVisible(false);
        showOsdText(message);
        for (SurfaceView view : getSurfaceViews()) {
            view.setVisibility(View.INVISIBLE);
        }
        getRootView().invalidate();
    }

    @Override
    public void showNoDevice(String message) {
        // Surface visibility is left unchanged here, unlike the stopped and door states.
        setLoadingVisible(false);
        setCoverImageVisible(false);
        setRefreshVisible(false);
        setNoCameraVisible(false);
        showOsdText(message);
        getRootView().invalidate();
    }

    private void showLeftPanel() {
        // On Android N and later the video area scales only vertically around the right edge and
        // vertical centre, to 1 - panelWidth / screenWidth; for example, 400 / 1920 gives scaleY
        // 0.7917. Earlier versions change the layout height instead.
        if (leftPanelShown) return;
        leftPanelShown = true;

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftWrap, "translationX", -anprLayoutWidth, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            surfaceWrap.setPivotX(ScreenUtils.getScreenWidth(getContext()));
            surfaceWrap.setPivotY(ScreenUtils.getScreenHeight(getContext()) / 2);

            float scaleY = (1 - ((float) anprLayoutWidth / ScreenUtils.getScreenWidth(getContext())));
            ObjectAnimator centerAnimator = ObjectAnimator.ofFloat(surfaceWrap, "scaleY", 1, scaleY);

            set.playTogether(centerAnimator, leftAnimator);
        } else {
            computeLayoutSizes();

            // With a single value the animator runs from 0 to collapsedHeight. Each frame shortens
            // the area by that amount and moves it down by half of it, which keeps it vertically
            // centred.
            ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceWrap.getLayoutParams();
                    params.height = fullHeight - value;
                    surfaceWrap.setLayoutParams(params);
                    surfaceWrap.setY((int) (value / 2));
                }
            });
            set.playTogether(animator, leftAnimator);
        }
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is set VISIBLE only once the slide ends, and hideLeftPanel sets it
                // GONE only at its end.
                leftWrap.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    private void computeLayoutSizes() {
        // The sizes are computed once, and later screen size changes are not picked up. The height
        // shrinks in the screen's height-to-width ratio: on a 1920 x 1080 screen with a 400 px
        // panel, collapsed = 400 × 0.5625 = 225, full = 1080 and expanded = 855.
        if (fullHeight != 0) return;
        float scale = (float) ScreenUtils.getScreenHeight(getContext()) / ScreenUtils.getScreenWidth(getContext());
        collapsedHeight = (int) (anprLayoutWidth * scale);
        fullHeight = ScreenUtils.getScreenHeight(getContext());
        expandedHeight = fullHeight - collapsedHeight;
    }

    private void hideLeftPanel() {
        if (!leftPanelShown) return;
        leftPanelShown = false;

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftWrap, "translationX", 0, -anprLayoutWidth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            surfaceWrap.setPivotX(ScreenUtils.getScreenWidth(getContext()));
            surfaceWrap.setPivotY(ScreenUtils.getScreenHeight(getContext()) / 2);

            // The scale animation starts from the current scale rather than a computed one, so it
            // restores 1 from wherever the show left off.
            float scaleY = surfaceWrap.getScaleY();
            ObjectAnimator centerAnimator = ObjectAnimator.ofFloat(surfaceWrap, "scaleY", scaleY, 1);

            set.playTogether(centerAnimator, leftAnimator);
        } else {
            computeLayoutSizes();

            ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceWrap.getLayoutParams();
                    // The height grows from expandedHeight back to fullHeight while Y is held at
                    // 0, undoing the shift that showLeftPanel applied.
                    params.height = expandedHeight + value;
                    surfaceWrap.setLayoutParams(params);
                    surfaceWrap.setY(0);
                }
            });
            set.playTogether(animator, leftAnimator);
        }
        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                leftWrap.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }
}
