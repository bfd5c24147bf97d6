package hik.business.os.MilanixHD.logicalresource.constant;

/**
 * Actions of the resources tab's title bar.
 */
public enum TitleBarAction {
    SITE,
    MULTI_SELECT,
    CANCEL,
    SEARCH,
    PLAY
}
