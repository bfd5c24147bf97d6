/*
 * Event source kinds with their numeric codes, read through getValue.
 */
package hik.business.os.MilanixMobile.core.constant;

public enum EVENT_SOURCE_TYPE {
    EVENT_SOURCE_NONESOURCE(0),
    EVENT_SOURCE_CAMERA(1),
    EVENT_SOURCE_DOOR(4),
    EVENT_SOURCE_LPRVEHICLELIST(7),
    EVENT_SOURCE_ACSDEVICE(10),
    EVENT_SOURCE_CARDREADER(11),
    EVENT_SOURCE_SYSTEMSERVICE(12),
    EVENT_SOURCE_USER(13),
    EVENT_SOURCE_UDE(14),
    EVENT_SOURCE_FACEDEV(19),
    EVENT_SOURCE_USERDEFINE(255),
    /**
     * Declared last despite having code 3, so codes follow neither declaration order nor
     * ordinal().
     */
    EVENT_SOURCE_ALARMINPUT(3);

    int value;

    EVENT_SOURCE_TYPE(int code) {
        value = code;
    }

    public int getValue() {
        return value;
    }
}
