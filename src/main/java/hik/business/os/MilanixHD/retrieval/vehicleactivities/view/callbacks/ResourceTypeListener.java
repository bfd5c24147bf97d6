/*
 * Single callback delivering a LOGICAL_RESOURCE_TYPE value.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;

public interface ResourceTypeListener {
    void onResourceType(LOGICAL_RESOURCE_TYPE t);
}
