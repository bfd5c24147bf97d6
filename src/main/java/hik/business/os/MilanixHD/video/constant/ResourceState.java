package hik.business.os.MilanixHD.video.constant;

/**
 * How many of a list's resources are selected.
 */
public enum ResourceState {
    NONE,
    PART,
    ALL
}
