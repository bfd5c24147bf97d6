package hik.business.os.MilanixHD.video.constant;

/**
 * Where a playback time stands against daylight saving: no DST, or before/after the change in
 * standard or daylight time.
 */
public enum DSTStatus {
    DST_NO,
    DST_STANDARD_BEFORE,
    DST_STANDARD_AFTER,
    DST_DAYLIGHT_BEFORE,
    DST_DAYLIGHT_AFTER
}
