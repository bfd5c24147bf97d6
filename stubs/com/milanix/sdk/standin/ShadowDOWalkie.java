// Stands in for the SDK's native two-way audio (DOWalkie): talk starts with an online camera that
// the user may talk through, and fails with the SDK's error otherwise.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.player.DOWalkie;
import com.milanix.sdk.player.adapter.WalkieCallBackAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOWalkie.class)
public class ShadowDOWalkie {

    /** LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_AUDIOTALK. */
    private static final int AUDIO_TALK = 4;

    @RealObject
    private DOWalkie real;

    private WalkieCallBackAdapter callback;

    @Implementation
    protected void init() {
    }

    @Implementation
    protected void setDelegate(WalkieCallBackAdapter adapter) {
        callback = adapter;
    }

    @Implementation
    protected boolean start(DOCamera camera, ErrorInfo error) {
        boolean talking = ShadowDOPlayer.playable(camera, AUDIO_TALK, error);
        if (callback != null) {
            callback.didFinishStart(real, error);
        }
        return talking;
    }

    @Implementation
    protected void stop() {
        if (callback != null) {
            callback.didFinishStop(real, new ErrorInfo());
        }
    }
}
