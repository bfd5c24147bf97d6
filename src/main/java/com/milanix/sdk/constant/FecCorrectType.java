/*
 * Int constants naming picture modes, enforced by lint through the source-retained IntDef. At
 * runtime they are plain ints with no range check.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * FecCorrectType
 * 
 */
@IntDef({
        // Every value is a multiple of 0x100, from 0x100 (256) to 0x900 (2304), with the low byte
        // zero. Numeric order differs from list order: CYC is 0x600 while SEM, listed after it, is
        // 0x500.
        FecCorrectType.FEC_CORRECT_TYPE_PTZ,
        FecCorrectType.FEC_CORRECT_TYPE_180,
        FecCorrectType.FEC_CORRECT_TYPE_360,
        FecCorrectType.FEC_CORRECT_TYPE_LAT,
        FecCorrectType.FEC_CORRECT_TYPE_CYC,
        FecCorrectType.FEC_CORRECT_TYPE_SEM,
        FecCorrectType.FEC_CORRECT_TYPE_PLA,
        FecCorrectType.FEC_CORRECT_TYPE_CYC_SPL,
        FecCorrectType.FEC_CORRECT_TYPE_ARC
})
@Retention(RetentionPolicy.SOURCE)
public @interface FecCorrectType {
    /**
     *	PTZ 画面
     */
    int FEC_CORRECT_TYPE_PTZ = 0x100;

    /**
     *	180度 画面
     */
    int FEC_CORRECT_TYPE_180 = 0x200;

    /**
     *	360度 画面
     */
    int FEC_CORRECT_TYPE_360 = 0x300;

    /**
     *	经纬展开（1+N）画面
     */
    int FEC_CORRECT_TYPE_LAT = 0x400;

    /**
     *	环形展开（1+N）画面
     */
    int FEC_CORRECT_TYPE_CYC = 0x600;

    /**
     *	双半球（1+2）画面
     */
    int FEC_CORRECT_TYPE_SEM = 0x500;

    /**
     *	畸变校正画面
     */
    int FEC_CORRECT_TYPE_PLA = 0x700;

    /**
     *	环形1画面
     */
    int FEC_CORRECT_TYPE_CYC_SPL = 0x800;

    /**
     *	经纬展开画面
     */
    int FEC_CORRECT_TYPE_ARC = 0x900;
}
