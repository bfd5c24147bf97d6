/*
 * Presents an SDK card swipe record through the FaceSnapItem interface used for snapshot lists.
 * Its name and start time come from the receive time, and its description is the card reader name.
 * The person, the door and the linked cameras are cast to app interfaces. Selecting an item queues
 * a person photo request on a queue shared by all records.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCardSwipeRecord;

import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.ArrayList;

public class CardSwipeRecord extends DOCardSwipeRecord
        implements FaceSnapItem {
    /**
     * Static, so photo requests from every card swipe record go through one queue.
     */
    private static RequestImageQueue imageQueue = new RequestImageQueue();

    /**
     * 返回格式化的接收时间
     */
    @Override
    public String getName() {
        // Formats only the receive timestamp; its timeOffset field is not applied here.
        return TimeUtil.formatTime(super.getReceiveTime().timeStamp);
    }

    /**
     * 请求人员照片
     */
    @Override
    public void setSelected(boolean downloadListPhoto) {
        // The parameter is forwarded as the photo-list flag of the request, not stored as
        // selection state.
        imageQueue.requestPersonListPhoto(CardSwipeRecord.this, downloadListPhoto);
    }

    @Override
    public long getStartTime() {
        return super.getReceiveTime().timeStamp;
    }

    @Override
    public long getEndTime() {
        return super.getReceiveTime().timeOffset;
    }

    @Override
    public String getDescription() {
        return super.getCardReaderName();
    }

    @Override
    public int getWidth() {
        return super.getEventType();
    }

    @Override
    public int getHeight() {
        return super.getSwipeAuthResult();
    }

    /**
     * 返回用户信息
     */
    @Override
    public PersonInfo getPersonInfo() {
        return (PersonInfo) super.getPerson();
    }

    @Override
    public CameraResource getCamera() {
        // The door is returned as the camera resource, so it must be an app door implementing
        // CameraResource.
        return (CameraResource) super.getDoor();
    }

    @Override
    public ArrayList<CameraResource> getCameras2() {
        ArrayList<DOCamera> cameras = super.getCameras();
        ArrayList<CameraResource> cameraResources = new ArrayList<>();
        // Assumes the SDK returns a non-null camera list, and each camera must implement
        // CameraResource.
        for (DOCamera camera : cameras) {
            cameraResources.add((CameraResource) camera);
        }
        return cameraResources;
    }
}
