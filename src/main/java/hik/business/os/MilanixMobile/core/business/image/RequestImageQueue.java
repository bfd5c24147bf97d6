/*
 * Fetches images for cameras, people, messages, alarms, vehicle logs, face matches, car
 * inspections and maps on a four-thread pool, and hands the decoded bitmaps to per-kind
 * observables or caches. Each public request method takes the shared lock and returns early if
 * that kind's pending list already contains an equal item; otherwise it adds the item and submits
 * a task. Each task requests raw bytes from the SDK object and decodes them. It then removes its
 * item from the pending list under the same lock and notifies afterwards, so a listener that asks
 * again from inside the notification starts a fresh request. Several tasks also write JPEG copies
 * into on-disk cache directories before notifying.
 */
package hik.business.os.MilanixMobile.core.business.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.domain.DOAlarmPicture;
import com.milanix.sdk.domain.DOBaseMsg;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCardSwipeRecordMsg;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOFaceContrastMatchElement;
import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.domain.DOVehicleLogANPR;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.cache.AlarmImageCache;
import hik.business.os.MilanixMobile.core.business.cache.CarBodyImageCache;
import hik.business.os.MilanixMobile.core.business.event.CarBodyObservable;
import hik.business.os.MilanixMobile.core.business.cache.CarBottomImageCache;
import hik.business.os.MilanixMobile.core.business.event.CameraObservable;
import hik.business.os.MilanixMobile.core.business.event.EmapObservable;
import hik.business.os.MilanixMobile.core.business.event.FaceContrastObservable;
import hik.business.os.MilanixMobile.core.business.event.MsgObservable;
import hik.business.os.MilanixMobile.core.business.event.PersonCardObservable;
import hik.business.os.MilanixMobile.core.business.event.PersonObservable;
import hik.business.os.MilanixMobile.core.business.cache.StdCarBottomImageCache;
import hik.business.os.MilanixMobile.core.business.event.VehicleBodyObservable;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.control.CardSwipeRecord;
import hik.business.os.MilanixMobile.core.model.control.PlateRecognitionMsg;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.FileUtil;
import hik.business.os.MilanixMobile.core.util.ImageCachePathUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求图片队列
 */
public class RequestImageQueue {

    /**
     * Guards every pending list below. It is held only around list checks, adds and removals,
     * never across a fetch, decode or file write, so a slow download never blocks new requests
     * from being queued.
     */
    private final Object lock = new Object();

    /**
     * At most four fetches run at the same time; further tasks wait in the fixed pool's unbounded
     * queue in submission order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Each pending list holds an item from its request call until its task finishes, and
     * contains() uses the element type's own equals to detect a repeat.
     */
    private List<DOCamera> cameraList = new ArrayList<>();
    /**
     * Shared by full and small person photo requests, so a person already pending in one size
     * makes a request for the other size return without doing anything.
     */
    private List<DOPerson> personList = new ArrayList<>();
    private List<DOFaceMatchMsg> faceMatchMsgList = new ArrayList<>();
    private List<RequestImageQueue.CarImageRequest> carImageList = new ArrayList<>();
    private List<DOFaceContrastMatchElement> faceContrastList = new ArrayList<>();


    private List<DOAlarmPicture> alarmPictureList = new ArrayList<>();
    private List<DOVehicleLog> vehicleLogList = new ArrayList<>();
    /**
     * Kept apart from personList, so card-swipe rows and bare persons never block each other's
     * requests.
     */
    private List<CardSwipeRecord> personListItems = new ArrayList<>();
    private List<DOBaseMsg> msgList = new ArrayList<>();
    private List<DOEmap> emapList = new ArrayList<>();

    /**
     * Fetches a map picture, drops the map from emapList, and notifies EmapObservable only when
     * decoding produced a bitmap; an empty or failed fetch just clears the pending entry.
     */
    private class EmapPictureTask implements Runnable {

        private DOEmap emap;
        private ErrorInfo errorInfo;

        EmapPictureTask(DOEmap emap) {
            this.emap = emap;
        }

