/*
 * Shows the transcoding options for the current camera when a TRANSCODING play function is
 * announced, and forwards the user's stream choice as a search-record notification.
 * ControlObservable supplies the current window controller, and PlayFunctionObservable supplies
 * the function events that trigger the view refresh. release unregisters from both observables.
 */
package hik.business.os.MilanixHD.video.control;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.SearchRecordObservable;
import hik.business.os.MilanixHD.video.callback.RecordContract;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.model.control.Camera2;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.ListResult;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 转码的控制类
 */
public class TranscodeControl implements RecordContract.TranscodingPresenter, Observer {

    /**
     * Stored without any refresh; the transcoding options are read only when a TRANSCODING event
     * arrives.
     */
    private PlayWindowController windowStruct;
    private RecordContract.TranscodingView view;

    public TranscodeControl(RecordContract.TranscodingView view) {
        this.view = view;
        this.view.setPresenter(this);
        addObservers();
    }

    private void setWindowStruct(PlayWindowController windowStruct) {
        this.windowStruct = windowStruct;
    }

    private void onPlayFunction(PlayFunction playFunction) {
        if (playFunction == PlayFunction.TRANSCODING) {
            refreshTranscodeState();
        }
    }

    private void refreshTranscodeState() {
        PlayState model = windowStruct.getPlayModel();

        // The play parameter is cast to Camera2 to read its conversion ability list. If that list
        // is missing or has no data, the view is left as it was.
        ListResult transcodeList = ((Camera2) model.getPlayParam()).getPlayConvertAbility2();
        if (transcodeList == null || !transcodeList.hasData()) {
            return;
        }

        // The view is shown before its data is set, and the currently chosen entry comes from the
        // model's cache.
        view.setVisible(true);

        ArrayList<FaceGroupInfo> transcodeTypeList = transcodeList.getItems();
        view.setData(transcodeTypeList, model.getCache().getTranscodeInfo());
    }

    private void addObservers() {
        ControlObservable.getInstance().addObserver(this);
        PlayFunctionObservable.getInstance().addObserver(this);
    }

    private void removeObservers() {
        ControlObservable.getInstance().deleteObserver(this);
        PlayFunctionObservable.getInstance().deleteObserver(this);
    }

    public void release() {
        removeObservers();
    }

    @Override
    public void onStreamChanged(CameraInfo streamParam) {
        // The chosen stream is published on SearchRecordObservable rather than applied here.
        SearchRecordObservable.getInstance().notifySearchResult(streamParam);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ControlObservable) {
            setWindowStruct((PlayWindowController) arg);
            return;
        }
        if (o instanceof PlayFunctionObservable) {
            onPlayFunction((PlayFunction) arg);
        }
    }

}
