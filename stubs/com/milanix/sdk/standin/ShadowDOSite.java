// Stands in for the SDK's native site object (DOSite).
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOSite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOSite.class)
public class ShadowDOSite {

    @RealObject
    private DOSite real;

    private Platform.Site site() {
        Platform.Site s = Platform.get().rec(real, Platform.Site.class);
        return s != null ? s : new Platform.Site();
    }

    @Implementation
    protected String getID() {
        return site().id;
    }

    @Implementation
    protected String getName() {
        return site().name;
    }

    @Implementation
    protected DOArea getRootArea() {
        Platform p = Platform.get();
        return p.obj(p.rootArea(site()), "Area", DOArea.class);
    }

    @Implementation
    protected boolean isRemoteSite() {
        return site().remote;
    }

    @Implementation
    protected String getVersion() {
        return site().version;
    }
}
