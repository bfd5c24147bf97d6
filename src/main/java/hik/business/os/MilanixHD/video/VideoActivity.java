/*
 * Hosts the video screen. initData builds the main view from the layout root and hands it to a
 * PlayController. The resume, pause, destroy, back, new-intent and touch callbacks are passed on
 * to that controller while it exists. Time spent on the screen is logged as a timed analytics
 * event: live view or playback, depending on PlayState's mode. The event starts in onResume and
 * ends in onPause.
 */
package hik.business.os.MilanixHD.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.control.PlayController;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.view.VideoMainView;
import hik.business.os.MilanixMobile.core.base.BasePlayActivity;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

public class VideoActivity extends BasePlayActivity {
    /**
     * Set only by finish, so onPause can tell a closing screen from one that is merely paused.
     */
    private boolean finishing;

    private PlayController playController;

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        VideoMainView view = VideoMainView.create(findViewById(R.id.video_root_layout));
        playController = new PlayController(this, view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is null before initData runs and after it has been released, so each
        // forwarding call checks for it.
        if (playController != null) {
            playController.onResume();
        }
        FlurryHelper.logTimedEvent(
                PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ?
                        FlurryAnalysisEnum.APP_LIVEVIEW_STAYTIME : FlurryAnalysisEnum.APP_PLAYBACK_STAYTIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FlurryHelper.endTimedEvent(
                PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ?
                        FlurryAnalysisEnum.APP_LIVEVIEW_STAYTIME : FlurryAnalysisEnum.APP_PLAYBACK_STAYTIME);
        if (playController != null) {
            playController.onPause();
            // A closing activity releases the controller here in onPause and drops it. onDestroy
            // releases a controller still held.
            if (finishing) {
                playController.onDestroy();
                playController = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playController != null) {
            playController.onDestroy();
        }
        // Cleared even when it was already null, so no later callback reaches a destroyed
        // controller.
        playController = null;
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_video_activity;
    }

    @Override
    public void finish() {
        // Set before super.finish, so the flag is already true when the following onPause runs.
        finishing = true;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // While the controller reports a search in progress, back is swallowed and the screen
        // stays open.
        if (playController != null && playController.isSearching()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != playController) {
            // A new intent reaching this instance doesn't recreate the controller; it is asked to
            // reload instead.
            playController.reloadParam();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null != playController) {
            // Every touch reaches the controller first. Its handling doesn't consume the event, so
            // normal dispatch to the views still follows.
            playController.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
