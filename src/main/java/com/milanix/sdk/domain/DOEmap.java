/*
 * Native e-map handle with a name, ID, view position and file path; its request calls fetch
 * details or picture bytes and take an ErrorInfo.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

public class DOEmap {

    public native String getName();
    public native String getID();

    public native int getViewXPos();
    public native int getViewYPos();

    public native String getFilePath();

    public native boolean requestEmapInfo(ErrorInfo errorInfo);
    public native byte[] requestPicture(ErrorInfo errorInfo);

}
