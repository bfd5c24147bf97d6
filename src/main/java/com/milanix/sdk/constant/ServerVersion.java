/*
 * String constants for server version labels; StringDef with source retention lets lint accept
 * only these exact strings where the annotation marks a value, comparing with equals.
 */
package com.milanix.sdk.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ServerVersion
 * 
 */
@StringDef({
        // Six labels, all in the same four-part "V" form.
        ServerVersion.MILANIX_V_1_0_1,
        ServerVersion.MILANIX_V_1_1,
        ServerVersion.MILANIX_V_1_2,
        ServerVersion.MILANIX_V_1_3,
        ServerVersion.MILANIX_V_1_4,
        ServerVersion.BLAZER_PRO_V_2_0_1
})
@Retention(RetentionPolicy.SOURCE)
public @interface ServerVersion {
    String MILANIX_V_1_0_1 = "V1.0.1.0";
    String MILANIX_V_1_1 = "V1.1.0.0";
    String MILANIX_V_1_2 = "V1.2.0.0";
    String MILANIX_V_1_3 = "V1.3.0.0";
    String MILANIX_V_1_4 = "V1.4.0.0";
    String BLAZER_PRO_V_2_0_1 = "V2.0.1.0";
}
