/*
 * Holds one child entry under a camera, such as a person queue or a thermometry preset, together
 * with list position, parent position, name, selection and view state. The constructor starts it
 * unselected, in the NORMAL view state, and with a point count of -1. isHasPoint reports no points
 * only when the template type is 3 and the point count was set to exactly 0.
 */
package hik.business.os.MilanixHD.videoanalysis.entity;

import android.widget.ImageView;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOPersonQueue;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOThermometryPreset;

/**
 * 功能描述：排队队列实体类
 */
public class QueueNameDetail {
    private boolean select;
    private int mCurPosition;
    private ImageView mImageView;
    private int mBiTemplateType;
    private DOPersonQueue mDOPersonQueue;
    private DOThermometryPreset mDOThermometryPreset;
    private DOCamera mDOCamera;
    private DOSite mDOSite;
    /**
     * This uses CameraDetail's enum, so camera and child rows share the same three states.
     */
    private CameraDetail.VIEW_STATE mVIEWState;
    private String name;
    private int fatherPosition; // 父范围位置

    public QueueNameDetail() {
        select = false;
        mVIEWState = CameraDetail.VIEW_STATE.NORMAL;
        // With -1 as the starting value, isHasPoint returns true until a count is set.
        pointCount = -1;
    }

    // 类型3（测温）且没有坐标点时视为无点
    public boolean isHasPoint() {
        // For example, type 3 with count 0 gives false. Type 3 still at -1 gives true, and type 2
        // with count 0 gives true.
        return !(3 == mBiTemplateType && pointCount == 0);
    }

    private int pointCount; // 坐标点个数

    /**
     * No range check is made here. Among all possible values, only 0 together with type 3 changes
     * the result of isHasPoint.
     */
    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public int getPointCount() {
        return pointCount;
    }

    private boolean hasPoint;

    public int getBiTemplateType() {
        return mBiTemplateType;
    }

    public int getCurPosition() {
        return mCurPosition;
    }

    public DOCamera getDOCamera() {
        return mDOCamera;
    }

    public DOPersonQueue getDOPersonQueue() {
        return mDOPersonQueue;
    }

    public DOSite getDOSite() {
        return mDOSite;
    }

    public DOThermometryPreset getDOThermometryPreset() {
        return mDOThermometryPreset;
    }

    public int getFatherPosition() {
        return fatherPosition;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public String getName() {
        return name;
    }

    public CameraDetail.VIEW_STATE getVIEWState() {
        return mVIEWState;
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

    public void setDOPersonQueue(DOPersonQueue DOPersonQueue) {
        mDOPersonQueue = DOPersonQueue;
    }

    public void setDOSite(DOSite DOSite) {
        mDOSite = DOSite;
    }

    public void setDOThermometryPreset(DOThermometryPreset DOThermometryPreset) {
        mDOThermometryPreset = DOThermometryPreset;
    }

    public void setFatherPosition(int fatherPosition) {
        this.fatherPosition = fatherPosition;
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public void setVIEWState(CameraDetail.VIEW_STATE VIEWState) {
        mVIEWState = VIEWState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
