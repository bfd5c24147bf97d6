/*
 * Looks up an alarm type from its integer code through a static native method.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.param.DOAlarmType;

public class DOUtility {
    public static native DOAlarmType getAlarmTypeWithCode(int type);
}
