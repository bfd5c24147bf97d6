/*
 * Int constants naming permission kinds on a logical resource, each a single int rather than a
 * combinable bit. The annotation is kept only in source, so lint checks the values while compiled
 * code sees plain ints.
 */
package com.milanix.sdk.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 逻辑资源权限类型
 * LogicalResourcePermissionType
 * 
 */
@IntDef({
        // The thirteen values run 0 to 12 with no gaps, in declaration order, and the four tag
        // permissions take the contiguous range 5 to 8. Because these are sequential ints and not
        // powers of two, they cannot be ORed together into one mask. Adding a permission needs
        // both a field and an entry in this list, or lint rejects it where the annotation applies.
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_VIDEOSEARCH,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_RECORD,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_AUDIOTALK,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_ADD,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_EDIT,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_DELETE,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_TAG_VIEW,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PTZCONTROL,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_VOICECONTROL,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LOGSEARCH,
        LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_OPERATION
})
@Retention(RetentionPolicy.SOURCE)
public @interface LogicalResourcePermissionType {

    /**
     * 实时预览
     */
    int LOGICALRESOURCE_PERMISSION_LIVEVIEW = 0;

    /**
     * 回放
     */
    int LOGICALRESOURCE_PERMISSION_PLAYBACK = 1;

    /**
     * 视频检索
     */
    int LOGICALRESOURCE_PERMISSION_VIDEOSEARCH = 2;

    /**
     * 回放时录像
     */
    int LOGICALRESOURCE_PERMISSION_RECORD = 3;

    /**
     * 双向语音
     */
    int LOGICALRESOURCE_PERMISSION_AUDIOTALK = 4;

    /**
     * 添加标签
     */
    int LOGICALRESOURCE_PERMISSION_TAG_ADD = 5;

    /**
     * 编辑标签
     */
    int LOGICALRESOURCE_PERMISSION_TAG_EDIT = 6;

    /**
     * 删除标签
     */
    int LOGICALRESOURCE_PERMISSION_TAG_DELETE = 7;

    /**
     * 查看标签
     */
    int LOGICALRESOURCE_PERMISSION_TAG_VIEW = 8;

    /**
     * 云台控制
     */
    int LOGICALRESOURCE_PERMISSION_PTZCONTROL = 9;

    /**
     * 语音控制
     */
    int LOGICALRESOURCE_PERMISSION_VOICECONTROL = 10;

    /**
     * 日志查询
     */
    int LOGICALRESOURCE_PERMISSION_LOGSEARCH = 11;

    /**
     * 操作
     */
    int LOGICALRESOURCE_PERMISSION_OPERATION = 12;
}
