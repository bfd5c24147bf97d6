/*
 * One face-comparison match with a similarity score, a snap time, and a face rectangle within a
 * snap picture that is fetched on request.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.XCTime;

public class DOFaceContrastMatchElement {

    public native int getSimilarity();
    public native XCTime getSnapTime();
    public native byte[] requestSnapPicture(ErrorInfo errorInfo);

    public native Rect getSnapPictureRect();
}
