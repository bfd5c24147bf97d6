/*
 * Loads one page of a site's camera list for a BI template of the given type, as a background task
 * that reports to a listener. run uses the behavior passed in. When none was passed, it asks the
 * first template in the session user's BI list whose type matches to create one for the site. It
 * then loads the first or next page through that behavior. onActionFinish hands the behavior and
 * the error to the listener, so the caller can keep the behavior and pass it into a later task
 * with PAGE_NEXT.
 */
package hik.business.os.MilanixHD.videoanalysis.interAction;

import com.milanix.sdk.domain.DOBITemplate;
import com.milanix.sdk.domain.DOBiTemplateCameraListBehavior;
import com.milanix.sdk.domain.DOBiTemplateHeatMap;
import com.milanix.sdk.domain.DOBiTemplatePeopleCount;
import com.milanix.sdk.domain.DOBiTemplatePersonQueue;
import com.milanix.sdk.domain.DOBiTemplateThermometry;
import com.milanix.sdk.domain.DOBiTemplateVehicleCount;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DoBiPathAnalysis;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;

import java.util.ArrayList;

/**
 * @Description : 获取BI摄像机列表
 */
public class BICameraListInterAction extends Task {

    private OnCameraListBehaviorListener mCameraListBehaviorListener;
    private int mBiTemplateType;
    private DOSite mSite;
    private PAGE_SERIAL mPage;
    /**
     * May be null at construction; run then fills it from the matching template, and the listener
     * receives whatever it ends up as.
     */
    private DOBiTemplateCameraListBehavior mBehavior;

    public BICameraListInterAction(PAGE_SERIAL page, DOBiTemplateCameraListBehavior behavior, int biTemplateType,
                                   DOSite DOSite, OnCameraListBehaviorListener cameraListBehaviorListener) {
        mPage = page;
        mBiTemplateType = biTemplateType;
        mSite = DOSite;
        mBehavior = behavior;
        mCameraListBehaviorListener = cameraListBehaviorListener;
    }

    /**
     * Called after run; the listener gets mBehavior even on failure, so it may receive null.
     */
    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (null != mCameraListBehaviorListener) {
            mCameraListBehaviorListener.onCameraListBehavior(mBehavior, errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        // A supplied behavior skips the template search entirely and is paged directly.
        if (null == mBehavior) {
            ArrayList<DOBITemplate> list = ServerSession.getInstance().getUser().getBi().getBiTemplateList();
            for (int i = 0; i < list.size(); i++) {
                DOBITemplate template = list.get(i);
                // Only the first template of the requested type is used; the break after the
                // switch stops the scan.
                if (mBiTemplateType == template.getType()) {
                    switch (template.getType()) {
                        case 0:
                            DOBiTemplateHeatMap heatMap = (DOBiTemplateHeatMap) template;
                            mBehavior = heatMap.getCameraListBehavior(mSite);
                            break;
                        case 1:
                            DOBiTemplatePeopleCount peopleCount = (DOBiTemplatePeopleCount) template;
                            mBehavior = peopleCount.getCameraListBehavior(mSite);
                            break;
                        case 2:
                            DOBiTemplatePersonQueue queue = (DOBiTemplatePersonQueue) template;
                            mBehavior = queue.getCameraListBehavior(mSite);
                            break;
                        case 3:
                            DOBiTemplateThermometry thermometry = (DOBiTemplateThermometry) template;
                            mBehavior = thermometry.getCameraListBehavior(mSite);
                            break;
                        case 4:
                            DOBiTemplateVehicleCount vehicleCount = (DOBiTemplateVehicleCount) template;
                            mBehavior = vehicleCount.getCameraListBehavior(mSite);
                            break;
                        // Type 5 creates no behavior: it requests the e-map list of the site's
                        // root area without keeping it. mBehavior then stays null and the check
                        // below ends the task.
                        case 5:
                            DoBiPathAnalysis pathAnalysis = (DoBiPathAnalysis) template;
                            pathAnalysis.requestEmapList(mSite.getRootArea(), errorInfo);
                            break;
                    }
                    break;
                }
            }
        }
        // Null here when no template matched, the matching template returned none, or the type was
        // 5. An error already recorded in errorInfo is returned in place of resource-not-exist.
        if (null == mBehavior) {
            // No behavior was found, so the listener gets an error instead of a success it would
            // read the missing behavior on.
            return ErrorFactory.isSuccess(errorInfo) ? ErrorFactory.resourceNotExist() : errorInfo;
        }
        // Only PAGE_FIRST and PAGE_NEXT load anything; any other page value returns errorInfo as
        // it stands.
        switch (mPage) {
            case PAGE_FIRST:
                mBehavior.getFirstPage(errorInfo);
                break;
            case PAGE_NEXT:
                mBehavior.getNextPage(errorInfo);
                break;
        }
        return errorInfo;
    }

    public interface OnCameraListBehaviorListener {
        void onCameraListBehavior(DOBiTemplateCameraListBehavior behavior, ErrorInfo errorInfo);
    }

}
