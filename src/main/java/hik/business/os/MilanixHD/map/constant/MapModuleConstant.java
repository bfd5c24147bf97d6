/*
 * Shared constants for the map module: the map page URL template, data keys, fragment tags, and
 * layout and playback values.
 */
package hik.business.os.MilanixHD.map.constant;

public class MapModuleConstant {

    /**
     * Format with String.format, passing scheme, host and port in that order; the fixed fragment
     * path is appended after the port.
     */
    public static final String MAP_URL = "%s://%s:%s/#/mobile/map";

    /**
     * Key strings; the code that writes a value and the code that reads it must use the same
     * constant.
     */
    public static final String KEY_DETAIL_DATA = "detail_data";

    public static final String KEY_IS_REMOTE_SITE = "is_remote_site";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_STATIC_MAP = "fragment_static_map";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_RESOURCE_FILTER = "fragment_resource_filter";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_CAMERA_DETAIL = "fragment_camera_detail";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_ALARMINPUT_DETAIL = "fragment_alarminput_detail";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_DOOR_DETAIL = "fragment_door_detail";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_DOOR_OPERATE = "fragment_door_operate";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_UVSS_DETAIL = "fragment_uvss_detail";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_HOTZONE_DETAIL = "fragment_hotzone_detail";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_SITE_DETAIL = "fragment_site_detail";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_LABEL_EDIT = "fragment_label_edit";
    /**
     * Fragment标签
     */
    public static final String FRAGMENT_LABEL_DETAIL = "fragment_label_detail";


    /**
     * E-Map 布局使用的列数
     */
    public static final int EMAP_GRID_COLUMN = 2;

    /**
     * 同屏窗口数
     */
    public static final int WINDOW_NUM_PER_PAGE = 3;

    /**
     * 单个播放窗口的宽高比
     */
    public static final float PLAY_WINDOW_ASPECT_RATIO = 1.33f;

    /**
     * Static final primitives like these are compile-time constants and are inlined into callers,
     * so callers compiled separately need recompiling after a change.
     */
    public static final int MAX_LIVEVIEW_NUM = 64;

    public static final float SMALL_DIALOG_WEIGHT = 0.366f;
}
