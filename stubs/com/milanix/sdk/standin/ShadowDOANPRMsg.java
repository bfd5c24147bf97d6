// Stands in for the SDK's native plate recognition message (DOANPRMsg).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOVehicleLogANPR;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOANPRMsg.class)
public class ShadowDOANPRMsg {

    @RealObject
    private DOANPRMsg real;

    private Platform.Msg msg() {
        Platform.Msg m = Platform.get().rec(real, Platform.Msg.class);
        return m != null ? m : new Platform.Msg();
    }

    @Implementation
    protected String getPlateNum() {
        return msg().plate;
    }

    @Implementation
    protected DOCamera getLinkedCamera() {
        return msg().source == null ? null : (DOCamera) Platform.get().resObj(Platform.get().resource(msg().source));
    }

    @Implementation
    protected XCTime getOccurTime() {
        return Platform.xc(Platform.millis(msg().time));
    }

    @Implementation
    protected int getMsgType() {
        return msg().type;
    }

    /** The pass of the plate at the camera at the message's time. */
    @Implementation
    protected DOVehicleLogANPR getVehicleLog() {
        for (Platform.Pass p : Platform.get().data.vehiclePasses) {
            if (p.plate.equals(msg().plate) && p.camera.equals(msg().source) && p.time.equals(msg().time)) {
                return Platform.get().obj(p, "VehicleLogANPR", DOVehicleLogANPR.class);
            }
        }
        return null;
    }
}
