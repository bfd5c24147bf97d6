package hik.business.os.MilanixHD.video.callback;

import java.util.List;

import hik.business.os.MilanixMobile.core.constant.DOOR_STATUS;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

/**
 * Bottom toolbar with door controls.
 */
public interface DoorContract {
    interface BottomToolbarView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(VideoToolbarPresenter presenter);

        /**
         * Set enable state for specific function.
         *
         * @param function the function type.
         * @param enabled the enabled flag.
         */
        void setFunctionEnabled(PlayFunction function, boolean enabled);

        /**
         * Set functions.
         *
         * @param functions the function list.
         */
        void setFunctions(List<PlayFunction> functions);

        /**
         * Enabled or disable this view.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * The close and open buttons are enabled separately.
         */
        void setButtonsState(boolean close, boolean open);

        void setFunctionSelected(PlayFunction type, boolean isSelected);

        /**
         * Shows the status of the door at the given index.
         */
        void setDoorStatus(DOOR_STATUS status, int index);
    }

    /**
     * Presenter side. Besides function clicks, it tells the view which door it acts on and whether
     * that door is open.
     */
    interface VideoToolbarPresenter {
        /**
         * 功能点击
         * @param function 功能
         */
        void onFunctionClick(PlayFunction function);

        int getDoorIndex();

        boolean isOpened();
    }
}
