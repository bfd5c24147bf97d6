/*
 * Runs the bottom toolbar of the video screen. It has a few fixed buttons (pause/resume, play
 * mode, door lock, ANPR and car-check switch/mark/add) plus a scrollable Toolbar whose items are
 * rebuilt by setFunctions from the list of allowed PlayFunction values. Every tap is turned into a
 * PlayFunction and sent to presenter.onFunctionClick. The presenter pushes state back through
 * setFunctionEnabled, setFunctionSelected and setDoorStatus, and those methods route each function
 * either to its fixed button or to the Toolbar. setPresenter must run before the first click or
 * door update, because these paths call the presenter without a null check.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.DoorContract.BottomToolbarView;
import hik.business.os.MilanixHD.video.callback.DoorContract.VideoToolbarPresenter;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.view.component.Toolbar;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.DOOR_STATUS;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoToolbarModule extends BaseView implements View.OnClickListener, BottomToolbarView {
    private Toolbar toolbar;
    private ImageButton playModeBtn;
    private TextView playModeTxt;
    private ImageButton carUnitSwitchBtn;
    private ViewGroup carUnitSwitchWrap;
    private TextView carUnitSwitchTxt;
    private ViewGroup carUnitMarkWrap;
    private ImageButton carUnitMarkBtn;
    private TextView carUnitMarkTxt;
    private ViewGroup carUnitAddWrap;
    private ImageButton carUnitAddBtn;
    private TextView carUnitAddTxt;
    private ViewGroup lockWrap;
    private ImageButton lockBtn;
    private TextView lockTxt;
    private ViewGroup anprWrap;
    private ImageButton anprBtn;

    private ImageButton pauseOrResumeBtn;

    /**
     * Rebuilt from scratch on each setFunctions call and handed to the Toolbar.
     */
    private ArrayList<Toolbar.ToolbarItem> toolbarItems;

    private VideoToolbarPresenter presenter;

    private VideoToolbarModule(View rootView) {
        super(rootView);
    }

    public static VideoToolbarModule create(View rootView) {
        VideoToolbarModule instance = new VideoToolbarModule(rootView);
        instance.onCreateView();
        return instance;
    }

    @Override
    protected void initView() {
        pauseOrResumeBtn = (ImageButton) findViewById(R.id.pauseOrResumeBtn);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        playModeBtn = (ImageButton) findViewById(R.id.video_tool_switch);
        playModeTxt = (TextView) findViewById(R.id.video_tool_txt);

        carUnitSwitchBtn = (ImageButton) findViewById(R.id.video_tool_car_unit_switch_btn);
        carUnitSwitchWrap = (ViewGroup) findViewById(R.id.video_tool_car_unit_switch_wrap);
        carUnitSwitchTxt = (TextView) findViewById(R.id.video_tool_car_unit_switch_txt);

        carUnitMarkWrap = (ViewGroup) findViewById(R.id.video_tool_car_unit_mark_wrap);
        carUnitMarkBtn = (ImageButton) findViewById(R.id.video_tool_car_unit_mark_btn);
        carUnitMarkTxt = (TextView) findViewById(R.id.video_tool_car_unit_mark_txt);

        carUnitAddWrap = (ViewGroup) findViewById(R.id.video_tool_car_unit_add_wrap);
        carUnitAddBtn = (ImageButton) findViewById(R.id.video_tool_car_unit_add_btn);
        carUnitAddTxt = (TextView) findViewById(R.id.video_tool_car_unit_add_txt);

        lockWrap = (LinearLayout) findViewById(R.id.video_tool_lock_wrap);
        lockBtn = (ImageButton) findViewById(R.id.video_tool_lock_btn);
        lockTxt = (TextView) findViewById(R.id.video_tool_lock_txt);

        anprWrap = (LinearLayout) findViewById(R.id.video_tool_anpr_wrap);
        anprBtn = (ImageButton) findViewById(R.id.video_tool_anpr_btn);

    }

    @Override
    protected void initListener() {
        // 阻止事件穿透
        getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        pauseOrResumeBtn.setOnClickListener(this);

        Toolbar.OnItemClickListener onItemClickListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ActionImageButton itemView, boolean isFold) {
                // Each Toolbar item carries its own PlayFunction, so one listener serves every
                // item; isFold is not used.
                PlayFunction action = itemView.getItemData().getFunction();
                presenter.onFunctionClick(action);
            }
        };
        toolbar.setOnItemClickListener(onItemClickListener);

        // Both the wrapper and the inner button get the listener, because a clickable child
        // consumes taps inside its own bounds.
        playModeBtn.setOnClickListener(this);
        playModeTxt.setOnClickListener(this);

        lockWrap.setOnClickListener(this);
        lockBtn.setOnClickListener(this);
        carUnitSwitchWrap.setOnClickListener(this);
        carUnitSwitchBtn.setOnClickListener(this);

        carUnitMarkWrap.setOnClickListener(this);
        carUnitMarkBtn.setOnClickListener(this);

        carUnitAddWrap.setOnClickListener(this);
        carUnitAddBtn.setOnClickListener(this);

        anprWrap.setOnClickListener(this);

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Pause and play mode are matched by id; the other controls are matched by view identity,
        // since both the wrapper and the button must map to the same function.
        int viewId = v.getId();

        if (viewId == R.id.pauseOrResumeBtn) {
            presenter.onFunctionClick(PlayFunction.PAUSE_AND_RESUME);
        } else if (viewId == R.id.video_tool_switch || viewId == R.id.video_tool_txt) {
            presenter.onFunctionClick(PlayFunction.PLAY_MODE);
        } else if (v == lockBtn || v == lockWrap) {
            presenter.onFunctionClick(PlayFunction.DOOR);
        } else if (v == carUnitSwitchWrap || v == carUnitSwitchBtn) {
            presenter.onFunctionClick(PlayFunction.CAR_CHECK_SWITCH);
        } else if (v == carUnitMarkWrap || v == carUnitMarkBtn) {
            presenter.onFunctionClick(PlayFunction.CAR_CHECK_MARK);
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_BOTTOMBAR_CARUNITMARK);
        } else if (v == carUnitAddWrap || v == anprWrap || v == carUnitAddBtn) {
            FlurryHelper.logEvent(v == anprWrap
                    ? FlurryAnalysisEnum.LIVEVIEW_BOTTOMBAR_ANPRBUTTON
                    : FlurryAnalysisEnum.LIVEVIEW_BOTTOMBAR_CARUNITADDTEXT);
            presenter.onFunctionClick(PlayFunction.CAR_CHECK_ADD);
        }
    }

    @Override
    public void setPresenter(VideoToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setFunctionEnabled(PlayFunction functionType, boolean enable) {
        // The three fixed buttons are handled here, and every other function is passed to the
        // Toolbar by its PlayFunction.
        switch (functionType) {
            case PAUSE_AND_RESUME:
                pauseOrResumeBtn.setEnabled(enable);
                break;
            case PLAY_MODE:
                playModeBtn.setEnabled(enable);
                break;
            case CAR_CHECK_SWITCH:
                // The wrapper, label and button are toggled together, so the whole control greys
                // out as one.
                carUnitSwitchWrap.setEnabled(enable);
                carUnitSwitchTxt.setEnabled(enable);
                carUnitSwitchBtn.setEnabled(enable);
                break;
            default:
                toolbar.setActionImageButtonEnable(functionType, enable);
                break;
        }
    }

    private boolean containsFunction(PlayFunction functionType, List<PlayFunction> functionList) {
        return functionList.contains(functionType);
    }

    @Override
    public void setFunctions(List<PlayFunction> functionList) {
        // A fresh list on every call, so the Toolbar's items are fully replaced rather than added
        // to.
        toolbarItems = new ArrayList<>();
        // Fixed buttons are shown only when their function is in the list; GONE also removes them
        // from the layout.
        pauseOrResumeBtn.setVisibility(containsFunction(PlayFunction.PAUSE_AND_RESUME, functionList) ? View.VISIBLE : View.GONE);
        playModeBtn.setVisibility(containsFunction(PlayFunction.PLAY_MODE, functionList) ? View.VISIBLE : View.GONE);
        playModeTxt.setVisibility(containsFunction(PlayFunction.PLAY_MODE, functionList) ? View.VISIBLE : View.GONE);

        carUnitMarkWrap.setVisibility(containsFunction(PlayFunction.CAR_CHECK_MARK, functionList) ? View.VISIBLE : View.GONE);
        // setLockAndCarUnitVisible also sets this wrapper's visibility, so whichever of the two
        // runs last wins. The lock wrapper is set only by that method.
        carUnitSwitchWrap.setVisibility(containsFunction(PlayFunction.CAR_CHECK_SWITCH, functionList) ? View.VISIBLE : View.GONE);
        carUnitAddWrap.setVisibility(containsFunction(PlayFunction.CAR_CHECK_ADD, functionList) ? View.VISIBLE : View.GONE);
        anprWrap.setVisibility(containsFunction(PlayFunction.ANPR_ADD, functionList) ? View.VISIBLE : View.GONE);
        // Toolbar order is fixed by these checks (synchronous, sound, quality, transcoding,
        // storage, PiP, map, playlist), not by the order of functionList. For example, [MAP,
        // SOUND] yields the items SOUND then MAP.
        if (containsFunction(PlayFunction.SYNCHRONOUS, functionList)) {
            Toolbar.ToolbarItem synchronousToolItem = new Toolbar.ToolbarItem(PlayFunction.SYNCHRONOUS, R.drawable.tool_synchronous_selector,
                    R.string.os_hchd_video_tool_synchronous);
            // The synchronous item starts selected when the shared PlayState already reports
            // synchronous playback, so a rebuilt toolbar keeps that state.
            if (PlayState.getStateHolder().isSynchronous()) {
                synchronousToolItem.setSelected(true);
            }
            toolbarItems.add(synchronousToolItem);
        }

        if (containsFunction(PlayFunction.SOUND, functionList)) {
            toolbarItems.add(new Toolbar.ToolbarItem(PlayFunction.SOUND
                    , R.drawable.tool_sound_selector, R.string.os_hchd_video_tool_sound));
        }
        if (containsFunction(PlayFunction.QUALITY, functionList)) {
            toolbarItems.add(new Toolbar.ToolbarItem(PlayFunction.QUALITY
                    , R.drawable.tool_quality_selector, R.string.os_hchd_video_tool_quality));
        }
        if (containsFunction(PlayFunction.TRANSCODING, functionList)) {
            toolbarItems.add(new Toolbar.ToolbarItem(PlayFunction.TRANSCODING, R.mipmap.os_hchd_video_transcoding,
                    R.string.os_hchd_video_tool_transcoding));
        }
        if (containsFunction(PlayFunction.STORAGE, functionList)) {
            toolbarItems.add(new Toolbar.ToolbarItem(PlayFunction.STORAGE, R.mipmap.os_hchd_video_save_n,
                    R.string.os_hchd_video_tool_storage));
        }
        if (containsFunction(PlayFunction.PIP, functionList)) {
            toolbarItems.add(new Toolbar.ToolbarItem(PlayFunction.PIP, R.mipmap.os_hchd_video_pip_n,
                    R.string.os_hchd_video_tool_pip));
        }

        if (containsFunction(PlayFunction.MAP, functionList)) {
            toolbarItems.add(new Toolbar.ToolbarItem(PlayFunction.MAP, R.mipmap.os_hchd_map_n,
                    R.string.os_hchd_video_tool_map));
        }
        if (containsFunction(PlayFunction.PLAYLIST, functionList)) {
            toolbarItems.add(new Toolbar.ToolbarItem(PlayFunction.PLAYLIST, R.mipmap.os_hchd_video_playlist_n,
                    R.string.os_hchd_video_tool_playlist));
        }

        toolbar.setItems(toolbarItems, toolbarItems, 0);
    }

    @Override
    public void setFunctionSelected(PlayFunction functionType, boolean checked) {
        // Only the fixed buttons need handling in the switch; the call after it always forwards
        // the same state to the Toolbar as well.
        switch (functionType) {
            case PAUSE_AND_RESUME:
                pauseOrResumeBtn.setSelected(checked);
                break;
            case PLAY_MODE:
                // The label names the mode a tap switches to: when selected it reads "switch to
                // live view", otherwise "switch to playback".
                playModeTxt.setText(checked ? R.string.os_hcm_SwitchToLiveView : R.string.os_hcm_SwitchToPlayback);
                playModeBtn.setSelected(checked);
                break;
            case CAR_CHECK_SWITCH:
                carUnitSwitchWrap.setSelected(checked);
                carUnitSwitchBtn.setSelected(checked);
                // The label flips between the car-check unit text and the linked-camera text.
                carUnitSwitchTxt.setText(checked ? R.string.os_hcm_CarCheckUnit : R.string.os_hcm_LinkedCamera);
                break;
            default:
                break;
        }
        toolbar.setActionImageButtonSelected(functionType, checked);
    }

    @Override
    public void setDoorStatus(DOOR_STATUS status, int lockStatus) {
        // A barrier door is drawn from DOOR_STATUS alone; other doors also use lockStatus to pick
        // the icon.
        if (presenter.isBarrierDoor()) {
            updateDoorStatus(status);
        } else {
            updateLockView(status, lockStatus);
        }
    }

    private void updateLockView(DOOR_STATUS status, int lockStatus) {
        // The text set here from the door status is kept only when lockStatus is 2, 3 or 4.
        updateLockText(status);
        final Resources resources = getContext().getResources();
        Drawable drawable = null;
        // lockStatus 2, 3 and 4 each choose an icon, and 4 takes its icon from the presenter. Any
        // other value shows the closed/locked icon and replaces the text, so lockStatus 0 with
        // MAGIC_ON_LOCK_ON ends up reading Closed,Locked.
        if (lockStatus == 2) {
            drawable = resources.getDrawable(R.mipmap.os_hchd_keep_open_n);
        } else if (lockStatus == 3) {
            drawable = resources.getDrawable(R.mipmap.os_hchd_keep_closed_n);
        } else if (lockStatus == 4) {
            drawable = resources.getDrawable(presenter.getLockIcon());
        } else {
            lockTxt.setText(getString(R.string.os_hcm_Closed) + "," + getString(R.string.os_hcm_Locked));
            drawable = resources.getDrawable(R.mipmap.os_hchd_lock_n_w);
        }
        lockBtn.setBackground(drawable);

    }

    private void updateLockText(DOOR_STATUS status) {
        // Each case joins a door string and a lock string with a comma; a status not listed here
        // leaves the previous text in place.
        switch (status) {
            case MAGIC_ON_LOCK_ON:
                lockTxt.setText(getString(R.string.os_hcm_Open) + "," + getString(R.string.os_hcm_Unlocked));
                break;
            case MAGIC_OFF_LOCK_ON:
                lockTxt.setText(getString(R.string.os_hcm_Closed) + "," + getString(R.string.os_hcm_Unlocked));
                break;
            case MAGIC_ON_LOCK_OFF:
                lockTxt.setText(getString(R.string.os_hcm_Open) + "," + getString(R.string.os_hcm_Locked));
                break;
            case MAGIC_OFF_LOCK_OFF:
                lockTxt.setText(getString(R.string.os_hcm_Closed) + "," + getString(R.string.os_hcm_Locked));
                break;
        }
    }

    private void updateDoorStatus(DOOR_STATUS doorStatus) {
        final Resources resources = getContext().getResources();
        // Only the two barrier states change the button; any other status leaves both the icon and
        // the text as they were.
        switch (doorStatus) {
            case BARRIOR_OPEN:
                lockBtn.setBackground(resources.getDrawable(R.mipmap.os_hchd_video_unlock_n));
                lockTxt.setText(getString(R.string.os_hcm_Open));
                break;
            case BARRIOR_CLOSE:
                lockBtn.setBackground(resources.getDrawable(R.mipmap.os_hchd_lock_n_w));
                lockTxt.setText(getString(R.string.os_hcm_Closed));
                break;
        }
    }

    @Override
    public void setLockAndCarUnitVisible(boolean lockDisplay, boolean carCheckUnitDisplay) {
        // These two calls show or hide the lock and car-check switch controls directly, outside
        // the function list.
        lockWrap.setVisibility(lockDisplay ? View.VISIBLE : View.GONE);
        carUnitSwitchWrap.setVisibility(carCheckUnitDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisible(boolean visible) {
        getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
