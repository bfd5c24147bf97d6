/*
 * Holds per-camera state for a camera list entry: the SDK camera and site, the analysis template
 * type, list position, an ImageView, a three-way view state, flags for select, into and enable,
 * and the camera's child queue entries. A new instance starts unselected, not into, enabled and in
 * the NORMAL state, and every reference field starts null until set.
 */
package hik.business.os.MilanixHD.videoanalysis.entity;

import android.widget.ImageView;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOSite;

import java.util.List;

/**
 * 功能描述：CameraDetail对象具体数据模型
 */
public class CameraDetail {
    /**
     * QueueNameDetail reuses this same enum for its own view state.
     */
    public static enum VIEW_STATE { SELECT, UNSELECT, NORMAL }
    ;
    private boolean select = false;
    private boolean into = false;
    private int mCurPosition;
    /**
     * This keeps a reference to a view widget, so it points at whatever row view was last
     * assigned.
     */
    private ImageView mImageView;
    private int mBiTemplateType;
    private DOCamera mDOCamera;
    private DOSite mDOSite;
    private VIEW_STATE mVIEWState = VIEW_STATE.NORMAL;
    /**
     * Stays null until setQueueNameDetailList is called, so callers must check for null before
     * iterating.
     */
    private List<QueueNameDetail> mQueueNameDetailList;
    /**
     * Enabled by default, unlike select and into, which both start false.
     */
    private boolean enable = true;

    public int getBiTemplateType() {
        return mBiTemplateType;
    }

    public int getCurPosition() {
        return mCurPosition;
    }

    public DOCamera getDOCamera() {
        return mDOCamera;
    }

    public DOSite getDOSite() {
        return mDOSite;
    }


    public ImageView getImageView() {
        return mImageView;
    }

    public List<QueueNameDetail> getQueueNameDetailList() {
        return mQueueNameDetailList;
    }

    public VIEW_STATE getVIEWState() {
        return mVIEWState;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isInto() {
        return into;
    }

    public boolean isSelect() {
        return select;
    }

    public void setBiTemplateType(int biTemplateType) {
        mBiTemplateType = biTemplateType;
    }

    public void setCurPosition(int curPosition) {
        mCurPosition = curPosition;
    }

    public void setDOCamera(DOCamera DOCamera) {
        mDOCamera = DOCamera;
    }

    public void setDOSite(DOSite DOSite) {
        mDOSite = DOSite;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public void setInto(boolean into) {
        this.into = into;
    }

    public void setQueueNameDetailList(List<QueueNameDetail> queueNameDetailList) {
        mQueueNameDetailList = queueNameDetailList;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setVIEWState(VIEW_STATE VIEWState) {
        mVIEWState = VIEWState;
    }
}
