package hik.business.os.MilanixHD.video.callback;

import java.util.List;

import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;

/**
 * Record position picker.
 */
public interface RecordTimeContract {
    /**
     * The list of record positions (storages) to play back from.
     */
    interface RecordPositionView {
        void setListener(RecordPositionCallback listener);

        void setRecordPositions(List<IUIRecordPosition> recordPositionList, IUIRecordPosition current);

        void setPanelVisible(boolean show);
    }

    /**
     * Told which record position was chosen.
     */
    interface RecordPositionCallback {
        void onPositionSelected(IUIRecordPosition position);
    }
}
