/*
 * Fetches per-camera lists for a BI template and passes them to a listener: person queues for type
 * 2, thermometry presets for type 3. run fills the list that matches the first template of the
 * requested type. onActionFinish picks which list to send by the type alone.
 */
package hik.business.os.MilanixHD.videoanalysis.interAction;

import com.milanix.sdk.domain.DOBITemplate;
import com.milanix.sdk.domain.DOBiTemplatePersonQueue;
import com.milanix.sdk.domain.DOBiTemplateThermometry;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOPersonQueue;
import com.milanix.sdk.domain.DOThermometryPreset;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 获取摄像机Queue名称
 */
public class BiQueueNameInterAction extends Task {

    private OnQueueNamesListener mOnQueueNamesListener;
    private int mBiTemplateType;
    private DOCamera mDOCamera;
    /**
     * Both lists start empty, so when no template of the type exists the listener gets an empty
     * list, not null.
     */
    private List<DOPersonQueue> mDOPersonQueueList = new ArrayList<>();
    private List<DOThermometryPreset> mDOThermometryPresetList = new ArrayList<>();

    public BiQueueNameInterAction(DOCamera camera, int biTemplateType, OnQueueNamesListener queueNamesListener) {
        mDOCamera = camera;
        mBiTemplateType = biTemplateType;
        mOnQueueNamesListener = queueNamesListener;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (null != mOnQueueNamesListener) {
            // Type 2 gets person queues; every other type, 3 included, gets the preset list, so
            // the listener must cast the Object by the type it asked for.
            mOnQueueNamesListener.onQueueNames(mBiTemplateType == 2 ?
                    mDOPersonQueueList : mDOThermometryPresetList, errorInfo);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        ArrayList<DOBITemplate> list = ServerSession.getInstance().getUser().getBi().getBiTemplateList();
        for (int i = 0; i < list.size(); i++) {
            DOBITemplate template = list.get(i);
            if (mBiTemplateType == template.getType()) {
                // A matching template of any other type fills neither list, and the listener gets
                // the empty preset list.
                switch (template.getType()) {
                    case 2:
                        DOBiTemplatePersonQueue personQueue = (DOBiTemplatePersonQueue) template;
                        mDOPersonQueueList = personQueue.requestPersonQueueList(mDOCamera, errorInfo);
                        break;
                    case 3:
                        DOBiTemplateThermometry thermometry = (DOBiTemplateThermometry) template;
                        mDOThermometryPresetList = thermometry.requestPresetList(mDOCamera, errorInfo);
                        break;
                }
                break;
            }
        }
        return errorInfo;
    }

    public interface OnQueueNamesListener {
        /**
         * Declared as Object because the list's element type depends on the template type.
         */
        void onQueueNames(Object templateList, ErrorInfo errorInfo);
    }

}
