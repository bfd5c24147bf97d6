/*
 * Door detail panel contract: the view shows a DescribedCamera and exposes two separate video
 * views, and the control opens door control, adds to the play list or opens access records.
 */
package hik.business.os.MilanixHD.map.contract;

import android.view.View;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

/**
 * 门禁点详情面板
 */
public interface DoorDetailContract {
    interface IView extends ViewContract {
        void setControl(IControl control);

        void updateDoorDetail(DescribedCamera virtualNVR);

        View getFirstVideoView();

        View getSecondVideoView();
    }

    interface IControl {
        void showDoorControlView();

        void addToPlayList();

        void goAccessRecords();
    }
}
