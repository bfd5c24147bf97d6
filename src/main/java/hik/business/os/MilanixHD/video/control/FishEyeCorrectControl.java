/*
 * Turns fisheye gestures into player correction calls. openCorrection opens the SEM correction
 * type on the player and makes this object the window's gesture listener. Pinch and drag gestures
 * are then forwarded as scale and position changes. closeCorrection closes correction, removes the
 * listener and records the NONE type in the play model.
 */
package hik.business.os.MilanixHD.video.control;

import android.util.Log;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Point;
import com.milanix.sdk.player.DOPlayer;

import hik.business.os.MilanixMobile.core.constant.play.FEC_CORRECT_TYPE;
import hik.business.os.MilanixHD.video.view.component.window.FishEyeCorrectGestureView;

public class FishEyeCorrectControl implements FishEyeCorrectGestureView.OnFishEyeGestureListener {

    private DOPlayer player;
    private PlayWindowController controller;

    public FishEyeCorrectControl(PlayWindowController controller, DOPlayer player) {
        this.controller = controller;
        this.player = player;
    }

    public void release() {
        controller = null;
        player = null;
    }

    @Override
    public void onZoom(float scale) {
        Log.e("FishEyeCorrectControl", "scale" + scale);
        player.fecCorrect_3DRotate_Scale(scale, new ErrorInfo());
    }

    @Override
    public void onMove(float sx, float sy, float ex, float ey) {
        Point point = new Point();
        // The move is the drag vector from start to end: a start of (10, 20) and an end of (40, 5)
        // give (30, -15).
        point.x = ex - sx;
        point.y = ey - sy;
        player.fecCorrect_3DRotate_Position(point, new ErrorInfo());
    }

    public void openCorrection() {
        // Playback-only windows never enter correction.
        if (controller.getPlayModel().isPlaybackOnly()) {
            return;
        }
        // Installing the gesture listener is skipped when fisheye is already active.
        if (!controller.getPlayModel().isFisheyeActive()) {
            controller.setFishEyeGesture(true, this);
        }
        player.fecCorrect_Open(2, FEC_CORRECT_TYPE.FEC_CORRECT_TYPE_SEM.getValue(), new ErrorInfo());
        controller.getPlayModel().setFecType(FEC_CORRECT_TYPE.FEC_CORRECT_TYPE_SEM);
    }

    public void closeCorrection() {
        player.fecCorrect_Close();
        controller.setFishEyeGesture(false, (FishEyeCorrectGestureView.OnFishEyeGestureListener) null);
        controller.getPlayModel().setFecType(FEC_CORRECT_TYPE.FEC_CORRECT_TYPE_NONE);
    }
}
