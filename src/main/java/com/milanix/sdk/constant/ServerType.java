package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ServerType 服务器类型
 */
@IntDef({
        // UNKNOWN is -1 and MILANIX is 0, so a zero-initialised field reads as MILANIX
        // rather than unknown.
        ServerType.SERVER_TYPE_MILANIX,
        ServerType.SERVER_TYPE_UNKNOWN,
        ServerType.SERVER_TYPE_BLAZER_PRO,
        ServerType.SERVER_TYPE_ISECUREVMS,
        ServerType.SERVER_TYPE_ACW
})
@Retention(RetentionPolicy.SOURCE)
public @interface ServerType {
    /**
     * 未知
     */
    int SERVER_TYPE_UNKNOWN = -1;

    /**
     * MILANIX
     */
    int SERVER_TYPE_MILANIX = 0;

    /**
     * BLAZER_PRO
     */
    int SERVER_TYPE_BLAZER_PRO = 1;

    /**
     * IVMS
     */
    int SERVER_TYPE_ISECUREVMS = 2;

    /**
     * ACW
     */
    int SERVER_TYPE_ACW = 3;
}
