/*
 * Exposes an SDK frame-rate option as an IdNameEntry, with its index as the id. One fixed server
 * name is swapped for a localized string.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.param.DOVideoFrameRate;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.interfaces.IdNameEntry;

public class VideoFrameRateItem extends DOVideoFrameRate implements IdNameEntry {
    @Override
    public int getId() {
        return this.index;
    }

    @Override
    public String getName() {
        // Only an exact match of this literal is replaced by the os_hcm_FullFrameRate resource.
        // Every other name, null included, is returned as it is.
        if ("\u5168\u5e27\u7387".equals(this.name)) {
            return ServerSession.getInstance().getContext().getResources().getString(R.string.os_hcm_FullFrameRate);
        } else {
            return name;
        }
    }

}
