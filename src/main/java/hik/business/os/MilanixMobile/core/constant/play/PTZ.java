/*
 * Groups the int codes for pan-tilt-zoom commands into one nested enum per command family:
 * movement direction, auto pan, zoom, 3D zoom, focus, iris and presets. Each constant stores its
 * code and getValue returns it.
 */
package hik.business.os.MilanixMobile.core.constant.play;

public class PTZ {

    public enum MOVE {
        /**
         * Codes 0 to 8: stop, then the four straight directions, then the four diagonals.
         */
        PTZ_MOVE_STOP(0),
        PTZ_MOVE_TOP(1),
        PTZ_MOVE_DOWN(2),
        PTZ_MOVE_LEFT(3),
        PTZ_MOVE_RIGHT(4),
        PTZ_MOVE_TOP_LEFT(5),
        PTZ_MOVE_TOP_RIGH(6),
        PTZ_MOVE_DOWN_LEFT(7),
        PTZ_MOVE_DOWN_RIGHT(8);

        int mValue;

        MOVE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * In every family except PRESET, code 0 is the stop constant.
     */
    public enum AUTOPAN {
        PTZ_AUTOPAN_STOP(0),
        PTZ_AUTOPAN_START(1);

        int mValue;

        AUTOPAN(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum ZOOM {
        /**
         * Up and down are 1 and 2, the same layout FOCUS and IRIS use.
         */
        PTZ_ZOOM_STOP(0),
        PTZ_ZOOM_UP(1),
        PTZ_ZOOM_DOWN(2);

        int mValue;

        ZOOM(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum ZOOM_3D {
        PTZ_3D_ZOOM_STOP(0),
        PTZ_3D_ZOOM_START(1);

        int mValue;

        ZOOM_3D(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum FOCUS {
        PTZ_FOCUS_STOP(0),
        PTZ_FOCUS_UP(1),
        PTZ_FOCUS_DOWN(2);

        int mValue;

        FOCUS(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum IRIS {
        PTZ_IRIS_STOP(0),
        PTZ_IRIS_UP(1),
        PTZ_IRIS_DOWN(2);

        int mValue;

        IRIS(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum PRESET {
        /**
         * Code 0 here is invoke, not stop; set and delete follow as 1 and 2.
         */
        PTZ_PRESET_INVOKE(0),
        PTZ_PRESET_SET(1),
        PTZ_PRESET_DELETE(2);

        int mValue;

        PRESET(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
