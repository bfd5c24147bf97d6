/*
 * Ties the channel bar UI to app-wide observables. A PLAYLIST play function shows the bar and logs
 * an analytics event chosen by the play mode. Thumbnails published on CameraObservable are handed
 * to the view through a Handler, and a camera picked in the UI is forwarded to PlayerObservable.
 * Observers are registered in the constructor and removed by release.
 */
package hik.business.os.MilanixHD.video.control;

import android.graphics.Bitmap;
import android.os.Handler;

import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayerObservable;
import hik.business.os.MilanixHD.video.callback.ChannelContract;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class VideoBarPresenter implements ChannelContract.Listener, Observer {
    private ChannelContract.Ui view;
    /**
     * Created at field initialisation, so it posts to the Looper of the thread that constructs the
     * presenter.
     */
    private Handler handler = new Handler();

    public VideoBarPresenter(ChannelContract.Ui view) {
        this.view = view;
        view.setCallback(this);
        registerObservers();
    }

    private void handlePlayFunction(PlayFunction function) {
        if (function == PlayFunction.PLAYLIST) {
            // Live view logs the bottom-bar playlist event; every other mode logs the playback
            // one.
            FlurryHelper.logEvent(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ?
                    FlurryAnalysisEnum.LIVEVIEW_BOTTOMBAR_PLAYLISTCELL : FlurryAnalysisEnum.PLAYBACK_PLAYLISTCELL);
            view.setVisible(true);
        }
    }

    private void registerObservers() {
        PlayFunctionObservable.getInstance().addObserver(this);
        CameraObservable.getInstance().addObserver(this);
    }

    public void release() {
        unregisterObservers();
    }

    @Override
    public void onCameraChanged(CameraResource camera) {
        // Only rebroadcasts the choice; PlayerObservable's observers do the switching.
        PlayerObservable.getInstance().notifyPlayer(camera);
    }

    public void updateCameraList(List<CameraResource> cameraList, CameraResource currentCamera){
        view.setItems(cameraList, currentCamera);
    }

    public void unregisterObservers() {
        PlayFunctionObservable.getInstance().deleteObserver(this);
        CameraObservable.getInstance().deleteObserver(this);

    }

    @Override
    public void update(Observable observable, final Object o) {
        // Two separate ifs rather than else-if, though an observable matches at most one of them
        // here.
        if (observable instanceof PlayFunctionObservable) {
            handlePlayFunction((PlayFunction) o);
        }
        if(observable instanceof CameraObservable){
            // The map's keys are read only when the runnable runs on the handler's thread, so the
            // view sees the map's contents at that later moment.
            final Map map = (Map)o;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CameraResource camera = (CameraResource) map.get("image_load_camera");
                    Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
                    view.setThumbnail(camera, bitmap);
                }
            });
        }
    }
}
