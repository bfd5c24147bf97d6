/*
 * Drives a reports screen that sends report queries to a loaded web page. Selections arrive from
 * the date, analysis-type, statistic-level, camera-site and map-site sub-controls, which call back
 * into this presenter and update its fields. generateReports validates those fields, and
 * requestParams groups the selected cameras, queues and maps by site and runs a
 * BiReportsInterAction on a TaskExecutor. That task's onGetBiParams result is pushed to the page
 * with loadJavascript, and the page's own requests for session, language, first weekday, heat maps
 * and error handling are answered the same way. Two singleton deletion observables keep the
 * selection lists in step, so they are registered at construction and removed in onDestroy.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.milanix.sdk.constant.CameraAbilityType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOPersonQueue;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOThermometryPreset;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.business.observable.CameraSitesDelectObservable;
import hik.business.os.MilanixHD.videoanalysis.business.observable.EmapSitesDelectObservable;
import hik.business.os.MilanixHD.videoanalysis.constant.JSHeatMap;
import hik.business.os.MilanixHD.videoanalysis.constant.JsLanguage;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.SiteCamera;
import hik.business.os.MilanixHD.videoanalysis.interAction.BiReportsInterAction;
import hik.business.os.MilanixHD.videoanalysis.interAction.GetSessionAndTokenInterAction;
import hik.business.os.MilanixHD.videoanalysis.interAction.HeatMapInterAction;
import hik.business.os.MilanixHD.videoanalysis.utils.DateShowUtil;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.ReportsViewModule;
import hik.business.os.MilanixHD.videoanalysis.widget.calendar.DayBean;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.GsonUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles over the same selection fields: contract control for the view module,
 * listener for the report-parameter task, and Observer of the deletion observables. A change made
 * through one path is seen by the others.
 */
