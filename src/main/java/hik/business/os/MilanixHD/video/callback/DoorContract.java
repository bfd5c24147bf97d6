package hik.business.os.MilanixHD.video.callback;

import java.util.List;

import hik.business.os.MilanixMobile.core.constant.DOOR_STATUS;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

/**
 * Bottom toolbar with door controls.
 */
public interface DoorContract {
    /**
     * The bottom toolbar of the video screen: the play functions, and the door lock and vehicle
     * check buttons.
     */
    interface BottomToolbarView {
        void setPresenter(VideoToolbarPresenter presenter);

        void setFunctions(List<PlayFunction> functionList);

        void setFunctionEnabled(PlayFunction functionType, boolean enable);

        void setFunctionSelected(PlayFunction functionType, boolean checked);

        void setDoorStatus(DOOR_STATUS status, int lockStatus);

        void setLockAndCarUnitVisible(boolean lockDisplay, boolean carCheckUnitDisplay);

        void setVisible(boolean visible);
    }

    /**
     * Told which function was tapped; gives the door's kind and lock icon.
     */
    interface VideoToolbarPresenter {
        void onFunctionClick(PlayFunction playFunction);

        boolean isBarrierDoor();

        int getLockIcon();
    }
}
