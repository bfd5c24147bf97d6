/*
 * Alarm type entry whose product field is a bit mask built from the PRODUCT_ flags.
 */
package com.milanix.sdk.param;

public class DOAlarmType {
    public int    code;
    public int    product;
    public String description;
    public String mobileKey;

    public DOAlarmType(){
        this.code       = -1;
        this.product = PRODUCT_NONE;
    }

    /**
     * Each flag is one bit starting at 1<<1, so bit 0 is unused; for example MOBILE|PC = 2|64 =
     * 66.
     */
    public static final int PRODUCT_NONE       = 0;
    public static final int PRODUCT_MOBILE     = 1<<1;
    public static final int PRODUCT_MILANIX = 1<<2;
    public static final int PRODUCT_BLAZER_EXP = 1<<3;
    public static final int PRODUCT_BLAZER_PRO = 1<<4;
    public static final int PRODUCT_5200P      = 1<<5;
    public static final int PRODUCT_PC         = 1<<6;
}
