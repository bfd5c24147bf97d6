/*
 * Exposes a map hot spot's logical resource as a CameraResource, so map hot spots can be handled
 * as described cameras.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOHotSpot;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

/**
 * 热点
 */
public class HotSpot extends DOHotSpot implements DescribedCamera {


    @Override
    public CameraResource getCamera() {
        return (CameraResource) super.getLogicalResource();
    }
}
