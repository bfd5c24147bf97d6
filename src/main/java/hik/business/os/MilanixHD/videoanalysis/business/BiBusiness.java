/*
 * Serves heat-map data for video analysis: it finds and caches the type-0 BI template from the
 * server session's user, pages that template's heat-map cameras, fetches a heat-map grid for one
 * camera and time range, and blends that grid over an image. The grid request stores the returned
 * heat map and its maximum value, and the merge reads both, so a merge needs a prior successful
 * grid request. Failures are reported through the caller's ErrorInfo or the ErrorManager's last
 * error, depending on the method.
 */
package hik.business.os.MilanixHD.videoanalysis.business;

import com.milanix.sdk.domain.DOBITemplate;
import com.milanix.sdk.domain.DOBiTemplateCameraListBehavior;
import com.milanix.sdk.domain.DOBiTemplateHeatMap;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOHeatMap;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.milanix.sdk.param.XCTime;
import com.ivms.hmmerge.entity.HmError;
import com.ivms.hmmerge.entity.MergeResponse;
import com.ivms.hmmerge.entity.MergeWithByteArrayParam;
import com.ivms.hmmerge.request.HmMergeComponent;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.util.HexUtils;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description :视频分析 仓库
 */
public class BiBusiness {
    private static final String TAG = "BiBusiness";
    /**
     * Heat map from the last successful grid request; it supplies the grid width and height used
     * by the merge.
     */
    private DOHeatMap mDoHeatMap;
    /**
     * Peak heat value of that heat map, used as the merge's colour-scale maximum.
     */
    private int mHeatMaxValue;
    private List<DOHeatMap> mHeatMaps = new ArrayList<>();
    /**
     * Created once and reused, so a later next-page request continues from the pages already
     * loaded.
     */
    private DOBiTemplateCameraListBehavior mDOHeatCameraListBehavior = null;
    private List<DOCamera> mBIHeatMapCameraList = new ArrayList<>();
    /**
     * Refreshed after each successful page request from the behavior's hasMoreData.
     */
    private boolean mHasMoreHeatMapCameras = false;
    private DOBiTemplateHeatMap mDOBiTemplateHeatMap = null;

    public List<DOHeatMap> getHeatMaps() {
        return mHeatMaps;
    }

    public DOHeatMap getHeatMap() {
        return mDoHeatMap;
    }

    public boolean hasMoreHeatMapCameras() {
        return this.mHasMoreHeatMapCameras;
    }

    public List<DOCamera> getHeatMapCameraList() {
        return mBIHeatMapCameraList;
    }

    /**
     * 获取第一页和下一页热度图监控点数据
     *
     * @param pageState : 第一页和下一页
     * @return true : 成功    false : 失败
     */
    public boolean requestHeatMapCameras(PAGE_SERIAL pageState) {
        ErrorInfo errorInfo = new ErrorInfo(0, "", "");
        // Without a type-0 template there is no camera list to page, so the method fails without
        // touching ErrorManager.
        if (mDOHeatCameraListBehavior == null) {
            if (getDOBiTemplateHeatMap() == null) {
                return false;
            }

            mDOHeatCameraListBehavior = getDOBiTemplateHeatMap().getCameraListBehavior(null);
        }

        // Any other page value requests nothing, but the cached list and more-data flag are still
        // refreshed from the behavior.
        switch (pageState) {
            case PAGE_FIRST:
                mDOHeatCameraListBehavior.getFirstPage(errorInfo);
                break;
            case PAGE_NEXT:
                mDOHeatCameraListBehavior.getNextPage(errorInfo);
                break;
            default:
                break;
        }

        // A nonzero code is recorded in ErrorManager, and the previous camera list and flag are
        // kept.
        if (errorInfo.getErrorCode() != 0) {
            ErrorManager.getInstance().setLastError(errorInfo.getErrorModule(), errorInfo.getErrorCode());
            return false;
        }

        // Replaces the cached list with whatever getAll returns, rather than appending this page
        // to it.
        mBIHeatMapCameraList = mDOHeatCameraListBehavior.getAll();

        // 是否还有未加载的数据
        mHasMoreHeatMapCameras = mDOHeatCameraListBehavior.hasMoreData();

        return true;
    }

