/*
 * Holds the face rectangle of a face-comparison target.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.param.Rect;

public class DOFaceContrastTarget {

    public native Rect getFaceRect();
}
