/*
 * Drives the video analysis tab. The constructor builds a view module from the fragment's root
 * view and registers this object as that view's control. initData shows a loading indicator and
 * starts a TaskExecutor wrapping GetBIListInterAction. The result comes back through onGetBIList,
 * which hides the loading indicator, turns each known template type code into a BiDetail tile, and
 * passes the tiles to the view's grid. startReportsActivity logs an analytics event for some type
 * codes and then opens ReportsActivity with the code attached.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import android.content.Intent;

import com.milanix.sdk.domain.DOBITemplate;

import hik.business.hi.portal.lifecycle.ReadyChecker;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.VideoAnalysisTabFragment;
import hik.business.os.MilanixHD.videoanalysis.entity.BiDetail;
import hik.business.os.MilanixHD.videoanalysis.interAction.GetBIListInterAction;
import hik.business.os.MilanixHD.videoanalysis.interfaces.VideoAnalysisContract;
import hik.business.os.MilanixHD.videoanalysis.view.HeatMapExpActivity;
import hik.business.os.MilanixHD.videoanalysis.view.ReportsActivity;
import hik.business.os.MilanixHD.videoanalysis.view.VideoAnalysisViewModule;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.hi.framework.manager.HiFrameworkApplication;
import hik.common.hi.framework.manager.HiModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：智能分析的Control逻辑实现层，实现IVideoAnalysisControl接口，负责Fragment跳转等页面逻辑
 */
