package hik.business.os.MilanixMobile.core.constant;

/**
 * Sub type of an event source, sent as AlarmSourceInfo.mSubEventSourceType. 0 means none.
 */
public enum EVENT_SOURCE_SUB_TYPE {
    EVENT_SOURCE_SUB_NONETYPE(0),
    EVENT_SOURCE_SUB_ANPRUVSS(1);

    int value;

    EVENT_SOURCE_SUB_TYPE(int code) {
        value = code;
    }

    public int getValue() {
        return value;
    }
}
