// Stands in for what the SDK's native resource objects (DOCamera, DODoor, DOAlarmInput) share:
// name, id, online state, favourite, permission and area read from the in-memory platform.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.param.ElementLocation;

import java.util.ArrayList;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

final class Resources {

    private Resources() {
    }

    static Platform.Res of(Object real) {
        Platform.Res r = Platform.get().rec(real, Platform.Res.class);
        return r != null ? r : new Platform.Res();
    }

    static boolean favorite(Object real) {
        return Platform.get().favorite(of(real).id);
    }

    static boolean permitted(int permission) {
        return Platform.get().permitted(permission);
    }

    static DOArea area(Object real) {
        Platform p = Platform.get();
        return of(real).area == null ? null : p.obj(p.area(of(real).area), "Area", DOArea.class);
    }

    /** Asks the platform for the resource again: fails when it has gone. */
    static boolean request(Object real, ErrorInfo error) {
        Platform p = Platform.get();
        if (!p.session(error)) {
            return false;
        }
        return of(real).id != null && p.resource(of(real).id) != null
                || Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
    }

    /** The maps that have a hot spot of the resource. */
    static ArrayList<DOEmap> maps(Object real) {
        Platform p = Platform.get();
        ArrayList<DOEmap> out = new ArrayList<>();
        for (Platform.EMap m : p.data.maps) {
            for (Platform.Element e : m.hotSpots) {
                if (e.resource != null && e.resource.equals(of(real).id)) {
                    out.add(p.obj(m, "Emap", DOEmap.class));
                    break;
                }
            }
        }
        return out;
    }

    static ElementLocation location(Object real, ErrorInfo error) {
        if (!request(real, error)) {
            return null;
        }
        ElementLocation location = new ElementLocation();
        location.mEmapList = maps(real);
        Platform.Area a = of(real).area == null ? null : Platform.get().area(of(real).area);
        Platform.Site s = a == null ? null : Platform.get().site(a.site);
        location.mIsAddedToGIS = s != null && s.location != null;
        return location;
    }
}
