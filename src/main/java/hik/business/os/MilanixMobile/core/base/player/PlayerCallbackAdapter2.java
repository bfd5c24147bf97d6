/*
 * Adapter for the SDK player callback interface in which every callback is an empty default, so a
 * subclass overrides only the events it needs. Two callbacks add logic. The integer video-quality
 * result is converted to a STREAM_TYPE and passed to an overload, and a stop that did not succeed
 * is routed to playErrorOccurred. needAnotherFile returns null and getFreeSpaceOfSandbox returns
 * zero unless overridden.
 */
package hik.business.os.MilanixMobile.core.base.player;

import android.view.SurfaceView;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOPlayer;
import com.milanix.sdk.player.IDOPlayerCallback;

import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;

/**
 * Player的回调
 */
public class PlayerCallbackAdapter2 implements IDOPlayerCallback {
    @Override
    public void didFinishSeek(DOPlayer player, SurfaceView surfaceView, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishChangeSpeed(DOPlayer player, int count, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishPlayBack(DOPlayer player) {

    }

    @Override
    public void didFinishResume(DOPlayer player, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishChangingVideoQuality(DOPlayer player, int value, SurfaceView surfaceView, ErrorInfo errorInfo) {
        // Override the STREAM_TYPE overload below to receive the converted type; overriding this
        // one bypasses transfer.
        didFinishChangingVideoQuality(player, transfer(value), surfaceView, errorInfo);
    }

    public void didFinishChangingVideoQuality(DOPlayer player, STREAM_TYPE type, SurfaceView surfaceView, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishCloseSycGroup(DOPlayer player) {

    }

    @Override
    public void didFinishOpenSycGroup(DOPlayer player, SurfaceView surfaceView, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishPause(DOPlayer player, ErrorInfo errorInfo) {

    }

    @Override
    public String needAnotherFile(DOPlayer player) {
        return null;
    }

    public void playErrorOccurred(DOPlayer player, ErrorInfo errorInfo) {

    }

    @Override
    public long getFreeSpaceOfSandbox(DOPlayer player) {
        return 0;
    }

    @Override
    public void recordErrorOccurred(DOPlayer player, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishPlayConvert(DOPlayer player, SurfaceView surfaceView, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishStart(DOPlayer player, SurfaceView surfaceView, ErrorInfo errorInfo) {

    }

    @Override
    public void didFinishStop(DOPlayer player, ErrorInfo errorInfo) {
        // A successful stop triggers nothing; only a failed one reaches playErrorOccurred, which
        // is not part of the interface and is called only from here in this class.
        if (!ErrorFactory.isSuccess(errorInfo)) {
            playErrorOccurred(player, errorInfo);
        }
    }

    private STREAM_TYPE transfer(int value) {
        // Unmatched values fall back to STREAM_MAIN: a value equal to STREAM_SUB's value gives
        // STREAM_SUB, and anything else, including unknown codes, gives STREAM_MAIN.
        STREAM_TYPE type = STREAM_TYPE.STREAM_MAIN;
        if (value == STREAM_TYPE.STREAM_MAIN.getValue()) {
            type = STREAM_TYPE.STREAM_MAIN;
        } else if (value == STREAM_TYPE.STREAM_SUB.getValue()) {
            type = STREAM_TYPE.STREAM_SUB;
        }
        return type;
    }
}
