package hik.business.hi.portal.utils;

/**
 * Portal events reported through IHiFlurryAnalysisDelegate; the host maps them by name.
 */
public enum FlurryAnalysisEnum {
    SETTINGS_FLOWSTATISTICS_CLEAR
}
