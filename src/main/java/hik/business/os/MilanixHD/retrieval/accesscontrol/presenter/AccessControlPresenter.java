/*
 * Drives the access-control record search screen: it holds the filter state (selected doors,
 * authentication type, certification result, time range and person name) and runs paged card-swipe
 * queries off the UI thread. New filter values arrive through update() from seven singleton
 * observables, which the constructor registers and onDestroy removes, so onDestroy has to run
 * before the presenter is dropped. Several view callbacks only pass a current filter value to the
 * fragment, which opens the matching picker; the picker's choice comes back later through an
 * observable. RecordQueryTask runs each search, and the rows it shows are read back from the
 * session user's last card-swipe list rather than from the task's return value.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.milanix.sdk.domain.DOCardSwipeRecord;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.retrieval.accesscontrol.AccessControlFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.query.CardSwipeRecordLoader;
import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.AuthTypeObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.CertificationResultObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.query.state.PersonNameObservable;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AccessControlViewFactory;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AccessControlView;
import hik.business.os.MilanixHD.retrieval.common.state.TimeFilterObservable;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.event.PersonCardObservable;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecord;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;

public class AccessControlPresenter extends BasePresenter implements hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AccessControlPresenter, Observer {

    /**
     * Built by the factory from the container view, and the presenter registers itself on it as
     * the target of its callbacks.
     */
    private AccessControlView view;
    /**
     * Selected access points for the search; RecordQueryTask casts each entry to DODoor, and while
     * the list is empty openPage and hideDetail start no query.
     */
    private List<CameraResource>records = new ArrayList<>();
    private AUTH_TYPE authType = AUTH_TYPE.ALL;
    private CERTIFICATION_RESULT certificationResult = CERTIFICATION_RESULT.ALL;
    private TIME_FILTER_INTERVAL timeFilter = TIME_FILTER_INTERVAL.TODAY;
    /**
     * Default range is the current day, matching TIME_FILTER_INTERVAL.TODAY, until a
     * TimeFilterObservable update or an UpdateObservable reset replaces it.
     */
    private Calendar startTime = TimeUtil.getDayStart();
    private Calendar endTime = TimeUtil.getDayEnd();
    /**
     * Stays null until a pushed message or the name picker sets it, and is passed to the query as
     * it stands.
     */
    private String personName;
    private Context context;
    /**
     * Handler() binds to the looper of the constructing thread; PersonCardObservable updates are
     * posted here so the view is touched on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Snapshot of the time zone setting and the time offset flag, compared in onResume to notice
     * changes made while the screen was paused.
     */
    private int cachedSetting = PreferenceStore.getInstance().getTimeZones();
    private boolean cachedFlag = PreferenceStore.getInstance().isTimeoffsetOpening();
    private AccessControlFragment fragment;

    public AccessControlPresenter(Context context, View container, AccessControlFragment accessControlFragment) {
        super(context);
        this.context = context;
        this.view = AccessControlViewFactory.create(context, container);
        this.view.setPresenter(this);
        this.fragment = accessControlFragment;

        // Each registration is matched by a deleteObserver call in onDestroy.
        PersonNameObservable.getInstance().addObserver(this);
        AuthTypeObservable.getInstance().addObserver(this);
        CertificationResultObservable.getInstance().addObserver(this);
        TimeFilterObservable.getInstance().addObserver(this);
        PersonCardObservable.getInstance().addObserver(this);
        ResourceChangeObservable.getInstance().addObserver(this);
        UpdateObservable.getInstance().addObserver(this);

        // A message handed over from another screen through ComponentHub; when one is present it
        // is treated as a SnapMessage and applied to the initial filters.
        SubscriptionMessage message = (SubscriptionMessage) ComponentHub.getInstance().get("message");
        if (message != null) {
            applyMessageData((SnapMessage) message);
        }
    }

    @Override
    public void start() {
        // Seeds the shared selection with the current doors so the picker opens with them checked;
        // the new choice returns through ResourceChangeObservable with state 3.
        ResourceSelection.getInstance().clear();
        ResourceSelection.getInstance().addItems(records);
        fragment.showLogicalResourceDialog();
    }

    @Override
    public void openPage(PAGE_SERIAL pageSerial) {
        // Cached records are shown directly; without any, the first page is loaded instead
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            // A null last list and an empty one both count as no cache.
            List<DOCardSwipeRecord> records = ServerSession.getInstance().getUser()._getCardSwipeRecordListBehaviorLast() == null
                    ? null : ServerSession.getInstance().getUser()._getCardSwipeRecordListBehaviorLast().getAll();
            // Example: a cached list of 20 records is shown at once and the method returns without
            // a query; an empty cache falls through as a first-page load.
            if (records != null && records.size() != 0) {
                List<FaceSnapItem> cache = new ArrayList<>();
                for (DOCardSwipeRecord record : records) {
                    // The view takes FaceSnapItem, so each cached record is cast to it.
                    cache.add((FaceSnapItem) record);
                }

                view.setPersons(cache);

                return;
            }
            pageSerial = PAGE_SERIAL.PAGE_FIRST;
        }
        // With no doors selected nothing is queried and no loading indicator appears.
        if(this.records != null && this.records.size() != 0) {
            // Filter values are captured when the task is built, so later filter changes do not
            // affect a query already started; a new cached thread pool is created for each call.
            new RecordQueryTask(
                    pageSerial,
                    CalendarUtils.toXCTime(startTime),
                    CalendarUtils.toXCTime(endTime),
                    records,
                    authType,
                    certificationResult,
                    personName)
                    .executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    @Override
    public void setPerson(FaceSnapItem person) {
        // Opening a record only hands it to the fragment's detail view.
        fragment.showAccessControlDetail(person);
    }

    /**
     * A camera in the message wins over a door stored under "detail_data"; either one replaces the
     * selection with that single resource, and when neither exists capture is disabled but the
     * existing selection is kept.
     */
    public void applyMessageData(SnapMessage data) {
        DODoor door = (DODoor) ComponentHub.getInstance().get("detail_data");

        if (data.getCamera() != null) {
            this.records.clear();
            this.records.add(data.getCamera());
            view.setCaptureEnabled(true);
        } else if (door != null) {
            this.records.clear();
            this.records.add((CameraResource) door);
            view.setCaptureEnabled(true);
        } else {
            view.setCaptureEnabled(false);
        }

        PersonInfo personInfo = data.getPersonInfo();
        // An empty full name still overwrites personName; only a non-empty one is shown in the
        // view.
        if (personInfo != null) {
            this.personName = personInfo.getFullName();
            if (!TextUtils.isEmpty(personName)) {
                view.showMessage(personName);
            }
        }
    }

    @Override
    public void refresh() {
        // This callback and the three below only pass the current filter value to the fragment,
        // which opens the matching picker.
        fragment.showInputName(personName);
    }

    @Override
    public void loadNext() {
        fragment.showCertificationResult(certificationResult);
    }

    @Override
    public void clearResults() {
        fragment.showAuthenticationType(authType);
    }

    @Override
    public void showDetail() {
        fragment.showTimeFilter(timeFilter, startTime, endTime);
    }

    @Override
    public void hideDetail() {

        // Runs a first-page search when doors are selected and logs an analytics event only in
        // that case; with no doors it shows the empty state instead.
        if(records != null && records.size()!=0) {
            FlurryHelper.logEvent(FlurryAnalysisEnum.SEARCH_ACCESSCONTROLSEARCH);
            new RecordQueryTask(
                    PAGE_SERIAL.PAGE_FIRST,
                    CalendarUtils.toXCTime(startTime),
                    CalendarUtils.toXCTime(endTime),
                    records,
                    authType,
                    certificationResult,
                    personName)
                    .executeOnExecutor(Executors.newCachedThreadPool());
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        AuthTypeObservable.getInstance().deleteObserver(this);
        CertificationResultObservable.getInstance().deleteObserver(this);
        PersonNameObservable.getInstance().deleteObserver(this);
        TimeFilterObservable.getInstance().deleteObserver(this);
        PersonCardObservable.getInstance().deleteObserver(this);
        ResourceChangeObservable.getInstance().deleteObserver(this);
        UpdateObservable.getInstance().deleteObserver(this);

    }

    /**
     * AsyncTask flow: onPreExecute shows loading on the UI thread, doInBackground calls doQuery on
     * a pool thread, and onPostExecute hands the result to onQueryDone on the UI thread.
     */
    class RecordQueryTask extends AsyncTask<Void, Void, Boolean> {

        private ErrorInfo error;
        private String errorMessage;
        private PAGE_SERIAL pageSerial;
        private XCTime startTime;
        private XCTime endTime;
        /**
         * Filled in the constructor from the presenter's list, so the task works on its own copy
         * of the selection.
         */
        private ArrayList<DODoor> doorList = new ArrayList<>();
        private ArrayList<Integer> authTypeCodes = new ArrayList<>();
        private CERTIFICATION_RESULT certResult;
        private String personName;

        public RecordQueryTask(
                PAGE_SERIAL pageSerial,
                XCTime startTime,
                XCTime endTime,
                List<CameraResource> cameraList,
                AUTH_TYPE authType,
                CERTIFICATION_RESULT certResult,
                String personName) {
            this.pageSerial = pageSerial;
            this.startTime = startTime;
            this.endTime = endTime;
            this.certResult = certResult;
            this.personName = personName;

            for (CameraResource camera : cameraList) {
                doorList.add((DODoor) camera);
            }

            // ALL expands to every concrete authentication type
            if (authType == AUTH_TYPE.ALL) {
                // EnumSet iterates in declaration order, so with ALL plus N other constants the
                // query receives N codes in that order.
                EnumSet<AUTH_TYPE> all = EnumSet.allOf(AUTH_TYPE.class);
                all.remove(AUTH_TYPE.ALL);

                for (AUTH_TYPE authTypeItem : all) {
                    this.authTypeCodes.add(authTypeItem.getValue());
                }
            } else {
                // A single chosen type is sent as a one-element list.
                this.authTypeCodes.add(authType.getValue());
            }

        }

        protected Boolean doQuery(Void... params) {
            boolean result = true;

            // Only success or failure comes back here; the loaded page is read from the session in
            // onQueryDone.
            result = CardSwipeRecordLoader.getInstance()
                    .queryPage(pageSerial, startTime, endTime, doorList, authTypeCodes, certResult.getValue(), personName);

            if (!result) {
                // The last error is read straight after the failure, on the same thread, and is
                // kept for onQueryDone.
                this.error = ErrorManager.getInstance().getLastError();
                errorMessage = ErrorMessages.getErrorMessage(error);
            }

            return result;
        }

        protected void onQueryDone(Boolean result) {
            AccessControlView view = AccessControlPresenter.this.view;

            // Reset and dismiss run before the branch, so the loading indicator also goes away on
            // failure.
            view.resetView();
            view.dismissLoading();
            if (!result) {
                handleError(error);
            } else {
                // With no last list the view stays reset and neither rows nor the button state
                // change.
                if (ServerSession.getInstance().getUser()._getCardSwipeRecordListBehaviorLast() == null) {
                    return;
                }
                List<DOCardSwipeRecord> records = ServerSession.getInstance().getUser()._getCardSwipeRecordListBehaviorLast().getAll();

                List<FaceSnapItem> cache = new ArrayList<>();
                for (DOCardSwipeRecord record : records) {
                    cache.add((FaceSnapItem) record);
                }
                // Example: 15 records are shown, the load-more indicator follows hasMoreData, and
                // the button is disabled; 0 records only enable the button.
                if (cache.size() > 0) {

                    view.setPersons(cache);
                    view.setLoadingVisible(ServerSession.getInstance().getUser()._getCardSwipeRecordListBehaviorLast().hasMoreData());
                    view.setButtonEnabled(false);
                } else {
                    view.setButtonEnabled(true);
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return doQuery(params);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onQueryDone(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            view.showLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is checked while no doors are selected, and the cached settings then keep their
        // old values.
        if (records != null && !records.isEmpty()) {
            // A time zone change reruns the first-page search; only if the zone is unchanged is
            // the offset flag compared, and a change there clears the view.
            if (PreferenceStore.getInstance().getTimeZones() != cachedSetting) {
                cachedSetting = PreferenceStore.getInstance().getTimeZones();
                hideDetail();
            } else if(cachedFlag!=PreferenceStore.getInstance().isTimeoffsetOpening()){
                view.clearView();
                cachedFlag = PreferenceStore.getInstance().isTimeoffsetOpening();
            }
        }
    }

    @Override
    public void update(Observable o, Object data) {
        if (o instanceof PersonNameObservable) {
            personName = (String) data;
            view.showMessage(personName);
        } else if (o instanceof AuthTypeObservable) {
            authType = (AUTH_TYPE) data;
            view.setAuthType(authType);
        } else if (o instanceof CertificationResultObservable) {
            certificationResult = (CERTIFICATION_RESULT) data;
            view.setCertificationResult(certificationResult);
        } else if (o instanceof TimeFilterObservable) {
            // The time filter observable is shared between pages; only updates whose "from" entry
            // equals 3 are taken here.
            Map<String, Object> state = (Map<String, Object>) data;
            if(!state.get("from").equals(3)) return;
            timeFilter = (TIME_FILTER_INTERVAL) state.get("time_filter_interval");
            startTime = (Calendar) state.get("start_time");
            endTime = (Calendar) state.get("end_time");
            String title;
            // Example: a custom range shows as two formatted times joined by "-", while a preset
            // shows its string resource.
            if (timeFilter == TIME_FILTER_INTERVAL.CUSTOM) {
                title = String.format("%s-%s",
                        TimeUtil.format(startTime),
                        TimeUtil.format(endTime));
            } else {
                title = context.getString(timeFilter.getResId());
            }
            view.setTitle(title);
        } else if (o instanceof PersonCardObservable) {
            Map<String, Object> state = (Map<String, Object>) data;
            // Image and record come from the same notification; posting moves the view call onto
            // the handler's thread, and the null check covers a presenter without a view.
            final Bitmap bitmap = (Bitmap) state.get("image_load_bitmap");
            final CardSwipeRecord record = (CardSwipeRecord) state.get("image_load_card_swipe_record");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setPersonImage(bitmap, record);
                    }
                }
            });
        } else if (o instanceof ResourceChangeObservable) {
            // Only state 3 is taken; the selection is copied from the shared ResourceSelection,
            // and capture is enabled only when it is not empty.
            int state = ((Integer) data).intValue();
            if(state != 3) return;
            records.clear();
            records.addAll(ResourceSelection.getInstance().getSelected());

            if (records.size() > 0) {
                view.setCaptureEnabled(true);
            } else {
                view.setCaptureEnabled(false);
            }
        } else if (o instanceof UpdateObservable) {
            // Resets every filter to its field default and clears the doors; the person name
            // becomes an empty string, not null.
            records.clear();
            view.setCaptureEnabled(false);

            timeFilter = TIME_FILTER_INTERVAL.TODAY;
            startTime = TimeUtil.getDayStart();
            endTime = TimeUtil.getDayEnd();
            view.setTitle(context.getString(timeFilter.getResId()));

            personName = "";
            view.showMessage(personName);

            certificationResult = CERTIFICATION_RESULT.ALL;
            view.setCertificationResult(certificationResult);

            authType = AUTH_TYPE.ALL;
            view.setAuthType(authType);

            view.setButtonEnabled(true);
        }
    }
}
