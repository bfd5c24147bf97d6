package hik.business.os.MilanixHD.video.callback;

import android.view.MotionEvent;

import hik.business.os.MilanixHD.video.constant.PTZ_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;

/**
 * PTZ操作组件
 */
public interface PtzContract {
    /**
     * The PTZ panel: focus, iris, zoom, auto pan, 3D zoom and presets.
     */
    interface PtzActionView {
        void setPresenter(PtzPresenter presenter);

        void setPanelVisible(boolean visible);

        void setModeSelected(PTZ_MODE mode, boolean selected);

        /**
         * Folds the panel when a touch lands outside it.
         */
        void collapseIfTouchedOutside(MotionEvent event);
    }

    /**
     * Told what the PTZ panel asks for.
     */
    interface PtzPresenter {
        void onFocus(PTZ.FOCUS mode);

        void onIris(PTZ.IRIS mode);

        void onZoom(PTZ.ZOOM mode);

        void onAutoPan();

        void onZoom3D();

        /**
         * Closes PTZ.
         */
        void onPtzReset();

        /**
         * Shows the presets.
         */
        void onExit();
    }
}
