/*
 * Heat-map report template whose calls are all native; it can start a report over sites and their
 * chosen cameras, or request an image or a heat-map object for a period.
 */
package com.milanix.sdk.domain;

import android.support.v4.util.Pair;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Size;
import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;

public class DOBiTemplateHeatMap  implements  DOBITemplate{
    @Override
    public native int getType();

    @Override
    public native DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site);

    /**
     * Pairs of sites and cameras set the report scope; unlike the people-count and vehicle-count
     * templates, it also takes a rangeType.
     */
    public native  String signalGenerateReport(int reportRange, XCTime startTime, XCTime endTime, int rangeType, ArrayList<Pair<DOSite, ArrayList<DOCamera>>> siteCameras);

    /**
     * Takes a Size and also separate width and height values, and returns the image as raw bytes.
     */
    public native byte[] requestHeatMapImage(int heatMapType, int period, Size pictureSize, int pictureWidth, int pictureHeigh, ErrorInfo errorInfo);

    public native DOHeatMap requestHeatMap(int heatMapType, int period, XCTime startTime, XCTime endTime, int pictureWidth, int pictureHeight, ErrorInfo errorInfo);

    /**
     * Overload without a picture height; the other arguments match the version above.
     */
    public native DOHeatMap requestHeatMap(int heatMapType, int period, XCTime startTime, XCTime endTime, int pictureWidth, ErrorInfo errorInfo);


}
