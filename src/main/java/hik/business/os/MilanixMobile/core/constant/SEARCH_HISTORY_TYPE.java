package hik.business.os.MilanixMobile.core.constant;

/**
 * Kinds of search history kept apart in the local config, one preference key each.
 */
public enum SEARCH_HISTORY_TYPE {
    CAMERA,
    SITE,
    AREA,
    RESOURCE
}
