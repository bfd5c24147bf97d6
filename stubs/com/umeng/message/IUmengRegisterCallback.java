// Stands in for Umeng push's IUmengRegisterCallback (com.umeng.umsdk:push): result of register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