    /**
     * 合并图片
     *
     * @param pHmData  热度图数据 byte[]
     * @param pImgData 图片数据 byte[]
     * @param errorInfo 错误信息
     */
    public byte[] expMergeHeatMapData(byte[] pHmData, byte[] pImgData, ErrorInfo errorInfo) {
        float fTransparency = 0.2f;
        int nMaxHmValue = mHeatMaxValue;
        // Cells below a tenth of the peak are hidden; with integer division a peak of 95 gives a
        // threshold of 9.
        int nMinShowHmVaule = nMaxHmValue / 10;
        int nColorNum = 10;

        MergeWithByteArrayParam mergeWithByteArrayParam = new MergeWithByteArrayParam();
        mergeWithByteArrayParam.fTransparency = fTransparency;
        mergeWithByteArrayParam.nColorNum = nColorNum;
        // Grid dimensions come from the last requested heat map, so this throws if no grid request
        // has succeeded yet.
        mergeWithByteArrayParam.nWidth = mDoHeatMap._getArrayLineValue();
        mergeWithByteArrayParam.nHeight = mDoHeatMap._getArrayColumnValue();
        mergeWithByteArrayParam.nImgSize = pImgData.length;

        mergeWithByteArrayParam.pHmData = pHmData;
        mergeWithByteArrayParam.pImgData = pImgData;

        mergeWithByteArrayParam.nMaxHmValue = nMaxHmValue;
        mergeWithByteArrayParam.nMinShowHmValue = nMinShowHmVaule;

        // The heat buffer must hold four bytes per grid cell, e.g. a 20 by 15 grid needs 1200
        // bytes; any other length returns null with errorInfo unchanged.
        if (mergeWithByteArrayParam.nWidth * mergeWithByteArrayParam.nHeight * 4 != pHmData.length) {
            return null;
        }
        HmError error = new HmError();

        MergeResponse response = new MergeResponse();
        // On merge failure the component's error code is copied into errorInfo when one is given,
        // and null is returned.
        if (!HmMergeComponent.MergeWithByteArray(mergeWithByteArrayParam, response, error)) {
            int nRet = error.errorCode;
            if (errorInfo != null) {
                errorInfo.setErrorCode(nRet);
            }
            return null;
        }

        // The merged output held in pDstData is converted to a byte array through HexUtils.
        return HexUtils.toByteArray(response.pDstData);
    }

    public DOBiTemplateHeatMap getDOBiTemplateHeatMap() {
        // Only a found template is cached, so while none exists every call scans the list again.
        if (mDOBiTemplateHeatMap == null) {
            // 获取热度图的模版（类型 0）
            for (DOBITemplate templateInfo : ServerSession.getInstance().getUser().getBi().getBiTemplateList()) {
                if (templateInfo.getType() != 0) {
                    continue;
                }

                mDOBiTemplateHeatMap = (DOBiTemplateHeatMap) templateInfo;
                break;
            }

        }
        return mDOBiTemplateHeatMap;
    }

    /**
     * 获取热度图信息
     *
     * @param monitorId     监控点Id
     * @param startCalendar 开始时间
     * @param endCalendar   结束时间
     * @param arrayLine     横坐标
     * @param arrayColumn   纵坐标
     * @param statType      统计类型
     * @param errorInfo     错误信息
     * @return heatMapInfo
     */
    public byte[] requestPro4xHeatMapInfo(int monitorId, Calendar startCalendar, Calendar endCalendar,
                                          int arrayLine, int arrayColumn, int statType, ErrorInfo errorInfo) {
        // The zone offset is turned from milliseconds into whole hours and truncated, e.g.
        // 28800000 gives 8 and 19800000 gives 5.
        XCTime startTime = new XCTime(startCalendar.getTimeInMillis(),
                startCalendar.getTimeZone().getRawOffset() / 1000 / 3600);
        XCTime endTime = new XCTime(endCalendar.getTimeInMillis(),
                endCalendar.getTimeZone().getRawOffset() / 1000 / 3600);

        ErrorInfo resultError = new ErrorInfo(0, "");

        // 获取热度图的模版（类型 0）
        DOBITemplate doTemplate = null;
        // Scans for the type-0 template itself instead of using the cached one from
        // getDOBiTemplateHeatMap.
        for (DOBITemplate templateInfo : ServerSession.getInstance().getUser().getBi().getBiTemplateList()) {
            if (templateInfo.getType() != 0) {
                continue;
            }

            doTemplate = templateInfo;
            break;
        }

        // With no heat-map template the result is null and errorInfo is left untouched, unlike the
        // empty array returned on a request error.
        if (null == doTemplate) {
            return null;
        }

        // 转型到热度图模版
        DOBiTemplateHeatMap doHeatMapBITemplate = (DOBiTemplateHeatMap) doTemplate;

        // 请求热度图信息
        DOHeatMap heatMap;

        // 如果平台版本高于1.4.0.0，需要新增参数statType
        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
            heatMap = doHeatMapBITemplate.requestHeatMap(arrayLine, arrayColumn, startTime, endTime,
                    monitorId + 1, statType, resultError);
        } else {
            heatMap = doHeatMapBITemplate.requestHeatMap(arrayLine, arrayColumn, startTime, endTime, monitorId + 1, resultError);
        }

        if (resultError.getErrorCode() != 0) {
            errorInfo.setErrorCode(resultError.getErrorCode());

            // An empty array marks a failed request, and errorInfo must be non-null here because
            // its code is set directly.
            return new byte[0];
        }

        // Stored only on success, so the merge keeps using the previous heat map after a failed
        // request.
        mDoHeatMap = heatMap;
        mHeatMaxValue = heatMap._getHeatMaxValue();
        return heatMap._getBiHeatMapArrayInfo();
    }
}
