/*
 * Links the reports screen's view module to its control. The view exposes its nested view modules
 * (analysis type, camera site, emap site, statistic level, time type, date selection and annual
 * date) so the control can drive them. It also shows the selected cameras, queue names and emaps,
 * the chosen date range, and a page URL in a web view. The control collects these selections,
 * builds the report through generateReports, and routes errors and web view failures.
 */
package hik.business.os.MilanixHD.videoanalysis.contract;

import android.support.v4.util.Pair;
import android.view.View;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.SiteCamera;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.AnalysisTypeViewModule;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.CameraSiteViewModule;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.EmapSiteViewModule;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.StatisticLevelViewModule;
import hik.business.os.MilanixHD.videoanalysis.widget.calendar.DayBean;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ReportsContract {
    interface IReportsViewModule {
        void setTitle(int titleId);
        void addAnalysisTypeView();

        void setIReportsControl(IReportsControl control);

        void reportsBtnToClick(boolean isClick);

        void addStatisticLevelView();

        void updateSelectTypeTxt(String selectText);

        AnalysisTypeViewModule getAnalysisTypeViewModule();

        CameraSiteViewModule getCameraSiteViewModule();

        StatisticLevelViewModule getStatisticLevelViewModule();

        DateTypeContract.ITimeTypeViewModule getTimeTypeViewModule();

        EmapSiteViewModule getEmapSiteViewModule();

        void updateCameraSiteLietView(List<CameraDetail> selectCameras);

        /**
         * Each Pair holds a site tree node and the list of emaps shown under it.
         */
        void updateEmapSiteLietView(ArrayList<Pair<TreeNodeItem, ArrayList<ImageNamed>>> emaps);

        /**
         * siteCameras maps each DOSite to its SiteCamera, passed along with the selected queue
         * names.
         */
        void upateCameraSiteQueueNameLietView(List<QueueNameDetail> selectQueueNames, Map<DOSite, SiteCamera> siteCameras);

        DateSelectionContract.IDateSelectionViewModule getDataSelectionViewModule();

        DateAnnualContract.IDateAnnualViewModule getDateAnnualViewModule();

        void loadWebView(String url);

        void showAnnualSelectionView(boolean isShow);

        /**
         * type picks the time type, and startDay and endDay bound the range shown.
         */
        void showDate(int type, DayBean startDay, DayBean endDay);

        void hideSelectSiteBtn(boolean isHide);
    }

    interface IReportsControl {
        void addAnalysisTypeView();

        void updateTypeTxt(int type);

        void creatStatisticLevelControl();

        void sendFirstDayOfWeek();

        void setTimeType(int type);

        void showDate(int type, DayBean startDay, DayBean endDay);

        /**
         * Receives the selected cameras, queue names and site-to-camera map together in one call.
         */
        void updateCameraSelectView(List<CameraDetail> selectCameras, List<QueueNameDetail> selectQueueNames, Map<DOSite, SiteCamera> siteCameras);

        void showOrHideResourecSiteSelectView();

        void showAnalysisSelectView(String title);

        void hasItemData();

        /**
         * The Pair holds one DOSite and the DOEmap list chosen for it.
         */
        void updateSelectMapDatas(Pair<DOSite, ArrayList<DOEmap>> selectMapDatas);

        boolean generateReports();

        void loadWebView(String url);

        /**
         * Takes the ErrorInfo from a failed reports request.
         */
        void reportsHandleError(ErrorInfo errorMsg);

        void hideSoftKeybord(View reportsView);

        void onWebViewError(String webUrl);

        void showSettingDialog();

        void onGetLanguage();

        void onGetSessionAndToken(int reportsTypeId);

        void onGetCameraHeatMap(String webUrl);

        void resetDataWhatIsDelecting();
    }

}
