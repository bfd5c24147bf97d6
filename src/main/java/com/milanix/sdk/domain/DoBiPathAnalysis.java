/*
 * Path analysis BI template. It generates a report from a type value, a time range and pairs of
 * sites with their emaps, and it lists the emaps of an area. Both operations go through native
 * methods.
 */
package com.milanix.sdk.domain;

import android.support.v4.util.Pair;

import com.milanix.sdk.constant.BiTemplateType;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.util.ArrayList;

public class DoBiPathAnalysis implements DOBITemplate {
    @Override
    @BiTemplateType
    public native int getType();

    public native String signalGenerateReport(int enumType, XCTime startTime, XCTime endTime, ArrayList<Pair<DOSite, ArrayList<DOEmap>>> doSiteEmaps);

    public native ArrayList<DOEmap> requestEmapList(DOArea area, ErrorInfo errorInfo);

    /**
     * Not backed by native code: it returns null for every site, so callers working through
     * DOBITemplate must handle a null camera list behavior.
     */
    @Override
    public DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite doSite) {
        return null;
    }
}
