/*
 * Main map screen contract. The view loads the GIS page from a URL or shows that none is
 * available, switches map and site, filters resources, adds, edits and deletes labels, and shows
 * the selection count. The control answers queries with string values such as map ID, site ID,
 * license, language and session info, and handles playback, selection, detail display and errors.
 */
package hik.business.os.MilanixHD.map.contract;

import android.view.View;

import hik.business.os.MilanixMobile.core.base.ViewContract;

/**
 * 主界面——地图
 */
public interface MapContract {
    interface IView extends ViewContract {

        void loadGISMap(String url);

        void showNoGIS();

        void showPlayListHandleImage();

        void updateEmapBtnVisibility(boolean areaByPower);

        void updateSelectNum(int num);

        void setControl(IControl control);

        void changeMap(String mapID);

        void changeSite(String siteID);

        void filterResource(String resource);

        void promptNoPlayResource();

        void promptMapNotExist();

        void cancelEditLabel();

        void addLabel(String item);

        void editLabel(String item);

        void deleteLabel(String data);

        View getVideoView();
    }

    interface IControl {

        void startPlay();

        void showOrHideVideoView();

        void showDialog(String message);

        /**
         * Returns a boolean so the caller can check the limit before adding to the selection.
         */
        boolean canSelectMore();

        String getLicense();

        String getLanguage();

        String getMapUrl();

        void cancelSelect();

        String getMapID();

        String getSiteID();

        String getSessionInfo(String key);

        String getResource();

        void showResourceDetail(String data);

        void editSelectResource(String item, boolean areaByPower);

        void handleMapError(String data);

        void goBack();
    }
}
