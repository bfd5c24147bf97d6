/*
 * Runs face analysis through native calls. faceContrastSearch takes one camera, a time range, face
 * bytes, a similarity value and maxResult, and returns face contrast match elements. analysisFace
 * takes a camera and picture bytes and returns face contrast targets. Both methods take an
 * ErrorInfo for error details.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.util.List;

public class DOVCASearchBehavior {
    public native List<DOFaceContrastMatchElement> faceContrastSearch(DOCamera camera,
                                                                     XCTime startTime,
                                                                     XCTime endTime,
                                                                     byte[] faceData,
                                                                     int similarity,
                                                                     int maxResult,
                                                                     ErrorInfo errorInfo);

    public native List<DOFaceContrastTarget> analysisFace(DOCamera camera,
                                                         byte[] picData,
                                                         ErrorInfo errorInfo);
}
