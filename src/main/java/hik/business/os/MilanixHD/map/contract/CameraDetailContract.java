/*
 * Camera detail panel contract: the view renders a DescribedCamera and exposes its video view, and
 * the control handles going to alarm history and adding to the play list.
 */
package hik.business.os.MilanixHD.map.contract;

import android.view.View;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

/**
 * 摄像机详情面板
 */
public interface CameraDetailContract {
    interface IView extends ViewContract {
        void updateCameraDetail(DescribedCamera camera);

        void setControl(IControl control);

        View getVideoView();
    }

    interface IControl {

        void goAlarmHistory();

        void addToPlayList();
    }
}
