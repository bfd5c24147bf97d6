/*
 * Holds a camera resource with its enabled flag, view selection state and subscription message
 * type; a new instance is enabled and in the NORMAL state, with no source or message type until
 * they are set.
 */
package hik.business.os.MilanixHD.video.entity;

import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

public class SourceInfo {

    private CameraResource source;

    private boolean enabled = true;

    private VIEW_STATE viewState = VIEW_STATE.NORMAL;

    private SUBSCRIPTION_MSG_TYPE msgType;

    public CameraResource getSource() {
        return source;
    }

    public void setViewState(VIEW_STATE viewState) {
        this.viewState = viewState;
    }

    public void setMsgType(SUBSCRIPTION_MSG_TYPE msgType) {
        this.msgType = msgType;
    }

    public void setSource(CameraResource source) {
        this.source = source;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public VIEW_STATE getViewState() {
        return viewState;
    }

    public SUBSCRIPTION_MSG_TYPE getMsgType() {
        return msgType;
    }

    /**
     * Selection state of the source in a view, which starts as NORMAL.
     */
    public enum VIEW_STATE {
        SELECT,
        UNSELECT,
        NORMAL
    }
}
