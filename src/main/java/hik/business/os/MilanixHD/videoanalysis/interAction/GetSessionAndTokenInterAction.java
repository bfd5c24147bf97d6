/*
 * Requests a session and token for one site from the server and turns them into a JSON string for
 * a listener. run copies the two values into a JSSessionInfo and serializes it with the shared
 * Gson instance. onActionFinish passes the error and that string on.
 */
package hik.business.os.MilanixHD.videoanalysis.interAction;

import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.SessionInfo;

import hik.business.os.MilanixHD.map.entity.JSSessionInfo;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.util.GsonUtil;

public class GetSessionAndTokenInterAction extends Task {
    private int siteId;
    /**
     * Stays null when the server returned no SessionInfo, so the listener must check errorInfo or
     * null.
     */
    private String jsString;
    private OnGetSessionAndTokenListener mOnGetSessionAndTokenListener;

    public GetSessionAndTokenInterAction(OnGetSessionAndTokenListener onGetSessionAndTokenListener, int siteId) {
        this.siteId = siteId;
        this.mOnGetSessionAndTokenListener = onGetSessionAndTokenListener;
    }

    @Override
    public void onActionFinish(ErrorInfo errorInfo) {
        super.onActionFinish(errorInfo);
        if (mOnGetSessionAndTokenListener != null) {
            mOnGetSessionAndTokenListener.onGetSessionAndToken(errorInfo, jsString);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo errorInfo = new ErrorInfo();
        SessionInfo sessionInfo = ServerSession.getInstance().getServer().requestSessionInfo(siteId, errorInfo);
        if (sessionInfo != null) {
            // Only session and token are copied, so no other SessionInfo field reaches the JSON.
            JSSessionInfo jsSessionInfo = new JSSessionInfo();
            jsSessionInfo.session = sessionInfo.session;
            jsSessionInfo.token = sessionInfo.token;
            jsString = GsonUtil.getGson().toJson(jsSessionInfo);
        }
        return errorInfo;
    }

    public interface OnGetSessionAndTokenListener {
        void onGetSessionAndToken(ErrorInfo errorInfo, String jsString);
    }
}
