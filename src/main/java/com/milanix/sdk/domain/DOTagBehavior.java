package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.util.List;

/**
 * 标签行为
 */
public class DOTagBehavior {

    /**
     * 添加标签
     *
     * @param operator
     */
    public native DOTag addTag(DOMutableTag operator, ErrorInfo error);

    /**
     * 编辑标签
     *
     * @param operator
     */
    public native boolean editTag(DOMutableTag operator, ErrorInfo error);

    /**
     * 删除标签
     *
     * @param tag
     */
    public native boolean deleteTag(DOTag tag, ErrorInfo error);

    /**
     * 创建修改标签对象
     *
     * @param tag
     */
    public native DOMutableTag createMutableTag(DOTag tag);

    /**
     * 搜索标签
     *
     * @param camera            相机 NULL
     * @param position          录像位置 NULL
     * @param name              标签名称 NULL
     * @param type              标签类型 @ see TagType
     * @param begin_time        起始时间 NULL
     * @param end_time          结束时间 NULL
     * @param stream_type       码流类型 @see StreamType VIDEO_TYPE_MAIN
     * @param max_result_count 最大结果个数
     * @return
     */
    public native List<DOTag> tagSearch(DOCamera camera, DORecordPosition position,
                                        String name,
                                        int type,
                                        XCTime begin_time,
                                        XCTime end_time,
                                        int stream_type,
                                        int max_result_count, ErrorInfo error);

    /**
     * This overload has no stream type and no result cap. The full form above documents camera,
     * position, name and both times as accepting NULL.
     */
    public native List<DOTag> tagSearch(DOCamera camera, DORecordPosition position,
                                        String name,
                                        int type,
                                        XCTime begin_time,
                                        XCTime end_time, ErrorInfo error);


    /**
     * This overload also drops the tag type, leaving camera, position, name and the time range as
     * the only filters. Failure details are reported through error, as in the other overloads.
     */
    public native List<DOTag> tagSearch(DOCamera camera, DORecordPosition position,
                                        String name,
                                        XCTime begin_time,
                                        XCTime end_time, ErrorInfo error);
}
