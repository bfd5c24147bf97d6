/*
 * Defines the fixed set of analytics event identifiers for Flurry tracking. Each constant bundles
 * the key string that is reported, a Chinese description and the FUNCTION_MODULE group it belongs
 * to. Callers read these through getKey and getDes. While the enum class initializes, each
 * constant built with a description and module is passed to EventCounter.resetAndRecord whenever
 * EventCounter.getInstance().isEnabled() is true at that moment. The nested FUNCTION_MODULE enum
 * holds one display label per group.
 */
package hik.business.os.MilanixMobile.core.util;

/**
 * Flurry打点
 */
public enum FlurryAnalysisEnum {

    /**
     * Built with the one-argument constructor, so it carries only its key; getDes returns null for
     * it and it belongs to no FUNCTION_MODULE.
     */
    FLURRY_INIT("Flurry_Init"),

    /**
     * 登录
     */
    LOGIN_HTTP("Login_Http", "登录时使用http登录", FUNCTION_MODULE.LOGIN),
    /**
     * The first string is the key returned by getKey and the second is the description returned by
     * getDes. Grouping comes only from the FUNCTION_MODULE argument; the Login_ prefix in the key
     * is just a naming pattern.
     */
    LOGIN_HTTPS("Login_Https", "登录时使用https登录", FUNCTION_MODULE.LOGIN),
    LOGIN_REMEMBERPASSWORD("Login_RememberPassword", "登录时记住密码", FUNCTION_MODULE.LOGIN),
    LOGIN_NOTREMEMBERPASSWORD("Login_NotRememberPassword", "登录时不记住密码", FUNCTION_MODULE.LOGIN),
    LOGIN_NORMAL("Login_Normal", "普通账户登录", FUNCTION_MODULE.LOGIN),
    LOGIN_DOMAIN("Login_Domain", "域账户登录", FUNCTION_MODULE.LOGIN),
    LOGIN_AUTOMATIC("Login_Automatic", "自动登录", FUNCTION_MODULE.LOGIN),
    LOGIN_MANUAL("Login_Manual", "手动登录", FUNCTION_MODULE.LOGIN),
    LOGIN_LOGOUT_MANUAL("Login_Logout_Manual", "手动注销", FUNCTION_MODULE.LOGIN),
    LOGIN_SWITCHACCOUNT("Login_SwitchAccount", "切换账户登录", FUNCTION_MODULE.LOGIN),
    LOGIN_SERVERHISTORYFILLING("Login_ServerHistoryFilling", "选择服务器历史记录自动填充", FUNCTION_MODULE.LOGIN),
    LOGIN_ACCOUNTHISTORYFILLING("Login_AccountHistoryFilling", "选择账号历史记录自动填充", FUNCTION_MODULE.LOGIN),

    /**
     * TabBar
     */
    CLICKTABBAR_LOGICALVIEW("ClickTabBar_LogicalView", "点击Tabbar逻辑资源模块", FUNCTION_MODULE.TABBAR),
    CLICKTABBAR_VIEW("ClickTabBar_View", "点击Tabbar的视图模块", FUNCTION_MODULE.TABBAR),
    CLICKTABBAR_ALARM("ClickTabBar_Alarm", "点击Tabbar的报警模块", FUNCTION_MODULE.TABBAR),
    CLICKTABBAR_INVESTIGATION("ClickTabBar_Investigation", "点击tabbar进入检索界面", FUNCTION_MODULE.TABBAR),
    CLICKTABBAR_BI("ClickTabBar_Bi", "点击Tabbar进入BI模块", FUNCTION_MODULE.TABBAR),

