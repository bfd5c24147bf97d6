/*
 * Int constants naming camera abilities, checked by lint through the source-retained IntDef. At
 * runtime these are plain ints, so nothing stops an unlisted number from being passed.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 相机能力
 * CameraAbilityType
 * 
 */
@IntDef({
        // The list is not in numeric order and has gaps: SMARTTRACK is 6 while ANPR, listed after
        // it, is 5, and 2, 4, 18 and 19 are unused between 1 and 20. FISHEYE is 17 and
        // THE_TWO_FISHEYE is 20, though their comments read the same. A new ability needs both a
        // field and an entry here, or lint rejects it where the annotation is applied.
        CameraAbilityType.CAMERA_ABILITY_PTZ,
        CameraAbilityType.CAMERA_ABILITY_HEATMAP,
        CameraAbilityType.CAMERA_ABILITY_SMARTTRACK,
        CameraAbilityType.CAMERA_ABILITY_ANPR,
        CameraAbilityType.CAMERA_ABILITY_FRAMEPlAYBACK,
        CameraAbilityType.CAMERA_ABILITY_SMARTSEARCH,
        CameraAbilityType.CAMERA_ABILITY_SMALLHAWKEYE,
        CameraAbilityType.CAMERA_ABILITY_THUMBIMAGE,
        CameraAbilityType.CAMERA_ABILITY_FACIALMATCH,
        CameraAbilityType.CAMERA_ABILITY_VCA,
        CameraAbilityType.CAMERA_ABILITY_SMOOTHDRAG,
        CameraAbilityType.CAMERA_ABILITY_THERMOMETRY,
        CameraAbilityType.CAMERA_ABILITY_PERSONQUEUE,
        CameraAbilityType.CAMERA_ABILITY_BIGHAWKEYE,
        CameraAbilityType.CAMERA_ABILITY_FISHEYE,
        CameraAbilityType.CAMERA_ABILITY_THE_TWO_FISHEYE
})
@Retention(RetentionPolicy.SOURCE)
public @interface CameraAbilityType {
    /**
     * ptz
     */
    int CAMERA_ABILITY_PTZ = 1;
    /**
     * 热度图
     */
    int CAMERA_ABILITY_HEATMAP = 3;
    /**
     * 过车监测
     */
    int CAMERA_ABILITY_SMARTTRACK = 6;
    /**
     * 车辆违章
     */
    int CAMERA_ABILITY_ANPR = 5;
    /**
     * 帧回放
     */
    int CAMERA_ABILITY_FRAMEPlAYBACK = 9;
    /**
     * 图片检索
     */
    int CAMERA_ABILITY_SMARTSEARCH = 7;
    /**
     * 小鹰回放
     */
    int CAMERA_ABILITY_SMALLHAWKEYE = 8;
    /**
     * 缩略图
     */
    int CAMERA_ABILITY_THUMBIMAGE = 12;

    /**
     * 人脸匹配
     */
    int CAMERA_ABILITY_FACIALMATCH = 10;
    /**
     * vca检索
     */
    int CAMERA_ABILITY_VCA = 11;
    /**
     * 平滑拖动
     */
    int CAMERA_ABILITY_SMOOTHDRAG = 13;
    /**
     * 热成像
     */
    int CAMERA_ABILITY_THERMOMETRY = 14;

    /**
     * 排队分析
     */
    int CAMERA_ABILITY_PERSONQUEUE = 15;

    /**
     * 大鹰回放
     */
    int CAMERA_ABILITY_BIGHAWKEYE = 16;

    /**
     * 鱼眼能力
     */
    int CAMERA_ABILITY_FISHEYE = 17;

    /**
     * 鱼眼能力
     */
    int CAMERA_ABILITY_THE_TWO_FISHEYE = 20;
}
