/*
 * Shows a column of seven image buttons, one for each PlayFunction, and passes each tap to the
 * presenter as that function. The presenter in turn sets the buttons' icons, enabled, selected and
 * visible state through the setters. initView looks up the buttons, initListener routes their
 * clicks to onClick, and initData builds functionButtons so that setters can find a button by its
 * function. create calls onCreateView on the new instance before returning it.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;
import android.widget.ImageButton;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PlayControlContract.VerticalToolbarPresenter;
import hik.business.os.MilanixHD.video.callback.PlayControlContract.VerticalToolbarViewInterface;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayFunctionToolbar extends BaseView
        implements View.OnClickListener,
        VerticalToolbarViewInterface {
    private ImageButton captureButton;
    private ImageButton recordButton;
    private ImageButton ptzButton;
    private ImageButton fisheyeButton;
    private ImageButton walkieButton;
    private ImageButton speedButton;
    private ImageButton tagButton;

    private VerticalToolbarPresenter presenter;
    /**
     * Maps each function to its button for setFunctionEnabled, setFunctionSelected and
     * setFunctionsVisible. Its key set also decides which buttons setFunctionsVisible touches.
     */
    private Map<PlayFunction, ImageButton> functionButtons;

    /**
     * A private constructor makes this factory the only way to get a toolbar. parent is the root
     * view handed to BaseView.
     */
    public static PlayFunctionToolbar create(View parent) {
        PlayFunctionToolbar instance = new PlayFunctionToolbar(parent);
        instance.onCreateView();
        return instance;
    }

    private PlayFunctionToolbar(View parent) {
        super(parent);
    }

    /**
     * Stores the button fields as they are when this runs. initView must already have assigned
     * them, or every value in the map is null.
     */
    private void initButtonMap() {
        functionButtons = new HashMap<>();
        functionButtons.put(PlayFunction.CAPTURE, captureButton);
        functionButtons.put(PlayFunction.RECORD, recordButton);
        functionButtons.put(PlayFunction.PTZ, ptzButton);
        functionButtons.put(PlayFunction.FISHEYE_CORRECTION, fisheyeButton);
        functionButtons.put(PlayFunction.WALKIE, walkieButton);
        functionButtons.put(PlayFunction.SPEED, speedButton);
        functionButtons.put(PlayFunction.TAG, tagButton);
    }

    @Override
    public void setPresenter(VerticalToolbarPresenter pPresenter) {
        presenter = pPresenter;
    }

    /**
     * A null speed leaves the current icon unchanged. Any speed other than the four named cases
     * falls to the default x1 icon. For example, DOUBLE picks the x2 icon.
     */
    @Override
    public void setPlaybackSpeed(PLAYBACK_SPEED playbackSpeed) {
        if (null == playbackSpeed) {
            return;
        }

        int resId;
        switch (playbackSpeed) {
            case QUARTER:
                resId = R.mipmap.os_hchd_video_speedx1_4_n;
                break;
            case HALF:
                resId = R.mipmap.os_hchd_video_speedx1_2_n;
                break;
            case DOUBLE:
                resId = R.mipmap.os_hchd_video_speedx2_n;
                break;
            case FOURFOLD:
                resId = R.mipmap.os_hchd_video_speedx4_n;
                break;
            default:
                resId = R.mipmap.os_hchd_video_speedx1_n;
                break;
        }
        speedButton.setBackgroundResource(resId);
    }

    @Override
    protected void initData() {
        initButtonMap();
    }

    @Override
    protected void initListener() {
        captureButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        ptzButton.setOnClickListener(this);
        fisheyeButton.setOnClickListener(this);
        walkieButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        tagButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        captureButton = (ImageButton) findViewById(R.id.captrue_img);
        recordButton = (ImageButton) findViewById(R.id.record_img);
        ptzButton = (ImageButton) findViewById(R.id.ptz_img);
        fisheyeButton = (ImageButton) findViewById(R.id.fisheye_img);
        walkieButton = (ImageButton) findViewById(R.id.walkie_img);
        speedButton = (ImageButton) findViewById(R.id.speed_img);
        tagButton = (ImageButton) findViewById(R.id.set_tag);
    }

    /**
     * Matches the clicked view's id against the seven button ids and reports the matching
     * PlayFunction; other ids are ignored. setPresenter must have been called before any button
     * can be tapped.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.captrue_img) {
            presenter.onFunctionClick(PlayFunction.CAPTURE);
        } else if (id == R.id.record_img) {
            presenter.onFunctionClick(PlayFunction.RECORD);
        } else if (id == R.id.ptz_img) {
            presenter.onFunctionClick(PlayFunction.PTZ);
        } else if (id == R.id.fisheye_img) {
            presenter.onFunctionClick(PlayFunction.FISHEYE_CORRECTION);
        } else if (id == R.id.walkie_img) {
            presenter.onFunctionClick(PlayFunction.WALKIE);
        } else if (id == R.id.speed_img) {
            presenter.onFunctionClick(PlayFunction.SPEED);
        } else if (id == R.id.set_tag) {
            presenter.onFunctionClick(PlayFunction.TAG);
        }
    }

    /**
     * PLAY_MODE_LIVEVIEW gets the live record selector. Every other mode, including null, gets the
     * playback record selector.
     */
    @Override
    public void setPlayMode(PLAY_MODE playMode) {
        recordButton.setBackgroundResource(
                playMode == PLAY_MODE.PLAY_MODE_LIVEVIEW ?
                        R.drawable.os_hchd_video_tool_record_selector :
                        R.drawable.playback_record_selector);
    }

    /**
     * A null function is ignored. Otherwise the button is looked up in functionButtons.
     */
    @Override
    public void setFunctionEnabled(PlayFunction function, boolean enabled) {
        if (null != function) {
            functionButtons.get(function).setEnabled(enabled);
        }
    }

    /**
     * Walks the map's keys rather than the list, so all seven buttons are set each time. Those in
     * flowFunctions become VISIBLE and the rest GONE, which frees their layout space. For example,
     * [CAPTURE, TAG] leaves two buttons shown and five gone. List entries with no button are
     * ignored.
     */
    @Override
    public void setFunctionsVisible(List<PlayFunction> flowFunctions) {
        Set<PlayFunction> functions = functionButtons.keySet();
        for (PlayFunction function : functions) {
            int visibility;
            if (flowFunctions.contains(function)) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            functionButtons.get(function).setVisibility(visibility);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the window coordinates (x, y) of the capture or record button, filled in by
     * getLocationInWindow. For null or any other function the array comes back as {0, 0}, the same
     * as a button at the window's corner.
     */
    @Override
    public int[] getButtonLocation(PlayFunction playFunction) {
        int[] location = new int[2];
        if (playFunction == null) {
            return location;
        }
        ImageButton button;
        switch (playFunction) {
            case CAPTURE:
                button = captureButton;
                break;
            case RECORD:
                button = recordButton;
                break;
            default:
                return location;
        }
        button.getLocationInWindow(location);
        return location;
    }

    /**
     * Uses the same lookup and null rule as setFunctionEnabled, but sets the selected state, which
     * state-list drawables can show.
     */
    @Override
    public void setFunctionSelected(PlayFunction function, boolean selected) {
        if (null != function) {
            functionButtons.get(function).setSelected(selected);
        }
    }
}