        @Override
        public void run() {

            Bitmap snapBitmap = null;
            byte[] snapshot = emap.requestPicture(errorInfo);
            if (snapshot != null && snapshot.length != 0) {
                snapBitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
            }

            synchronized (lock) {
                emapList.remove(emap);
            }

            if (snapBitmap != null) {
                EmapObservable.getInstance().notifyImage(snapBitmap, emap);
            }
        }
    }

    /**
     * Fetches the picture for a vehicle log and, for thumbnail requests, also caches an 88x72 JPEG
     * copy of it.
     */
    private class VehicleLogPictureTask implements Runnable {
        private DOVehicleLog vehicleLog;
        private CAMERA_IMAGE_TYPE imageType;
        private ErrorInfo errorInfo;

        VehicleLogPictureTask(DOVehicleLog vehicleLog, CAMERA_IMAGE_TYPE imageType) {
            this.vehicleLog = vehicleLog;
            this.imageType = imageType;
        }

        @Override
        public void run() {
            Bitmap snapBitmap = null;

            // Type 0 is handled as an ANPR log and type 1 as a car-check-unit log, matching the
            // casts. Any other type leaves snapBitmap null, and so does a log whose exist check
            // reports no picture.
            if (vehicleLog.getType() == 0) {
                if (((DOVehicleLogANPR) vehicleLog).existVehiclePicture()) {
                    byte[] snapshot = ((DOVehicleLogANPR) vehicleLog).requestVehiclePicture(errorInfo);
                    if (snapshot != null && snapshot.length != 0) {
                        snapBitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
                    }
                }
            } else if (vehicleLog.getType() == 1) {
                if (((DOVehicleLogCarCheckUnit) vehicleLog).existCarBodyPicture()) {
                    byte[] snapshot = ((DOVehicleLogCarCheckUnit) vehicleLog).requestCarBodyPicture(errorInfo);
                    if (snapshot != null && snapshot.length != 0) {
                        snapBitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
                    }
                }
            }

            // The pending entry is removed before notifying, so a listener that requests the same
            // log again is not turned away.
            synchronized (lock) {
                vehicleLogList.remove(vehicleLog);
            }

            // Thumbnail requests notify VehicleBodyObservable with the resized copy, and every
            // other image type notifies CarBodyObservable with the full decode. Both paths notify
            // even when the bitmap is null, so listeners must accept a null image.
            if (imageType == CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_THUMBNAIL) {
                Bitmap thumbBitmap = null;
                if (snapBitmap != null) {
                    try {

                        // The file name comes from the log's own picture name, so the cached
                        // thumbnail sits under the same name the picture has on the server side.
                        thumbBitmap = BitmapUtil.resizeBitmap(snapBitmap, 88, 72);

                        if (thumbBitmap != null) {
                            String name = vehicleLog.getType() == 0 ? ((DOVehicleLogANPR) vehicleLog).getVehiclePictureName()
                                    : ((DOVehicleLogCarCheckUnit) vehicleLog).getCarBodyPictureName();
                            String filename = ImageCachePathUtil.getVehicleLogImagePath(name, CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_THUMBNAIL);
                            FileUtil.writeFile(ImageCachePathUtil.getVehicleLogDir(), filename, toJpegBytes(thumbBitmap, 100));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                VehicleBodyObservable.getInstance().notifyImage(thumbBitmap, vehicleLog);
            } else {
                CarBodyObservable.getInstance().notifyImage(snapBitmap, vehicleLog);
            }

        }
    }

    /**
     * Loads a card-swipe record's person photo, in full or small size according to smallPhoto, and
     * notifies PersonCardObservable with the record rather than the person.
     */
    private class PersonListPhotoTask implements Runnable {
        private CardSwipeRecord personItem;
        private boolean smallPhoto;

        PersonListPhotoTask(CardSwipeRecord personItem, boolean smallPhoto) {
            this.personItem = personItem;
            this.smallPhoto = smallPhoto;
        }

        @Override
        public void run() {

            ErrorInfo errorInfo = new ErrorInfo();
            Bitmap bitmap = null;
            DOPerson person = personItem.getPerson();
            byte[] photo;
            if (!smallPhoto) {
                photo = person.requestPersonPhoto(errorInfo);
            } else {
                photo = person.requestPersonSmallPhoto(errorInfo);
            }

            if (photo != null && photo.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
            }

            synchronized (lock) {
                personListItems.remove(personItem);
            }

            if (bitmap != null) {
                PersonCardObservable.getInstance().notifyImage(bitmap, personItem);
            }
        }
    }

    /**
     * Decodes an alarm picture at reduced scale, writes both a big and a thumbnail JPEG to the
     * alarm cache, then notifies AlarmImageCache with the copy matching imageType.
     */
    private class AlarmPictureTask implements Runnable {
        private DOAlarmPicture alarmPicture;
        private ErrorInfo errorInfo;
        private CAMERA_IMAGE_TYPE imageType;

        AlarmPictureTask(DOAlarmPicture alarmPicture, CAMERA_IMAGE_TYPE imageType) {
            this.alarmPicture = alarmPicture;
            this.imageType = imageType;
        }

        @Override
        public void run() {

            // An alarm picture that already carries a non-zero error code is only dropped from the
            // pending list. Nothing is fetched or notified, so listeners hear nothing for it.
            if (alarmPicture.getError().getErrorCode() != 0) {
                Logger.info("设置图片", "===============getErrorCode==========" + alarmPicture.getError().getErrorCode());
                synchronized (lock) {
                    alarmPictureList.remove(alarmPicture);
                }
                return;
            }

            Bitmap bitmap = null;
            Bitmap bigBitmap = null;
            Bitmap btmFull = null;
            byte[] picture = alarmPicture.requestPictureData(errorInfo);

            if (picture != null && picture.length != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inSampleSize 4 the decoder keeps every fourth pixel in each direction. For
                // example, a 1920x1080 picture decodes to 480x270, one sixteenth of the pixels.
                options.inSampleSize = 4;
                bigBitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
            }


            if (bigBitmap != null) {

                try {
                    // Both copies are derived from the same subsampled bitmap with different
                    // limits: the result for 20000 is stored and sent as BIG, and the result for
                    // 20 as THUMBNAIL.
                    btmFull = BitmapUtil.limitBitmapMemory(bigBitmap, 20000);

                    if (btmFull != null) {
                        String filename = ImageCachePathUtil.getAlarmImagePath(alarmPicture.getPictureName(), CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
                        FileUtil.writeFile(ImageCachePathUtil.getAlarmCacheDir(), filename, toJpegBytes(btmFull, 100));
                    }

                    bitmap = BitmapUtil.limitBitmapMemory(bigBitmap, 20);
                    if (bitmap != null) {
                        String filename = ImageCachePathUtil.getAlarmImagePath(alarmPicture.getPictureName(), CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_THUMBNAIL);
                        FileUtil.writeFile(ImageCachePathUtil.getAlarmCacheDir(), filename, toJpegBytes(bitmap, 100));
                    }


                    Logger.info("IMAGEQUEUE", "---------------------写入文件完成:");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            synchronized (lock) {
                alarmPictureList.remove(alarmPicture);
            }

            // Every type other than BIG receives the thumbnail. Either bitmap may be null after a
            // failed fetch, decode or earlier exception, and it is passed on regardless.
            if (imageType == CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG) {
                AlarmImageCache.getInstance().notifyImage(btmFull, alarmPicture);
            } else {
                AlarmImageCache.getInstance().notifyImage(bitmap, alarmPicture);
            }

        }
    }

    /**
     * Runs the full-size person photo load with a new ErrorInfo for each run.
     */
    private class PersonPhotoTask implements Runnable {
        private DOPerson person;

        PersonPhotoTask(DOPerson person) {
            this.person = person;
        }

        @Override
        public void run() {
            loadPersonPhoto(person, new ErrorInfo());
        }
    }

    /**
     * Runs the small person photo load; it removes from the same personList entry as the full-size
     * task.
     */
    private class PersonSmallPhotoTask implements Runnable {
        private DOPerson person;

        PersonSmallPhotoTask(DOPerson person) {
            this.person = person;
        }

        @Override
        public void run() {
            loadPersonSmallPhoto(person, new ErrorInfo());
        }
    }

    /**
     * Delegates to loadPersonFaceMsgPhoto, which picks the person according to the message's
     * concrete type.
     */
    private class BaseMsgPictureTask implements Runnable {
        private DOBaseMsg msg;

        BaseMsgPictureTask(DOBaseMsg msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            loadPersonFaceMsgPhoto(msg, new ErrorInfo());
        }
    }

    /**
     * Delegates to loadCameraSnapshot with a fresh ErrorInfo.
     */
    private class CameraPictureTask implements Runnable {
        private DOCamera camera;

        public CameraPictureTask(DOCamera camera) {
            this.camera = camera;
        }

        @Override
        public void run() {
            loadCameraSnapshot(camera, new ErrorInfo());
        }
    }

    /**
     * Fetches a face-contrast match's snapshot and caches it twice, whole and cropped to the match
     * rectangle, both keyed by the snap timestamp. It then notifies FaceContrastObservable with
     * the uncropped bitmap.
     */
    private class FaceContrastPictureTask implements Runnable {
        private DOFaceContrastMatchElement element;

        FaceContrastPictureTask(DOFaceContrastMatchElement element) {
            this.element = element;
        }

        @Override
        public void run() {

            ErrorInfo error = new ErrorInfo();
            Bitmap snapBitmap = null;
            byte[] snapshot = element.requestSnapPicture(error);

            if (snapshot != null && snapshot.length != 0) {
                snapBitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
            }

            synchronized (lock) {
                faceContrastList.remove(element);
            }

            if (snapBitmap != null) {
                byte[] bytes = BitmapUtil.toJpegBytes(snapBitmap);
                // The false and true arguments select the path for the whole image and for the
                // crop respectively, under the same timestamp string.
                FileUtil.writeFile(ImageCachePathUtil.getVideoSearchDir(),
                        ImageCachePathUtil.getVideoSearchImagePath(
                                String.valueOf(element.getSnapTime().timeStamp),
                                false),
                        bytes);

                // A null crop only skips the second file; the whole image has already been written
                // and is still sent.
                Bitmap cropBitmap = BitmapUtil.cropToAspect(snapBitmap, element.getSnapPictureRect());
                if (cropBitmap != null) {
                    byte[] cropBytes = BitmapUtil.toJpegBytes(cropBitmap);
                    FileUtil.writeFile(ImageCachePathUtil.getVideoSearchDir(),
                            ImageCachePathUtil.getVideoSearchImagePath(
                                    String.valueOf(element.getSnapTime().timeStamp),
                                    true),
                            cropBytes);
                }
            }

            if (snapBitmap != null) {
                FaceContrastObservable.getInstance().notifyImage(snapBitmap, element);
            }

        }
    }

    /**
     * Unlike the two bottom-picture tasks, this one notifies CarBodyImageCache even when the fetch
     * or decode gave no bitmap, passing null.
     */
    private class CarBodyTask implements Runnable {
        private CarImageRequest carImage;
        private ErrorInfo errorInfo;

        CarBodyTask(CarImageRequest carImage) {
            this.carImage = carImage;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            byte[] bytes = carImage.msg.requestCarBodyPicture(errorInfo);

            if (bytes != null && bytes.length != 0) {
                try {
                    // A decode exception is logged and leaves bitmap null, so the entry is still
                    // removed and a null notification follows.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    Logger.info("IMAGEQUEUE", e.getMessage());
                }
            }

            synchronized (lock) {
                carImageList.remove(carImage);
            }

            // The cast requires the request's message to be a PlateRecognitionMsg; any other
            // DOUVSSMsg throws ClassCastException here, after the pending entry has already been
            // removed.
            CarBodyImageCache.getInstance().notifyImage(bitmap, (PlateRecognitionMsg) carImage.msg);
        }
    }

    /**
     * Decodes the car bottom picture through BitmapUtil.decodeBytes and notifies
     * CarBottomImageCache only with a non-null bitmap.
     */
    private class CarBottomTask implements Runnable {
        private CarImageRequest carImage;
        private ErrorInfo errorInfo;

        CarBottomTask(CarImageRequest carImage) {
            this.carImage = carImage;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            byte[] bytes = carImage.msg.requestCarBottomPicture(errorInfo);

            if (bytes != null && bytes.length != 0) {
                bitmap = BitmapUtil.decodeBytes(bytes);
            }

            synchronized (lock) {
                carImageList.remove(carImage);
            }

            if (bitmap != null) {
                CarBottomImageCache.getInstance().notifyImage(bitmap, (PlateRecognitionMsg) carImage.msg);
            }
        }
    }

    /**
     * Follows the same flow as CarBottomTask for the standard bottom picture, decoding with
     * BitmapFactory and reporting to StdCarBottomImageCache.
     */
    private class StdCarBottomTask implements Runnable {
        private CarImageRequest carImage;
        private ErrorInfo errorInfo;

        StdCarBottomTask(CarImageRequest carImage) {
            this.carImage = carImage;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            byte[] bytes = carImage.msg.requestStdCarBottomPicture(errorInfo);

            if (bytes != null && bytes.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            synchronized (lock) {
                carImageList.remove(carImage);
            }

            if (bitmap != null) {
                StdCarBottomImageCache.getInstance().notifyImage(bitmap, (PlateRecognitionMsg) carImage.msg);
            }
        }
    }

    /**
     * Selects which of the three car tasks requestCarImage submits.
     */
    public static enum CarImageType {
        BODY, BOTTOM, STD_BOTTOM;
    }

    /**
     * Pairs the requested image kind with its message; the task that finishes removes this exact
     * instance from carImageList.
     */
    private class CarImageRequest {
        CarImageType type;
        DOUVSSMsg msg;

        public CarImageRequest(CarImageType type, DOUVSSMsg msg) {
            this.type = type;
            this.msg = msg;
        }
    }

    /**
     * 加载短消息图片
     */
    private void loadPersonFaceMsgPhoto(DOBaseMsg baseMsg, ErrorInfo error) {
        DOPerson person = null;
        // Face-match messages use the matched person and card-swipe messages use the swiping
        // person. Any other message type is removed from msgList with no fetch and no
        // notification.
        if (baseMsg instanceof DOFaceMatchMsg) {
            person = ((DOFaceMatchMsg) baseMsg).getMatchPerson();
        } else if (baseMsg instanceof DOCardSwipeRecordMsg) {
            person = ((DOCardSwipeRecordMsg) baseMsg).getPerson();
        } else {
            synchronized (lock) {
                msgList.remove(baseMsg);
            }
            return;
        }
        // Only the small photo is fetched for messages, whichever of the two message types
        // supplied the person.
        byte[] photo = person.requestPersonSmallPhoto(error);
        Bitmap bitmap = null;

        if (photo != null && photo.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        }

        synchronized (lock) {
            msgList.remove(baseMsg);
        }
        if (bitmap != null) {
            MsgObservable.getInstance().notifyImage(bitmap, baseMsg);
            // The log adds the message title only for FaceMatchMsg instances and an empty string
            // otherwise.
            Logger.info("PersonFaceMsgImageLoadedObservable", "requestPersonFaceMsgSmallPhotoAndSave  " + person.getFullName() + "-----------" + (baseMsg instanceof FaceMatchMsg ? ((FaceMatchMsg) baseMsg).getMessageTitle() : ""));

        }
    }

    /**
     * 加载截图
     */
    private void loadCameraSnapshot(DOCamera camera, ErrorInfo errorInfo) {
        Logger.info("IMAGEQUEUE", "---------------------开始requestBitmap");
        // The snapshot is requested at the width and height of the BIG image type.
        byte[] snapshot = fetchCameraSnapshot(camera, CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        Bitmap snapBitmap = null;
        Bitmap thumbBitmap = null;
        if (snapshot != null && snapshot.length != 0) {
            snapBitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
        }
        Logger.info("IMAGEQUEUE", "---------------------结束requestBitmap:" + snapBitmap);

        if (snapBitmap != null) {
            try {

                // The file written under the BIG name holds this 352x288 resize, not the raw
                // snapshot, and the SMALL file below holds a 176x144 resize; both are JPEG at
                // quality 100.
                thumbBitmap = BitmapUtil.resizeBitmap(snapBitmap, 352, 288);
                Logger.info("IMAGEQUEUE", "---------------------开始写入文件:");
                String bigfilename = ImageCachePathUtil.getCameraImagePath(camera.getSnapshotIdentifier(),
                        CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
                File file = new File(bigfilename);
                if (thumbBitmap != null) {
                    // An old file is deleted only when the new resize succeeded, so a failed
                    // resize keeps the previously cached image on disk.
                    if (file.exists()) {
                        file.delete();
                    }
                    Logger.debug("ActivityThumbnailControl",
                            "requestCIFImageAndSaveToCache    bigfilename  doCamera.getSnapshotIdentifier():" +
                                    camera.getSnapshotIdentifier());
                    FileUtil.writeFile(ImageCachePathUtil.getCameraCacheDir(), bigfilename, toJpegBytes(thumbBitmap, 100));
                }
                String Smallfilename = ImageCachePathUtil.getCameraImagePath(camera.getSnapshotIdentifier(),
                        CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_SMALL);
                File smallPathFile = new File(Smallfilename);
                Bitmap smallBitmap = BitmapUtil.resizeBitmap(snapBitmap, 176, 144);
                if (smallBitmap != null) {
                    if (smallPathFile.exists()) {
                        smallPathFile.delete();
                    }
                    Logger.debug("ActivityThumbnailControl",
                            "requestCIFImageAndSaveToCache    smallfilename  doCamera.getSnapshotIdentifier():" +
                                    camera.getSnapshotIdentifier());
                    FileUtil.writeFile(ImageCachePathUtil.getCameraCacheDir(), Smallfilename, toJpegBytes(smallBitmap, 100));
                }
                Logger.info("IMAGEQUEUE", "---------------------写入文件完成:");
            } catch (Exception e) {
                // An exception skips the remaining writes but not the removal and notification
                // below.
                e.printStackTrace();
            }
        }

        Logger.info("IMAGEQUEUE", "截图加载完成---mCameraList.size---" + cameraList.size());
        synchronized (lock) {
            cameraList.remove(camera);
        }
        Logger.info("IMAGEQUEUE", "截图加载完成---删除列表中的camera---" + cameraList.size());

        if (snapBitmap != null) {
            // Listeners get the 352x288 copy when it exists and the full snapshot otherwise;
            // nothing is sent if decoding failed.
            CameraObservable.getInstance().notifyImage(thumbBitmap != null ? thumbBitmap : snapBitmap, camera);
        }

    }

    /**
     * 加载人员图片
     */
    private void loadPersonPhoto(DOPerson person, ErrorInfo errorInfo) {
        // Removes from the same personList and notifies the same PersonObservable as the small
        // variant, so the notification itself does not say which size arrived.
        byte[] photo = person.requestPersonPhoto(errorInfo);
        Bitmap bitmap = null;
        if (photo != null && photo.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        }

        synchronized (lock) {
            personList.remove(person);
        }

        if (bitmap != null) {
            PersonObservable.getInstance().notifyImage(bitmap, person);
        }
    }

    /**
     * 加载小图
     */
    private void loadPersonSmallPhoto(DOPerson person, ErrorInfo errorInfo) {
        // Follows the same flow as loadPersonPhoto but fetches the small photo.
        byte[] photo = person.requestPersonSmallPhoto(errorInfo);
        Bitmap bitmap = null;

        if (photo != null && photo.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.length);
        }

        synchronized (lock) {
            personList.remove(person);
        }

        if (bitmap != null) {
            PersonObservable.getInstance().notifyImage(bitmap, person);
        }
    }

    /**
     * Bitmap.compress takes quality from 0 to 100; every caller here passes 100, the least lossy
     * setting.
     */
    private byte[] toJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    private byte[] fetchCameraSnapshot(DOCamera camera, CAMERA_IMAGE_TYPE type) {
        // The snapshot call gets its own ErrorInfo, which is discarded when this method returns.
        ErrorInfo errorInfo = new ErrorInfo();
        return camera.snapshot(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG.getWidth(),
                CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG.getHeight(), errorInfo);
    }

    /**
     * A person already pending in either size is logged and ignored. Because the check and the add
     * happen in one lock hold, two threads cannot both submit the same person.
     */
    public void requestPersonPhoto(DOPerson person, boolean isSmallPhoto) {
        synchronized (lock) {
            if (personList.contains(person)) {
                Logger.info("图片名字",
                        "        personName   取消请求        " + person.getFullName());
                return;
            }
            personList.add(person);
        }

        // Only the choice of task differs between sizes; both are recorded in personList under the
        // same entry.
        if (isSmallPhoto) {
            executor.submit(new PersonSmallPhotoTask(person));
        } else {
            executor.submit(new PersonPhotoTask(person));
        }
    }

    /**
     * Messages follow the same check, add and submit pattern; the message object itself is the
     * pending key.
     */
    public void requestMsgPicture(DOBaseMsg msg) {
        synchronized (lock) {
            if (msgList.contains(msg)) {
                return;
            }
            msgList.add(msg);
        }
        executor.submit(new BaseMsgPictureTask(msg));
    }

    /**
     * A camera already waiting for its snapshot is ignored until its task removes it, so repeated
     * calls during a scroll cost one fetch.
     */
    public void requestCameraPicture(DOCamera camera) {
        synchronized (lock) {
            if (cameraList.contains(camera)) {
                return;
            }
            cameraList.add(camera);
        }
        executor.submit(new CameraPictureTask(camera));
    }

    public void requestCarImage(DOUVSSMsg msg, CarImageType imageType) {
        // A new request object is built on every call and then checked against carImageList with
        // contains().
        CarImageRequest carImageRequest = new CarImageRequest(imageType, msg);
        synchronized (lock) {
            if (carImageList.contains(carImageRequest)) {
                return;
            }
            carImageList.add(carImageRequest);
        }
        // Each of the three CarImageType values maps to exactly one task.
        switch (imageType) {
            case BODY:
                executor.submit(new CarBodyTask(carImageRequest));
                break;
            case BOTTOM:
                executor.submit(new CarBottomTask(carImageRequest));
                break;
            case STD_BOTTOM:
                executor.submit(new StdCarBottomTask(carImageRequest));
                break;
        }
    }

    /**
     * The element itself is the pending key, and the task removes it before writing its cache
     * files.
     */
    public void requestFaceContrastPicture(DOFaceContrastMatchElement element) {
        synchronized (lock) {
            if (faceContrastList.contains(element)) {
                return;
            }
            faceContrastList.add(element);
        }
        executor.submit(new FaceContrastPictureTask(element));
    }

    public void requestAlarmPicture(DOAlarmPicture alarmPicture,
                                    CAMERA_IMAGE_TYPE imageType) {

        // The alarm picture alone is the pending key. A request for a different imageType while
        // one is pending is dropped, and listeners receive the size chosen by the first request.
        synchronized (lock) {
            if (alarmPictureList.contains(alarmPicture)) {
                return;
            }
            alarmPictureList.add(alarmPicture);
        }
        executor.submit(new AlarmPictureTask(alarmPicture, imageType));
    }

    public void requestVehiclePicture(DOVehicleLog vehicleLog, CAMERA_IMAGE_TYPE imageType) {

        // As with alarms, only the log is the key, so a thumbnail and a full request for one log
        // cannot both be pending.
        synchronized (lock) {
            if (vehicleLogList.contains(vehicleLog)) {
                return;
            }
            vehicleLogList.add(vehicleLog);
        }
        executor.submit(new VehicleLogPictureTask(vehicleLog, imageType));
    }

    public void requestPersonListPhoto(CardSwipeRecord personItem, boolean isSmallPhoto) {
        // The record is the pending key whatever isSmallPhoto says. The log line reads the name
        // through getPersonInfo, while the task uses getPerson.
        synchronized (lock) {
            if (personListItems.contains(personItem)) {
                Logger.info("图片名字",
                        "        personName   取消请求        " + personItem.getPersonInfo().getFullName());
                return;
            }
            personListItems.add(personItem);
        }
        executor.submit(new PersonListPhotoTask(personItem, isSmallPhoto));
    }

    public void requestEmapPicture(DOEmap emap) {

        // Maps use the same pattern; the map stays pending until EmapPictureTask removes it,
        // whether or not a picture arrived.
        synchronized (lock) {
            if (emapList.contains(emap)) {
                return;
            }
            emapList.add(emap);
        }
        executor.submit(new EmapPictureTask(emap));
    }
}
