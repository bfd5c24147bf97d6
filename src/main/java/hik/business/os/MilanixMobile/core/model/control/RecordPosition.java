/*
 * Gives display text for a recording storage location from its SDK fields. The type code picks a
 * storage name, and the place type picks a location label with a remote-site prefix for remote
 * sites. The record stream type decides which stream qualities the location offers. Each call
 * reads the app context from ServerSession for string resources.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.content.Context;

import com.milanix.sdk.domain.DORecordPosition;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储位置控件
 */
public class RecordPosition extends DORecordPosition implements IUIRecordPosition {

    /**
     * 获取存储位置名称
     *
     * @return {@link String} 存储位置名称
     */
    @Override
    public String getStorageName() {
        Context context = ServerSession.getInstance().getContext();
        // Type 0 is always shown as Device. Type 1 uses its own name, or the internal storage
        // server label when the name is null or empty. Any other type returns getName() as is,
        // which may be null.
        switch (super.getType()) {
            case 0:
                return context.getString(R.string.os_hcm_Device);
            case 1:
                if (getName() == null || getName().length() == 0) {
                    return context.getString(R.string.os_hcm_InternalStorageServer);
                } else {
                    return getName();
                }
            default:
                return getName();

        }
    }

    /**
     * 是否是远端存储
     *
     * @return true 远端存储 | false 非远端存储
     */
    @Override
    public boolean isRemote() {
        return super.isRemote();
    }

    /**
     * 获取存储位置类型名称
     * <p>
     * 例如：远端站点/主存储、远端站点/辅助存储
     * 例如：主存储、辅助存储、中心存储
     *
     * @return {@link String} 存储位置类型名称
     */
    @Override
    public String getStorageLocationType() {
        Context context = ServerSession.getInstance().getContext();

        // For a remote site, place type 0 gives RemoteSite/MainStorage, and both 1 and 2 give
        // RemoteSite/AuxiliaryStorage. Any other number falls through to the local switch below.
        if (isRemote()) {
            switch (getStoragePlaceType()) {
                case 0:
                    return context.getResources().getString(R.string.os_hcm_RemoteSite) + "/" + context.getResources().getString(R.string.os_hcm_MainStorage);
                case 1:
                    return context.getResources().getString(R.string.os_hcm_RemoteSite) + "/" + context.getResources().getString(R.string.os_hcm_AuxiliaryStorage);
                case 2:
                    return context.getResources().getString(R.string.os_hcm_RemoteSite) + "/" + context.getResources().getString(R.string.os_hcm_AuxiliaryStorage);
                default:
                    break;

            }
        }
        // For a local location, place types 0, 1 and 2 give main, auxiliary and central storage.
        switch (getStoragePlaceType()) {
            case 0:
                return context.getResources().getString(R.string.os_hcm_MainStorage);
            case 1:
                return context.getResources().getString(R.string.os_hcm_AuxiliaryStorage);
            case 2:
                return context.getResources().getString(R.string.os_hcm_CentralStorage);
            default:
                break;
        }
        // Unknown place types, remote or local, end here with an empty string, never null.
        return "";
    }


    /**
     * 获取录像存储位置的类型
     * 主存储/辅助存储/中心存储
     *
     * @return 录像存储位置类型
     */
    public int getRecordPlaceType() {
        return super.getStoragePlaceType();
    }

    /**
     * 支持的视频质量
     *
     * @return {@link List<STREAM_TYPE>} 支持的视频质量
     */
    public List<STREAM_TYPE> getSupportVideoQuality() {
        List<STREAM_TYPE> supportVideoQuality = new ArrayList<>();
        // Stream type 10 offers main and sub, and 1 offers only sub. Any other value, 0 included,
        // offers only main. Each call returns a new list.
        switch (super.getRecordStreamType()) {
            case 10:
                supportVideoQuality.add(STREAM_TYPE.STREAM_MAIN);
                supportVideoQuality.add(STREAM_TYPE.STREAM_SUB);
                return supportVideoQuality;
            case 1:
                supportVideoQuality.add(STREAM_TYPE.STREAM_SUB);
                return supportVideoQuality;
            default:
                supportVideoQuality.add(STREAM_TYPE.STREAM_MAIN);
                return supportVideoQuality;
        }
    }
}
