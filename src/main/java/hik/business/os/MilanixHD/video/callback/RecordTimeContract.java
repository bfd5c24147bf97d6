package hik.business.os.MilanixHD.video.callback;

import java.util.List;

import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;

/**
 * Record position picker.
 */
public interface RecordTimeContract {
    /**
     * The positions list is set together with the selected position.
     */
    interface RecordPositionView {
        /**
         * Set positions data.
         *
         * @param positions the positions.
         * @param position the selected position.
         */
        void setPositions(List<IUIRecordPosition> positions, IUIRecordPosition position);

        /**
         * Set callback.
         *
         * @param callback the callback.
         */
        void setCallback(RecordPositionCallback callback);

        /**
         * Visible changed.
         *
         * @param visible the visible value.
         */
        void setVisible(boolean visible);
    }

    /**
     * The parameter is the selected record position.
     */
    interface RecordPositionCallback {
        /**
         * Position selected.
         *
         * @param person the record position.
         */
        void onPositionChanged(IUIRecordPosition person);
    }
}
