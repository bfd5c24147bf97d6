// Stands in for the SDK's native alarm picture (DOAlarmPicture): the picture data is a real JPEG.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarmPicture;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOAlarmPicture.class)
public class ShadowDOAlarmPicture {

    /** One picture of an alarm. */
    public static class Picture {
        String name;
        Platform.Alarm alarm;
    }

    @RealObject
    private DOAlarmPicture real;

    private Picture pic() {
        Picture p = Platform.get().rec(real, Picture.class);
        return p != null ? p : new Picture();
    }

    @Implementation
    protected String getPictureName() {
        return pic().name;
    }

    @Implementation
    protected int getType() {
        return 0;
    }

    @Implementation
    protected ErrorInfo getError() {
        return new ErrorInfo();
    }

    @Implementation
    protected byte[] requestPictureData(ErrorInfo error) {
        if (!Platform.get().session(error)) {
            return null;
        }
        return Images.jpeg(pic().alarm == null ? pic().name : pic().alarm.name);
    }
}
