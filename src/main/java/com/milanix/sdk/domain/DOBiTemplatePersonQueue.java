/*
 * Queue report template; requestPersonQueueList returns a camera's queues, which the report call
 * takes nested under that camera and its site.
 */
package com.milanix.sdk.domain;

import android.support.v4.util.Pair;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;

public class DOBiTemplatePersonQueue  implements  DOBITemplate{
    @Override
    public native int getType();

    @Override
    public native DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site);

    /**
     * Sort direction and the object-count and queue-length thresholds are passed alongside the
     * nested selection of sites, cameras and queues.
     */
    public native String signalGenerateReport(int reportRange, XCTime startTime, XCTime endTime, int rangeType, boolean isAsc, int queueObjectCountThreshold, int queueLengthThreshold, ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>>>> siteCameraQueues);

    public native ArrayList<DOPersonQueue> requestPersonQueueList(DOCamera camera, ErrorInfo errorInfo);
}
