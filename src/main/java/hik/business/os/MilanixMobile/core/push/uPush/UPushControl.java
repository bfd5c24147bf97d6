/*
 * Wraps the Umeng PushAgent. init configures the Umeng SDK, registers the device and routes
 * messages to UmengNotificationService. enable and disable switch push on and off. The device
 * token is kept in PreferenceStore for getToken. The agent and application context are taken once
 * in the constructor. Tokens are saved only when non-empty and are cleared to an empty string
 * after a successful disable.
 */
package hik.business.os.MilanixMobile.core.push.uPush;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.push.PushCallback;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.common.hi.framework.manager.HiFrameworkApplication;

public class UPushControl {

    private PushAgent mPushAgent ;
    private boolean initialized = false;
    private Context appContext;


    private void saveToken(String token) {
        PreferenceStore.getInstance().setUPushDeviceToken(token);
    }

    public UPushControl() {

        appContext = HiFrameworkApplication.getInstance();
        mPushAgent  = PushAgent.getInstance(HiFrameworkApplication.getInstance());
    }
    public void init() {

        UMConfigure.setLogEnabled(false);
        UMConfigure.init(appContext, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                 Logger.d("UPushControl", "device token: " + deviceToken);
                // An empty token is not saved, so a previously stored token survives an empty
                // success result.
                if(!TextUtils.isEmpty(deviceToken)){
                    saveToken(deviceToken);
                }

            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                 Logger.d("UPushControl", "register failed: " + errorCode + " " + errorDesc);
            }
        });
        //SDK开启通知声音
        mPushAgent.setNotificationPlaySound(1);
        // Umeng hands received messages to this service class, which re-broadcasts them under the
        // app's notification action.
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
    }


    public void enable(final PushCallback callback) {

        //SDK开启通知声音
        mPushAgent.setNotificationPlaySound(1);
        // Both outcomes call the callback when it is non-null, so a caller waiting on onFinish
        // resumes either way. The result can only be seen through getToken.
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Logger.d("UPushControl", "Register 成功");

                // The registration id is read from the agent here because this callback carries no
                // token; this refreshes the stored token after push is re-enabled.
                String deviceToken = PushAgent.getInstance(appContext).getRegistrationId();
                if(!TextUtils.isEmpty(deviceToken)){
                    saveToken(deviceToken);
                }

                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Logger.d("UPushControl", "Register 失败  :" + errorCode + " " + errorDesc);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        // Set here as well as in init, so calling enable also routes messages to
        // UmengNotificationService.
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
    }

    public void disable() {
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                Logger.d("UPushControl", "unRegister 成功");
                // Clearing the token makes getToken return an empty string once push is off; a
                // failed disable keeps the old token.
                saveToken("");
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Logger.d("UPushControl", "unRegister：" + errorCode + " " + errorDesc);
            }
        });
    }

    /**
     * Returns the cached token only, as left by the last successful register, enable or disable
     * callback.
     */
    public String getToken() {
        return PreferenceStore.getInstance().getUPushDeviceToken();
    }

}
