/*
 * Shows a list of capture paths in a panel. The constructor binds itself to the view and
 * subscribes to the shared CaptureListObservable singleton. Each notification from it carries a
 * list of strings, which is pushed into the view and makes the panel visible. hideIfShowing lets a
 * caller close the panel, and release must be called to unsubscribe.
 */
package hik.business.os.MilanixHD.video.control;

import android.view.View;

import hik.business.os.MilanixHD.video.business.observable.CaptureListObservable;
import hik.business.os.MilanixHD.video.callback.TimelineContract;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ListPanelPresenter implements TimelineContract.CaptureBrowsePresenter, Observer {

    private TimelineContract.CaptureBrowseView view;

    public ListPanelPresenter(TimelineContract.CaptureBrowseView view) {
        this.view = view;
        this.view.setPresenter(this);
        registerObserver();
    }

    @Override
    public void onViewReady() {

    }

    private void setItems(List<String> items) {
        view.setVisible(true);
        view.setCapturePaths(items);
    }

    private void registerObserver() {
        CaptureListObservable.getInstance().addObserver(this);
    }

    private void unregisterObserver() {
        CaptureListObservable.getInstance().deleteObserver(this);
    }


    /**
     * Returns true only when the panel was visible and this call hid it; returns false when
     * nothing changed.
     */
    public boolean hideIfShowing() {
        boolean visible = view.getVisibility() == View.VISIBLE;
        if (visible) {
            view.setVisible(false);
        }
        return visible;
    }

    public void release() {
        unregisterObserver();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof CaptureListObservable) {
            setItems((List<String>) arg);
        }
    }

}
