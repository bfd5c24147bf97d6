package hik.business.os.MilanixMobile.core.constant.play;

/**
 * These constants carry no codes. ordinal() and values() follow declaration order, so a new
 * constant placed in the middle shifts every later ordinal.
 */
public enum PlayFunction {
    BACK,           // 返回
    CAPTURE,        // 抓图
    RECORD,         // 录像
    PTZ,            // 云台
    QUALITY,        // 画面质量调节
    STOP_ALL,       // 停止全部
    WALKIE,         // 对讲
    PAUSE_AND_RESUME, // 暂停和恢复
    SPEED,            // 倍速
    SOUND,          //  音频
    ENLARGE,        // 放大
    COLLECT,        // 收藏
    FISHEYE_CORRECTION, // 鱼眼校正
    SYNCHRONOUS,        // 同步
    TRANSCODING,        // 转码
    PLAYBACKSETTING,    // 回放设置
    PLAYLIST,           // 播放列表
    PLAY_MODE,          // 播放模式
    PIP,                // 画中画
    STORAGE,            // 本地录像
    DOOR,               // 门控，控制门锁开闭
    CAR_CHECK_SWITCH,   //车辆核查开关
    CAR_CHECK_ADD,      //车辆核查添加
    CAR_CHECK_MARK,     //车辆核查标记
    ANPR_ADD,
    MAP,                //电子地图
    TAG,                //事件标记
}
