/*
 * Lists access-control authentication event codes, each with the string resource for its label,
 * plus ALL as a catch-all filter choice. getAuthType turns a numeric code into a constant and
 * getResId gives the label to show.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;

import java.util.EnumSet;

//认证方式
public enum AUTH_TYPE {
    /**
     * ALL is the only constant outside the 80001 to 80117 range, so a code of 0 selects it rather
     * than any event.
     */
    ALL(0x0, R.string.os_hcm_All),
    /**
     * Codes rise in declaration order but skip values; for example, 80003 to 80007 and 80036 to
     * 80071 have no constant.
     */
    Event_Legal_Card_Through(80001, R.string.os_hcm_AlarmType73),
    Event_Legal_Card_Password_Through(80002, R.string.os_hcm_AlarmType74),
    Event_CardEncryptVerifyFail(80008, R.string.os_hcm_AlarmType301),
    Event_Authentication_Overtimes(80009, R.string.os_hcm_AlarmType81),
    Event_Antiback_Server_Fail(80014, R.string.os_hcm_AlarmType107),
    Event_Antiback_Fail(80015, R.string.os_hcm_AlarmType108),
    Event_Card_Overtime(80016, R.string.os_hcm_AlarmType109),
    Event_Card_Password_Timeout(80017, R.string.os_hcm_AlarmType110),
    Event_Invalid_Door_State_Fail(80018, R.string.os_hcm_AlarmType111),
    Event_No_First_Card_Fail(80019, R.string.os_hcm_AlarmType112),
    Event_Card_Password_Fail(80020, R.string.os_hcm_AlarmType113),
    Event_Card_Finger_Password_Through(80021, R.string.os_hcm_AlarmType114),
    Event_Card_Finger_Password_Timeout(80022, R.string.os_hcm_AlarmType115),
    Event_Card_Finger_Password_Fail(80023, R.string.os_hcm_AlarmType116),
    Event_Card_Finger_Fail(80024, R.string.os_hcm_AlarmType117),
    Event_Card_Finger_Through(80025, R.string.os_hcm_AlarmType118),
    Event_Card_Finger_Timeout(80026, R.string.os_hcm_AlarmType119),
    Event_No_Permission(80027, R.string.os_hcm_AlarmType120),
    Event_Invalid_Card_Number(80028, R.string.os_hcm_AlarmType121),
    Event_Invaild_Permission_Period(80029, R.string.os_hcm_AlarmType122),
    Event_Not_Found_Finger(80030, R.string.os_hcm_AlarmType123),
    Event_Finger_Compare_Fail(80031, R.string.os_hcm_AlarmType124),
    Event_Finger_Through(80032, R.string.os_hcm_AlarmType125),
    Event_Finger_Password_Fail(80033, R.string.os_hcm_AlarmType126),
    Event_Finger_Password_Through(80034, R.string.os_hcm_AlarmType127),
    Event_Finger_Password_Timeout(80035, R.string.os_hcm_AlarmType128),
    Event_Face_Fp_Verify_Pass(80072, R.string.os_hcm_AlarmType187),
    Event_FaceAndFpVerifyFail(80073, R.string.os_hcm_AlarmType188),
    Event_FaceAndFpVerifyTimeout(80074, R.string.os_hcm_AlarmType189),
    Event_FaceAndPwVerifyPass(80075, R.string.os_hcm_AlarmType190),
    Event_FaceAndPwVerifyFail(80076, R.string.os_hcm_AlarmType191),
    Event_FaceAndPwVerifyTimeout(80077, R.string.os_hcm_AlarmType192),
    Event_FaceAndCardVerifyPass(80078, R.string.os_hcm_AlarmType193),
    Event_FaceAndCardVerifyFail(80079, R.string.os_hcm_AlarmType194),
    Event_FaceAndCardVerifyTimeout(80080, R.string.os_hcm_AlarmType195),
    Event_FaceAndPwAndFpVerifyPass(80081, R.string.os_hcm_AlarmType196),
    Event_FaceAndPwAndFpVerifyFail(80082, R.string.os_hcm_AlarmType197),
    Event_FaceAndPwAndFpVerifyTimeout(80083, R.string.os_hcm_AlarmType198),
    Event_FaceAndCardAndFpVerifyPass(80084, R.string.os_hcm_AlarmType199),
    Event_FaceAndCardAndFpVerifyFail(80085, R.string.os_hcm_AlarmType200),
    Event_FaceAndCardAndFpVerifyTimeout(80086, R.string.os_hcm_AlarmType201),
    Event_FaceVerifyPass(80093, R.string.os_hcm_AlarmType202),
    Event_FaceVerifyFail(80094, R.string.os_hcm_AlarmType203),
    Event_FaceRecognizeFail(80098, R.string.os_hcm_AlarmType204),
    Event_HumanDetectFail(80099, R.string.os_hcm_AlarmType205),
    Event_PeopleAndIdCardComparePass(80116, R.string.os_hcm_AlarmType222),
    Event_PeopleAndIdCardCompareFail(80117, R.string.os_hcm_AlarmType223);

    /**
     * mValue holds the numeric event code and mResId the string resource id of its label.
     */
    int mValue;
    int mResId;

    AUTH_TYPE(int value, int resId) {
        mValue = value;
        mResId = resId;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans the constants in declaration order and returns the one whose code equals value; codes
     * are unique, so at most one can match.
     */
    public static AUTH_TYPE getAuthType(int value) {
        for (AUTH_TYPE item : EnumSet.allOf(AUTH_TYPE.class)) {
            if (item.getValue() == value) {
                return item;
            }
        }
        // Any unknown code falls back to Event_Legal_Card_Through. For example, getAuthType(80003)
        // returns the same constant as getAuthType(80001), so callers cannot tell an unknown code
        // from that event.
        return Event_Legal_Card_Through;
    }

    /**
     * Returns a resource id, not text; callers resolve it with a Context, unlike the enums here
     * whose getDes returns a string.
     */
    public int getResId() {
        return mResId;
    }

}
