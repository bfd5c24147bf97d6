package hik.business.os.MilanixMobile.core.constant;

/**
 * Operations on a door: open once, close, remain open, remain closed.
 */
public enum DOOR_OPERATION {
    OPEN,
    CLOSE,
    KEEP_OPEN,
    KEEP_CLOSED
}
