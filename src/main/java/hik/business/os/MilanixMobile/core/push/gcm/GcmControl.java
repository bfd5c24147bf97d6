/*
 * Registers the device with Google Cloud Messaging on a background thread and reports the end of
 * the attempt through a PushCallback on the main thread. register fetches an instance ID token,
 * subscribes it to every topic in TOPICS, stores it as the GCM register id and emits it. getToken
 * later reads that stored value. On failure the stored id is set to an empty string. The callback
 * fires once per register call, on success or on error.
 */
package hik.business.os.MilanixMobile.core.push.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.push.PushCallback;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class GcmControl {

    /**
     * Each entry is subscribed as /topics/<name>; with the single entry global, the token joins
     * /topics/global.
     */
    private static final String[] TOPICS = { "global" };
    private CountDownLatch tokenLatch = null;

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(HiFrameworkApplication.getInstance());
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }

    /**
     * Reads only what register or saveToken last stored; no network call is made.
     */
    public String getToken() {
        return PreferenceStore.getInstance().getGcmRegisterId();
    }


    public void register(final PushCallback callback) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                InstanceID instanceID = InstanceID.getInstance(ServerSession.getInstance().getContext());
                // This is a blocking network call, which is why the body runs on the io scheduler;
                // if it throws, control goes to onError.
                String token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                Log.i("GCMControl", "推送  GCM Registration Token: " + token);
                // Subscription runs before the save, so if it throws, nothing is saved here and
                // onError stores an empty id instead.
                subscribeTopics(token);
                if (TextUtils.isEmpty(token)) token = "";
                saveToken(token);
                emitter.onNext(token);
                emitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())     // 在UI线程中进行观察者的工作
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw Observer type hands values over as Object; the source emits only
                        // the String token.
                        String token = (String) value;
                        onTokenReceived(token);

                    }

                    @Override
                    public void onError(Throwable e) {
                        saveToken("");
                        // The callback runs on failure too, so callers waiting on onFinish always
                        // resume. They must read getToken to learn the outcome, which is empty
                        // here.
                        callback.onFinish();
                        Log.d("GCMControl", "推送  Failed to complete token refresh", e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void onTokenReceived(String token) {
                        // Success only signals completion, because the token was already saved on
                        // the io thread before it was emitted.
                        callback.onFinish();
                    }
                });
    }

    public void saveToken(String token) {
        PreferenceStore.getInstance().setGcmRegisterId(token);
    }

    private BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tokenLatch != null) {
                tokenLatch.countDown();
            }
        }
    };
}
