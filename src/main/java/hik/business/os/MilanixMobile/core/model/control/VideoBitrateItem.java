/*
 * Exposes an SDK video bitrate option as an IdNameItem, with its index field as the id and its
 * name field unchanged.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.param.DOVideoBitrate;

import hik.business.os.MilanixMobile.core.model.interfaces.IdNameItem;

public class VideoBitrateItem extends DOVideoBitrate implements IdNameItem {
    @Override
    public int getId() {
        return this.index;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
