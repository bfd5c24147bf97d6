/*
 * Common contract for report templates: a type code, plus camera paging for a given site.
 */
package com.milanix.sdk.domain;

public interface DOBITemplate  {

    public int getType();
    public DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site);
}
