// Stands in for the SDK's native card swipe message (DOCardSwipeRecordMsg).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCardSwipeRecordMsg;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOCardSwipeRecordMsg.class)
public class ShadowDOCardSwipeRecordMsg {

    @RealObject
    private DOCardSwipeRecordMsg real;

    private Platform.Msg msg() {
        Platform.Msg m = Platform.get().rec(real, Platform.Msg.class);
        return m != null ? m : new Platform.Msg();
    }

    @Implementation
    protected String getCardNum() {
        return msg().card;
    }

    @Implementation
    protected DODoor getLinkedDoor() {
        return msg().source == null ? null : (DODoor) Platform.get().resObj(Platform.get().resource(msg().source));
    }

    @Implementation
    protected int getMsgType() {
        return msg().type;
    }

    @Implementation
    protected boolean getAuthResult() {
        return msg().granted;
    }

    @Implementation
    protected XCTime getOccurTime() {
        return Platform.xc(Platform.millis(msg().time));
    }

    /** Card swipe event type: 1 for a card swipe. */
    @Implementation
    protected int getEventType() {
        return 1;
    }

    @Implementation
    protected DOPerson getPerson() {
        return Platform.get().obj(Platform.get().personByCard(msg().card), "Person", DOPerson.class);
    }
}
