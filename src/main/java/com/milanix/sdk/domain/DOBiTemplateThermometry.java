/*
 * Thermometry report template; requestPresetList returns a camera's presets, which the report call
 * takes nested under each camera and its site.
 */
package com.milanix.sdk.domain;

import android.support.v4.util.Pair;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;

public class DOBiTemplateThermometry implements DOBITemplate{
    @Override
    public native int getType();

    @Override
    public native DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site);

    /**
     * Each site is paired with cameras, and each camera with its chosen presets.
     */
    public native String signalGenerateReport(int reportRange, XCTime startTime, XCTime endTime, ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>>>> cameraPresents);

    public native ArrayList<DOThermometryPreset> requestPresetList(DOCamera camera, ErrorInfo errorInfo);

}
