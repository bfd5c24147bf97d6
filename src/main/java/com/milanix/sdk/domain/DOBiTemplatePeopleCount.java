/*
 * People-count report template; it starts a report from a report range, a time span and pairs of
 * sites and cameras, with no range type or thresholds.
 */
package com.milanix.sdk.domain;

import android.support.v4.util.Pair;

import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;

public class DOBiTemplatePeopleCount  implements  DOBITemplate{
    @Override
    public native int getType();

    @Override
    public native DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site);

    public native String signalGenerateReport(int reportRange, XCTime startTime, XCTime endTime, ArrayList<Pair<DOSite, ArrayList<DOCamera>>> siteCameras);



}
