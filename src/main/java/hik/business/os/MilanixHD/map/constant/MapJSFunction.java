/*
 * Holds the string names of map JavaScript functions and adds map-specific names to those
 * inherited from JSFunction.
 */
package hik.business.os.MilanixHD.map.constant;

import hik.business.os.MilanixMobile.core.webview.JSFunction;

public class MapJSFunction extends JSFunction {
    /**
     * Names for starting and stopping icon selection and for drawing, cancelling, adding, editing
     * and deleting label icons.
     */
    public static final String STOP_SELECT_ICONS = "signalStopSelectIcons";
    public static final String CANCEL_CENTER_LABEL_ICON = "signalCancelDrawCenterLabelIcon";
    public static final String ADD_LABEL_ICON = "signalAddLabelIcon";
    public static final String DELETE_LABEL = "signalDeleteLabelIcon";
    public static final String EDIT_LABEL = "signalEditLabelIcon";
    public static final String START_SELECT_ICONS = "signalStartSelectIcons";
    public static final String DRAW_CENTER_LABEL_ICON = "signalDrawCenterLabelIcon";

    /**
     * Names for passing the current map ID, site ID and resource data, and for changing the map or
     * site and filtering icons.
     */
    public static final String SET_MAP_ID = "signalMapID";
    public static final String SET_SITE_ID = "signalSiteID";
    public static final String SET_RESOURCE = "signalResource";
    public static final String CHANGE_MAP = "signalChangeMap";
    public static final String CHANGE_SITE = "signalChangeSite";
    public static final String FILTER_ICONS = "signalFilterIcons";
}
