/*
 * Presenter behind a popup with a doors switch and a facial match events switch. It keeps the
 * states confirmed at the last submit, tracks switch changes, and fills resultList with facial
 * match groups from the cache or by fetching the first page. submit runs a
 * FacialMatchSubscribeTask with a request state for each switch that changed. The result callback
 * reverts switches whose request failed, takes the current states as the new initial ones, resets
 * the request states and closes the popup.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOFacialMatchGroupListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.video.business.request.FacialMatchSubscribeTask;
import hik.business.os.MilanixHD.video.business.request.FacialMatchSubscribeTask.OnSubscribeResultListener;
import hik.business.os.MilanixHD.video.constant.SubscribeRequestState;
import hik.business.os.MilanixHD.video.view.MessageSettingPopup;
import hik.business.os.MilanixHD.video.view.MessageSettingView;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.FacialMatchGroupPageTask;
import hik.business.os.MilanixMobile.core.business.interaction.FacialMatchGroupPageTask.FacialMatchGroupPageCallback;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;

public class MessageSettingControl extends BasePresenter
    implements OnSubscribeResultListener, FacialMatchGroupPageCallback {

    private MessageSettingPopup dialog;
    private MessageSettingView settingView;

    /**
     * States confirmed by the last result, or the constructor values; submit compares them with
     * the current switch states.
     */
    private boolean initialDoorsSelect;
    private boolean initialFacialSelect;

    private boolean facialSelect;
    private boolean doorsSelect;

    private DOFacialMatchGroupListBehavior facialMatchGroupBehavior;

    /**
     * Each group is paired with its own new ErrorInfo, and the whole list is passed to the
     * subscribe task.
     */
    private ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>> resultList =
        new ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>>();

    /**
     * NOMAL means no request is pending for that switch.
     */
    private SubscribeRequestState doorsRequestState = SubscribeRequestState.NOMAL;
    private SubscribeRequestState facialRequestState = SubscribeRequestState.NOMAL;

    public MessageSettingControl(Context context, View topView, MessageSettingPopup dialog,
        boolean initialDoorsSelect, boolean initialFacialSelect) {
        super(context);
        Logger.info("MessageSettingControl",
            "MessageSettingControl   isDoors:" + initialDoorsSelect);
        Logger.info("MessageSettingControl",
            "MessageSettingControl   isCammers:" + initialFacialSelect);

        this.initialDoorsSelect = initialDoorsSelect;
        this.initialFacialSelect = initialFacialSelect;
        this.dialog = dialog;
        this.doorsSelect = initialDoorsSelect;
        this.facialSelect = initialFacialSelect;
        settingView = MessageSettingView.create(context, topView);
        settingView.setController(this);
        initViews();
        // The page fetch runs in the background, so resultList may still be empty if submit comes
        // first.
        loadFacialMatchGroups();
    }

    private void addGroups(ArrayList<DOFacialMatchGroup> groups) {
        // Appends without checking for duplicates.
        for (DOFacialMatchGroup group : groups) {
            ErrorInfo errorInfo = new ErrorInfo();
            Pair p = new Pair(group, errorInfo);
            resultList.add(p);
        }
    }

    private void initViews() {
        settingView.setDoorsChecked(initialDoorsSelect);
        settingView.setEventsChecked(initialFacialSelect);
    }

    /**
     * 缓存为空时只加载第一页数据
     */
    private void loadFacialMatchGroups() {
        facialMatchGroupBehavior =
            ServerSession.getInstance().getUser()._getFacialMatchGroupListBehavior();
        // Without a group behavior no groups are loaded and resultList stays empty.
        if (facialMatchGroupBehavior == null) {
            return;
        }
        ArrayList<DOFacialMatchGroup> pageGroups = facialMatchGroupBehavior.getAll();
        // An empty cache triggers a first page fetch; onGroupPageFinish then adds what the cache
        // holds.
        if (pageGroups == null || pageGroups.isEmpty()) {
            FacialMatchGroupPageTask pageTask = new FacialMatchGroupPageTask(
                facialMatchGroupBehavior, PAGE_SERIAL.PAGE_FIRST, this);
            new TaskExecutor(pageTask).start();
        } else {
            addGroups(pageGroups);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void onDoorsSwitchChanged(boolean isChecked) {
        Logger.info("MessageSettingControl", "onCheckedChangedForPointSwitch:" + isChecked);
        doorsSelect = isChecked;
    }

    @Override
    public void onSubscribeResult(boolean isSubscribe, ErrorInfo errorMessage) {
        settingView.dismissLoading();
        // A doors request that fails flips the switch back and shows the error. Example: initial
        // off, user turns it on, submit sends SUBSCRIBE; on failure doorsSelect returns to off.
        if (doorsRequestState != SubscribeRequestState.NOMAL) {
            if (!ErrorFactory.isSameError(errorMessage,
                ErrorFactory.success())) {
                doorsSelect = !doorsSelect;
                settingView.setDoorsChecked(doorsSelect);
                handleError(errorMessage);
            }
            // In every case the current state becomes the initial one, so the next submit sends
            // nothing for doors unless the switch changes again.
            initialDoorsSelect = doorsSelect;
            doorsRequestState = SubscribeRequestState.NOMAL;
        }
        if (facialRequestState != SubscribeRequestState.NOMAL) {
            facialRequestState = SubscribeRequestState.NOMAL;
            // The facial switch follows isSubscribe, not the error: it is flipped whenever
            // isSubscribe is false.
            if (!isSubscribe) {
                facialSelect = !facialSelect;
                settingView.setEventsChecked(facialSelect);
            }
            initialFacialSelect = facialSelect;
        }
        Logger.info("MessageSettingControl",
            "onSettingFinish   currentDoorsSelect:" + doorsSelect);
        Logger.info("MessageSettingControl",
            "onSettingFinish   currnetFacialMatchGroupsSelect:" + facialSelect);

        // The popup closes after every result, success or not.
        this.dialog.dismiss();
    }

    public void resetSwitches() {
        // Changes only the view; the stored states stay as they are.
        settingView.setDoorsChecked(false);
        settingView.setEventsChecked(false);
    }

    @Override
    public void onGroupPageFinish(ErrorInfo errorInfo) {
        // Success and no-data both add whatever the cache now holds.
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())
            || ErrorFactory.isSameError(errorInfo,
            ErrorFactory.noData())) {
            addGroups(facialMatchGroupBehavior.getAll());
        }
    }

    public void onEventSwitchChanged(boolean isChecked) {
        Logger.debug("MessageSettingControl", "onCheckedChangedForEventSwitch:" + isChecked);
        facialSelect = isChecked;
    }

    public void submit() {
        settingView.showLoading();
        // Only switches that changed get a request; unchanged ones keep NOMAL, and the task is
        // started even when neither changed.
        if (initialDoorsSelect != doorsSelect) {
            doorsRequestState =
                doorsSelect ? SubscribeRequestState.SUBSCRIBE : SubscribeRequestState.UNSUBSCRIBE;
        }

        if (initialFacialSelect != facialSelect) {
            facialRequestState =
                facialSelect ? SubscribeRequestState.SUBSCRIBE : SubscribeRequestState.UNSUBSCRIBE;
        }
        FacialMatchSubscribeTask task = new FacialMatchSubscribeTask(resultList, doorsRequestState,
            facialRequestState, this);

        new TaskExecutor(task).start();
    }

    public boolean getInitialDoorsSelect() {
        return initialDoorsSelect;
    }

    public boolean getInitialFacialSelect() {
        return initialFacialSelect;
    }
}
