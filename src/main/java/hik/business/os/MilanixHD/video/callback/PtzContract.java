package hik.business.os.MilanixHD.video.callback;

import android.view.MotionEvent;

import hik.business.os.MilanixHD.video.constant.PTZ_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;

/**
 * PTZ操作组件
 */
public interface PtzContract {
    /**
     * PTZ action view. Touches from the window are forwarded to it through dispatchTouch. setMode
     * also records whether the change came from a drag.
     */
    interface PtzActionView {
        /**
         * Enabled or disabled this view.
         *
         * @param enabled the enabled flag
         */
        void setEnabled(boolean enabled);

        /**
         * Dispatch the touch event from window.
         *
         * @param event the motion event.
         */
        void dispatchTouch(MotionEvent event);

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(PtzPresenter presenter);

        /**
         * Set mode.
         *
         * @param mode the mode value.
         * @param fromDrag the drag flag.
         */
        void setMode(PTZ_MODE mode, boolean fromDrag);
    }

    /**
     * Start, stop, pause and reset are separate calls. Focus, iris and zoom changes each carry
     * their own state.
     */
    interface PtzPresenter {
        /**
         * ptz start.
         */
        void onStart();

        /**
         * ptz stop.
         */
        void onStop();

        /**
         * ptz pause.
         */
        void onPause();

        /**
         * ptz reset.
         */
        void onReset();

        /**
         * Focus change.
         *
         * @param adjust the focus change state.
         */
        void onFocusChanged(PTZ.FOCUS adjust);

        /**
         * Iris change.
         *
         * @param adjust the iris change state.
         */
        void onIrisChanged(PTZ.IRIS adjust);

        /**
         * Zoom changed.
         *
         * @param zoom the zoom change state.
         */
        void onZoomChanged(PTZ.ZOOM zoom);
    }
}
