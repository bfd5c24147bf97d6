package com.hikvision.MilaNixHD.global;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 应用的状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppStateType {
    /**
     * 应用处于前台
     */
    int APPLICATION_STATE_FOREGROUND = 0;
    /**
     * 应用处于后台
     */
    int APPLICATION_STATE_BACKGROUND = 1;
}
