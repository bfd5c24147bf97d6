/*
 * Fetches the e-map list of one area from the path-analysis BI template and passes it, with the
 * error, to a listener. run scans the session user's BI template list for the first template of
 * the requested type and stores the list it returns; onActionFinish then delivers that list.
 */
package hik.business.os.MilanixHD.videoanalysis.interAction;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOBITemplate;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DoBiPathAnalysis;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

import java.util.ArrayList;

/**
 * @Description : 根据区域获取电子地图列表
 */
public class BIPathEmapListInterAction extends Task {

    private OnEmapListListener mEmapListListener;
    private int mBiTemplateType;
    private DOArea mArea;
    /**
     * Stays null when no template has the requested type, and the listener then receives null with
     * an unchanged errorInfo.
     */
    private ArrayList<DOEmap> mEmapList;

    public BIPathEmapListInterAction(int biTemplateType, DOArea DOArea, OnEmapListListener emapListListener) {
        mBiTemplateType = biTemplateType;
        mArea = DOArea;
        mEmapListListener = emapListListener;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (null != mEmapListListener) {
            mEmapListListener.onEmapList(mEmapList, errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        ArrayList<DOBITemplate> list = ServerSession.getInstance().getUser().getBi().getBiTemplateList();
        for (int i = 0; i < list.size(); i++) {
            DOBITemplate template = list.get(i);
            // The caller must pass the path-analysis type, since any matching template is cast to
            // DoBiPathAnalysis without a check.
            if (mBiTemplateType == template.getType()) {
                DoBiPathAnalysis pathAnalysis = (DoBiPathAnalysis) template;
                mEmapList = pathAnalysis.requestEmapList(mArea, errorInfo);
                break;
            }
        }
        return errorInfo;
    }

    public interface OnEmapListListener {
        void onEmapList(ArrayList<DOEmap> EmapList, ErrorInfo errorInfo);
    }

}
