/*
 * Presenter for an alarm input's detail page. On construction it takes the selected hotspot from
 * ComponentHub under "detail_data" and either shows it or, when nothing is stored, goes back. Its
 * one other action stores a single alarm-source filter for that input in the hub and opens
 * AlarmListActivity.
 */
package hik.business.os.MilanixHD.map.control;

import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.param.AlarmSourceInfo;

import hik.business.os.MilanixHD.alarm.AlarmListActivity;
import hik.business.os.MilanixHD.map.contract.AlarmInputDetailContract;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_SUB_TYPE;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * AlarmInput detail page Control
 */
public class AlarmInputDetailControl extends BasePresenter
        implements AlarmInputDetailContract.IControl {

    private Navigator mRouter;
    private DOHotSpot mHotSpot;
    private AlarmInputDetailContract.IView mViewModule;

    public AlarmInputDetailControl(Navigator router, AlarmInputDetailContract.IView viewModule) {
        super(viewModule);
        mRouter = router;
        mViewModule = viewModule;
        // Registers with the view before initData, so the view already holds this presenter when
        // it is first updated.
        mViewModule.setControl(this);

        initData();
    }

    private void initData() {
        mHotSpot = (DOHotSpot)
                ComponentHub.getInstance()
                        .get("detail_data"); //$NON-NLS-1$
        // Without stored data the page is left, mHotSpot stays null and the view is not updated.
        if (mHotSpot == null) {
            mRouter.goBack();
            return;
        }
        // The cast requires the stored hotspot to implement DescribedCamera as well; otherwise a
        // ClassCastException is thrown.
        mViewModule.updateAlarmInputDetail((DescribedCamera) mHotSpot);
    }

    @Override
    public void goHistoryAlarm() {
        // The filter list always has exactly one entry: source type alarm input, no sub-type, and
        // the hotspot's logical resource ID.
        List<AlarmSourceInfo> infoList = new ArrayList<>();
        AlarmSourceInfo info = new AlarmSourceInfo();
        info.mEventSourceType = EVENT_SOURCE_TYPE.EVENT_SOURCE_ALARMINPUT.getValue();
        info.mSubEventSourceType = EVENT_SOURCE_SUB_TYPE.EVENT_SOURCE_SUB_NONETYPE.getValue();
        info.mSourceIDs = mHotSpot.getLogicalResource().getID();
        infoList.add(info);

        ComponentHub.getInstance()
                .put("alarm_source_info", //$NON-NLS-1$
                        infoList);
        mRouter.goForward(AlarmListActivity.class);
    }
}
