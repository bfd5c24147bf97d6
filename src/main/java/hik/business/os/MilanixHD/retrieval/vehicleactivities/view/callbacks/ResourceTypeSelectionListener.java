/*
 * Reports a selected LOGICAL_RESOURCE_TYPE and accepts a ResourceTypeListener to receive values.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;

public interface ResourceTypeSelectionListener {
    void onResourceTypeSelected(LOGICAL_RESOURCE_TYPE t);

    void setResourceTypeListener(ResourceTypeListener listener);
}
