package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixMobile.core.constant.DOOR_OPERATION;

/**
 * Door operation contract.
 */
public interface DoorOperationContract {
    interface DoorControlCallback {
        /**
         * Identifies the door that operations apply to.
         */
        int getDoorId();

        /**
         * Sends one operation for the door at the given index.
         */
        void onDoorOperation(DOOR_OPERATION operation, int index);
    }

    interface DoorControlContract {
        /**
         * The control reports operations through this callback.
         */
        void setPresenter(DoorControlCallback presenter);

        void setEnabled(boolean enabled);
    }
}