public class ReportsControl extends BasePresenter implements ReportsContract.IReportsControl,
        BiReportsInterAction.OnGetBiParamsListener, Observer {

    //图表类型
    private int mBiTemplateType;

    //热图
    private int mHeatMapAnalysisType;

    //开始和结束日期
    private DayBean beginDay, endDay;

    //视图项
    private ReportsViewModule mViewModule;

    /**
     * Host activity, used for string resources and the input method service, and passed as the
     * context to every sub-control.
     */
    private BaseActivity mActivity;

    //时间控件
    private DateTypeControl mTimeTypeControl;

    //周月季
    private DateSelectionControl mDateSelectionControl;

    //年
    private DateAnnualControl mDateAnnualControl;

    //生成Webview地址的工具类
    private ReportsWebUrlControl mReportsWebUrlControl;

    //是否首次获取摄像头序列 & 默认为true
    private boolean firstRequestCameraSite = true;

    /**
     * Site picker for cameras and queues, used for every template except 5, which uses
     * mEmapSiteControl instead.
     */
    private CameraSiteControl mCameraSiteControl;

    /**
     * Map site picker, only initialised and shown when the template type is 5.
     */
    private EmapSiteControl mEmapSiteControl;

    /**
     * Analysis-type selector; the type chosen there comes back through updateTypeTxt.
     */
    private AnalysisTypeControl mAnalysisTypeControl;

    //设置网页参数的& 时间参数 & 默认时间 & 今天
    private XCTime beginXCTime = CalendarUtils.toXCTime(Calendar.getInstance()), endXCTime;

    //设置网页参数的 & 对比级别 & 默认停留时间
    private int analysisType;

    //控制是否显示对比级别中的直接输入数据
    private boolean enableContrastLevelInput = true;

    /**
     * Contrast settings dialog owner, built once in init and opened by showSettingDialog.
     */
    private ContrastSettingControl mContrastSettingControl;

    /**
     * Stays null until creatStatisticLevelControl runs. Every method that reads limits or toggles
     * input checks for null, so until then analysisType, minValue and maxValue keep their last
     * values and the input flag stays true.
     */
    private StatisticLevelControl mStatisticLevelControl;

    //设置网页参数的 & 对比级别 & 默认停留时间
    private int minValue, maxValue;

    // 设置网页参数的 & 查询摄像机
    private ArrayList<Pair<DOSite, ArrayList<DOCamera>>> checkedNodes;

    //当前已选择的摄像头类型和监控点, 参数来具体生成
    private ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>>>> checkedNodePersonQueueList;

    //当前已选择的热像仪监控点
    private ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>>>> checkedNodeThermometryPresetList;

    private ArrayList<Pair<DOSite, ArrayList<DOCamera>>> mTwoFisheyeCheckedNodes = new ArrayList<>();

    //当前部分数据需要删列
    private List<CameraDetail> mDelectCameraDetails = new ArrayList<>();

    //统计目标的数据
    private List<CameraDetail> mShowCameraDetails = new ArrayList<>();

    //统计眼路分析的数据
    private List<CameraDetail> mShowEyeCameraDetails = new ArrayList<>();

    /**
     * Queue rows removed by the user since the last resetDataWhatIsDelecting; they are handed to
     * mCameraSiteControl there and then cleared.
     */
    private List<QueueNameDetail> mDelectQueueNameList = new ArrayList<>();

    /**
     * Selected queue or preset rows. When non-empty they take precedence over camera rows in
     * updateCameraSelectView, and both grouped lists built in requestParams come from them.
     */
    private List<QueueNameDetail> mShowQueueNames =new ArrayList<>();

    /**
     * Selected maps per site, replaced wholesale in updateSelectMapDatas and pruned in update when
     * a map is deleted.
     */
    private ArrayList<Pair<DOSite, ArrayList<DOEmap>>> mEmapsCheckedNode=new ArrayList<>();

    //报表时间类型
    private int mBiReportTimeType;

    /**
     * mViewModule is stored before init because init pulls each sub-view module from it. init
     * registers the camera-deletion observer, and the map-deletion observer is added afterwards.
     */
    public ReportsControl(BaseActivity mActivity, ReportsViewModule mViewModule, int mBitype) {
        super(mActivity);
        this.mActivity = mActivity;
        mBiTemplateType = mBitype;
        mViewModule.setIReportsControl(this);
        mViewModule.setTitle(mBitype);
        this.mViewModule = mViewModule;
        init();
        addObservable();
    }

    /**
     * Registers with the map-deletion singleton; onDestroy removes it again so the singleton stops
     * holding this presenter.
     */
    private void addObservable() {
        EmapSitesDelectObservable.getInstance().addObserver(this);
    }

    @Override
    public void showDate(int timeType, DayBean beginDay, DayBean endDay) {
        // The range is stored first, so beginXCTime and endXCTime are updated even for the annual
        // type 3, which returns before the view is touched.
        setTimeDetail(beginDay, endDay);
        if (timeType == 3) {//年
            return;
        }
        mViewModule.showDate(timeType, beginDay, endDay);
        // 判断是否是当前月
        if (mStatisticLevelControl != null) {
            // For type 0 the contrast input is left as it is when the begin day is in the current
            // year and the current month minus the begin month is at most 1; otherwise it is
            // hidden. Other types show the input, except -1, which the check below hides again.
            // Passing true hides the field and clears enableContrastLevelInput.
            if (timeType == 0) {
                Calendar c = Calendar.getInstance();
                // 获得当前月分
                int currentMonth = c.get(Calendar.MONTH);
                // 获得当前年
                int currentYear = c.get(Calendar.YEAR);
                if (currentYear == beginDay.getYear() && (currentMonth - beginDay.getMonth() <= 1)) {

                } else {
                    enableContrastLevelInputData(true);
                }
            } else {
                enableContrastLevelInputData(false);
            }

            if (timeType == -1) {
                enableContrastLevelInputData(true);
            }
        }
    }

    @Override
    public void onGetSessionAndToken(int cmd) {
        // Fetches the session on a background task. On success it goes to the page's
        // signalSessionAndToken function; otherwise the error goes through the base presenter's
        // handleError.
        GetSessionAndTokenInterAction getSessionAndTokenInterAction = new GetSessionAndTokenInterAction(new GetSessionAndTokenInterAction.OnGetSessionAndTokenListener() {
            @Override
            public void onGetSessionAndToken(ErrorInfo errorInfo, String session) {
                if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
                    mViewModule.loadJavascript("signalSessionAndToken", session);
                } else {
                    reportsHandleError(errorInfo);
                }
            }
        }, cmd);
        TaskExecutor taskExecutor = new TaskExecutor(getSessionAndTokenInterAction);
        taskExecutor.start();
    }

    /**
     * 处理错误
     * @param errorInfo
     */
    @Override
    public void reportsHandleError(ErrorInfo errorInfo) {
        handleError(errorInfo);
    }

    @Override
    public void onGetLanguage() {
        // Chinese locales send language and country, so zh with CN gives "zh_CN", while every
        // other locale sends only the language code, such as "en". The value is serialized as
        // JsLanguage with the shared Gson and passed to signalLanguage.
        Locale locale = Locale.getDefault();
        Gson gson = GsonUtil.getGson();
        JsLanguage jsLanguage = new JsLanguage();

        String languageZh = new Locale("zh").getLanguage();
        if (Locale.getDefault().getLanguage().equals(languageZh)) {
            jsLanguage.language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        } else {
            jsLanguage.language = Locale.getDefault().getLanguage();
        }
        mViewModule.loadJavascript("signalLanguage", gson.toJson(jsLanguage));
    }

    //反馈热图
    @Override
    public void onGetCameraHeatMap(String params) {
        handleHeatMap(params);
    }

    @Override
    public void onWebViewError(String errorCode) {
        // The argument is JSON text from the page. Text without an errorCode field produces a
        // toast of its message field.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(errorCode);
            if (jsonObject.has("errorCode")) {
                String errorCode1 = jsonObject.getString("errorCode");
                // An empty errorCode keeps this sentinel, which matches none of the codes below
                // and so ends in a toast of the message.
                int eCode = -1111111;
                if (!TextUtils.isEmpty(errorCode1)) {
                    eCode = Integer.valueOf(errorCode1);
                }
                // These five codes are treated as an invalid session and routed to handleError;
                // any other code only shows the page's message.
                if (eCode == 200 || eCode == 216 || eCode == 220 || eCode == 222 || eCode == 223) {
                    //处理session 过期
                    handleError(ErrorFactory.sessionInvalid());
                } else {
                    mViewModule.showToast(jsonObject.optString("message"));
                }
            } else {
                mViewModule.showToast(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // Text that is not JSON at all is shown as the toast itself.
            mViewModule.showToast(errorCode);
            e.printStackTrace();
        }
    }

    /**
     * 初始化操作,
     * 时间 -- 图表类型 --  时间类型 -- 默认天 -- 默认今天
     * 对比级别 -- 默认停留时间
     * 站点数据
     */
    private void init() {
        // 添加加载 Webview 页面提供的工具
        mReportsWebUrlControl = new ReportsWebUrlControl(mBiTemplateType, this);

        // 初始化日期选择控件 & 预设时间默认为今天
        mTimeTypeControl = new DateTypeControl(mActivity, mViewModule.getTimeTypeViewModule(), this, mBiTemplateType);

        // 初始化周月季
        mDateSelectionControl = new DateSelectionControl(mActivity, mViewModule.getDataSelectionViewModule(), this);

        // 初始化年
        mDateAnnualControl = new DateAnnualControl(mActivity, mViewModule.getDateAnnualViewModule());
        mDateAnnualControl.setIReportsControl(this);

        // 摄像机
        mCameraSiteControl = new CameraSiteControl(mActivity, mViewModule.getCameraSiteViewModule());
        mCameraSiteControl.setIReportsControl(this);

        // 添加监控
        CameraSitesDelectObservable.getInstance().addObserver(this);

        // 默认为天
        mTimeTypeControl.tagSelection(0);

        //对比级别控件的对象
        mContrastSettingControl = new ContrastSettingControl(mActivity);

        //添加分析类型选择控件
        mAnalysisTypeControl = new AnalysisTypeControl(mActivity, mViewModule.getAnalysisTypeViewModule(), this);
        mAnalysisTypeControl.initData(mBiTemplateType);

        mHeatMapAnalysisType=0;

        //地图模块的初始化
        mEmapSiteControl = new EmapSiteControl(mActivity, mViewModule.getEmapSiteViewModule());
        mEmapSiteControl.setIReportsControl(this);
    }

    @Override
    public boolean generateReports() {

        // Runs first because it pulls the current limits from the statistic-level control into
        // analysisType, minValue and maxValue, which the checks below read.
        hasItemData();

        // For template 2, min must not exceed max. For analysis type 0 both limits must be at most
        // 3600, and for type 1 at most 60; e.g. type 0 with 100 and 4000 fails with the range
        // toast. A false return leaves loading hidden and starts no request.
        if (mBiTemplateType == 2) {
            //停留时间判断
            if (minValue > maxValue) {
                mViewModule.showToast(R.string.os_hcm_InputFiel);
                return false;
            } else if (analysisType == 0 && (minValue > 3600 || maxValue > 3600)) {
                mViewModule.showToast(R.string.os_hcm_InputTimeRange);
                return false;
            } else if (analysisType == 1 && (minValue > 60 || maxValue > 60)) {
                mViewModule.showToast(R.string.os_hcm_InputPersonRange);
                return false;
            }
        }

        //时间判断
        if (isMoreThanOneYear()) {
            mViewModule.showToast(R.string.os_hcm_TimeIntervalNot365);
            return false;
        }

        // The loading view shown here is dismissed in onGetBiParams when the task reports back.
        mViewModule.showLoading();
        requestParams();
        return true;
    }

    private boolean isMoreThanOneYear() {
        // Applies only to time type 4 with both days set and in different years. A gap of more
        // than one year is rejected outright. For adjacent years the month span is 11 minus the
        // begin month plus the end month: begin 3 and end 5 give 13, which exceeds 11 and is
        // rejected, while begin 5 and end 3 give 9 and pass.
        if (mBiReportTimeType == 4 && beginDay != null
                && endDay != null && beginDay.getYear() != endDay.getYear()) {//跨年
            int beginDayYear = beginDay.getYear();
            int endDayYear = endDay.getYear();

            int yushu = endDayYear - beginDayYear;
            int yuMonth = 11 - beginDay.getMonth() + endDay.getMonth();//查询月跨度
            if (Math.abs(yushu) > 1) {//跨两年
                return true;
            } else if (yuMonth > 11) {//查询月跨度同样返回一年
                return true;
            }
        }
        return false;
    }

    private void setStatisticLevel() {
        // Copies the limits that match the control's analysis type: 0 reads the time pair and 1
        // the people pair. Any other type leaves the previous minValue and maxValue in place.
        if (mStatisticLevelControl != null) {
            analysisType = mStatisticLevelControl.getAnalysisType();
            if (analysisType == 0) {
                minValue = mStatisticLevelControl.getLeftTime();
                maxValue = mStatisticLevelControl.getRightTime();
            } else if (analysisType == 1) {
                minValue = mStatisticLevelControl.getLeftPeople();
                maxValue = mStatisticLevelControl.getRightPeople();
            }
        }
    }

    @Override
    public void hasItemData() {
        //刷新最新的限值
        setStatisticLevel();

        // The generate button is enabled only when at least one queue, camera or map selection
        // exists and, for template 2, the two limits are not both zero. A selected camera with
        // limits 0 and 0 on template 2 still disables it.
        if (mShowQueueNames.isEmpty() && mShowCameraDetails.isEmpty() && mEmapsCheckedNode.isEmpty()) {
            mViewModule.reportsBtnToClick(false);
        } else if(mBiTemplateType ==2 && maxValue ==0 && minValue == 0){
            mViewModule.reportsBtnToClick(false);
        }else {
            mViewModule.reportsBtnToClick(true);
        }
    }

    /**
     * 生成统计查询条件
     */
    private void requestParams() {
        BiReportsInterAction biReportsInterAction;
        //请求的数据转换成 BiReportsInterAction 需要的格式进行处理
        checkedNodes = getCheckedNodes();
        checkedNodePersonQueueList = getCheckedNodePersonQueueList();
        checkedNodeThermometryPresetList = getCheckedNodeDOThermometryPresetList();
        biReportsInterAction = new BiReportsInterAction(this,
                mBiTemplateType, mBiReportTimeType, beginXCTime, endXCTime,
                analysisType, enableContrastLevelInput, minValue, maxValue,
                checkedNodes, checkedNodePersonQueueList, checkedNodeThermometryPresetList, mEmapsCheckedNode,mHeatMapAnalysisType);
        TaskExecutor taskExecutor = new TaskExecutor(biReportsInterAction);
        taskExecutor.start();
    }

    /**
     * 处理监控点选择
     */
    private ArrayList<Pair<DOSite, ArrayList<DOCamera>>> getCheckedNodes() {
        ArrayList<Pair<DOSite, ArrayList<DOCamera>>> checkedNodes = new ArrayList<>();

        // Groups the selected cameras by site through a HashMap keyed on DOSite, so grouping
        // depends on DOSite's equals and hashCode. The site order of the result follows HashMap
        // iteration rather than selection order, while cameras keep their selection order within a
        // site.
        Map<DOSite, ArrayList<DOCamera>> maps = new HashMap<>();

        List<CameraDetail> cameraDetails = new ArrayList();
        // Template 0 with heat map analysis type 1 sends only the cameras filtered for the
        // two-fisheye ability; every other case sends the full camera selection.
        if (mBiTemplateType == 0 && 1 == mHeatMapAnalysisType) {//热图有眼路分析，需要重新对数据进行处理
            cameraDetails.addAll(mShowEyeCameraDetails);
        } else {
            cameraDetails.addAll(mShowCameraDetails);
        }

        for (CameraDetail cameraDetail : cameraDetails) {
            if (maps.containsKey(cameraDetail.getDOSite())) {
                maps.get(cameraDetail.getDOSite()).add(cameraDetail.getDOCamera());
                continue;
            }
            ArrayList<DOCamera> list = new ArrayList<>();
            list.add(cameraDetail.getDOCamera());
            maps.put(cameraDetail.getDOSite(), list);
        }
        Set<DOSite> checkedSites = maps.keySet();
        for (DOSite orderTreeNode : checkedSites) {
            checkedNodes.add(Pair.create(orderTreeNode, maps.get(orderTreeNode)));
        }
        return checkedNodes;
    }

    /**
     * 根据站点和摄像机的id拆分成组
     */
    private ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>>>> getCheckedNodePersonQueueList() {
        ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>>>> checkedNodePersonQueueList = new ArrayList<>();

        //将部分数据分成组
        Map<DOSite, List<QueueNameDetail>> maps = new HashMap<>();

        for (QueueNameDetail queueNameDetail : mShowQueueNames) {
            if (maps.containsKey(queueNameDetail.getDOSite())) {
                maps.get(queueNameDetail.getDOSite()).add(queueNameDetail);
            } else {
                List<QueueNameDetail> list = new ArrayList<>();
                list.add(queueNameDetail);
                maps.put(queueNameDetail.getDOSite(), list);
            }
        }

        //分离结束，启动组内对比
        Set<DOSite> checkedSites = maps.keySet();
        for (DOSite orderTreeNode : checkedSites) {

            ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>> arrayList = new ArrayList<>();

            Map<DOCamera, ArrayList<DOPersonQueue>> mapCameras = new HashMap<>();

            for (QueueNameDetail queueNameDetail : maps.get(orderTreeNode)) {
                if (mapCameras.containsKey(queueNameDetail.getDOCamera())) {
                    mapCameras.get(queueNameDetail.getDOCamera()).add(queueNameDetail.getDOPersonQueue());
                } else {
                    ArrayList<DOPersonQueue> dopQueueList = new ArrayList<>();
                    dopQueueList.add(queueNameDetail.getDOPersonQueue());
                    mapCameras.put(queueNameDetail.getDOCamera(), dopQueueList);
                }
            }

            //组内数据已经分离好，现在需要转换进行使用WEB请求API需要的数据格式
            Set<DOCamera> checkedCamera = mapCameras.keySet();
            for (DOCamera orderTreeNode1 : checkedCamera) {
                arrayList.add(Pair.create(orderTreeNode1, mapCameras.get(orderTreeNode1)));
            }
            checkedNodePersonQueueList.add(Pair.create(orderTreeNode, arrayList));
        }

        return checkedNodePersonQueueList;
    }

    /**
     * 根据站点和摄像机的id拆分成预置列组
     */
    private ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>>>> getCheckedNodeDOThermometryPresetList() {
        ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>>>> checkedNodeThermometryPresetList = new ArrayList<>();

        // Same two-level grouping over the same rows as the person-queue list, but collecting each
        // row's thermometry preset, so both lists share the same site and camera keys.
        Map<DOSite, List<QueueNameDetail>> maps = new HashMap<>();

        for (QueueNameDetail queueNameDetail : mShowQueueNames) {
            if (maps.containsKey(queueNameDetail.getDOSite())) {
                maps.get(queueNameDetail.getDOSite()).add(queueNameDetail);
            } else {
                List<QueueNameDetail> list = new ArrayList<>();
                list.add(queueNameDetail);
                maps.put(queueNameDetail.getDOSite(), list);
            }
        }
        Set<DOSite> checkedSites = maps.keySet();
        for (DOSite orderTreeNode : checkedSites) {

            ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>> checkedCameraThermometryPresetList = new ArrayList<>();

            Map<DOCamera, ArrayList<DOThermometryPreset>> mapCameras = new HashMap<>();

            for (QueueNameDetail queueNameDetail : maps.get(orderTreeNode)) {
                if (mapCameras.containsKey(queueNameDetail.getDOCamera())) {
                    mapCameras.get(queueNameDetail.getDOCamera()).add(queueNameDetail.getDOThermometryPreset());
                } else {
                    ArrayList<DOThermometryPreset> preSetList = new ArrayList<>();
                    preSetList.add(queueNameDetail.getDOThermometryPreset());
                    mapCameras.put(queueNameDetail.getDOCamera(), preSetList);
                }
            }

            Set<DOCamera> checkedCamera = mapCameras.keySet();
            for (DOCamera orderTreeNode1 : checkedCamera) {
                checkedCameraThermometryPresetList.add(Pair.create(orderTreeNode1, mapCameras.get(orderTreeNode1)));
            }
            checkedNodeThermometryPresetList.add(Pair.create(orderTreeNode, checkedCameraThermometryPresetList));
        }

        return checkedNodeThermometryPresetList;
    }

    //解析网页传来的参数并请求热图
    private void handleHeatMap(String params) {
        // Loading is shown before parsing. It is dismissed here when the JSON parses to null, or
        // otherwise in the merge listener once the task finishes.
        mViewModule.showLoading();
        Gson gson = GsonUtil.getGson();
        JSHeatMap jsHeatMap = gson.fromJson(params, JSHeatMap.class);
        if (jsHeatMap == null) {
            mViewModule.dismissLoading();
            return;
        }
        // The page's searchType is passed as the site argument, and the workstation and camera IDs
        // arrive as strings that Integer.valueOf converts.
        int siteId = jsHeatMap.searchType;
        Calendar startTime = stringToDate(jsHeatMap.BeginTime);
        Calendar endTime = stringToDate(jsHeatMap.EndTime);
        int type = jsHeatMap.HeatMapType;
        HeatMapInterAction interAction = new HeatMapInterAction(siteId, startTime, endTime,
                Integer.valueOf(jsHeatMap.WorkstationID), Integer.valueOf(jsHeatMap.CameraElementID), type,
                mMergeHeatMapFinishListener);
        TaskExecutor taskExecutor = new TaskExecutor(interAction);
        taskExecutor.start();
    }

    /**
     * Chooses the picture sent to signalCameraHeatMap. No heat map sends an empty picture with a
     * capture-failed toast, and a heat map without background is sent with a no-data toast. With
     * both present the heat source picture is preferred; if it is missing, the heat map is sent
     * with a generation-failed toast.
     */
    private HeatMapInterAction.OnMergeHeatMapFinishListener mMergeHeatMapFinishListener = new HeatMapInterAction.OnMergeHeatMapFinishListener() {
        @Override
        public void onMergeHeatMapFinish(byte[] heatMapPic, byte[] bgMapPic, byte[] heatSourcePic, ErrorInfo errorInfo) {
            String jsonString = "";
            mViewModule.dismissLoading();
            if (heatMapPic == null) {
                jsonString = buildJson(heatMapPic);
                mViewModule.showToast(mActivity.getResources().getString(R.string.os_hcm_CaptureFailed));
            } else {
                if (bgMapPic == null) {
                    jsonString = buildJson(heatMapPic);
                    mViewModule.showToast(mActivity.getResources().getString(R.string.os_hcm_NoHeatMapData));
                } else {
                    if (heatSourcePic != null) {
                        jsonString = buildJson(heatSourcePic);
                    } else {
                        jsonString = buildJson(heatMapPic);
                        mViewModule.showToast(mActivity.getResources().getString(R.string.os_hcm_GenerateHeatmapFailed));
                    }
                }
            }

            mViewModule.loadJavascript("signalCameraHeatMap", jsonString);
        }
    };

    /**
     * Wraps the bytes as a Picture field holding base64 text, or an empty string for null.
     * Base64.DEFAULT inserts line breaks into long output, so the page receives wrapped base64.
     */
    private String buildJson(byte[] data) {
        String picture = "";
        if (data == null) {
            picture = "";
        } else {
            picture = Base64.encodeToString(data, Base64.DEFAULT);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Picture", picture);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void setTimeDetail(DayBean beginDay, DayBean endDay) {
        this.beginXCTime = DateShowUtil.getXCtime(beginDay);
        // A null end day means a single-day range, so the end time reuses the begin time.
        if (endDay == null) {
            this.endXCTime = beginXCTime;
        } else {
            this.endXCTime = DateShowUtil.getXCtime(endDay);
        }
        this.beginDay = beginDay;
        this.endDay = endDay;
    }

    ///切换时间类型
    @Override
    public void setTimeType(int biReportTimeType) {
        //设置时间类型，默认为天
        this.mBiReportTimeType = biReportTimeType;
        // Type 3 switches to the annual picker, and other types go to the week/month/quarter
        // selector. Afterwards the contrast input is hidden for type 3 and shown otherwise, once
        // the statistic-level control exists.
        if (mBiReportTimeType == 3) {//3:年位置
            mViewModule.showAnnualSelectionView(true);
        } else {
            mViewModule.showAnnualSelectionView(false);
            if (mDateSelectionControl != null) {
                mDateSelectionControl.changeSelectState(mBiReportTimeType);
            }
        }

        //标识和隐藏对比级别开启或者按钮
        if (mStatisticLevelControl != null) {
            if (mBiReportTimeType == 3) {//3:年位置
                // 在年模式下，隐藏对比级别的输入框
                enableContrastLevelInputData(true);
            } else {
                enableContrastLevelInputData(false);
            }
        }
    }

    /**
     * The argument means hide: true hides the edit text and sets enableContrastLevelInput false,
     * and that flag is passed to the report task by requestParams. Without a statistic-level
     * control nothing changes, including the flag.
     */
    private void enableContrastLevelInputData(boolean b) {
        if (mStatisticLevelControl != null) {
            mStatisticLevelControl.hideEditText(b);
            enableContrastLevelInput = !b;
        }
    }

    /**
     * 加载 webview 页面
     *
     * @param url
     */
    @Override
    public void loadWebView(String url) {
        mViewModule.loadWebView(url);
    }

    @Override
    public void onGetBiParams(String jsonData) {
        // Receives the result of the task started in requestParams. Template 5 goes to
        // signalGeneratePathReport and every other template to signalGenerateReport.
        mViewModule.dismissLoading();
        Logger.log("ReportsControl   biParams", jsonData);
        if (mBiTemplateType == 5) {
            mViewModule.loadJavascript("signalGeneratePathReport", jsonData);
        } else {
            mViewModule.loadJavascript("signalGenerateReport", jsonData);
        }
    }

    @Override
    public void onDestroy() {
        // Sub-controls are torn down and both observers removed. Without the removal this
        // presenter would stay registered with the singleton observables and keep receiving
        // updates after the screen is gone.
        super.onDestroy();
        mDateSelectionControl.onDestroy();
        mViewModule.dismissLoading();
        mViewModule.onDestroy();
        mEmapSiteControl.onDestroy();

        //删去添加的监控点
        mCameraSiteControl.onDestroy();
        CameraSitesDelectObservable.getInstance().deleteObserver(this);

        EmapSitesDelectObservable.getInstance().deleteObserver(this);

    }

    @Override
    public void showSettingDialog() {
        if (mContrastSettingControl == null) {
            return;
        }
        mContrastSettingControl.creatDialog();
    }

    // 选择切换分析类型
    @Override
    public void showAnalysisSelectView(String analysisType) {
        mAnalysisTypeControl.showView(analysisType);
    }


    //发送到加载的WEB页面，以标识当前的周模式，是从周一开始还是从周日开始
    @Override
    public void sendFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday as 1 and Monday as 2, so subtracting 1 sends "0" for
        // Sunday-first and "1" for Monday-first locales.
        int firstDayOfWeek = calendar.getFirstDayOfWeek() - 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstDay", String.valueOf(firstDayOfWeek));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mViewModule.loadJavascript("signalFirstDayOfWeek", jsonObject.toString());
    }

    /**
     * 每次加载监控点的时候如果是加载部分，那么需要隐藏调整监控列表按钮
     *
     * @param cameraDetails
     */
    @Override
    public void updateCameraSelectView(List<CameraDetail> cameraDetails, List<QueueNameDetail> CameraCheckedNodeThermometryPresetList, Map<DOSite, SiteCamera> siteCameraMap) {

        // A non-empty queue list puts the screen in queue mode and the camera rows are ignored;
        // otherwise it is in camera mode. The fields are then pointed at the caller's list objects
        // rather than copies, so later removals in update act on those lists.
        mShowQueueNames.clear();
        mShowCameraDetails.clear();

        if (CameraCheckedNodeThermometryPresetList.isEmpty()) {

            mShowCameraDetails = cameraDetails;
            // 判断一下选择的摄像机数量，数量大于20个不能进行选择
            if (mShowCameraDetails.size() < 20) {
                mViewModule.hideSelectSiteBtn(false);
            } else {
                mViewModule.hideSelectSiteBtn(true);
            }

            // In analysis type 1 both the list shown and the list used for requests are limited to
            // cameras with the two-fisheye ability. mShowCameraDetails keeps the full selection,
            // so switching the type back restores it.
            if (1 == mHeatMapAnalysisType) { // 眼路

                // 清掉上次存储数据
                mShowEyeCameraDetails.clear();

                /**
                 * 遍历添加过来的摄像机，如果是支持热图模块则进行显示
                 */
                List<CameraDetail> tempCameras = new ArrayList<>();
                for (CameraDetail cameraDetail : cameraDetails) {
                    if (cameraDetail.getDOCamera().getAbility(CameraAbilityType.CAMERA_ABILITY_THE_TWO_FISHEYE)) {
                        tempCameras.add(cameraDetail);
                        mShowEyeCameraDetails.add(cameraDetail);
                    }
                }

                // 显示相机列表
                mViewModule.updateCameraSiteLietView(tempCameras);

            } else {
                mViewModule.updateCameraSiteLietView(cameraDetails);
            }
        } else {
            mShowQueueNames = CameraCheckedNodeThermometryPresetList;
            // 判断一下选择的摄像机数量，数量大于20个不能进行选择
            if (mShowQueueNames.size() < 20) {
                mViewModule.hideSelectSiteBtn(false);
            } else {
                mViewModule.hideSelectSiteBtn(true);
            }

            mViewModule.upateCameraSiteQueueNameLietView(CameraCheckedNodeThermometryPresetList, siteCameraMap);
        }


        // Re-evaluates the generate button after the selection changed.
        hasItemData();
    }


    @Override
    public void creatStatisticLevelControl() {
        mViewModule.addStatisticLevelView();
        // Once created, the limits and the contrast input flag follow this control's state; the
        // edit text starts visible.
        mStatisticLevelControl = new StatisticLevelControl(mActivity, mViewModule.getStatisticLevelViewModule(), this);
        mStatisticLevelControl.hideEditText(false);
    }

    @Override
    public void addAnalysisTypeView() {
        mViewModule.addAnalysisTypeView();
    }

    @Override
    public void showOrHideResourecSiteSelectView() {

        // Site data is requested only on the first open. Later opens just show the picker, and the
        // camera picker is told the current heat map analysis type.
        if (firstRequestCameraSite) {//只有第一次才会请求服务器
            //获取并刷新当前的资源
            if (mBiTemplateType == 5) {
                mEmapSiteControl.initData(mBiTemplateType);
            } else {
                mCameraSiteControl.initData(mBiTemplateType);
            }
            firstRequestCameraSite = false;
        }

        if (mBiTemplateType == 5) {
            mEmapSiteControl.showResourceView();
        } else {
            mCameraSiteControl.showResourceView(mHeatMapAnalysisType);
        }
    }

    @Override
    public void resetDataWhatIsDelecting() {
        // Hands the accumulated deletions to the camera picker and clears them, so each deletion
        // is passed on once.
        mCameraSiteControl.resetDataWhatIsDelecting(mDelectCameraDetails, mDelectQueueNameList);
        mDelectCameraDetails.clear();
        mDelectQueueNameList.clear();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Camera deletions are queued in the pending lists for resetDataWhatIsDelecting. The
        // 20-item check uses the size before any removal below. Only template 0 also removes the
        // item from the displayed camera and eye lists here, and queue rows stay in
        // mShowQueueNames.
        if (o instanceof CameraSitesDelectObservable) {//从已经选择的监控点里面删除
            if (arg instanceof CameraDetail) {
                mDelectCameraDetails.add((CameraDetail) arg);

                // 判断一下已选的摄像机数量，数量大于20则显示重新设置，小于20则显示去选择，用于给制请求事
                if (mShowCameraDetails.size() < 20) { // 显示去选择
                    mViewModule.hideSelectSiteBtn(false);
                } else {  // 显示重新选择
                    mViewModule.hideSelectSiteBtn(true);
                }

                // 删除监控则需要再次判断是否包含眼路功能
                if (mBiTemplateType == 0) {

                    if (mShowCameraDetails.contains(arg)) {
                        mShowCameraDetails.remove((CameraDetail) arg);
                    }

                    if (mShowEyeCameraDetails.contains(arg)) {
                        mShowEyeCameraDetails.remove((CameraDetail) arg);
                    }

                }
            } else if (arg instanceof QueueNameDetail) {
                mDelectQueueNameList.add((QueueNameDetail) arg);

                // 判断一下已选的摄像机数量，数量大于20则显示重新设置，小于20则显示去选择，用于给制请求事
                if (mShowQueueNames.size() < 20) { // 显示去选择
                    mViewModule.hideSelectSiteBtn(false);
                } else {  // 显示重新选择
                    mViewModule.hideSelectSiteBtn(true);
                }
            }

            //检查站点选择中是够有数据
            hasItemData();

        }

        else if(o instanceof EmapSitesDelectObservable){

            //从已经选择的地图监控点里面删除
            Pair<DOSite, DOEmap> pair= (Pair<DOSite, DOEmap>) arg;

            // Map deletions arrive as a (site, map) pair. The map is removed from every site list
            // that holds it, and sites left empty are dropped through the iterator so the list can
            // change while it is walked.
            Iterator<Pair<DOSite, ArrayList<DOEmap>>> iterator = mEmapsCheckedNode.iterator();
            while (iterator.hasNext()){
                Pair<DOSite, ArrayList<DOEmap>> sitePair = iterator.next();
                if(sitePair.second.contains(pair.second)){
                    sitePair.second.remove(pair.second);
                }
                if(CollectionUtil.isEmpty(sitePair.second)){
                    iterator.remove();
                }
            }

            //检查站点选择中是够有数据
            hasItemData();
        }

    }


    ///切换热图分析类型
    @Override
    public void updateTypeTxt(int heatMapAnalysisType) {
        // The type is stored first because getCheckedNodes and the camera picker read it later.
        // Type 1 rebuilds the eye list from the full selection, keeping only two-fisheye cameras,
        // and any other type shows the full selection.
        mHeatMapAnalysisType = heatMapAnalysisType;
        mViewModule.updateSelectTypeTxt(getAnalysisType(heatMapAnalysisType));

        // 判断是进行数据刷新。如果是含有眼路则需要重新进行数据填充。如果是热图数据则直接进行数据显示
        List<CameraDetail> tempCameras = new ArrayList<>();

        if (1 == heatMapAnalysisType) { // 眼路

            //清空临时存储
            mShowEyeCameraDetails.clear();

            /**
             * 遍历添加过来的摄像机，如果是支持热图模块则进行显示
             */
            for (CameraDetail cameraDetail : mShowCameraDetails) {
                if (cameraDetail.getDOCamera().getAbility(CameraAbilityType.CAMERA_ABILITY_THE_TWO_FISHEYE)) {
                    mShowEyeCameraDetails.add(cameraDetail);
                }
            }
            // 将临时数据传入进行数据显示
            tempCameras = mShowEyeCameraDetails;
        } else {
            tempCameras = mShowCameraDetails;
        }

        // 显示相机列表
        mViewModule.updateCameraSiteLietView(tempCameras);

        // 刷新最新的事件类型和热图来源，记忆选择
        mCameraSiteControl.updateHeatMapType(mHeatMapAnalysisType);
    }

    @Override
    public void hideSoftKeybord(View view) {
        // Hides the keyboard for the window holding the given view, using that view's window
        // token.
        InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Type 1 maps to the appeared-people label; every other value, including 0, maps to residence
     * time.
     */
    private String getAnalysisType(int heatMapAnalysisType) {
        String types;
        switch (heatMapAnalysisType){
            case 1:{
                types=mActivity.getResources().getString(R.string.os_hcm_AppearedPeopleNumber);
                break;
            }
            default:{
                types=mActivity.getResources().getString(R.string.os_hcm_ResidenceTime);
                break;
            }
        }
        return types;
    }

    /**
     * Searches checkedNodes from the last requestParams for a site whose ID equals resourceType.
     * Cameras are matched by remote ID on remote sites and by local ID otherwise, and null is
     * returned when nothing matches.
     */
    private CameraLink getCamera(String resourceType, String cameraId) {
        for (int i = 0; i < checkedNodes.size(); i++) {
            if (checkedNodes.get(i).first.getID().equals(resourceType) && checkedNodes.get(i).second != null) {
                for (DOCamera dOCamera : checkedNodes.get(i).second) {
                    if (checkedNodes.get(i).first.isRemoteSite()) {
                        if (dOCamera.getRemoteID().equals(cameraId)) {
                            return (CameraLink) dOCamera;
                        }
                    } else {
                        if (dOCamera.getID().equals(cameraId)) {
                            return (CameraLink) dOCamera;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Parses the page's "yyyy-MM-dd HH:mm:ss" text in the default time zone into a Calendar; a
     * ParseException is only printed.
     */
    private Calendar stringToDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    @Override
    public void updateSelectMapDatas(Pair<DOSite, ArrayList<DOEmap>> emapArrayList) {

        // Keeps only the newly picked site's maps, so at most one site is selected at a time. The
        // view gets the same objects cast to TreeNodeItem and ImageNamed, and hasItemData then
        // updates the button.
        mEmapsCheckedNode.clear();

        mEmapsCheckedNode.add(emapArrayList);

        ArrayList<Pair<TreeNodeItem, ArrayList<ImageNamed>>> listArrayList = new ArrayList<>();

        for(Pair<DOSite, ArrayList<DOEmap>> pair :mEmapsCheckedNode){
            ArrayList<ImageNamed> emapNames=new ArrayList<ImageNamed>();
            for(DOEmap doEmap :pair.second){
                emapNames.add((ImageNamed) doEmap);
            }
            listArrayList.add(Pair.create((TreeNodeItem) pair.first, emapNames));
        }

        mViewModule.updateEmapSiteLietView(listArrayList);

        ///选择好地图后执行
        hasItemData();
    }

}
