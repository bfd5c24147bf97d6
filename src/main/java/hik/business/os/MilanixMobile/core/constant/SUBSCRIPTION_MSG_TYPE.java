/*
 * Gives each subscription message kind a fixed int code, 0 to 3 in declaration order, returned by
 * getValue.
 */
package hik.business.os.MilanixMobile.core.constant;

public enum SUBSCRIPTION_MSG_TYPE {
    ANPR(0),            //车牌识别
    CARDSWIPERECORD(1), //刷卡记录
    UVSS(2),            //环视
    FACIALMATCH(3);       //人脸比对
    private int mValue;

    SUBSCRIPTION_MSG_TYPE(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
