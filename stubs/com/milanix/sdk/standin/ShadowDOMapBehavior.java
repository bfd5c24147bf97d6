// Stands in for the SDK's native map service (DOMapBehavior): the site's maps, and map elements
// (hot spots, hot zones, labels, GIS) made from the guid the map view reports.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOEmapListBehavior;
import com.milanix.sdk.domain.DOGISInfo;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.domain.DOHotZone;
import com.milanix.sdk.domain.DOMapBehavior;
import com.milanix.sdk.domain.DOMapLabel;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

@Implements(DOMapBehavior.class)
public class ShadowDOMapBehavior {

    @RealObject
    private DOMapBehavior real;

    private Platform.Site site() {
        return Platform.get().rec(real, Platform.Site.class);
    }

    @Implementation
    protected boolean requestGISAPI(ErrorInfo error) {
        Platform p = Platform.get();
        return p.session(error) && (p.data.licenses.contains(4)
                || Platform.fail(error, ErrorDefine.ERROR_VSM_DEVICE_NOT_SUPPORT()));
    }

    /** Maps of the site (all maps when no site is given). */
    @Implementation
    protected DOEmapListBehavior getEmapListBehavior() {
        Platform p = Platform.get();
        Platform.Site site = site();
        return Pager.list("EmapListBehavior", DOEmapListBehavior.class, "Emap", DOEmap.class, () -> {
            List<Platform.EMap> out = new ArrayList<>();
            for (Platform.EMap m : p.data.maps) {
                if (site == null || site.id.equals(m.site)) {
                    out.add(m);
                }
            }
            return out;
        });
    }

    /** The element with the guid, or an empty one that its request will report as missing. */
    private static Platform.Element element(String guid, Function<Platform.EMap, List<Platform.Element>> of) {
        for (Platform.EMap m : Platform.get().data.maps) {
            for (Platform.Element e : of.apply(m)) {
                if (e.guid.equals(guid)) {
                    return e;
                }
            }
        }
        Platform.Element missing = new Platform.Element();
        missing.guid = guid;
        return missing;
    }

    @Implementation
    protected DOHotZone createHotZone(int mapType, String guid) {
        return Platform.get().obj(element(guid, m -> m.hotZones), "HotZone", DOHotZone.class);
    }

    @Implementation
    protected DOHotSpot createHotSpot(int mapType, String guid) {
        return Platform.get().obj(element(guid, m -> m.hotSpots), "HotSpot", DOHotSpot.class);
    }

    @Implementation
    protected DOMapLabel createMapLabel(int mapType, String guid) {
        return Platform.get().obj(element(guid, m -> m.labels), "MapLabel", DOMapLabel.class);
    }

    /** GIS information of the site whose id is the guid. */
    @Implementation
    protected DOGISInfo createGISInfo(String guid) {
        Platform.Site site = Platform.get().site(guid);
        if (site == null) {
            site = new Platform.Site();
            site.id = guid;
        }
        return Platform.get().obj(site, "GISInfo", DOGISInfo.class);
    }
}
