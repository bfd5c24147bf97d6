/*
 * Exposes an SDK resolution entry as FaceGroupInfo. The index becomes the group id, and the name
 * is localized only when it is AUTO. getItems and getSubItems copy the bitrate and frame-rate
 * lists into new lists typed as app interfaces.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.param.DOVideoBitrate;
import com.milanix.sdk.param.DOVideoFrameRate;
import com.milanix.sdk.param.DOVideoResolutionEntry;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.IdNameEntry;
import hik.business.os.MilanixMobile.core.model.interfaces.IdNameItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoResolutionItem extends DOVideoResolutionEntry implements FaceGroupInfo {
    @Override
    public int getGroupId() {
        return this.index;
    }

    @Override
    public String getGroupName() {
        // The match is exact and case-sensitive, so "auto" keeps its raw name.
        if ("AUTO".equals(this.name)) {
            return ServerSession.getInstance().getContext().getResources().getString(R.string.os_hcm_AUTO);
        } else {
            return this.name;
        }
    }

    @Override
    public ArrayList<IdNameItem> getItems() {
        List<DOVideoBitrate> list = this.videoBitrateList;
        ArrayList<IdNameItem> items = new ArrayList<IdNameItem>();
        // An empty list, as judged by CollectionUtil, gives an empty result. Each entry is cast to
        // IdNameItem, which throws ClassCastException unless it implements that interface, as
        // VideoBitrateItem does.
        if (!CollectionUtil.isEmpty(list)) {
            for (DOVideoBitrate entry : list) {
                items.add((IdNameItem) entry);
            }
        }
        return items;
    }

    @Override
    public ArrayList<IdNameEntry> getSubItems() {
        List<DOVideoFrameRate> list = this.videoFrameRateList;
        ArrayList<IdNameEntry> items = new ArrayList<IdNameEntry>();
        // Uses the same pattern for frame rates. The cast needs entries implementing IdNameEntry,
        // such as VideoFrameRateItem.
        if (!CollectionUtil.isEmpty(list)) {
            for (DOVideoFrameRate entry : list) {
                items.add((IdNameEntry) entry);
            }
        }
        return items;
    }
}
