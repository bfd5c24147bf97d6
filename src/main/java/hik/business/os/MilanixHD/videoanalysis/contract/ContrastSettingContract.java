package hik.business.os.MilanixHD.videoanalysis.contract;

import java.util.List;
import java.util.Map;

/**
 * The contrast settings dialog: the measuring points and exception kinds to compare.
 */
public interface ContrastSettingContract {
    interface IContrastSettingViewModule {
        void setIContrastSettingControl(IContrastSettingControl control);

        /** Lists under ContrastSettingControl.POINT (ContrastPoint) and EXCEPTION (ContrastException). */
        void updateListData(Map<String, List<Object>> data);
    }

    interface IContrastSettingControl {
        void dialogDimiss();
    }
}
