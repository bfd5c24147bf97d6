// Stands in for the SDK's native access record (DOCardSwipeRecord): a card swiped at a door.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCardSwipeRecord;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@Implements(DOCardSwipeRecord.class)
public class ShadowDOCardSwipeRecord {

    @RealObject
    private DOCardSwipeRecord real;

    private Platform.Swipe swipe() {
        Platform.Swipe s = Platform.get().rec(real, Platform.Swipe.class);
        return s != null ? s : new Platform.Swipe();
    }

    private Platform.Res door() {
        return swipe().door == null ? null : Platform.get().resource(swipe().door);
    }

    @Implementation
    protected int getEventType() {
        return swipe().eventType;
    }

    @Implementation
    protected XCTime getReceiveTime() {
        return Platform.xc(Platform.millis(swipe().time));
    }

    @Implementation
    protected String getCardReaderName() {
        return door() == null ? "" : door().name + " Reader";
    }

    @Implementation
    protected DODoor getDoor() {
        return (DODoor) Platform.get().resObj(door());
    }

    @Implementation
    protected int getSwipeAuthResult() {
        return swipe().result;
    }

    @Implementation
    protected DOPerson getPerson() {
        return Platform.get().obj(Platform.get().personByCard(swipe().card), "Person", DOPerson.class);
    }

    @Implementation
    protected DORecordPosition getRecordPosition(DOCamera camera) {
        Platform p = Platform.get();
        String id = Resources.of(camera).id;
        return id == null ? null : p.obj(p.position(id), "RecordPosition", DORecordPosition.class);
    }

    /** The cameras linked to the door. */
    @Implementation
    protected ArrayList<DOCamera> getCameras() {
        ArrayList<DOCamera> out = new ArrayList<>();
        if (door() != null) {
            for (String id : door().cameras) {
                Platform.Res r = Platform.get().resource(id);
                if (r != null) {
                    out.add((DOCamera) Platform.get().resObj(r));
                }
            }
        }
        return out;
    }
}
