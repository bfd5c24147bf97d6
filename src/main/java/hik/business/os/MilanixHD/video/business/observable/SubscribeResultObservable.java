/*
 * Delivers a subscription result list, in which each DOLogicalResource is paired with its
 * ErrorInfo, to the observers of one shared instance created lazily under the class lock.
 */
package hik.business.os.MilanixHD.video.business.observable;

import android.util.Pair;

import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.error.ErrorInfo;

import java.util.List;

import java.util.Observable;

/**
 * Carries the result of a subscription request: each resource with its error.
 */
public class SubscribeResultObservable extends Observable {
    private static SubscribeResultObservable instance;

    public static synchronized SubscribeResultObservable getInstance() {
        if (null == instance) {
            instance = new SubscribeResultObservable();
        }
        return instance;
    }

    private SubscribeResultObservable() {}

    public void notifyResult(List<Pair<DOLogicalResource, ErrorInfo>> result) {
        // The mark is set first so every call reaches the observers, empty lists included; they
        // receive the caller's list itself.
        setChanged();
        notifyObservers(result);
    }
}
