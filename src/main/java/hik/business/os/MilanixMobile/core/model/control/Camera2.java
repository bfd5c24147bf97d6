/*
 * Wraps an SDK camera as a CameraLink for the UI. It serves snapshot images from the local image
 * cache and queues a download when none is cached. It also exposes SDK permissions and flags as
 * booleans, keeps a local selection flag, and holds the play-convert ability loaded on demand.
 * Every Camera2 shares one static request queue for image downloads.
 */
package hik.business.os.MilanixMobile.core.model.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.constant.LogicalResourcePermissionType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.image.RequestImageQueue;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraTreeNode;
import hik.business.os.MilanixMobile.core.model.interfaces.ListResult;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Camera2 extends DOCamera
        implements CameraLink {
    /**
     * Static, so every camera instance feeds the same download queue.
     */
    private static RequestImageQueue imageQueue = new RequestImageQueue();
    private boolean checked = false;
    /**
     * Stays null until loadPlayConvertAbility runs; getPlayConvertAbility2 returns this field as
     * it stands.
     */
    private ListResult playConvertAbility = null;

    /**
     * 返回图片；本地缓存不存在时请求下载并返回null
     */
    @Override
    public Bitmap getImage(CAMERA_IMAGE_TYPE cameraImageType) {
        // The cache path is keyed by the snapshot identifier plus the image type, so each type of
        // one camera is a separate file.
        String imagePath =
                ImageCachePathUtil.getCameraImagePath(getSnapshotIdentifier(), cameraImageType);
        File imageFile = new File(imagePath);
        Bitmap bitmap = null;
        if (imageFile.exists()) {
            try {
                // decodeFile returns null for a file it cannot decode; an OutOfMemoryError is
                // swallowed, so a cached file that is too large also yields null, and in that case
                // no new download is queued.
                bitmap = BitmapFactory.decodeFile(imageFile.getPath());
            } catch (OutOfMemoryError ignored) {
            }
        } else {
            // The request is queued and the method returns at once with null; callers must ask
            // again after the download finishes.
            imageQueue.requestCameraPicture(this);
        }
        return bitmap;
    }

    /**
     * 加载PlayConvertAbility
     */
    public ErrorInfo loadPlayConvertAbility(DORecordPosition position) {
        ErrorInfo errorInfo = new ErrorInfo();
        // The SDK fills errorInfo during the call; the result is stored even if an error was
        // reported, and callers should check the returned ErrorInfo.
        playConvertAbility = (ListResult) super.getPlayConvertAbility(position, errorInfo);
        return errorInfo;
    }

    @Override
    public CameraTreeNode getArea() {
        return (CameraTreeNode) super.getFatherArea();
    }

    /**
     * 设置AddedToEmap
     */
    @Override
    public void setChecked(boolean checked) {
        // Only this local field changes; nothing is passed to the SDK object.
        this.checked = checked;
    }

    @Override
    public boolean isFavorite() {
        return super.getIsFavorite();
    }

    @Override
    public boolean isOnline() {
        return super.getIsOnline();
    }

    @Override
    public boolean hasLiveViewPermission() {
        return super.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_LIVEVIEW);
    }

    @Override
    public boolean hasPlaybackPermission() {
        return super.getPermission(LogicalResourcePermissionType.LOGICALRESOURCE_PERMISSION_PLAYBACK);
    }

    @Override
    public CameraLink getVideoInfo() {
        return this;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * 返回名称
     */
    @Override
    public String getName() {
        return super.getName();
    }

    public ListResult getPlayConvertAbility2() {
        return playConvertAbility;
    }

    public List<RecordPosition> getRecordPositions() {
        List<RecordPosition> positionList = new ArrayList<>();
        List<DORecordPosition> records = super.getRecordPositionList();
        for (DORecordPosition position : records) {
            // Each SDK record position must be a RecordPosition instance, or the cast throws
            // ClassCastException.
            positionList.add((RecordPosition) position);
        }
        return positionList;
    }

    public void refreshSnapshot() {
        // Queues a download even when a cached file exists, unlike getImage.
        imageQueue.requestCameraPicture(this);
    }
}
