/*
 * Bottom control bar for playback with cancel, finish, pause/resume and speed buttons. Each button
 * click is passed to a ControlListener, and the presenter sets the bar's state back through
 * setSpeed and setPlaying. setListener takes a PlaybackWindowPresenter and stores it as the
 * ControlListener. onClick calls the listener without a null check, so setListener must be called
 * before the first click.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.ControlListeners;
import hik.business.os.MilanixHD.video.control.PlaybackWindowPresenter;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.common.os.hikcentral.widget.AlphaImageButton;

public class PlaybackControlBar extends BaseView implements View.OnClickListener {

    private ControlListeners.ControlListener listener;
    private View cancelButton;
    private View finishButton;
    private View pauseButton;
    private AlphaImageButton speedButton;
    public PlaybackControlBar(View view) {
        super(view);
    }

    public static PlaybackControlBar create(View root) {
        PlaybackControlBar view = new PlaybackControlBar(root);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        cancelButton = findViewById(R.id.tag_edit_cancel);
        finishButton = findViewById(R.id.tag_edit_finish);

        pauseButton = findViewById(R.id.tag_bottom_pauseOrResumeBtn);
        speedButton = (AlphaImageButton) findViewById(R.id.tag_speedBtn);
    }

    @Override
    public void onClick(View v) {
        // Cancel maps to onClose, finish to onRefresh, pause to onPauseResume and speed to
        // onSpeedChange.
        if (v == cancelButton) {
            listener.onClose();
        } else if (v == finishButton) {
            listener.onRefresh();
        } else if (v == pauseButton) {
            listener.onPauseResume();
        } else if (v == speedButton) {
            listener.onSpeedChange();
        }
    }

    /**
     * A null speed leaves the current icon unchanged.
     */
    private void updateSpeedIcon(PLAYBACK_SPEED speed) {
        if (speed == null) {
            return;
        }

        int drawable = R.mipmap.os_hchd_video_speedx1_n;
        switch (speed) {
        case QUARTER:
            drawable = R.mipmap.os_hchd_video_speed_speedx1_4_nobg;
            break;
        case HALF:
            drawable = R.mipmap.os_hchd_video_speed_speedx1_2_nobg;
            break;
        case DOUBLE:
            drawable = R.mipmap.os_hchd_video_speed_speedx2_nobg;
            break;
        case FOURFOLD:
            drawable = R.mipmap.os_hchd_video_speed_speedx4_nobg;
            break;
        // Any speed not listed above, including normal speed, shows the x1 icon.
        default:
            drawable = R.mipmap.os_hchd_video_speed_speedx1_nobg;
            break;
        }
        // The icon is set as the button background, not as its image.
        speedButton.setBackgroundResource(drawable);
    }

    public void setListener(PlaybackWindowPresenter listener) {
        this.listener = listener;
    }

    public void setSpeed(PLAYBACK_SPEED speed) {
        updateSpeedIcon(speed);
    }

    /**
     * Selected means playing; the pause button's drawables decide how each state looks.
     */
    public void setPlaying(boolean playing) {
        pauseButton.setSelected(playing);
    }
}
