// Stands in for Umeng push's IUmengCallback (com.umeng.umsdk:push): result of enable/disable.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorDesc);
}
