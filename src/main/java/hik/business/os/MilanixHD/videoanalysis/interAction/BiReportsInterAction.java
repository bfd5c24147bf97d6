/*
 * Asks a BI template to generate a report and returns the resulting string to a listener. The
 * constructor takes every input any template type might need. run finds the first template in the
 * session user's BI list with a matching type and calls its signalGenerateReport with the shared
 * time window plus only the selection that type uses. The string is kept in biParams and passed on
 * in onActionFinish without the error.
 */
package hik.business.os.MilanixHD.videoanalysis.interAction;

import android.support.v4.util.Pair;

import com.milanix.sdk.domain.DOBITemplate;
import com.milanix.sdk.domain.DOBiTemplateHeatMap;
import com.milanix.sdk.domain.DOBiTemplatePeopleCount;
import com.milanix.sdk.domain.DOBiTemplatePersonQueue;
import com.milanix.sdk.domain.DOBiTemplateThermometry;
import com.milanix.sdk.domain.DOBiTemplateVehicleCount;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOPersonQueue;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOThermometryPreset;
import com.milanix.sdk.domain.DoBiPathAnalysis;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

import java.util.ArrayList;

/**
 * @Description : BI报表：出报表
 */
public class BiReportsInterAction extends Task {

    private OnGetBiParamsListener mOnGetBiParamsListener;
    /**
     * Report string; stays null when no template has the requested type, and the listener then
     * gets null.
     */
    private String biParams;

    private int mBiTemplateType;
    /**
     * timeType, begin and end are passed to every template type.
     */
    private int timeType;
    private XCTime begin;
    private XCTime end;
    /**
     * analysisType, enableContrastLevelInput, minValue and maxValue are read only for the
     * person-queue type 2.
     */
    private int analysisType;
    private boolean enableContrastLevelInput;
    private int minValue;
    private int maxValue;
    /**
     * Site-to-cameras selection, read only for types 0, 1 and 4.
     */
    private ArrayList<Pair<DOSite, ArrayList<DOCamera>>> checkedNodes;
    /**
     * Site-to-camera-to-queue selection, read only for type 2.
     */
    private ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>>>> checkedNodePersonQueueList;
    /**
     * Site-to-camera-to-preset selection, read only for type 3.
     */
    private ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>>>> checkedNodeThermometryPresetList;
    /**
     * Read only for the heat map type 0; 283 holds the site-to-e-map selection read only for type
     * 5.
     */
    private int mHeatMapType;
    private ArrayList<Pair<DOSite, ArrayList<DOEmap>>> mEmapCheckCodes;

    /**
     * Arguments that the chosen type does not read are stored but never used, so the caller may
     * leave them null.
     */
    public BiReportsInterAction(OnGetBiParamsListener onGetBiParamsListener,
                                int biTemplateType, int timeType, XCTime begin, XCTime end,
                                int analysisType, boolean enableContrastLevelInput, int min, int max,
                                ArrayList<Pair<DOSite, ArrayList<DOCamera>>> checkedNodes,
                                ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>>>> checkedNodePersonQueueList,
                                ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>>>> checkedNodeThermometryPresetList,
                                ArrayList<Pair<DOSite, ArrayList<DOEmap>>> emapCheckCodes, int mType) {
        mOnGetBiParamsListener = onGetBiParamsListener;
        mBiTemplateType = biTemplateType;
        this.timeType = timeType;
        this.begin = begin;
        this.end = end;
        this.analysisType = analysisType;
        this.enableContrastLevelInput = enableContrastLevelInput;
        this.minValue = min;
        this.maxValue = max;
        this.checkedNodes = checkedNodes;
        this.checkedNodePersonQueueList = checkedNodePersonQueueList;
        this.checkedNodeThermometryPresetList = checkedNodeThermometryPresetList;
        this.mHeatMapType = mType;
        this.mEmapCheckCodes = emapCheckCodes;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (null != mOnGetBiParamsListener) {
            // Only the string is delivered; errorInfo is not forwarded, so a missing template
            // shows up only as null.
            mOnGetBiParamsListener.onGetBiParams(biParams);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        ArrayList<DOBITemplate> list = ServerSession.getInstance().getUser().getBi().getBiTemplateList();
        for (int i = 0; i < list.size(); i++) {
            DOBITemplate template = list.get(i);
            if (mBiTemplateType == template.getType()) {
                // Each case casts to that type's template class, so a template whose class does
                // not fit its type number would throw here.
                switch (template.getType()) {
                    case 0:
                        DOBiTemplateHeatMap heatMap = (DOBiTemplateHeatMap) template;
                        biParams = heatMap.signalGenerateReport(timeType, begin, end,
                                mHeatMapType, checkedNodes);
                        break;
                    case 1:
                        DOBiTemplatePeopleCount peopleCount = (DOBiTemplatePeopleCount) template;
                        biParams = peopleCount.signalGenerateReport(timeType, begin, end, checkedNodes);
                        break;
                    case 2:
                        DOBiTemplatePersonQueue queue = (DOBiTemplatePersonQueue) template;
                        biParams = queue.signalGenerateReport(timeType, begin, end, analysisType, enableContrastLevelInput,
                                minValue, maxValue, checkedNodePersonQueueList);
                        break;
                    case 3:
                        DOBiTemplateThermometry thermometry = (DOBiTemplateThermometry) template;
                        biParams = thermometry.signalGenerateReport(timeType, begin, end, checkedNodeThermometryPresetList);
                        break;
                    case 4:
                        DOBiTemplateVehicleCount vehicleCount = (DOBiTemplateVehicleCount) template;
                        biParams = vehicleCount.signalGenerateReport(timeType, begin, end, checkedNodes);
                        break;
                    case 5:
                        DoBiPathAnalysis pathAnalysis = (DoBiPathAnalysis) template;
                        biParams = pathAnalysis.signalGenerateReport(timeType, begin, end, mEmapCheckCodes);
                        break;
                }
                break;
            }
        }
        // No template call is given errorInfo, so run returns it exactly as it was created.
        return errorInfo;
    }

    public interface OnGetBiParamsListener {
        void onGetBiParams(String biParams);
    }

}