    /**
     * LogicalView
     */
    LOGICALVIEW_SEARCH("LogicalView_Search", "点击进入搜索模块", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_SITE("LogicalView_Site", "点击进入站点选择", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_SELECTCAMERA("LogicalView_SelectCamera", "资源列表界面选择监控点过滤条件", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_ACCESSPOINT("LogicalView_AccessPoint", "资源列表界面选择访问点的过滤条件", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_SELECTALL("LogicalView_SelectAll", "资源列表界面选择all", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_SELECTUVSS("LogicalView_SelectUVSS", "资源列表界面选择车底资源进行过滤", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_MULTISELECTBUTTONTOUCH("LogicalView_MultiSelectButtonTouch", "点击进入多屏预览", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_TOUCHCELL_LIVEVIEW("LogicalView_TouchCell_LiveView", "点击资源列表中cell每个资源进行预览", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_TOUCHCELLBUTTON_LIVEVIEW("LogicalView_TouchCellButton_LiveView", "点击每个资源下的预览", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_TOUCHCELLBUTTON_PLAYBACK("LogicalView_TouchCellButton_PlayBack", "点击每个资源下的远程回放", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_TOUCHCELLBUTTON_FAVORITE("LogicalView_TouchCellButton_Favorite", "点击每个资源下的收藏操作", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_TOUCHCELLBUTTON_MAP("LogicalView_TouchCellButton_Map", "点击每个资源下进入地图", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_FILETERTYPE("LogicalView_FileterType", "点击类型选择（最外层）", FUNCTION_MODULE.RESOURCE),
    LOGICALVIEW_FILETERAREANAME("LogicalView_FileterAreaName", "点击区域选择(最外层按钮)", FUNCTION_MODULE.RESOURCE),

    /**
     * LiveView
     */
    LIVEVIEW_EVENTLISTCLICK("LiveView_EventListClick", "点击自定义事件", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_FAVORITE("LiveView_Favorite", "点击资源收藏", FUNCTION_MODULE.LIVEVIEW),
    /**
     * The key's exact spelling, including case, is part of the value. This one is
     * "LiveView_unFavorite" with a lower-case u, and normalising it would give getKey a different
     * string.
     */
    LIVEVIEW_UNFAVORITE("LiveView_unFavorite", "点击资源取消收藏", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_CAPTURE("LiveView_Capture", "预览抓拍", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_REFRESH("LiveView_Refresh", "刷新重试", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_RECORD("LiveView_Record", "预览录像", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_OPENTALKBACK("LiveView_OpenTalkBack", "预览打开语音对讲", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_OPENSOUND("LiveView_OpenSound", "预览打开声音", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_CLOSEDSOUND("LiveView_ClosedSound", "预览关闭声音", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_OPENFISHEYE("LiveView_OpenFishEye", "预览中打开鱼眼矫正", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_OPENPTZ("LiveView_OpenPTZ", "预览中打开PTZ操作", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZPRESET("LiveView_VerticalBar_PTZpreset", "点击PTZ预置点", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZAUTOPEN("LiveView_VerticalBar_PTZautopen", "点击PTZ自动巡航", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZ3DZOOM("LiveView_VerticalBar_PTZ3dzoom", "点击PTZ3D放大", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZFOCUSUP("LiveView_VerticalBar_PTZfocusUp", "点击PTZ聚焦增加", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZFOCUSDOWN("LiveView_VerticalBar_PTZfocusDown", "点击PTZ聚焦减少", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZIRISUP("LiveView_VerticalBar_PTZirisUp", "点击PTZ光圈增加", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZIRISDOWN("LiveView_VerticalBar_PTZirisDown", "点击PTZ光圈减少", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZZOOMUP("LiveView_VerticalBar_PTZzoomUp", "点击PTZ放大增加", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZZOOMDOWN("LiveView_VerticalBar_PTZzoomDown", "点击PTZ放大减少", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_VERTICALBAR_PTZCANCEL("LiveView_VerticalBar_PTZcancel", "点击PTZ取消", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_SETMAINSTREAM("LiveView_SetMainStream", "预览中进行主码流设置", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_SETSUBSTREAM("LiveView_SetSubStream", "预览中进行子码流设置", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_BOTTOMBAR_CARUNITSWITCH("LiveView_BottomBar_CarUnitSwitch", "点击车底关联监控点切换", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_BOTTOMBAR_LOCKWRAP("LiveView_BottomBar_LockWrap", "点击门禁控制按钮", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_BOTTOMBAR_ANPRBUTTON("LiveView_BottomBar_AnprButton", "ANPR点击添加至车辆列表", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_BOTTOMBAR_CARUNITMARK("LiveView_BottomBar_CarUnitMark", "点击车底标记", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_BOTTOMBAR_CARUNITADDTEXT("LiveView_BottomBar_CarUnitAddText", "UVSS的添加车辆按钮", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_BOTTOMBAR_PLAYLISTCELL("LiveView_BottomBar_PlayListCell", "点击进入播放列表", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_MESSAGELIST("LiveView_MessageList", "点击订阅消息列表各功能按钮", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_SHOWCAPTUREBROWSE("LiveView_ShowCaptureBrowse", "点击照片浏览", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_MULTITOSINGLE("LiveView_MultiToSingle", "单多屏切换", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_SHOWCAPTURESHARE("LiveView_ShowCaptureShare", "点击照片分享", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_SWITCHTOPLAYBACK("LiveView_SwitchToPlayBack", "从实时预览界面点击切换远程回放", FUNCTION_MODULE.LIVEVIEW),
    LIVEVIEW_MAP("LiveView_Map", "预览点击地图", FUNCTION_MODULE.LIVEVIEW),

    /**
     * Description text repeats across modules: PLAYBACK_FAVORITE and LIVEVIEW_FAVORITE carry
     * identical text. Only the key and the module tell such events apart.
     */
    PLAYBACK_FAVORITE("PlayBack_Favorite", "点击资源收藏", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_UNFAVORITE("PlayBack_unFavorite", "点击资源取消收藏", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SWITCHTOLIVEVIEW("PlayBack_SwitchToLiveView", "从远程回放界面点击切换实时预览", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_PAUSE("PlayBack_Pause", "回放暂停", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_RESTART("PlayBack_ReStart", "回放开始", FUNCTION_MODULE.PLAYBACK),
    /**
     * Characters that Java identifiers cannot hold are replaced by underscores in the constant
     * name only. PLAYBACK_SETSPEED_1_4 still reports "PlayBack_SetSpeed1/4", slash included.
     */
    PLAYBACK_SETSPEED_1_4("PlayBack_SetSpeed1/4", "回放设置4分之1倍速率", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SETSPEED_1_2("PlayBack_SetSpeed1/2", "回放设置2分之1倍速率", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SETSPEED1("PlayBack_SetSpeed1", "回放设置1倍速率", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SETSPEED2("PlayBack_SetSpeed2", "回放设置2倍速率", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SETSPEED4("PlayBack_SetSpeed4", "回放设置4倍速率", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SETMAINSTREAM("PlayBack_SetMainStream", "回放设置主码流播放", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SETSUBSTREAM("PlayBack_SetSubStream", "回放设置子码流播放", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_OPENSOUND("PlayBack_OpenSound", "回放声音打开", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_CLOSESOUND("PlayBack_CloseSound", "回放声音关闭", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SELECTTRANSCODE("PlayBack_SelectTranscode", "点击切换转码回放", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SELECTSTORAGE("PlayBack_SelectStorage", "点击切换存储介质", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_OPENPICINPIC("PlayBack_OpenPicInPic", "点击画中画", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_MAP("PlayBack_Map", "点击回放地图", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_SEARCHRECORD("PlayBack_SearchRecord", "回放选择时间重新搜索录像", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_REFRESH("PlayBack_Refresh", "刷新重试", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_CAPTURE("PlayBack_Capture", "回放抓拍", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_RECORD("PlayBack_Record", "回放录像", FUNCTION_MODULE.PLAYBACK),
    /**
     * According to its description, this event marks the moment a custom alarm is triggered during
     * playback, not the opening of the event list. The enum itself does not control when it is
     * sent.
     */
    PLAYBACK_EVENTLISTCLICK("PlayBack_EventListClick", "远程回放自定义报警触发（触发自定义报警时记录，展开列表不记录）", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_FISHEYE("PlayBack_FishEye", "点击回放鱼眼", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_PLAYLISTCELL("PlayBack_PlayListCell", "从播放列表切换资源", FUNCTION_MODULE.PLAYBACK),
    PLAYBACK_OPENSYNCGROUP("PlayBack_OpenSyncGroup", "开启同步回放", FUNCTION_MODULE.PLAYBACK),

    /**
     * View
     */
    VIEW_FAVORITEALL("View_FavoriteAll", "点击查看收藏全部", FUNCTION_MODULE.VIEW),
    VIEW_FAVORITECELL("View_FavoriteCell", "点击收藏Cell进入预览", FUNCTION_MODULE.VIEW),
    VIEW_VIEWPUBLICALL("View_ViewPublicAll", "点击查看公开视图全部", FUNCTION_MODULE.VIEW),
    VIEW_VIEWCELL("View_ViewCell", "点击视图Cell进入视图预览", FUNCTION_MODULE.VIEW),
    /**
     * The FAVORITE_* constants are grouped under FUNCTION_MODULE.VIEW despite their Favorite_ key
     * prefix, because the third argument decides the group.
     */
    FAVORITE_ICONMAP("Favorite_IconMap", "收藏页面点击icon进入地图", FUNCTION_MODULE.VIEW),
    FAVORITE_ICONLIVEVIEW("Favorite_IconLiveview", "收藏页面点击icon进入预览", FUNCTION_MODULE.VIEW),
    FAVORITE_ICONPLAYBACK("Favorite_IconPlayback", "收藏页面点击icon进入回放", FUNCTION_MODULE.VIEW),
    FAVORITE_ICONFAVORITE("Favorite_IconFavorite", "收藏页面点击icon取消收藏", FUNCTION_MODULE.VIEW),
    VIEW_VIEWPRIVATEALL("View_ViewPrivateAll", "点击查看私有视图全部", FUNCTION_MODULE.VIEW),
    FAVORITE_PLAYALL("Favorite_PlayALL", "收藏页面点击全部播放", FUNCTION_MODULE.VIEW),

    /**
     * Alarm
     */
    ALARM_PLAYRELATIVEVIDEO("Alarm_PlayRelativeVideo", "播放相关视频", FUNCTION_MODULE.ALARM),
    ALARM_ALERTMARK("Alarm_AlertMark", "报警弹框标记", FUNCTION_MODULE.ALARM),
    ALARM_JUMPTODETAIL("Alarm_jumpToDetail", "报警弹框进入报警消息列表", FUNCTION_MODULE.ALARM),
    ALARM_ALERTCANCEL("Alarm_AlertCancel", "报警弹框不处理", FUNCTION_MODULE.ALARM),
    ALARM_PLAYALLRELATIVEVIDEO("Alarm_PlayAllRelativeVideo", "播放全部相关视频", FUNCTION_MODULE.ALARM),
    ALARM_DISSMISALL("Alarm_DissmisAll", "隐藏全部报警弹框", FUNCTION_MODULE.ALARM),
    ALARM_MOVELATER("Alarm_MoveLater", "报警弹框滑动删除", FUNCTION_MODULE.ALARM),
    ALARM_MOVEMARK("Alarm_MoveMark", "报警弹框滑动标记", FUNCTION_MODULE.ALARM),
    ALARM_MARK("Alarm_Mark", "报警标记", FUNCTION_MODULE.ALARM),
    ALARM_CONFIRM("Alarm_Confirm", "报警确认", FUNCTION_MODULE.ALARM),
    ALARM_FILTER("Alarm_Filter", "报警过滤", FUNCTION_MODULE.ALARM),
    ALARM_FILTERLAST1HOUR("Alarm_FilterLast1Hour", "报警过滤：过去1小时", FUNCTION_MODULE.ALARM),
    ALARM_FILTERTODAY("Alarm_FilterToday", "报警过滤：今天", FUNCTION_MODULE.ALARM),
    ALARM_FILTERYESTODAY("Alarm_FilterYestoday", "报警过滤：昨天", FUNCTION_MODULE.ALARM),
    ALARM_FILTERLAST7DAY("Alarm_FilterLast7Day", "报警过滤：过去7天", FUNCTION_MODULE.ALARM),
    ALARM_FILTERCUSTOMTIME("Alarm_FilterCustomTime", "报警过滤：自定义时间", FUNCTION_MODULE.ALARM),
    ALARM_FILTERRESET("Alarm_FilterReset", "报警过滤重置", FUNCTION_MODULE.ALARM),
    ALARM_CUSTOMEVENT("Alarm_CustomEvent", "报警详情自定义事件触发", FUNCTION_MODULE.ALARM),
    ALARM_DETAILUNMARK("Alarm_DetailUnMark", "报警详情取消标记", FUNCTION_MODULE.ALARM),
    /**
     * 我的
     */
    ME_MULTIMEDIAMANAGEMENT("Me_MultimediaManagement", "从我的模块进入多媒体模块", FUNCTION_MODULE.ME),
    ME_MULTIMEDIAMANAGEMENT_EDITMODE("Me_MultimediaManagement_EditMode", "在多媒体模块进入编辑模式", FUNCTION_MODULE.ME),
    ME_MULTIMEDIAMANAGEMENT_EDITMODEDELETE("Me_MultimediaManagement_EditModeDelete", "在多媒体模块进入编辑模式后点击删除按钮", FUNCTION_MODULE.ME),
    ME_MULTIMEDIAMANAGEMENT_EDITMODEDOWNLOAD("Me_MultimediaManagement_EditModeDownload", "在多媒体模块进入编辑模式后点击保存本地按钮", FUNCTION_MODULE.ME),
    ME_MULTIMEDIAMANAGEMENT_EDITMODESHARE("Me_MultimediaManagement_EditModeShare", "在多媒体模块进入编辑模式后点击分享按钮", FUNCTION_MODULE.ME),
    ME_ADDPERSON_TAKEAPICTURE("Me_AddPerson_TakeaPicture", "在添加人员模块进入拍照模块", FUNCTION_MODULE.ME),
    ME_ADDPERSON_SELECTFROMALBUM("Me_AddPerson_SelectFromAlbum", "在添加人员模块进入系统相册", FUNCTION_MODULE.ME),
    ME_ADDPERSON_UPLOAD("Me_AddPerson_Upload", "在添加人员模块点击上传按钮", FUNCTION_MODULE.ME),
    /**
     * The SETTINGS_* constants and SETTING_ADDACCOUNT all belong to FUNCTION_MODULE.ME.
     * SETTING_ADDACCOUNT uses the singular "Setting_" prefix in both its name and its key.
     */
    SETTINGS_DEVICEACCESSMODE_DEFAULT("Settings_DeviceAccessMode_Default", "在设备访问模式模块选择默认方式", FUNCTION_MODULE.ME),
    SETTINGS_DEVICEACCESSMODE_AUTO("Settings_DeviceAccessMode_Auto", "在设备访问模式模块选择自动方式", FUNCTION_MODULE.ME),
    SETTINGS_DEVICEACCESSMODE_DIRECTCONNECTION("Settings_DeviceAccessMode_DirectConnection", "在设备访问模式模块选择直连设备方式", FUNCTION_MODULE.ME),
    SETTINGS_DEVICEACCESSMODE_PROXYMODE("Settings_DeviceAccessMode_ProxyMode", "在设备访问模式模块选择代理方式", FUNCTION_MODULE.ME),
    SETTINGS_DEFAULTSTREAM_MAINSTREAM("Settings_DefaultStream_MainStream", "在默认码流设置模块选择主码流", FUNCTION_MODULE.ME),
    SETTINGS_DEFAULTSTREAM_SUBSTREAM("Settings_DefaultStream_SubStream", "在默认码流设置模块选择子码流", FUNCTION_MODULE.ME),
    SETTINGS_OPENDISPLAYDETECTIONFRAME("Settings_OpenDisplayDetectionFrame", "在设置模块开启视频帧分析功能", FUNCTION_MODULE.ME),
    SETTINGS_CLOSEDISPLAYDETECTIONFRAME("Settings_CloseDisplayDetectionFrame", "在设置模块关闭视频帧分析功能", FUNCTION_MODULE.ME),
    SETTINGS_OPENNOTIFICATION("Settings_OpenNotification", "在设置模块开启通知功能", FUNCTION_MODULE.ME),
    SETTINGS_CLOSENOTIFICATION("Settings_CloseNotification", "在设置模块关闭通知功能", FUNCTION_MODULE.ME),
    SETTING_ADDACCOUNT("Setting_AddAccount", "设置界面添加账户（在添加账户按钮点击时收集）", FUNCTION_MODULE.ME),
    /**
     * The hyphen exists only in the key "Settings_OpenHard-DecodingPreferred"; the constant name
     * uses an underscore in its place.
     */
    SETTINGS_OPENHARD_DECODINGPREFERRED("Settings_OpenHard-DecodingPreferred", "在设置模块开启硬解码功能", FUNCTION_MODULE.ME),
    SETTINGS_CLOSEHARD_DECODINGPREFERRED("Settings_CloseHard-DecodingPreferred", "在设置模块关闭硬解码功能", FUNCTION_MODULE.ME),
    SETTINGS_FLOWSTATISTICS("Settings_FlowStatistics", "在设置模块进入流数据分析模块", FUNCTION_MODULE.ME),
    SETTINGS_FLOWSTATISTICS_CLEAR("Settings_FlowStatistics_Clear", "在流数据分析模块点击清空按钮", FUNCTION_MODULE.ME),
    SETTINGS_ABOUT("Settings_About", "在设置模块进入关于模块", FUNCTION_MODULE.ME),
    SETTINGS_ABOUT_NEWFEATURES("Settings_About_NewFeatures", "在关于模块进入新特性模块", FUNCTION_MODULE.ME),

    /**
     * 检索--搜索
     */
    SEARCH_TAGFILTERSTORAGESELECT("Search_TagFilterStorageSelect", "标签搜索时选择了存储介质及码流", FUNCTION_MODULE.SEARCH),
    SEARCH_TAGSEARCH("Search_TagSearch", "标签搜索", FUNCTION_MODULE.SEARCH),
    SEARCH_VCASEARCH("Search_VCASearch", "VCA搜索", FUNCTION_MODULE.SEARCH),
    SEARCH_VEHICLESOURCECAMERA("Search_VehicleSourceCamera", "过车日志搜索设备类型选择监控点", FUNCTION_MODULE.SEARCH),
    SEARCH_VEHICLESOURCEUVSS("Search_VehicleSourceUVSS", "过车日志搜索设备类型选择UVSS", FUNCTION_MODULE.SEARCH),
    SEARCH_VEHICLESEARCH("Search_VehicleSearch", "过车日志搜索", FUNCTION_MODULE.SEARCH),
    SEARCH_ACCESSCONTROLSEARCH("Search_AccessControlSearch", "门禁搜索", FUNCTION_MODULE.SEARCH),

    /**
     * 视频分析
     */
    VIDEOANALYSIS_HEATMAP("VideoAnalysis_HeatMap", "从视频分析模块进入热度图报表", FUNCTION_MODULE.VIDEOANALYSES),
    VIDEOANALYSIS_VEHICLE("VideoAnalysis_Vehicle", "从视频分析模块进入车辆报表", FUNCTION_MODULE.VIDEOANALYSES),
    VIDEOANALYSIS_TEMPERATURE("VideoAnalysis_Temperature", "从视频分析模块进入温度报表", FUNCTION_MODULE.VIDEOANALYSES),
    VIDEOANALYSIS_PEOPLECOUNTING("VideoAnalysis_PeopleCounting", "从视频分析模块进入客流报表", FUNCTION_MODULE.VIDEOANALYSES),
    VIDEOANALYSIS_QUEUE("VideoAnalysis_Queue", "从视频分析模块进入队列报表", FUNCTION_MODULE.VIDEOANALYSES),

    /**
     * 通用
     */
    APP_TITLEBAR_ME("APP_TitleBar_Me", "点击进入我的界面（HD）", FUNCTION_MODULE.COMMON),
    /**
     * The *_STAYTIME descriptions name durations and the APP_NET_* descriptions name usage counts.
     * The enum stores no measured numbers, only the key, the description and the module.
     */
    APP_LIVEVIEW_STAYTIME("APP_LiveView_StayTime", "实时预览时长", FUNCTION_MODULE.COMMON),
    APP_PLAYBACK_STAYTIME("APP_PlayBack_StayTime", "远程回放时长", FUNCTION_MODULE.COMMON),
    APP_HC_STAYTIME("APP_Hc_Staytime", "app停留前台时长", FUNCTION_MODULE.COMMON),
    APP_NET_WIFICOUNT("APP_Net_WifiCount", "Wifi使用次数", FUNCTION_MODULE.COMMON),
    APP_APPSTART_FROMALARM("APP_AppStart_FromAlarm", "点击通知中心进入APP", FUNCTION_MODULE.COMMON),
    /**
     * Declaration order fixes ordinal(), the order of values() and the order in which constructors
     * run during class initialization. Inserting a constant in the middle shifts the ordinals of
     * every later constant. The semicolon below ends the constant list, which must come before
     * fields and constructors.
     */
    APP_NET_MOBILECOUNT("APP_Net_MobileCount", "移动网络使用次数", FUNCTION_MODULE.COMMON)
    ;

    /**
     * The fields are package-private and not final, so code in the same package can read or
     * reassign them directly. getKey and getDes are the public read paths, and mFunctionModuleType
     * has no getter.
     */
    String mKey;
    String mDes;
    /**
     * Null only for constants made with the one-argument constructor, which here is FLURRY_INIT
     * alone.
     */
    FUNCTION_MODULE mFunctionModuleType;

    /**
     * Used for a constant that has a key only. The description and module are left null, so getDes
     * returns null for such a constant.
     */
    FlurryAnalysisEnum(String tag) {
        mKey = tag;
        mDes = null;
        mFunctionModuleType = null;
        if(EventCounter.getInstance().isEnabled() && mDes != null && mFunctionModuleType != null) {
            EventCounter.getInstance().resetAndRecord(this);
        }
    }

    /**
     * Runs once per constant during class initialization of the enum. The fields are assigned
     * before the EventCounter call, so the constant passed as this already carries its key,
     * description and module. Moving the call above the assignments would hand over a constant
     * whose fields are still null. An exception thrown from EventCounter here would fail
     * initialization of the whole enum.
     */
    FlurryAnalysisEnum(String tag, String des, FUNCTION_MODULE functionModule) {
        mKey = tag;
        mDes = des;
        mFunctionModuleType = functionModule;
        if(EventCounter.getInstance().isEnabled()) {
            EventCounter.getInstance().resetAndRecord(this);
        }
    }

    /**
     * Returns the description text, which is null for FLURRY_INIT.
     */
    public String getDes() {
        return mDes;
    }

    /**
     * Returns the string reported as the event key. Unlike name(), it keeps mixed case and
     * characters such as '/' and '-'; for example, PLAYBACK_SETSPEED_1_4 returns
     * "PlayBack_SetSpeed1/4".
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Grouping passed as the third constructor argument. Each group holds a display label, which
     * is Chinese text except for TABBAR and ME, whose labels repeat their English constant names.
     */
    public enum FUNCTION_MODULE {
        LOGIN("登录"),
        TABBAR("TABBAR"),
        RESOURCE("资源"),
        LIVEVIEW("预览"),
        PLAYBACK("回放"),
        VIEW("视图"),
        ALARM("报警"),
        ME("ME"),
        SEARCH("检索"),
        VIDEOANALYSES("视频分析"),
        COMMON("通用")
        ;

        /**
         * Label text, set once in the constructor. Like the outer enum's fields, it is
         * package-private and not final.
         */
        String mValue;
        FUNCTION_MODULE(String value) {
            mValue = value;
        };

        /**
         * Returns the display label for the group. Use name() instead when the English constant
         * name is needed.
         */
        public String getmValue() {
            return mValue;
        }
    }
}
