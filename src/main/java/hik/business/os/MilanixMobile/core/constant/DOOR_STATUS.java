package hik.business.os.MilanixMobile.core.constant;

/**
 * What a door shows: for a lock, the magnetic contact (door open or shut) and the lock state; for a
 * barrier, raised or lowered.
 */
public enum DOOR_STATUS {
    MAGIC_ON_LOCK_ON,
    MAGIC_ON_LOCK_OFF,
    MAGIC_OFF_LOCK_ON,
    MAGIC_OFF_LOCK_OFF,
    BARRIOR_OPEN,
    BARRIOR_CLOSE
}
