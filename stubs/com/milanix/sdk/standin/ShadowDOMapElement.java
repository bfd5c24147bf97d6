// Stands in for the SDK's native map elements (DOHotSpot, DOHotZone, DOMapLabel): read from the
// element the map service made from a guid; its request fails when the platform has no such element.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOHotSpot;
import com.milanix.sdk.domain.DOHotZone;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOMapLabel;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

public final class ShadowDOMapElement {

    private ShadowDOMapElement() {
    }

    static Platform.Element of(Object real) {
        Platform.Element e = Platform.get().rec(real, Platform.Element.class);
        return e != null ? e : new Platform.Element();
    }

    static boolean request(Object real, ErrorInfo error) {
        return Platform.get().session(error)
                && (of(real).name != null || Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST()));
    }

    @Implements(DOHotSpot.class)
    public static class HotSpot {

        @RealObject
        private DOHotSpot real;

        @Implementation
        protected String getName() {
            return of(real).name;
        }

        @Implementation
        protected String getDescription() {
            return of(real).description;
        }

        @Implementation
        protected DOLogicalResource getLogicalResource() {
            String id = of(real).resource;
            return id == null ? null : (DOLogicalResource) Platform.get().resObj(Platform.get().resource(id));
        }

        @Implementation
        protected boolean requestHotSpotInfo(ErrorInfo error) {
            return request(real, error);
        }
    }

    @Implements(DOHotZone.class)
    public static class HotZone {

        @RealObject
        private DOHotZone real;

        @Implementation
        protected String getName() {
            return of(real).name;
        }

        @Implementation
        protected String getDescription() {
            return of(real).description;
        }

        @Implementation
        protected String getLocation() {
            return of(real).location;
        }

        @Implementation
        protected DOEmap getAssociatedEmap() {
            String id = of(real).map;
            return id == null ? null : Platform.get().obj(Platform.get().map(id), "Emap", DOEmap.class);
        }

        @Implementation
        protected boolean requestHotZoneInfo(ErrorInfo error) {
            return request(real, error);
        }
    }

    @Implements(DOMapLabel.class)
    public static class MapLabel {

        @RealObject
        private DOMapLabel real;

        @Implementation
        protected String getName() {
            return of(real).name;
        }

        @Implementation
        protected String getDescription() {
            return of(real).description;
        }

        @Implementation
        protected boolean requestMapLabelInfo(ErrorInfo error) {
            return request(real, error);
        }
    }
}
