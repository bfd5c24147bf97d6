/*
 * Int constants naming where recordings are stored, enforced only at build time by lint via the
 * source-retained IntDef. Compiled code sees plain ints with no range check.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RecordPositionType
 * 
 */

@IntDef({
        // Eleven values: INVALID is -1 and the rest run 0 to 9 with no gaps, so a zero-initialised
        // int reads as DEVICE, not INVALID. A new location needs both a field and an entry here,
        // or lint rejects it where the annotation applies.
        RecordPositionType.RECORD_POSITION_INVALID,
        RecordPositionType.RECORD_POSITION_DEVICE,
        RecordPositionType.RECORD_POSITION_PCNVR,
        RecordPositionType.RECORD_POSITION_CVR,
        RecordPositionType.RECORD_POSITION_NVR,
        RecordPositionType.RECORD_POSITION_IPSAN,
        RecordPositionType.RECORD_POSITION_ENVR,
        RecordPositionType.RECORD_POSITION_CLOUD,
        RecordPositionType.RECORD_POSITION_SUBSYSTEM,
        RecordPositionType.RECORD_POSITION_CVR_REALTIME,
        RecordPositionType.RECORD_POSITION_SERVER_NVR
})
@Retention(RetentionPolicy.SOURCE)
public @interface RecordPositionType {

    /**
     *	无效
     */
    int RECORD_POSITION_INVALID = -1;

    /**
     *	设备存储
     */
    int RECORD_POSITION_DEVICE = 0;

    /**
     *	PC-NVR存储
     */
    int RECORD_POSITION_PCNVR = 1;

    /**
     *	CVR
     */
    int RECORD_POSITION_CVR = 2;

    /**
     *	NVR
     */
    int RECORD_POSITION_NVR = 3;

    /**
     *	直接读ip-san
     */
    int RECORD_POSITION_IPSAN = 4;

    /**
     *	ENVR
     */
    int RECORD_POSITION_ENVR = 5;

    /**
     *	云存储
     */
    int RECORD_POSITION_CLOUD = 6;

    /**
     *	子系统存储
     */
    int RECORD_POSITION_SUBSYSTEM = 7;

    /**
     *	CVR实时录像
     */
    int RECORD_POSITION_CVR_REALTIME = 8;

    /**
     *	服务器NVR
     */
    int RECORD_POSITION_SERVER_NVR = 9;
}
