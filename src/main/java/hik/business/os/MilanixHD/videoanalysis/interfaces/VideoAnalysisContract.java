package hik.business.os.MilanixHD.videoanalysis.interfaces;

import hik.business.os.MilanixHD.videoanalysis.entity.BiDetail;

import java.util.List;

/**
 * The video analysis tab: its grid of analysis types and the control behind it.
 */
public interface VideoAnalysisContract {
    interface IVideoAnalysisView {
        void setControl(IVideoAnalysisControl control);

        void showLoding();

        void dimissLoding();

        void updateGradView(List<BiDetail> biDetails);
    }

    interface IVideoAnalysisControl {
        void goToHeatMap();

        void goToSetting();

        void goToWeb();

        void startReportsActivity(int type);
    }
}
