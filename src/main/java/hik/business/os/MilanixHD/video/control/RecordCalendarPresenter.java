/*
 * Fills a recording calendar for the current play window. When a window arrives through
 * ControlObservable, the cached camera, record position and stream type are reset and read again
 * from its play model. The view then calls loadRecordDays for each page index, which starts a
 * background monthly search whose result marks the days that have recordings. RefreshObservable
 * reopens the calendar on the model's cached date, RecordSearchManager forces a reset, a chosen
 * date is broadcast on SearchDateObservable, and onDestroy drops the subscriptions.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.RecordSearchManager;
import hik.business.os.MilanixHD.video.business.observable.RefreshObservable;
import hik.business.os.MilanixHD.video.business.observable.SearchDateObservable;
import hik.business.os.MilanixHD.video.business.request.MonthlyRecordSearchTask;
import hik.business.os.MilanixHD.video.callback.CalendarContract;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.cache.KeepAliveErrorHandler;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.RecordPosition;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraGroup;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class RecordCalendarPresenter extends BasePresenter implements CalendarContract.DateSelectPresenter, Observer {

    private List<hik.common.os.hikcentral.widget.calendar.CalendarItem> dateItems;
    private PlayWindowController window;
    private RecordPosition recordPosition;
    private DOCamera camera;
    /**
     * Page indexes whose search already succeeded. loadRecordDays skips these, and resetState
     * clears them so the next request searches again.
     */
    private List<Integer> loadedIndexes;
    private CalendarContract.DateSelectView view;
    /**
     * Stream type value sent with each search. It is set to -1 during a reset and then read again
     * by initRecordInfo.
     */
    private int streamType;
    /**
     * Counts resets, so a monthly search started before a reset can be recognised when it returns.
     */
    private int searchGeneration;

    public RecordCalendarPresenter(CalendarContract.DateSelectView view, Context context) {
        super(context);
        this.loadedIndexes = new ArrayList<>();
        this.view = view;
        this.view.setPresenter(this);
        registerObservers();
    }


    /**
     * The cached calendar's time and zone are copied into a new Calendar, so the view can move its
     * date without changing the model's cache.
     */
    private void loadCalendarDate() {
        view.setVisible(true);
        initRecordInfo();
        Calendar calendar = window.getPlayModel().getCache().getCalendar();
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(calendar.getTimeInMillis());
        copy.setTimeZone(calendar.getTimeZone());
        view.setCurrentDate(copy);
    }

    private void onWindowChanged(PlayWindowController window) {
        this.window = window;
        resetState();
        if (view != null) {
            view.refreshCalendar();
        }
    }

    /**
     * Does nothing once both the camera and the record position are known, so only the first call
     * after a reset reads the model. The camera is resolved by control type: a camera group uses
     * the play parameter, a car-check unit uses its video info, and a camera is used as is. Any
     * other type, or no control, leaves camera null, and loadRecordDays then returns without
     * searching.
     */
    private void initRecordInfo() {
        if (camera != null && recordPosition != null) {
            return;
        }
        dateItems = view.getCalendarItems();
        PlayState playModel = window.getPlayModel();
        this.recordPosition = (RecordPosition) playModel.getCache().getValue();
        this.streamType = playModel.getStreamType().getValue();
        CameraResource cameraResource = playModel.getCurrentControl();
        if (cameraResource == null) return;
        if (cameraResource instanceof CameraGroup) {
            cameraResource = window.getPlayModel().getPlayParam();
        } else if (cameraResource instanceof DOCamera) {
            // already a camera
        } else if (cameraResource instanceof DOCarCheckUnit) {
            cameraResource = cameraResource.getVideoInfo();
        } else {
            return;
        }
        this.camera = (DOCamera) cameraResource;
    }


    private void resetState() {
        // A search still running from before this call finds a different generation and drops its
        // result, so it cannot re-add an index to the cleared list.
        searchGeneration++;
        loadedIndexes.clear();
        view.refreshVisibleItems();
        streamType = -1;
        recordPosition = null;
        camera = null;
        initRecordInfo();
    }

    private void registerObservers() {
        RefreshObservable.getInstance().addObserver(this);
        ControlObservable.getInstance().addObserver(this);
        RecordSearchManager.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        RefreshObservable.getInstance().deleteObserver(this);
        ControlObservable.getInstance().deleteObserver(this);
        RecordSearchManager.getInstance().deleteObserver(this);
    }

    @Override
    public void loadRecordDays(int index) {
        // Returns early if the page is already loaded or no camera or record position is known.
        // The generation is captured before the task starts so the callback can compare it.
        if (loadedIndexes.contains(index)) return;
        if (recordPosition == null || camera == null) {
            return;
        }
        final int generation = searchGeneration;

        MonthlyRecordSearchTask monthlyRecordSearchTask = new MonthlyRecordSearchTask(recordPosition, new MonthlyRecordSearchTask.OnMonthlyRecordListener() {
            @Override
            public void onMonthlyRecordSearched(boolean[] recordDays, int offset, ErrorInfo err) {
                // A result for a search started before the last reset is ignored.
                if (generation != searchGeneration) return;
                // On success the returned offset is marked loaded and its days are drawn. Session,
                // license, keep-alive and protocol errors go to KeepAliveErrorHandler. Any other
                // failure leaves the index unloaded, so a later call retries it.
                if (ErrorFactory.isSameError(ErrorFactory.success(), err)) {
                    loadedIndexes.add(offset);
                    view.setRecordDays(recordDays, offset);
                } else if (ErrorFactory.isSameError(err, ErrorFactory.sessionInvalid()) ||
                        ErrorFactory.isSameError(err, ErrorFactory.licenseNotActivated()) ||
                        ErrorFactory.isSameError(err, ErrorFactory.keepAliveMaxFailed()) ||
                        ErrorFactory.isSameError(err, ErrorFactory.useHttp()) ||
                        ErrorFactory.isSameError(err, ErrorFactory.useHttps())) {
                    KeepAliveErrorHandler.getInstance().notifyObservers(err);
                }
            }
        }, camera, dateItems.get(index).getType(), streamType, index);
        TaskExecutor taskExecutor = new TaskExecutor(monthlyRecordSearchTask);
        taskExecutor.start();
    }

    @Override
    public void onDateSelected(Calendar cal) {
        SearchDateObservable.getInstance().notifySearchDate(cal);
    }

    @Override
    public void onDestroy() {
        unregisterObservers();
    }

    @Override
    public void update(Observable o, Object obj) {
        if (o instanceof RefreshObservable) {
            loadCalendarDate();
        } else if (o instanceof ControlObservable) {
            onWindowChanged((PlayWindowController) obj);
        } else if (o instanceof RecordSearchManager) {
            // A search-manager notification resets the cached state but, unlike a window change,
            // does not call refreshCalendar.
            resetState();
        }
    }
}
