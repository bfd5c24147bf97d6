/*
 * Fills an alarm detail panel from the single AlarmDetail passed to setData, which stores it and
 * then refreshes every section in a fixed order. Name and times come first, with time-zone offsets
 * appended when the server supports the DSQ function and the offset preference is on, and a
 * target-type row appears only in project mode 2. Then the related-map WebView is loaded, category
 * sections are reset and reopened by alarm status, source-specific rows are shown, and the
 * acknowledgement block is shown for read alarms. The zone type of an alarm-input source arrives
 * later through a task callback. The WebView exposes a script bridge whose callback runs script
 * back in the same WebView.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarm;
import com.milanix.sdk.domain.DOAlarmInput;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DoAlarmTemperatureInfo;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.interfaces.AlarmWebViewCBImpl;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.business.interaction.LogicalResourceInfoTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.AlarmClientType;
import hik.business.os.MilanixMobile.core.constant.EVENT_SOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.ZONE_TYPE;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.AlarmItem;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.OwnerInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.ClientInfo;
import hik.business.os.MilanixMobile.core.util.AlarmStringCache;
import hik.business.os.MilanixMobile.core.util.AlarmTypeUtils;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.webview.BaseJSInterface;

public class AlarmInformationViewModule extends BaseView {
    /**
     * Target codes are compared both against the code mapped from the alarm-type key and against
     * getAlarmType(), so the same numbers decide whether the row shows and which label it gets.
     */
    private static final int TARGET_TYPE_ALL = 0;
    private static final int TARGET_TYPE_PEOPLE = 1;
    private static final int TARGET_TYPE_CAR = 2;
    /**
     * Alarm-type keys as returned by AlarmTypeUtils.getAlarmTypeKey; setData matches them by
     * string value.
     */
    private static final String ALARM_TYPE_10020 = "AlarmType8";
    private static final String ALARM_TYPE_10021 = "AlarmType9";
    private static final String ALARM_TYPE_10024 = "AlarmType12";
    private static final String ALARM_TYPE_10025 = "AlarmType13";
    private static final String ALARM_TYPE_53009 = "AlarmType336";
    private static final String ALARM_TYPE_10035 = "AlarmType335";

    private LinearLayout mAlarmInformationLayout;
    private TextView mNameText;
    private TextView mTimeText;
    private TextView mServerTimeText;
    private TextView mTriggerEventText;
    private TextView mAlterInfo1;
    private TextView mAlterInfo2;
    private TextView mAlterInfo1Text;
    private TextView mAlterInfo2Text;
    private View mAlterInfoLayout1;
    private View mAlterInfoLayout2;
    private View mAlarmAcknowledgeConatiner;
    private TextView mAlarmHandleBy;
    private TextView mAlarmPriority;
    private TextView mAlarmCategory;
    private TextView mAlarmRemark;
    private View mAlarmQueueContainer;
    private TextView mQueueName;
    private View mAlarmTemperContainer;
    private TextView mTemperMeasure;
    private TextView mTemper;
    private TextView mPresetText;
    private View mCarInfoContainer;
    private TextView mCarOwn;
    private TextView mCarPhone;
    private TextView mCarNum;
    private View mDefendTypeContainer;
    private TextView mDefendType;
    private View mAlarmMapContainer;
    private WebView mWeb;

    /**
     * The alarm last passed to setData. It is null until then, and initData skips its work while
     * it is null.
     */
    private AlarmDetail mAlarm;
    /**
     * Created along with the module, so the delayed map loads run on the looper of the thread that
     * built it.
     */
    private Handler mHandler = new Handler();
    private TextView mTargetText;
    private ConstraintLayout mTargetLayout;

    private AlarmInformationViewModule(View rootView) {
        super(rootView);
    }

    public static AlarmInformationViewModule newInstance(View rootView) {
        AlarmInformationViewModule alarmInformationViewModule = new AlarmInformationViewModule(rootView);
        alarmInformationViewModule.onCreateView();
        return alarmInformationViewModule;
    }

    @Override
    protected void initData() {
        // The views may be created before any alarm is set, in which case setData runs
        // setAlterInfo once an alarm arrives.
        if (null == mAlarm) {
            return;
        }
        setAlterInfo();
    }

    @Override
    protected void initListener() {

        // Both overrides only pass through to the default WebViewClient handling.
        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        AlarmWebViewCBImpl baseWebViewCB = new AlarmWebViewCBImpl() {
            @Override
            public void executeJavascript(String javaScript) {
                // evaluateJavascript exists from API 19 on, and its result value is ignored here.
                // Older versions hand the same string to loadUrl.
                if (Build.VERSION.SDK_INT >= 19) {
                    mWeb.evaluateJavascript(javaScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                } else {
                    mWeb.loadUrl(javaScript);
                }
            }
        };

        BaseJSInterface bjsi = new BaseJSInterface(baseWebViewCB);
        // Page script reaches the bridge under the name mobileinterface, and the bridge's callback
        // runs script back in this WebView.
        mWeb.addJavascriptInterface(bjsi, "mobileinterface");
    }

    @Override
    protected void initView() {
        mAlarmInformationLayout = getRootView().findViewById(R.id.alarm_detail_information_layout);
        mNameText = getRootView().findViewById(R.id.alarm_detail_alarm_resource_name_text);
        mTimeText = getRootView().findViewById(R.id.alarm_detail_alarm_time_text);
        mServerTimeText = getRootView().findViewById(R.id.alarm_detail_server_time_text);
        mTriggerEventText = getRootView().findViewById(R.id.alarm_detail_triggering_event_text);
        mAlterInfoLayout1 = getRootView().findViewById(R.id.alarm_detail_alter_information_1_layout);
        mAlterInfoLayout2 = getRootView().findViewById(R.id.alarm_detail_alter_information_2_layout);
        mAlterInfo1 = getRootView().findViewById(R.id.alarm_detail_alter_information_1);
        mAlterInfo2 = getRootView().findViewById(R.id.alarm_detail_alter_information_2);
        mAlterInfo1Text = getRootView().findViewById(R.id.alarm_detail_alter_information_text_1);
        mAlterInfo2Text = getRootView().findViewById(R.id.alarm_detail_alter_information_text_2);
        mAlarmAcknowledgeConatiner = getRootView().findViewById(R.id.alarm_acknowledge_container);
        // The acknowledgement block starts hidden. Only updateAcknowledgeView shows it, and only
        // for read alarms.
        mAlarmAcknowledgeConatiner.setVisibility(View.GONE);
        mAlarmHandleBy = getRootView().findViewById(R.id.alarm_detail_handle_by_text);
        mAlarmPriority = getRootView().findViewById(R.id.alarm_detail_priority_text);
        mAlarmCategory = findViewById(R.id.alarm_detail_category_text);
        mAlarmRemark = findViewById(R.id.alarm_detail_remark_text);
        mAlarmQueueContainer = findViewById(R.id.alarm_detail_queue_container);
        mQueueName = findViewById(R.id.alarm_detail_queue_text);
        mAlarmTemperContainer = findViewById(R.id.alarm_detail_temperature_container);
        mPresetText = findViewById(R.id.alarm_detail_preset_text);
        mTemperMeasure = findViewById(R.id.alarm_detail_temp_address_text);
        mTemper = findViewById(R.id.alarm_detail_temp_data_text);
        mCarInfoContainer = findViewById(R.id.alarm_detail_car_container);
        mCarOwn = findViewById(R.id.alarm_detail_car_owner_text);
        mCarPhone = findViewById(R.id.alarm_detail_owner_phone_text);
        mCarNum = findViewById(R.id.alarm_detail_car_license_text);
        mDefendTypeContainer = findViewById(R.id.alarm_detail_defend_type_container);
        mDefendType = findViewById(R.id.alarm_detail_defend_type_text);
        mAlarmMapContainer = findViewById(R.id.alarm_detail_relative_map_container);
        mWeb = findViewById(R.id.relatvie_map_webview);
        mTargetLayout = findViewById(R.id.alarm_detail_target_type_cl);
        mTargetText = findViewById(R.id.alarm_detail_target_type_text);
    }

    public void setData(AlarmDetail alarm) {
        mAlarm = alarm;
        mNameText.setText(alarm.getSourceName());
        // With DSQ support the alarm must be an AlarmItem, because its date string supplies both
        // the timestamp and the stored offset. The alarm time gets an offset derived from its
        // timestamp, and the second field gets the offset stored with the alarm. With the
        // preference off, both fields get an empty suffix.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)) {
            mTimeText.setText(alarm.getAlarmTime() + (PreferenceStore.getInstance().isTimeoffsetOpening() ?
              TimeZoneUtil.formatOffset(TimeUtil.getTimeZoneOffset(((AlarmItem) alarm).getDateString().timeStamp)) : ""));
            mServerTimeText.setText(alarm.getSourceId() + (PreferenceStore.getInstance().isTimeoffsetOpening() ?
              TimeZoneUtil.formatOffset(((AlarmItem) alarm).getDateString().timeOffset) : ""));
        } else {
            mTimeText.setText(alarm.getAlarmTime());
            mServerTimeText.setText(alarm.getSourceId());
        }
        mTriggerEventText.setText(AlarmTypeUtils.getAlarmTypeName(alarm.getAlarmStatus()));
        // 仅在该模式下显示目标类型
        int controlMode = ProjectManager.getInstance().getMode();
        // The target row is used only in mode 2; any other mode hides it.
        if (controlMode == 2) {
            String alarmKey = AlarmTypeUtils.getAlarmTypeKey(alarm.getAlarmStatus());
            int targetType = -1;
            // Maps the alarm-type key to a target code. Keys not listed keep -1, which hides the
            // row below. Both AlarmType13 and AlarmType335 end at TARGET_TYPE_ALL.
            switch (alarmKey) {
                case ALARM_TYPE_10020:
                    targetType = TARGET_TYPE_ALL;
                    break;
                case ALARM_TYPE_10021:
                    targetType = TARGET_TYPE_PEOPLE;
                    break;
                case ALARM_TYPE_10024:
                    targetType = TARGET_TYPE_CAR;
                    break;
                case ALARM_TYPE_10025:
                    targetType = TARGET_TYPE_ALL;
                case ALARM_TYPE_10035:
                    targetType = TARGET_TYPE_ALL;
                    break;
                default:
                    break;
            }
            switch (targetType) {
                case TARGET_TYPE_ALL:
                case TARGET_TYPE_CAR:
                case TARGET_TYPE_PEOPLE:
                    mTargetLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTargetLayout.setVisibility(View.GONE);
            }

            // The label follows getAlarmType(), not the key mapped above, and defaults to the
            // all-targets text. For example, key AlarmType9 makes the row visible, and an alarm
            // type of 2 then labels it with the car text.
            int textRes = R.string.os_hcm_TargetTypeAll;
            switch (alarm.getAlarmType()) {
                case TARGET_TYPE_ALL:
                    textRes = R.string.os_hcm_TargetTypeAll;
                    break;
                case TARGET_TYPE_CAR:
                    textRes = R.string.os_hcm_TargetTypeCar;
                    break;
                case TARGET_TYPE_PEOPLE:
                    textRes = R.string.os_hcm_TargetTypePeople;
                    break;
            }
            mTargetText.setText(getString(textRes));
        } else {
            mTargetLayout.setVisibility(View.GONE);
        }

        // The order matters. updateAlarmCategory hides the car and zone-type containers, so
        // setAlterInfo must run after it to reopen them. showAlterInfo(false) clears the two rows
        // that only user-sourced alarms fill again.
        showAlarmRelativeMap();
        updateAlarmCategory();
        showAlterInfo(false);
        setAlterInfo();
        updateAcknowledgeView();
    }

    public void setVisible(boolean visible) {
        mAlarmInformationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the stored alarm on each call, so it can be run again to refresh the block. Priority
     * and category fall back to names cached by level or number when the alarm carries no name.
     * For example, a priority with a null name and level 2 shows the cached name for level 2.
     */
    public void updateAcknowledgeView() {
        if (null != mAlarm
          && mAlarm.isRead()) {
            mAlarmAcknowledgeConatiner.setVisibility(View.VISIBLE);
            mAlarmHandleBy.setText(mAlarm.getAffirmUserName());
            mAlarmPriority.setText(null != mAlarm.getAlarmPriority().getLevelName() ? mAlarm.getAlarmPriority().getLevelName() :
              AlarmStringCache.getInstance().getLevelName(mAlarm.getAlarmPriority().getLevel()));
            mAlarmCategory.setText(null != mAlarm.getAlarmCategory().getName() ? mAlarm.getAlarmCategory().getName() :
              AlarmStringCache.getInstance().getStatusName(mAlarm.getAlarmCategory().getNumber()));
            mAlarmRemark.setText(mAlarm.getAlarmRemark());
        } else {
            mAlarmAcknowledgeConatiner.setVisibility(View.GONE);
        }
    }

    private void setAlterInfo() {
        // The extra rows depend on the event source. User sources show client type and address
        // rows, vehicle-list sources show the owner block, and alarm-input sources show the zone
        // type. Other sources add nothing.
        if (mAlarm.getSourceType() == EVENT_SOURCE_TYPE.EVENT_SOURCE_USER) {
            mAlterInfo1.setText(getString(R.string.os_hcm_Server));
            mAlterInfo2.setText(getString(R.string.os_hcm_ServerAddress));
            ClientInfo clientInfo = mAlarm.getClientInfo();
            if (clientInfo != null) {
                if (!TextUtils.isEmpty(clientInfo.getClientType())) {
                    // The client type string is parsed as an integer code, and AlarmClientType
                    // turns that code into a description.
                    mAlterInfo1Text.setText(AlarmClientType.getDescription(Integer.parseInt(clientInfo.getClientType())));
                }
                if (!TextUtils.isEmpty(clientInfo.getClientIP())) {
                    mAlterInfo2Text.setText(clientInfo.getClientIP());
                }
                // The two rows show whenever client info exists, even if both of its values were
                // empty.
                showAlterInfo(true);
            }
        } else if (mAlarm.getSourceType() == EVENT_SOURCE_TYPE.EVENT_SOURCE_LPRVEHICLELIST) {
            showCarView();
        } else if (mAlarm.getSourceType() == EVENT_SOURCE_TYPE.EVENT_SOURCE_ALARMINPUT) {
            showDefendTypeView(mAlarm);
        }
    }


    private void showCarView() {
        mCarInfoContainer.setVisibility(View.VISIBLE);
        // The container shows even when there is no owner data; in that case the three fields are
        // not set.
        OwnerInfo ownerInfo = mAlarm.getAlarmLinkage();
        if (null != ownerInfo) {
            mCarNum.setText(ownerInfo.getOwnerId());
            mCarOwn.setText(ownerInfo.getOwnerName());
            mCarPhone.setText(ownerInfo.getOwnerPhone());
        }
    }

    /**
     * 显示防区类型
     */
    private void showDefendTypeView(AlarmDetail alarm) {
        // The alarm must be a DOAlarm here to reach its logical resource source.
        final DOLogicalResource mLogicalResourceEventSource = ((DOAlarm) alarm).getLogicalResourceEventSource();
        LogicalResourceInfoTask mTask = new LogicalResourceInfoTask(mLogicalResourceEventSource, new LogicalResourceInfoTask.LogicalResourceCallback() {
            @Override
            public void onLogicResourceRequestFinished(ErrorInfo error) {
                // The zone row appears only when the source is a DOAlarmInput with device type 3,
                // read after the request finishes.
                if (mLogicalResourceEventSource instanceof DOAlarmInput) {
                    int deviceType = ((DOAlarmInput) mLogicalResourceEventSource).getDeviceType();
                    if (deviceType == 3) {
                        int defenceType = ((DOAlarmInput) mLogicalResourceEventSource).getZoneType();
                        mDefendTypeContainer.setVisibility(View.VISIBLE);
                        mDefendType.setText(ZONE_TYPE.getDescription(defenceType));
                    }
                }
            }
        });

        // The zone-type container stays hidden, as set by initCategoryView, until this callback
        // shows it.
        TaskExecutor executor = new TaskExecutor(mTask);
        executor.start();
    }

    private void showAlterInfo(boolean visible) {
        int visiblity = visible ? View.VISIBLE : View.GONE;
        mAlterInfoLayout1.setVisibility(visiblity);
        mAlterInfoLayout2.setVisibility(visiblity);
    }

    private void showAlarmRelativeMap() {
        final String alarmRelatedMapUrl = mAlarm.getAlarmRelatedMapUrl();
        if (!TextUtils.isEmpty(alarmRelatedMapUrl)) {
            // The previous page is replaced at once by a blank one, and the map URL is loaded 200
            // ms later through the handler. With no URL, the container is hidden instead.
            mWeb.loadUrl("about:blank");
            mAlarmMapContainer.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWeb.loadUrl(alarmRelatedMapUrl);
                }
            }, 200);
        } else {
            mAlarmMapContainer.setVisibility(View.GONE);
        }
    }

    private void updateAlarmCategory() {
        initCategoryView();
        // Statuses 10033 and 10034 open the temperature section, and 10610 and 10611 open the
        // queue section. All other statuses leave every category section hidden.
        switch (mAlarm.getAlarmStatus()) {
            case 10033:
            case 10034:
                showTemperView();
                break;
            case 10610:
            case 10611:
                showQueueView();
                break;
            default:
                break;
        }
    }

    /**
     * 显示排队状态信息
     */
    private void showQueueView() {
        mAlarmQueueContainer.setVisibility(View.VISIBLE);
        // The container shows even when queue info is missing; the name text is then left unset.
        if (mAlarm != null && mAlarm.getQueueInfo2() != null) {
            String queueName = mAlarm.getQueueInfo2().getQueueName();
            // A numeric name below zero becomes empty, other numbers stay, and text that is not a
            // number is shown as it is. For example, -1 gives an empty name and 3 gives 3.
            try {
                // 负数的队列名显示为空
                int queueNumber = Integer.parseInt(queueName);
                if (queueNumber < 0) {
                    queueName = "";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mQueueName.setText(queueName);
        }
    }

    /**
     * 显示超温属性
     */
    private void showTemperView() {
        mAlarmTemperContainer.setVisibility(View.VISIBLE);
        DoAlarmTemperatureInfo info = mAlarm.getTemperatureInfo2();
        if (info != null) {
            // The second area is appended after a comma when present, so a first area A and a
            // second area B show as A,B.
            mTemper.setText(info.getTemperatureValue() + "");
            if (info.getSecondAreaName() != null) {
                mTemperMeasure.setText(info.getFirstAreaName() + "," + info.getSecondAreaName());
            } else {
                mTemperMeasure.setText(info.getFirstAreaName());
            }
            mPresetText.setText(info.getPresetName());
        }
    }

    /**
     * 恢复显示状态
     */
    private void initCategoryView() {
        // Resets every category container so that sections from a previous alarm do not stay
        // visible. The later steps of setData reopen the sections that apply.
        mCarInfoContainer.setVisibility(View.GONE);
        mAlarmQueueContainer.setVisibility(View.GONE);
        mAlarmTemperContainer.setVisibility(View.GONE);
        mDefendTypeContainer.setVisibility(View.GONE);
    }
}
