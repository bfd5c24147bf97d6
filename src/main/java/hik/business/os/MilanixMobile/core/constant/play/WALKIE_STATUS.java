package hik.business.os.MilanixMobile.core.constant.play;

/**
 * State of two-way audio on a window.
 */
public enum WALKIE_STATUS {
    NONE,
    STARTING,
    SUCCESS,
    FAILED,
    STOPING
}
