package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.param.DOPlayConvertAbility;
import com.milanix.sdk.param.DOVideoResolutionEntry;

import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.ListResult;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts the SDK play-convert capability to ListResult. hasData reports the playConvert flag, and
 * getItems recasts each video resolution entry as a FaceGroupInfo in a new list.
 */
public class PlayConvertAbility extends DOPlayConvertAbility implements ListResult {

    @Override
    public boolean hasData() {
        // Returns the capability flag, not whether videoResolutionList has entries, so it can be
        // true while getItems is empty.
        return playConvert;
    }

    @Override
    public ArrayList<FaceGroupInfo> getItems() {
        // The raw list is cast per element; null or empty gives an empty list, and an element that
        // is not a FaceGroupInfo throws ClassCastException.
        List faceGroupInfos = videoResolutionList;
        ArrayList<FaceGroupInfo> listPoint = new ArrayList<>();
        if (!CollectionUtil.isEmpty(faceGroupInfos)) {
            for (DOVideoResolutionEntry groupInfo : (List<DOVideoResolutionEntry>) faceGroupInfos) {
                listPoint.add((FaceGroupInfo) groupInfo);
            }
        }
        return listPoint;
    }
}
