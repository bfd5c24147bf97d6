/*
 * Device access modes with codes 1 to 4; getValue gives the code, and there is no lookup from a
 * code back to a mode.
 */
package hik.business.os.MilanixMobile.core.constant;

public enum DEVICE_ACCESS_MODE {
    AUTO(1),
    PROXY(2),
    DIRECT(3),
    DEFAULT(4);

    int mValue;

    DEVICE_ACCESS_MODE(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
