package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;

/**
 * Door operation contract.
 */
public interface DoorOperationContract {
    /**
     * The presenter the door panel asks to operate the door.
     */
    interface DoorControlCallback {
        /**
         * The device kind of the door, which decides the panel's layout.
         */
        int getDeviceType();

        void operateDoor(DOOR_OPERATION operation, int keepTime);
    }

    /**
     * The door panel.
     */
    interface DoorControlContract {
        void setOperationCallback(DoorControlCallback callback);

        void updateVisibility(boolean visibility);
    }
}