public class VideoAnalysisControl extends BasePresenter implements GetBIListInterAction.OnGetBIListListener,
        VideoAnalysisContract.IVideoAnalysisControl {

    /**
     * The fragment provides the activity used for every navigation and the root view the view
     * module is built from.
     */
    private VideoAnalysisTabFragment mFragment;
    private VideoAnalysisContract.IVideoAnalysisView mBiViewModule;

    /**
     * The super call receives whatever getActivity returns at construction time. The view module
     * is created before setControl(this), so the view has its control from the start.
     */
    public VideoAnalysisControl(VideoAnalysisTabFragment videoAnalysisTabFragment) {
        super(videoAnalysisTabFragment.getActivity());
        mFragment = videoAnalysisTabFragment;
        mBiViewModule = VideoAnalysisViewModule.newInstance(mFragment.getRootView());
        mBiViewModule.setControl(this);
    }

    @Override
    public void goToHeatMap() {
        // This is an explicit intent to the heat map screen with no extras.
        Intent intent = new Intent();
        intent.setClass(mFragment.getActivity(), HeatMapExpActivity.class);
        mFragment.getActivity().startActivity(intent);
    }

    @Override
    public void goToSetting() {
        // Settings are reached through a ReadyChecker obtained from the module manager. It uses
        // the framework's current activity, not the fragment's, and the result of isReady is
        // ignored.
        HiModuleManager.getInstance().getNewObjectWithInterface(ReadyChecker.class).isReady(
                HiFrameworkApplication.getInstance().getCurrentActivity());
    }

    @Override
    public void goToWeb() {

    }

    /**
     * The loading indicator is shown here and hidden only in onGetBIList, because this object is
     * the interaction's listener.
     */
    public void initData() {
        mBiViewModule.showLoding();
        TaskExecutor taskExecutor = new TaskExecutor(new GetBIListInterAction(this));
        taskExecutor.start();
    }

    @Override
    public void onGetBIList(ArrayList<DOBITemplate> biTemplates) {
        // Loading is dismissed before the null and empty checks. A null or empty result therefore
        // hides the indicator but leaves the grid unchanged.
        mBiViewModule.dimissLoding();
        if (biTemplates != null && !biTemplates.isEmpty()) {
            List<BiDetail> list = new ArrayList<>();
            for (DOBITemplate doBITemplate : biTemplates) {
                BiDetail biDetail = new BiDetail();
                // Type codes 0 to 5 each map to one tile's title, icon and color. Any other code
                // is skipped and adds no tile.
                switch (doBITemplate.getType()) {
                    case 0:
                        biDetail.setTitleId(VersionUtils.isVersionGreater(ServerSession.getInstance().
                                getServer().getVersion(), "V1.4.0.0") ?
                                R.string.os_hcm_HeatAnalysis : R.string.os_hcm_HeatMap);
                        biDetail.setResId(R.mipmap.os_hchd_heat_map);
                        biDetail.setColorId(R.color.video_analysis_tab_fragment_heat_map_color);
                        // Each tile's biType repeats its case code, so the tile keeps the server's
                        // type number.
                        biDetail.setBiType(0);
                        break;
                    case 1:
                        biDetail.setTitleId(R.string.os_hcm_PeopleCounting);
                        biDetail.setResId(R.mipmap.os_hchd_people_counting);
                        biDetail.setColorId(R.color.video_analysis_tab_fragment_people_counting_color);
                        biDetail.setBiType(1);
                        break;
                    case 2:
                        biDetail.setTitleId(R.string.os_hcm_QueuingAnalysis);
                        biDetail.setResId(R.mipmap.os_hchd_queuing_analysis);
                        biDetail.setColorId(R.color.video_analysis_tab_fragment_queuing_analysis_color);
                        biDetail.setBiType(2);
                        break;
                    case 3:
                        biDetail.setTitleId(R.string.os_hcm_ThermalAnalysis);
                        biDetail.setResId(R.mipmap.os_hchd_thermal_analysis);
                        biDetail.setColorId(R.color.video_analysis_tab_fragment_thermal_analysis_color);
                        biDetail.setBiType(3);
                        break;
                    case 4:
                        biDetail.setTitleId(R.string.os_hcm_VehicleAnalysis);
                        biDetail.setResId(R.mipmap.os_hchd_vehicle_analysis);
                        biDetail.setColorId(R.color.video_analysis_tab_fragment_vehicle_analysis_color);
                        biDetail.setBiType(4);
                        break;
                    case 5:
                        biDetail.setTitleId(R.string.os_hcm_PathAnalysis);
                        biDetail.setResId(R.mipmap.os_hchd_path);
                        biDetail.setColorId(R.color.video_analysis_tab_fragment_path_analysis_color);
                        biDetail.setBiType(5);
                        break;
                    default:
                        continue;
                }
                // Tiles keep the server's order. For example, codes [1, 7, 0] give two tiles:
                // people counting, then heat map.
                list.add(biDetail);
            }
            // This still runs with an empty list when every code was unknown.
            mBiViewModule.updateGradView(list);
        }
    }

    @Override
    public void startReportsActivity(int type) {
        // Only codes 0 to 4 log an event. Code 5 (path analysis) and any other value log nothing
        // but still open the reports screen.
        switch (type) {
            case 0:
                FlurryHelper.logEvent(FlurryAnalysisEnum.VIDEOANALYSIS_HEATMAP);
                break;
            case 1:
                FlurryHelper.logEvent(FlurryAnalysisEnum.VIDEOANALYSIS_PEOPLECOUNTING);
                break;
            case 2:
                FlurryHelper.logEvent(FlurryAnalysisEnum.VIDEOANALYSIS_QUEUE);
                break;
            case 3:
                FlurryHelper.logEvent(FlurryAnalysisEnum.VIDEOANALYSIS_TEMPERATURE);
                break;
            case 4:
                FlurryHelper.logEvent(FlurryAnalysisEnum.VIDEOANALYSIS_VEHICLE);
                break;
            default:
                break;
        }
        Intent intent = new Intent();
        intent.setClass(mFragment.getActivity(), ReportsActivity.class);
        // The type is passed under the key "videoAnalysisType", which the receiving screen must
        // read with the same key.
        intent.putExtra("videoAnalysisType", type);
        mFragment.getActivity().startActivity(intent);
    }
}
