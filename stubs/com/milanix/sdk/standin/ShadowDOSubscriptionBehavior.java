// Stands in for the SDK's native event subscription (DOSubscriptionBehavior): subscribing to a
// resource delivers the platform data's messages of that resource through the app's callback.
package com.milanix.sdk.standin;

import android.util.Pair;

import com.milanix.sdk.domain.DOANPRMsg;
import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOCardSwipeRecordMsg;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOSubscriptionBehavior;
import com.milanix.sdk.domain.DOSubscriptionCB;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(DOSubscriptionBehavior.class)
public class ShadowDOSubscriptionBehavior {

    @Implementation
    protected void setCallback(DOSubscriptionCB cb) {
        Platform p = Platform.get();
        p.subscriptionCallbacks.clear();
        p.subscriptionCallbacks.add(cb);
    }

    /** The app object of a message: ANPR (type 0) or card swipe (type 1). */
    static DOBaseMsg msg(Platform.Msg m) {
        if (m == null) {
            return null;
        }
        switch (m.type) {
            case 1:
                return Platform.get().obj(m, "CardSwipeRecordMsg", DOCardSwipeRecordMsg.class);
            case 2:
                return Platform.get().obj(m, "UVSSMsg", com.milanix.sdk.domain.DOUVSSMsg.class);
            case 3:
                return Platform.get().obj(m, "FaceMatchMsg", com.milanix.sdk.domain.DOFaceMatchMsg.class);
            default:
                return Platform.get().obj(m, "ANPRMsg", DOANPRMsg.class);
        }
    }

    @Implementation
    protected boolean subscribe(ArrayList<Pair<DOLogicalResource, ErrorInfo>> resources) {
        Platform p = Platform.get();
        boolean all = p.session(null);
        List<String> added = new ArrayList<>();
        for (Pair<DOLogicalResource, ErrorInfo> pair : resources) {
            Platform.Res r = p.rec(pair.first, Platform.Res.class);
            if (!p.session(pair.second)) {
                all = false;
            } else if (r == null || p.resource(r.id) == null) {
                all = Platform.fail(pair.second, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
            } else if (!r.online) {
                all = Platform.fail(pair.second, ErrorDefine.ERROR_REMOTE_IS_OFFLINE());
            } else if (!p.subscribed.contains(r.id)) {
                p.subscribed.add(r.id);
                added.add(r.id);
            }
        }
        deliver(p, due(p, added));
        return all;
    }

    /** Messages from the newly subscribed sources. */
    private static List<Platform.Msg> due(Platform p, List<String> added) {
        List<Platform.Msg> due = new ArrayList<>();
        for (Platform.Msg m : p.data.messages) {
            if (from(p, m, added)) {
                due.add(m);
            }
        }
        return due;
    }

    /** Whether the message comes from one of the ids: its source, or for a face match its person's group. */
    private static boolean from(Platform p, Platform.Msg m, List<String> ids) {
        if (m.type != 3) {
            return ids.contains(m.source);
        }
        Platform.Person who = p.person(m.person);
        for (String g : who == null ? new ArrayList<String>() : who.groups) {
            if (ids.contains(g)) {
                return true;
            }
        }
        return false;
    }

    /** Queues the messages; one after the other, each read by the app before the next comes. */
    private static void deliver(Platform p, List<Platform.Msg> due) {
        synchronized (p.pending) {
            p.pending.addAll(due);
            if (!p.pumping && !p.pending.isEmpty()) {
                p.pumping = true;
                Platform.later(() -> pump(p));
            }
        }
    }

    private static void pump(Platform p) {
        Platform.Msg m;
        synchronized (p.pending) {
            m = p.pending.poll();
            if (m == null) {
                p.pumping = false;
                return;
            }
        }
        if (from(p, m, p.subscribed)) {
            p.lastMessage = m;
            for (Object cb : new ArrayList<>(p.subscriptionCallbacks)) {
                ((DOSubscriptionCB) cb).onReceiveMsg();
            }
        }
        Platform.later(() -> pump(p));
    }

    @Implementation
    protected boolean unsubscribe(ArrayList<Pair<DOLogicalResource, ErrorInfo>> resources) {
        Platform p = Platform.get();
        for (Pair<DOLogicalResource, ErrorInfo> pair : resources) {
            Platform.Res r = p.rec(pair.first, Platform.Res.class);
            if (r != null) {
                p.subscribed.remove(r.id);
            }
        }
        return p.session(null);
    }

    @Implementation
    protected ArrayList<Pair<DODoor, ErrorInfo>> subscribeAllDoors(ErrorInfo error) {
        Platform p = Platform.get();
        ArrayList<Pair<DODoor, ErrorInfo>> out = new ArrayList<>();
        if (!p.session(error)) {
            return out;
        }
        p.doorsSubscribed = true;
        List<String> added = new ArrayList<>();
        for (Platform.Res d : p.data.doors) {
            ErrorInfo e = new ErrorInfo();
            if (!d.online) {
                Platform.fail(e, ErrorDefine.ERROR_ACS_DEVICE_IS_NOT_ONLINE());
            } else if (!p.subscribed.contains(d.id)) {
                // The doors' own messages (card swipes) come to a subscriber of all doors too.
                p.subscribed.add(d.id);
                added.add(d.id);
            }
            out.add(new Pair<>(p.obj(d, "Door", DODoor.class), e));
        }
        deliver(p, due(p, added));
        return out;
    }

    @Implementation
    protected ArrayList<Pair<DODoor, ErrorInfo>> unsubscribeAllDoors(ErrorInfo error) {
        Platform p = Platform.get();
        p.doorsSubscribed = false;
        ArrayList<Pair<DODoor, ErrorInfo>> out = new ArrayList<>();
        for (Platform.Res d : p.data.doors) {
            p.subscribed.remove(d.id);
            out.add(new Pair<>(p.obj(d, "Door", DODoor.class), new ErrorInfo()));
        }
        return out;
    }

    @Implementation
    protected DOBaseMsg getLastMessage() {
        return msg(Platform.get().lastMessage);
    }

    /** Face groups subscribed: face matches of their persons are delivered. */
    @Implementation
    protected boolean subscribeFacialMatchGroups(ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>> groups) {
        Platform p = Platform.get();
        boolean all = p.session(null);
        List<String> added = new ArrayList<>();
        for (Pair<DOFacialMatchGroup, ErrorInfo> pair : groups) {
            Platform.Group g = p.rec(pair.first, Platform.Group.class);
            if (!p.session(pair.second)) {
                all = false;
            } else if (g == null || !p.data.faceGroups.contains(g)) {
                all = Platform.fail(pair.second, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
            } else if (!p.subscribed.contains(g.id)) {
                p.subscribed.add(g.id);
                added.add(g.id);
            }
        }
        deliver(p, due(p, added));
        return all;
    }

    @Implementation
    protected boolean unsubscribeFacialMatchGroups(ArrayList<Pair<DOFacialMatchGroup, ErrorInfo>> groups) {
        Platform p = Platform.get();
        for (Pair<DOFacialMatchGroup, ErrorInfo> pair : groups) {
            Platform.Group g = p.rec(pair.first, Platform.Group.class);
            if (g != null) {
                p.subscribed.remove(g.id);
            }
        }
        return p.session(null);
    }
}
