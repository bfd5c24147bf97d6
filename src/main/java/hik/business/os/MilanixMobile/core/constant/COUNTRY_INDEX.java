/*
 * Maps country codes to localized country names: -1 selects all countries, 1 to 31 each name one
 * country, 0 marks a country not supported for the license and 254 an unrecognized one. Labels are
 * resolved through the session context each time they are asked for.
 */
package hik.business.os.MilanixMobile.core.constant;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;

import java.util.EnumSet;

/**
 * <p>类名称：COUNTRY_INDEX</p>
 *
 */
public enum COUNTRY_INDEX {

    /**
     * Declaration order is not code order (Czech is 1 but comes sixth), so ordinal() cannot stand
     * in for getValue().
     */
    COUNTRY_ALL(-1, R.string.os_hcm_All),
    COUNTRY_AZE(28, R.string.os_hcm_Azerbaijan),
    COUNTRY_BEL(13, R.string.os_hcm_Belgium),
    COUNTRY_BGR(14, R.string.os_hcm_Bulgaria),
    COUNTRY_HRV(19, R.string.os_hcm_Croatia),
    COUNTRY_CZE(1, R.string.os_hcm_Czech),
    COUNTRY_DNK(15, R.string.os_hcm_Denmark),
    COUNTRY_FIN(16, R.string.os_hcm_Finland),
    COUNTRY_FRA(2, R.string.os_hcm_France),
    COUNTRY_GEO(29, R.string.os_hcm_Georgia),
    COUNTRY_DEU(3, R.string.os_hcm_Germany),
    COUNTRY_GRC(18, R.string.os_hcm_Greece),
    COUNTRY_HUN(20, R.string.os_hcm_Hungary),
    COUNTRY_ISR(21, R.string.os_hcm_Israel),
    COUNTRY_ITA(5, R.string.os_hcm_Italy),
    COUNTRY_KAZ(30, R.string.os_hcm_Kazakstan),
    COUNTRY_LTU(31, R.string.os_hcm_Lithuania),
    COUNTRY_LUX(22, R.string.os_hcm_Luxembourg),
    COUNTRY_MKD(23, R.string.os_hcm_Macedonia),
    COUNTRY_MDA(10, R.string.os_hcm_Moldova),
    COUNTRY_NLD(6, R.string.os_hcm_Netherlands),
    COUNTRY_NOR(24, R.string.os_hcm_Norway),
    COUNTRY_POL(7, R.string.os_hcm_Poland),
    COUNTRY_PRT(25, R.string.os_hcm_Portugal),
    COUNTRY_BLR(9, R.string.os_hcm_Belarus),
    COUNTRY_ROU(26, R.string.os_hcm_Romania),
    COUNTRY_RUS(11, R.string.os_hcm_Russia),
    COUNTRY_SRB(27, R.string.os_hcm_Serbia),
    COUNTRY_SVK(8, R.string.os_hcm_Slovak),
    COUNTRY_ESP(4, R.string.os_hcm_Spain),
    COUNTRY_UKR(12, R.string.os_hcm_Ukraine),
    COUNTRY_GBR(17, R.string.os_hcm_UnitedKingdom),


    COUNTRY_NONSUPPORT(0, R.string.os_hcm_NotSupportedCountryForLicense),
    COUNTRY_UNRECOGNIZED(0xFE, R.string.os_hcm_Unrecognized),//Unknown
    ;

    int value;
    int des;

    COUNTRY_INDEX(int code, int des) {
        value = code;
        this.des = des;
    }

    public int getValue() {
        return value;
    }

    public String getDes() {
        return ServerSession.getInstance().getContext().getResources().getString(des);
    }

    /**
     * Every code is unique, so at most one constant matches. An unmatched code such as 32 returns
     * null instead of a fallback label, so callers must handle null.
     */
    public static String getDescription(int value) {
        for (COUNTRY_INDEX item : EnumSet.allOf(COUNTRY_INDEX.class)) {
            if (item.value == value) {
                return item.getDes();
            }
        }
        return null;
    }
}
