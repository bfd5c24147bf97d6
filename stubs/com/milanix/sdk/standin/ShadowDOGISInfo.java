// Stands in for the SDK's native GIS information (DOGISInfo) of a site.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOGISInfo;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOGISInfo.class)
public class ShadowDOGISInfo {

    @RealObject
    private DOGISInfo real;

    private Platform.Site site() {
        Platform.Site s = Platform.get().rec(real, Platform.Site.class);
        return s != null ? s : new Platform.Site();
    }

    @Implementation
    protected DOSite getSite() {
        return Platform.get().data.sites.contains(site()) ? Platform.get().obj(site(), "Site", DOSite.class) : null;
    }

    @Implementation
    protected String getLocation() {
        return site().location;
    }

    @Implementation
    protected String getRemark() {
        return site().remark;
    }

    @Implementation
    protected boolean requestGISInfo(ErrorInfo error) {
        Platform p = Platform.get();
        return p.session(error) && (p.data.sites.contains(site()) && site().location != null
                || Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST()));
    }
}
