/*
 * Presents one alarm's detail screen and drives the actions on it: marking, acknowledging, and
 * picking a priority or category through dialogs. The constructor builds the view module from the
 * root view and registers itself as its control, so user actions come back here. Each action shows
 * loading and starts a background task or loader with this object as listener. The matching finish
 * callback dismisses loading, then either updates the view and the fragment's alarm list or passes
 * the error to handleError. setAlarm must run before marking or acknowledging, since both use the
 * stored alarm, and setFragment must run before any dialog is shown.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.AlarmDetailViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmProcessAcknowDialog;
import hik.business.os.MilanixHD.alarm.view.AlarmProcessCategorysDialog;
import hik.business.os.MilanixHD.alarm.view.AlarmProcessPriorityDialog;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmAcknowDialogActionControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmDetailControl;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmDetailViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmFragmentControl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmAcknowledgeTask;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmCategoryLoader;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmCategoryTask;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmMarkTask;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmPriorityAction;
import hik.business.os.MilanixMobile.core.business.interaction.AlarmPriorityLoader;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_TYPE;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;

public class AlarmDetailControl extends BasePresenter
        implements AlarmProcessAcknowDialog.AlarmAcknowledgeListener,
        IAlarmAcknowDialogActionControl, IAlarmDetailControl,
        AlarmPriorityAction.OnAlarmPriorityListener,
        AlarmMarkTask.MarkFinishListener,
        AlarmAcknowledgeTask.AlarmAcknowledgeListener,
        AlarmCategoryTask.AlarmCategoryListener {
    /**
     * Control of the owning fragment, told to refresh its alarm list after a mark succeeds or an
     * acknowledgement finishes.
     */
    private IAlarmFragmentControl mFragmentControl;
    private Context mContext;

    private IAlarmDetailViewModule mAlarmDetailViewModule;

    /**
     * Replaced by a new instance on each showDialog call; the priority and category callbacks feed
     * it lists only while it is non-null.
     */
    private AlarmProcessAcknowDialog alarmProcessAcknowledgeDialog;

    /**
     * Created on first use and reused for later showings; the callbacks update it only once it
     * exists.
     */
    private AlarmProcessCategorysDialog alarmProcessCategorysDialog;

    private AlarmProcessPriorityDialog alarmProcessPriorityDialog;

    /**
     * 三个dialog需要用到
     */
    private FragmentManager fragmentManager;

    private View mRootView;

    /**
     * Wraps the picture sub-module that the detail view module exposes.
     */
    private AlarmPictureModuleControl mAlarmPictureModuleControl;

    /**
     * Alarm currently shown; set only by setAlarm with a non-null value, and read by mark,
     * acknowledge and the acknowledge callback.
     */
    private AlarmDetail mAlarm;

    /**
     * Preselected category from createCategoryDialog, held until the category request finishes so
     * it can be handed to the dialog.
     */
    private DOAlarmCategory mDefaultCategory;

    /**
     * Preselected priority from createPriorityDialog, held until the priority request finishes so
     * it can be handed to the dialog.
     */
    private DOAlarmPriority mDefaultPriority;

    /**
     * Creates the alarm detail control.
     *
     * @param context           the context
     * @param mRootView         the root view
     * @param IAlarmFragmentControl Alarm fragment control
     */
    public AlarmDetailControl(Context context, View mRootView,
                              IAlarmFragmentControl IAlarmFragmentControl) {
        super(context);
        mFragmentControl = IAlarmFragmentControl;
        this.mContext = context;
        this.mRootView = mRootView;
        // The view module must exist before setControl and before the picture control, which takes
        // its picture sub-module.
        mAlarmDetailViewModule = AlarmDetailViewModule.newInstance(mRootView);
        mAlarmDetailViewModule.setControl(this);
        mAlarmPictureModuleControl = new AlarmPictureModuleControl(mAlarmDetailViewModule.getAlarmPictureViewModule());
    }

    @Override
    public void getAlarmPriorityData() {
        // The loader reports to OnRequestAlarmPriorityFinish, which reads the list from the
        // session user rather than from the callback.
        new AlarmPriorityLoader().loadAlarmPriorities(this);
    }

    @Override
    public void getAlarmCategoryData() {
            // Loading stays up until OnRequestAlarmCategoryFinish dismisses it, on success and on
            // error alike.
            mAlarmDetailViewModule.showLoading();
            new AlarmCategoryLoader().loadAlarmCategories(this);
    }

    @Override
    public void mark(AlarmDetail alarm) {
        // A null alarm is ignored: no loading indicator appears and no task runs.
        if (alarm == null) {
            return;
        }
        mAlarmDetailViewModule.showLoading();
        // The mark task reports its result to onMarkFinish.
        new TaskExecutor(new AlarmMarkTask(this, alarm)).start();
    }

    @Override
    public void setMarkState() {
        // Starts the mark task for the alarm stored by setAlarm; the analytics event then picks
        // unmark when the alarm reads as handled and mark otherwise.
        mark(mAlarm);
        //若是表示已被标注，则这里是取消标注
        FlurryHelper.logEvent(
                mAlarm.isHandled() ? FlurryAnalysisEnum.ALARM_DETAILUNMARK : FlurryAnalysisEnum.ALARM_MARK);
    }

    @Override
    public void setFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 确认告警结果
     *
     * @param mPriority 告警确认优先级
     * @param mCategory 告警确认类型
     * @param mRemark   告警确认的评价
     */

    @Override
    public void onAcknowledgeComfirmListener(DOAlarmPriority mPriority,
                                             DOAlarmCategory mCategory, String mRemark) {
        mAlarmDetailViewModule.showLoading();
        // A null priority or category is logged as the word null instead of being dereferenced.
        Logger.log("确认过滤", mPriority != null ?
                "==requestAlarm===mPriority====" + "levelname = "
                        + mPriority.getLevelName() + "=  levle=" + mPriority.getLevel() :
                "==requestAlarm===mPriority====" + "null");
        Logger.log("确认过滤", mCategory != null ?
                "==requestAlarm===mCategory====categoryname = " + mCategory.getName()
                        + "=  number =  " + mCategory.getNumber() :
                "==requestAlarm===mCategory====categoryname = " + "null");
        Logger.log("确认过滤", "==requestAlarm===remark====  " + mRemark);
        //这个是告警确认的网络请求
        AlarmAcknowledgeTask task = new AlarmAcknowledgeTask(this,
                mAlarm, mPriority, mCategory, mRemark);
        // The result comes back to OnRequestAlarmAcknowledgeFinish; priority, category and remark
        // are passed on as given, null included.
        new TaskExecutor(task).start();
    }

    @Override
    public void createCategoryDialog(DOAlarmCategory defaultCategory) {
        mDefaultCategory = defaultCategory;
        // The dialog is reused across calls, and setmControl runs each time so it keeps pointing
        // at this control.
        if (alarmProcessCategorysDialog == null) {
            alarmProcessCategorysDialog = new AlarmProcessCategorysDialog();
        }
        alarmProcessCategorysDialog.setmControl(this);
        alarmProcessCategorysDialog.show(fragmentManager, "");
    }

    @Override
    public void createPriorityDialog(DOAlarmPriority defaultPriority) {
        mDefaultPriority = defaultPriority;
        // The dialog is reused across calls, and setmControl runs each time so it keeps pointing
        // at this control.
        if (alarmProcessPriorityDialog == null) {
            alarmProcessPriorityDialog = new AlarmProcessPriorityDialog();
        }
        alarmProcessPriorityDialog.setmControl(this);
        alarmProcessPriorityDialog.show(fragmentManager, "");
    }

    @Override
    public void OnRequestAlarmCategoryFinish(ErrorInfo errorInfo) {
        mAlarmDetailViewModule.dismissLoading();
        // Success means the error equals the factory's success value; any other value goes to
        // handleError.
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            ArrayList<DOAlarmCategory> mAlarmCategoryList =
                    ServerSession.getInstance().getUser().getAlarmCategoryList();
            // Both dialogs may exist at once: the acknowledge dialog gets the list, and the
            // category dialog gets the saved default first and then the list.
            if (alarmProcessAcknowledgeDialog != null) {
                alarmProcessAcknowledgeDialog.updateCategories(mAlarmCategoryList);
            }
            if (alarmProcessCategorysDialog != null) {
                alarmProcessCategorysDialog.setDefaultCategory(mDefaultCategory);
                alarmProcessCategorysDialog.updateCategoryData(mAlarmCategoryList);
            }
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void OnRequestAlarmPriorityFinish(ErrorInfo errorInfo) {
        mAlarmDetailViewModule.dismissLoading();
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            ArrayList<DOAlarmPriority> mAlarmPriorityList =
                    ServerSession.getInstance().getUser().getAlarmPriorityList();
            // The priority dialog gets the saved default before the list, then the acknowledge
            // dialog, if any, gets the same list.
            if (alarmProcessPriorityDialog != null) {
                alarmProcessPriorityDialog.setDefaultPriority(mDefaultPriority);
                alarmProcessPriorityDialog.updatePriorityData(mAlarmPriorityList);
            }
            if (alarmProcessAcknowledgeDialog != null) {
                alarmProcessAcknowledgeDialog.updatePriority(mAlarmPriorityList);
            }
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void onDestroy() {
        if (mAlarmDetailViewModule != null) {
            mAlarmDetailViewModule.onDestroy();
        }
    }

    @Override
    public void OnRequestAlarmAcknowledgeFinish(ErrorInfo errorInfo) {
        mAlarmDetailViewModule.dismissLoading();
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            mAlarmDetailViewModule.showToast(R.string.os_hcm_AlarmAcknowledgeSuccess);
        } else {
            handleError(errorInfo);
        }
        // These refreshes run after success and after failure alike, so the view reflects the
        // alarm's read state as it now stands.
        mAlarmDetailViewModule.getAlarmProcessViewModule().updateAcknowledgeStatus(mAlarm.isRead());
        mAlarmDetailViewModule.getAlarmInformationViewModule().updateAcknowledgeView();
        mFragmentControl.updateListAcknowledgeStatus();
    }

    @Override
    public void showDialog() {
        // A new acknowledge dialog replaces any earlier one. It gets this object as both control
        // and listener, so its confirmed choice arrives at onAcknowledgeComfirmListener.
        alarmProcessAcknowledgeDialog = new AlarmProcessAcknowDialog();
        alarmProcessAcknowledgeDialog.setmControl(this);
        alarmProcessAcknowledgeDialog.setmListener(this);
        alarmProcessAcknowledgeDialog.show(fragmentManager, "");
    }

    @Override
    public void onMarkFinish(ErrorInfo errorInfo) {
        mAlarmDetailViewModule.dismissLoading();
        // Only on success are the detail mark status and the list entry refreshed; a failure
        // leaves both unchanged.
        if (ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)) {
            mAlarmDetailViewModule.updateAlarmMarkStatus();
            mFragmentControl.updateListMarkStatus();
        } else {
            handleError(errorInfo);
        }
    }

    @Override
    public void setAlarm(AlarmDetail AlarmDetail) {
        // A non-null alarm is stored and laid out, then showNoData gets true; null keeps the
        // previously stored alarm and passes false.
        if (AlarmDetail != null) {
            mAlarm = AlarmDetail;
            mAlarmDetailViewModule.setAlarm(mAlarm);
            updateAlarmDetail();
            mAlarmDetailViewModule.showNoData(true);
        } else {
            mAlarmDetailViewModule.showNoData(false);
        }
    }

    private void updateAlarmDetail() {
        EVENT_SOURCE_TYPE eventSourceType = mAlarm.getSourceType();
        // Face-device and door sources show the person section; every other source type hides it.
        switch (eventSourceType) {
            case EVENT_SOURCE_FACEDEV:
            case EVENT_SOURCE_DOOR:
                mAlarmDetailViewModule.showAlarmPersonViewModule(true);
                break;
            default:
                mAlarmDetailViewModule.showAlarmPersonViewModule(false);
                break;
        }

        // Video visibility follows isArchived, picture visibility follows isProcessing, and the
        // information section is always shown.
        showVideoViewModule();
        showPictureViewModule();
        mAlarmDetailViewModule.showAlarmInformationViewModule(true);
    }

    private void showVideoViewModule() {
        boolean isVisible = mAlarm.isArchived();
        mAlarmDetailViewModule.showAlarmVideoViewModule(isVisible);
    }

    private void showPictureViewModule() {
        boolean isVisible = mAlarm.isProcessing();
        mAlarmDetailViewModule.showAlarmPictureViewModule(isVisible);
    }

}
