/*
 * Drives a video search screen with two modes: tag search over camera recordings by keyword, and
 * face contrast search that matches a face image against captures. Each mode keeps its own cameras
 * and time range, and view.getSearchLimit() picks the mode, with 0 meaning tag search. While
 * resumed, singleton observables feed dialog choices back through update(). Dialogs are opened by
 * tag through onError, which also shares data with them through ComponentHub. A face image comes
 * from the gallery, the camera, a pending match message or a person pick; a snapshot goes to
 * VcaAnalysisTask, then the image process dialog, then a FaceTargetManager update crops
 * faceBitmap, which onFinish sends to FaceContrastSearchTask.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;

import com.milanix.sdk.constant.CameraAbilityType;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOFaceContrastMatchElement;
import com.milanix.sdk.domain.DOFaceContrastTarget;
import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.domain.DORecordPosition;
import com.milanix.sdk.domain.DOTag;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.domain.DOVCASearchBehavior;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.common.addperson.view.AddPersonDialog;
import hik.business.os.MilanixHD.common.resource.LogicalResourceDialogFragment;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.retrieval.common.TimeFilterDialogFragment;
import hik.business.os.MilanixHD.retrieval.common.state.TimeFilterObservable;
import hik.business.os.MilanixHD.retrieval.videosearch.VideoSearchFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.FaceTargetManager;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.PersonImageManager;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.StreamStorageManager;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.TagInputManager;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.TagTypeManager;
import hik.business.os.MilanixHD.retrieval.videosearch.contract.FaceSearchContract;
import hik.business.os.MilanixHD.retrieval.videosearch.view.ImageProcessDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.ImageSelectDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.PersonSearchDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.StorageInfoDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.TagInputDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.TagResultDetailDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.TagTypeDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.VCAResultDetailDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.VideoSearchView;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.event.FaceContrastObservable;
import hik.business.os.MilanixMobile.core.business.event.UpdateObservable;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceCapture;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.CalendarUtils;
import hik.business.os.MilanixMobile.core.util.FileUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Presenter for both search modes. The suppressions cover the raw AsyncTask subclasses and the
 * unchecked casts of observer payload maps in update().
 */
@SuppressWarnings({"unchecked", "ConstantConditions"})
public class VideoSearchPresenter extends BasePresenter
        implements FaceSearchContract.FaceSearchListener, Observer {
    // 载体
    private VideoSearchFragment fragment;
    // 视图
    private FaceSearchContract.FaceSearchView view;
    // Created with no Looper argument, so it binds to the thread that builds the presenter. That
    // thread must have a Looper. update() posts view calls through it when a notification may come
    // from another thread.
    private Handler handler = new Handler();

    // 视频标签搜索条件
    // 搜索关键字
    private String searchKeyword;

    // 搜索通道
    private List<CameraResource> tagCameras = new ArrayList<>();
    // 搜素类型
    private int storageType = 0;
    // 视频流类型
    private int streamType = 0;
    // 存储位置
    private int storagePlaceType = 0;
    // 搜索时段
    private TIME_FILTER_INTERVAL tagTimeInterval = TIME_FILTER_INTERVAL.TODAY;
    // Tag search defaults to today's range. The UpdateObservable branch of update() restores these
    // same values.
    private Calendar tagStartTime = TimeUtil.getDayStart();
    private Calendar tagEndTime = TimeUtil.getDayEnd();

    // 人脸对比搜索条件
    // 搜索通道
    private List<CameraResource> vcaCameras = new ArrayList<>();
    // 搜索时段
    private TIME_FILTER_INTERVAL vcaTimeInterval = TIME_FILTER_INTERVAL.TODAY;
    // Face contrast time range, kept apart from the tag range so that switching modes does not
    // overwrite either one.
    private Calendar vcaStartTime = TimeUtil.getDayStart();
    private Calendar vcaEndTime = TimeUtil.getDayEnd();

    // 人脸临时信息
    // 抓拍图像
    private Bitmap snapBitmap;
    // 人脸框列表
    private List<DOFaceContrastTarget> faceTargets;
    // 选中人脸框索引
    private int selectedFaceIndex;
    // 人脸图像
    private Bitmap faceBitmap;

    // 对比阈值
    private int similarityThreshold = 80;

    // 视频标签搜索类型
    private int tagType = 0;

    // The session observer is registered here and stays registered until onDestroy. The other
    // observers are attached only between onResume and onPause. The view and its listener must be
    // set before loadPendingMessage, because that method updates the view.
    public VideoSearchPresenter(VideoSearchFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.view = VideoSearchView.create(fragment.getRootView());
        this.view.setListener(this);
        registerSessionObserver();
        loadPendingMessage();
    }

    // Resolves a gallery result to a file path, decodes it, caps its memory with limitBitmapMemory
    // and starts face analysis. For the path it tries the DATA column first, then
    // FileUtil.getFilePath, and uses the URI path only when the resolver returns no cursor. A
    // missing URI ends the method without any view call.
    private void handleGalleryResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        String filePath = null;
        // Only the DATA column is requested, and it is the only column read below.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = fragment.getActivity().getContentResolver()
                .query(data.getData(), filePathColumn, null, null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // moveToFirst is false on an empty cursor, and getColumnIndex gives -1 when the
                // column is absent. Both cases leave filePath null so the fallback below runs.
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
                if (filePath == null) {
                    filePath = FileUtil.getFilePath(fragment.getActivity(), data.getData());
                }
            } finally {
                // The finally block closes the cursor even when getString or the fallback lookup
                // throws.
                cursor.close();
            }
        } else {
            filePath = data.getData().getPath();
        }
        if (filePath == null) {
            view.hideProgress();
            return;
        }
        // decodeFile returns null for a missing or undecodable file, and that case stops before
        // any analysis.
        snapBitmap = BitmapFactory.decodeFile(filePath);
        if (snapBitmap == null) {
            view.openPreview();
            return;
        }
        // If limiting fails, the exception is only printed and the full-size bitmap goes on to
        // analysis.
        try {
            snapBitmap = BitmapUtil.limitBitmapMemory(snapBitmap, 3 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchFaceInImage();
    }

    // Checks the conditions for a search: type 0 means tag search and anything else means face
    // contrast. Tag search needs at least one camera. Face contrast needs at least one camera, at
    // least one of them with VCA ability or an FR server relation, and a non-null faceBitmap. Each
    // failure calls a view method before returning false.
    private boolean validateSearch(int type) {
        if (type == 0) { // 依据标签搜索，判断搜索通道
            if (tagCameras.size() == 0) {
                view.clearResults();
                return false;
            }
            return true;
        } else {
            if (vcaCameras.size() == 0) {
                view.clearResults();
                return false;
            }
            boolean isExist = false;
            for (CameraResource link : vcaCameras) {
                // Every entry of vcaCameras must be a DOCamera, or this cast throws.
                DOCamera camera = (DOCamera) link;
                if (camera.getAbility(CameraAbilityType.CAMERA_ABILITY_VCA)
                        || camera.isRelatedFRServer()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                view.openPreview();
                return false;
            }
            if (faceBitmap == null) {
                view.clearResults();
                return false;
            }
            return true;
        }
    }

    // Mirrors unregisterObservers and is called from onResume. java.util.Observable ignores an
    // observer that is already added, so resuming more than once does not cause duplicate updates.
    private void registerObservers() {
        TagInputManager.getInstance().addObserver(this);
        ResourceChangeObservable.getInstance().addObserver(this);
        StreamStorageManager.getInstance().addObserver(this);
        TimeFilterObservable.getInstance().addObserver(this);
        PersonImageManager.getInstance().addObserver(this);
        FaceTargetManager.getInstance().addObserver(this);
        FaceContrastObservable.getInstance().addObserver(this);
        TagTypeManager.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        TagInputManager.getInstance().deleteObserver(this);
        ResourceChangeObservable.getInstance().deleteObserver(this);
        StreamStorageManager.getInstance().deleteObserver(this);
        TimeFilterObservable.getInstance().deleteObserver(this);
        PersonImageManager.getInstance().deleteObserver(this);
        FaceTargetManager.getInstance().deleteObserver(this);
        FaceContrastObservable.getInstance().deleteObserver(this);
        TagTypeManager.getInstance().deleteObserver(this);
    }

    // Kept apart from registerObservers so that session reset events still arrive while the screen
    // is paused.
    private void registerSessionObserver() {
        UpdateObservable.getInstance().addObserver(this);
    }

    private void unregisterSessionObserver() {
        UpdateObservable.getInstance().deleteObserver(this);
    }

    // Picks up a match message left in ComponentHub under "message" and preloads face search from
    // it. The message must be a FaceMatchMsg. Its camera goes into both the shared
    // ResourceSelection and vcaCameras, so the resource dialog shows it selected. A bitmap cached
    // under "bitmap" is cropped right away; otherwise the snapshot is fetched in the background by
    // FaceSnapLoadTask.
    private void loadPendingMessage() {
        SubscriptionMessage message = (SubscriptionMessage) ComponentHub.getInstance().get(
                "message");
        if (message == null) {
            return;
        }
        final FaceMatchMsg faceMatchMsg = (FaceMatchMsg) message;
        view.showCount(1);
        ResourceSelection.getInstance().addItem(faceMatchMsg.getCamera());
        vcaCameras.add(faceMatchMsg.getCamera());
        view.setBusy(true);
        Bitmap bitmap = (Bitmap) ComponentHub.getInstance().get("bitmap");
        if (bitmap == null) {
            new FaceSnapLoadTask(faceMatchMsg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Two crops of the same ROI: the cropBitmap result is kept as the search face, and the
            // cropToAspect result is only displayed.
            faceBitmap = BitmapUtil.cropBitmap(bitmap, faceMatchMsg.getSnapPictureROI());
            Bitmap showImage = BitmapUtil.cropToAspect(bitmap, faceMatchMsg.getSnapPictureROI());
            view.showImage(showImage);
        }
    }

    // 打开相册获取图片
    private void openGallery() {
        // Request code 1 here must match case 1 in onActivityResult, which routes the result to
        // handleGalleryResult.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent destIntent = Intent.createChooser(intent, "");
        fragment.startActivityForResult(destIntent, 1);
    }

    // 打开相机获取图片
    private void openCamera() {
        // Request code 2 must match case 2 in onActivityResult. If the temp file cannot be
        // created, picFile stays null and no camera activity starts.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File picFile = null;
        try {
            picFile = createImageFile();
        } catch (IOException ex) {
            view.showProgress();
        }
        if (picFile != null) {
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
            // matches a provider declared in the app manifest.
            String authority = ServerSession.getInstance().getContext().getPackageName()
                    + ".fileprovider";
            Uri picUri = FileProvider.getUriForFile(fragment.getActivity(), authority, picFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            // On SDK levels up to LOLLIPOP the output URI is also attached as ClipData, so the
            // read and write grant flags apply to that URI for the camera app.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                intent.setClipData(ClipData.newRawUri("", picUri));
                intent.addFlags(
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            fragment.startActivityForResult(intent, 2);
        }
    }

    // Set by createImageFile and read by loadCapturedImage after the camera returns. The
    // UpdateObservable branch of update() clears it.
    private String imageUri; // 成员变量，存储图片Uri路径

    // Builds a prefix from the pattern "JPEG_" plus a yyyyMMdd_HHmmss timestamp plus "_".
    // createTempFile then adds unique characters and ".jpg". The file goes in the app's external
    // pictures directory; if that directory is null, createTempFile falls back to the system temp
    // directory.
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = fragment.getActivity()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        imageUri = "file:" + image.getAbsolutePath();
        return image;
    }

    // Reads the photo the camera wrote to imageUri, decodes it at reduced size and caps its memory
    // with limitBitmapMemory before analysis. An IOException calls openPreview and returns before
    // searchFaceInImage.
    private void loadCapturedImage() {
        InputStream in = null;
        try {
            URL imageURL = new URL(imageUri);
            in = imageURL.openStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each side, so a 4000x3000 photo decodes as 2000x1500, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            snapBitmap = BitmapFactory.decodeStream(in, null, options);
            snapBitmap = BitmapUtil.limitBitmapMemory(snapBitmap, 2 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            view.openPreview();
            return;
        } finally {
            // The stream is closed in finally on both paths. A failure to close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // searchFaceInImage is called only when loading did not throw.
        searchFaceInImage();
    }

    // 在图片中抓拍人脸
    private void searchFaceInImage() {
        view.setKeyword("");
        DOCamera camera = null;
        for (CameraResource link : vcaCameras) {
            DOCamera camera2 = (DOCamera) link;
            if (camera2.getAbility(CameraAbilityType.CAMERA_ABILITY_VCA)
                    || camera2.isRelatedFRServer()) {
                camera = camera2;
                break;
            }
        }
        if (camera == null) {
            view.openPreview();
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        snapBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] data = bos.toByteArray();
        view.showLoading();
        new VcaAnalysisTask(camera, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Runs on each resume. For each mode that has cameras, a changed time mode reruns that mode's
    // search (and closes any open face result detail). A DST or time zone change instead calls
    // startSearch or saveResult on the view. Because of ||, refreshTimeZone is called only when
    // isDstChanged returns false.
    private void onNetworkChanged() {
        if (tagCameras != null && !tagCameras.isEmpty()) {
            if (TimeZoneUtil.isTimeModeChanged()) {
                onStart2();
            } else if (TimeZoneUtil.isDstChanged() || TimeZoneUtil.refreshTimeZone()) {
                view.startSearch();
            }
        }
        if (vcaCameras != null && !vcaCameras.isEmpty()) {
            if (TimeZoneUtil.isTimeModeChanged()) {
                onFinish();
                if (vcaDetailDialog != null) {
                    vcaDetailDialog.dismiss();
                    vcaDetailDialog = null;
                }
            } else if (TimeZoneUtil.isDstChanged() || TimeZoneUtil.refreshTimeZone()) {
                view.saveResult();
            }
        }
    }

    // Starts a tag search. A null keyword becomes "". Cameras with no record positions are
    // dropped. Each remaining camera gets one position: the one whose storage place matches
    // storagePlaceType, or else its first position. The time range is converted to XCTime before
    // TagSearchTask starts on the thread pool.
    @Override
    public void onStart2() {
        if (!validateSearch(0)) {
            return;
        }
        FlurryHelper.logEvent(FlurryAnalysisEnum.SEARCH_TAGSEARCH);
        searchKeyword = searchKeyword == null ? "" : searchKeyword;
        List<DOCamera> doCameras = new ArrayList<>();
        for (CameraResource link : tagCameras) {
            doCameras.add((DOCamera) link);
        }
        Map<DOCamera, DORecordPosition> cameraPositions = new HashMap<>();
        Iterator<DOCamera> iterator = doCameras.iterator();
        while (iterator.hasNext()) {
            DOCamera camera = iterator.next();
            List<DORecordPosition> positions = camera.getRecordPositionList();
            if (positions != null && positions.size() != 0) {
                boolean hasPlace = false;
                for (DORecordPosition position : positions) {
                    // The loop does not break, so when several positions match, the last one wins.
                    // For example, with positions at places [1, 0, 1] and storagePlaceType 1, the
                    // third is used.
                    if (position.getStoragePlaceType() == storagePlaceType) {
                        cameraPositions.put(camera, position);
                        hasPlace = true;
                    }
                }
                // Fallback when no position matches. For example, positions at places [0] with
                // storagePlaceType 1 use that place-0 position.
                if (!hasPlace && positions.size() > 0) {
                    cameraPositions.put(camera, positions.get(0));
                }
            } else {
                // Removing through the iterator avoids ConcurrentModificationException. It also
                // keeps every camera left in doCameras paired with a map entry, which
                // TagSearchTask reads without a null check.
                iterator.remove();
            }
        }
        XCTime startTime = CalendarUtils.toXCTime(tagStartTime);
        XCTime endTime = CalendarUtils.toXCTime(tagEndTime);
        view.showLoading();
        new TagSearchTask(searchKeyword, doCameras, cameraPositions, startTime, endTime).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onProgress(int progress) {
        // Only stores the value. It takes effect at the next onFinish.
        similarityThreshold = progress;
    }

    // The fragment must forward its results here, because the gallery and camera intents are
    // started from it. A result that is not RESULT_OK, or an unknown request code, is ignored.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    handleGalleryResult(data);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadCapturedImage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onImage(Bitmap bitmap) {
        // A face image from the view replaces faceBitmap and starts a face contrast search at
        // once.
        faceBitmap = bitmap;
        onFinish();
    }

    @Override
    public void onFaceSelected(RecordSearchItem message) {
        // Puts the item in ComponentHub under "tag" before the detail dialog is shown through
        // onError.
        ComponentHub.getInstance().put("tag", message);
        onError("fragment_tag_detail");
    }

    @Override
    public void onTargetSelected(FaceCapture element) {
        // Same pattern as onFaceSelected, with the key "element" and the face contrast detail
        // dialog.
        ComponentHub.getInstance().put("element", element);
        onError("fragment_vca_detail");
    }

    // Kept so that onNetworkChanged can dismiss the face contrast detail when the time mode
    // changes. It is reassigned each time a new one is created.
    private VCAResultDetailDialogFragment vcaDetailDialog;

    // Shows the dialog for the given tag. If the fragment manager already holds a fragment with
    // that tag, that fragment is shown and committed, so no second copy is made. Otherwise the
    // switch builds the matching dialog, and show() commits the transaction. Tags that build
    // nothing return without committing.
    @Override
    public void onError(String tag) {
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        Fragment exists = fragment.getFragmentManager().findFragmentByTag(tag);
        if (exists != null) {
            transaction.show(exists);
            transaction.commit();
            return;
        }
        // This local shadows the fragment field until the method ends. The fragment manager calls
        // above still use the field.
        DialogFragment fragment = null;
        switch (tag) {
            case "fragment_storage_select":
                fragment = StorageInfoDialogFragment.newInstance(storageType);
                break;
            case "fragment_time_select":
                TimeFilterDialogFragment fragment2 = new TimeFilterDialogFragment();
                // Prefills the time dialog with the current mode's range.
                if (view.getSearchLimit() == 0) {
                    fragment2.setFilter(tagTimeInterval, tagStartTime, tagEndTime);
                } else {
                    fragment2.setFilter(vcaTimeInterval, vcaStartTime, vcaEndTime);
                }
                // The value 1 is what update() requires in the "from" entry, so time choices made
                // elsewhere do not change these searches.
                fragment2.setFrom(1);
                fragment = fragment2;
                break;
            case "fragment_logical_resource":
                // The shared selection is reset and filled with the current mode's cameras, so the
                // dialog opens showing them. The type 1 passed below is the only type that
                // update() accepts back.
                ResourceSelection.getInstance().clear();
                if (view.getSearchLimit() == 0) {
                    ResourceSelection.getInstance().addItems(tagCameras);
                } else {
                    ResourceSelection.getInstance().addItems(vcaCameras);
                }
                fragment = LogicalResourceDialogFragment.newInstance(
                        1,
                        LOGICAL_RESOURCE_TYPE.CAMERA);
                break;
            case "fragment_tag_input":
                fragment = TagInputDialogFragment.newInstance(searchKeyword);
                break;
            case "fragment_person_search":
                fragment = PersonSearchDialogFragment.newInstance();
                break;
            case "fragment_image_select":
                final ImageSelectDialogFragment fragment3 = ImageSelectDialogFragment.newInstance();
                fragment3.setCallback(new ImageSelectCallback());
                fragment = fragment3;
                break;
            case "fragment_image_process":
                // Without a snapshot there is nothing to mark faces on, so the method returns
                // without showing a dialog.
                if (snapBitmap == null) {
                    return;
                }
                if (vcaCameras == null || vcaCameras.size() <= 0) {
                    view.clearResults();
                    return;
                } else {
                    // The dialog receives the snapshot, the first face camera and the analysed
                    // targets through ComponentHub.
                    ComponentHub.getInstance().put("image", snapBitmap);
                    ComponentHub.getInstance().put("camera", vcaCameras.get(0));
                    ComponentHub.getInstance().put("target", faceTargets);
                    fragment = ImageProcessDialogFragment.newInstance();
                    break;
                }
            case "fragment_tag_detail":
                fragment = TagResultDetailDialogFragment.newInstance();
                break;
            case "fragment_vca_detail":
                vcaDetailDialog = VCAResultDetailDialogFragment.newInstance();
                fragment = vcaDetailDialog;
                break;
            case "fragment_tag_type_select":
                fragment = TagTypeDialogFragment.newInstance(tagType);
                break;
            default:
                break;
        }
        if (fragment != null) {
            fragment.show(transaction, tag);
        }
    }

    // Routes the image source choice from ImageSelectDialogFragment to openGallery or openCamera.
    private class ImageSelectCallback implements ImageSelectDialogFragment.Callback {
        @Override
        public void onGallerySelected() {
            openGallery();
        }

        @Override
        public void onCameraSelected() {
            openCamera();
        }
    }

    // Starts a face contrast search. Only cameras with VCA ability or an FR server relation are
    // kept. validateSearch has already ensured there is at least one and that faceBitmap is set.
    // The face is sent as JPEG at quality 100, together with the threshold current at this moment.
    @Override
    public void onFinish() {
        if (!validateSearch(1)) {
            return;
        }
        FlurryHelper.logEvent(FlurryAnalysisEnum.SEARCH_VCASEARCH);
        List<DOCamera> doCameras = new ArrayList<>();
        for (CameraResource link : vcaCameras) {
            DOCamera camera = (DOCamera) link;
            if (!camera.getAbility(CameraAbilityType.CAMERA_ABILITY_VCA)
                    && !camera.isRelatedFRServer()) {
                continue;
            }
            doCameras.add(camera);
        }
        XCTime startTime = CalendarUtils.toXCTime(vcaStartTime);
        XCTime endTime = CalendarUtils.toXCTime(vcaEndTime);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        faceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] data = bos.toByteArray();
        view.showLoading();
        new FaceContrastSearchTask(doCameras, startTime, endTime,
                data, similarityThreshold).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onImageCaptured(Bitmap bitmap) {
        // The dialog cannot be dismissed by back or outside touch. The photo is set only for a
        // non-null bitmap, after the dialog is shown.
        AddPersonDialog dialog = new AddPersonDialog(fragment.getActivity());
        dialog.show();
        dialog.setCancelable(false);
        if (bitmap != null) {
            dialog.setPhoto(bitmap);
        }
    }


    // Releases the session observer added in the constructor.
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterSessionObserver();
    }

    // Detaches the dialog-result observers so that choices made while paused are not applied.
    @Override
    public void onPause() {
        super.onPause();
        unregisterObservers();
    }

    // Reattaches the observers and then rechecks time settings, which can rerun the active
    // searches.
    @Override
    public void onResume() {
        super.onResume();
        registerObservers();
        onNetworkChanged();
    }

    // Dispatches on the observable's type and runs on whatever thread calls notifyObservers. Only
    // the FaceContrastObservable branch posts its view call through handler; the other branches
    // touch the view directly. Mode-specific results go into the tag or face fields according to
    // view.getSearchLimit().
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof TagInputManager) {
            searchKeyword = (String) arg;
            view.showText(searchKeyword);
        } else if (o instanceof ResourceChangeObservable) {
            // Only type 1 is handled, which matches the type passed to
            // LogicalResourceDialogFragment in onError.
            int type = (int) arg;
            if (type != 1) {
                return;
            }
            List<CameraResource> cameras = ResourceSelection.getInstance().getSelected();
            if (view.getSearchLimit() == 0) {
                tagCameras.clear();
                tagCameras.addAll(cameras);
            } else {
                vcaCameras.clear();
                vcaCameras.addAll(cameras);
            }
            // The view is marked busy only when at least one camera was selected.
            view.setBusy(cameras.size() > 0);
        } else if (o instanceof StreamStorageManager) {
            Map<String, Object> map = (Map<String, Object>) arg;
            // Maps the storage option to stream and place: 1 gives (1, 0), 2 gives (0, 1), 3 gives
            // (1, 1), and any other value gives (0, 0).
            storageType = (int) map.get("stream_storage_type");
            switch (storageType) {
                case 1:
                    streamType = 1;
                    storagePlaceType = 0;
                    break;
                case 2:
                    streamType = 0;
                    storagePlaceType = 1;
                    break;
                case 3:
                    streamType = 1;
                    storagePlaceType = 1;
                    break;
                default:
                    streamType = 0;
                    storagePlaceType = 0;
                    break;
            }
            view.selectIndex(storageType);
        } else if (o instanceof TimeFilterObservable) {
            Map<String, Object> bundle = (Map<String, Object>) arg;
            // equals(1) compares against a boxed Integer, so only an Integer 1, as set by
            // setFrom(1), passes.
            if (!bundle.get("from").equals(1)) {
                return;
            }
            TIME_FILTER_INTERVAL interval = ((TIME_FILTER_INTERVAL) bundle.get(
                    "time_filter_interval"));
            Calendar startTime = (Calendar) bundle.get("start_time");
            Calendar endTime = (Calendar) bundle.get("end_time");
            if (view.getSearchLimit() == 0) {
                tagTimeInterval = interval;
                tagStartTime = startTime;
                tagEndTime = endTime;
            } else {
                vcaTimeInterval = interval;
                vcaStartTime = startTime;
                vcaEndTime = endTime;
            }
            String time;
            // Preset intervals show their string resource. A custom range shows the two formatted
            // dates joined by "-".
            if (interval != TIME_FILTER_INTERVAL.CUSTOM) {
                time = fragment.getString(interval.getResId());
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(TimeUtil.formatDate(startTime));
                builder.append("-");
                builder.append(TimeUtil.formatDate(endTime));
                time = builder.toString();
            }
            view.showName(time);
        } else if (o instanceof PersonImageManager) {
            Map<String, Object> map = (Map<String, Object>) arg;
            String name = (String) map.get("name");
            // A person image becomes the search face directly. snapBitmap is cleared, so the image
            // process dialog will not open for an old snapshot.
            faceBitmap = (Bitmap) map.get("image");
            snapBitmap = null;
            view.setKeyword(name);
            view.showImage(faceBitmap);
        } else if (o instanceof FaceTargetManager) {
            Map<String, Object> map = (Map<String, Object>) arg;
            // Crops the chosen target from snapBitmap. This needs a non-null snapshot and an index
            // inside the targets list. Only the aspect crop is shown, and the tight crop becomes
            // faceBitmap.
            faceTargets = (List<DOFaceContrastTarget>) map.get("targets");
            selectedFaceIndex = (int) map.get("index");
            faceBitmap = BitmapUtil.cropBitmap(snapBitmap,
                    faceTargets.get(selectedFaceIndex).getFaceRect());
            Bitmap showImage = BitmapUtil.cropToAspect(snapBitmap,
                    faceTargets.get(selectedFaceIndex).getFaceRect());
            view.showImage(showImage);
        } else if (o instanceof FaceContrastObservable) {
            Map<String, Object> map = (Map<String, Object>) arg;
            final FaceCapture capture = (FaceCapture) map.get("image_load_element");
            Bitmap srcBitmap = (Bitmap) map.get("image_load_bitmap");
            if (srcBitmap != null) {
                // The crop runs on the notifying thread; only the view update is posted to
                // handler.
                final Bitmap bitmap = BitmapUtil.cropToAspect(srcBitmap, capture.getFaceRect());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showTargetImage(capture, bitmap);
                    }
                });
            }
        } else if (o instanceof UpdateObservable) {
            // A session update resets both modes to the field defaults and drops the images and
            // the camera file URI. similarityThreshold, tagType and faceTargets keep their values.
            ResourceSelection.getInstance().clear();
            searchKeyword = null;
            tagCameras.clear();
            storageType = 0;
            streamType = 0;
            storagePlaceType = 0;
            tagTimeInterval = TIME_FILTER_INTERVAL.TODAY;
            tagStartTime = TimeUtil.getDayStart();
            tagEndTime = TimeUtil.getDayEnd();
            vcaCameras.clear();
            vcaTimeInterval = TIME_FILTER_INTERVAL.TODAY;
            vcaStartTime = TimeUtil.getDayStart();
            vcaEndTime = TimeUtil.getDayEnd();
            snapBitmap = null;
            faceBitmap = null;
            imageUri = null;
            view.shareResult();
        } else if (o instanceof TagTypeManager) {
            Map<String, Object> map = (Map<String, Object>) arg;
            // The new type is also used as the preselected item of TagTypeDialogFragment and in
            // the next tag search.
            tagType = (int)map.get("tag_type");
            view.setPage(tagType);
        }
    }

    // Runs a tag search per camera off the UI thread. The raw AsyncTask overrides only delegate to
    // the typed helper methods. The keyword, cameras, positions and times are fixed at
    // construction, but tagType and the fallback streamType are read from the presenter while the
    // task runs.
    private class TagSearchTask extends AsyncTask {
        private String keyword;
        private List<DOCamera> cameras;
        private Map<DOCamera, DORecordPosition> cameraPositions;
        private XCTime startTime;
        private XCTime endTime;
        private ErrorInfo error = new ErrorInfo();
        /**
         * Parallel to matchedCameras: entry i holds the tags found for camera i.
         */
        private List<List<RecordSearchItem>> matchedResults = new ArrayList<>();
        private List<CameraLink> matchedCameras = new ArrayList<>();

        TagSearchTask(String keyword, List<DOCamera> cameras, Map<DOCamera, DORecordPosition> cameraPositions, XCTime startTime, XCTime endTime) {
            this.keyword = keyword;
            this.cameras = cameras;
            this.cameraPositions = cameraPositions;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * success becomes true as soon as any camera returns success with a non-null list, even an
         * empty one. Cameras with no tags are left out of the results. One ErrorInfo instance is
         * passed to every camera in the loop.
         */
        protected Boolean runInBackground(Object... objects) {
            boolean success = false;
            DOTagBehavior tagBehavior = ServerSession.getInstance().getUser().getTagBehavior();
            List<DOTag> tagList = null;
            for (DOCamera camera : cameras) {
                DORecordPosition recordPosition = cameraPositions.get(camera);
                int streamType = recordPosition.getRecordStreamType();
                // A record stream type of -1 falls back to the stream type from the storage
                // option. For example, option 3 makes it 1.
                if (streamType == -1) {
                    streamType = VideoSearchPresenter.this.streamType;
                }
                if (VersionUtils.isVersionGreater(
                        ServerSession.getInstance().getServer().getVersion(),
                        "V1.4.0.0")) {
                    tagList = tagBehavior.tagSearch(camera, recordPosition, keyword, streamType, startTime, endTime, tagType,
                            PreferenceStore.getInstance().getTimeZones(), error);
                }else {
                    tagList = tagBehavior.tagSearch(camera, recordPosition, keyword, streamType, startTime, endTime, error);
                }
                if (ErrorFactory.isSameError(error, ErrorFactory.success()) && tagList != null) {
                    List<RecordSearchItem> messages = new ArrayList<>();
                    for (DOTag item : tagList) {
                        messages.add((RecordSearchItem) item);
                    }
                    if (messages.size() > 0) {
                        matchedCameras.add((CameraLink) camera);
                        matchedResults.add(messages);
                    }
                    success = true;
                }
            }
            return success;
        }

        /**
         * Runs on the UI thread through onPostExecute and always dismisses the loading state
         * first.
         */
        protected void onPostResult(Boolean success) {
            view.dismissLoading();
            if (!success) {
                view.closePreview();
            } else {
                view.showResults(matchedCameras, matchedResults);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return runInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostResult((Boolean) result);
        }
    }

    // Sends a JPEG snapshot to one camera for face analysis and stores the detected targets in the
    // presenter's faceTargets field from the background thread.
    private class VcaAnalysisTask extends AsyncTask {
        private DOCamera camera;
        private byte[] data;
        private ErrorInfo error = new ErrorInfo();

        VcaAnalysisTask(DOCamera camera, byte[] data) {
            this.camera = camera;
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean runInBackground(Object... objects) {
            DOVCASearchBehavior behavior = ServerSession.getInstance().getUser()
                    .getVCASearchBehavior();
            faceTargets = behavior.analysisFace(camera, data, error);

            // Succeeds only with a non-empty target list and an error that is either success or
            // noData. For example, 2 targets with noData gives true, while 0 targets gives false
            // whatever the error.
            return !(faceTargets == null || faceTargets.size() == 0) && (ErrorFactory
                    .isSameError(error, ErrorFactory.success()) || ErrorFactory
                    .isSameError(error, ErrorFactory.noData()));
        }

        /**
         * On failure the snapshot, the face and the shown image are cleared. On success the image
         * process dialog opens and receives faceTargets through ComponentHub.
         */
        protected void onPostResult(Boolean success) {
            view.dismissLoading();
            if (!success) {
                snapBitmap = null;
                faceBitmap = null;
                view.showImage((Bitmap) null);
                view.openPreview();
            } else {
                onError("fragment_image_process");
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return runInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostResult((Boolean) result);
        }
    }

    // Runs face contrast search camera by camera. Each match is cast to FaceCapture and given its
    // camera, so a result can be traced back to its source.
    private class FaceContrastSearchTask extends AsyncTask {
        private List<DOCamera> cameras;
        private XCTime startTime;
        private XCTime endTime;
        private byte[] data;
        private int similarity;
        private ErrorInfo error = new ErrorInfo();
        /**
         * Parallel to matchedCameras: entry i holds the matches for camera i.
         */
        private List<List<FaceCapture>> results = new ArrayList<>();
        private List<CameraLink> matchedCameras = new ArrayList<>();

        FaceContrastSearchTask(List<DOCamera> cameras, XCTime startTime, XCTime endTime,
                               byte[] data, int similarity) {
            this.cameras = cameras;
            this.startTime = startTime;
            this.endTime = endTime;
            this.data = data;
            this.similarity = similarity;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Boolean runInBackground(Object... voids) {
            boolean success = false;
            DOVCASearchBehavior behavior = ServerSession.getInstance().getUser()
                    .getVCASearchBehavior();
            for (DOCamera camera : cameras) {
                List<DOFaceContrastMatchElement> elements = behavior.faceContrastSearch(camera,
                        startTime, endTime, data, similarity,
                        PreferenceStore.getInstance().getTimeZones(), error);
                // A camera counts toward success when it returns a success error and a non-null
                // list, even an empty one. Only cameras with matches go into the results. One
                // ErrorInfo instance is passed to every camera in the loop.
                if (ErrorFactory.isSameError(error, ErrorFactory.success())
                        && elements != null) {
                    List<FaceCapture> captures = new ArrayList<>();
                    for (DOFaceContrastMatchElement element : elements) {
                        FaceCapture capture = (FaceCapture) element;
                        capture.setCamera((CameraLink) camera);
                        captures.add(capture);
                    }
                    if (captures.size() > 0) {
                        matchedCameras.add((CameraLink) camera);
                        results.add(captures);
                    }
                    success = true;
                }
            }
            return success;
        }

        /**
         * Runs on the UI thread through onPostExecute and always dismisses the loading state
         * before choosing closePreview or showTargets.
         */
        protected void onPostResult(Boolean success) {
            view.dismissLoading();
            if (!success) {
                view.closePreview();
            } else {
                view.showTargets(matchedCameras, results);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return runInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostResult((Boolean) result);
        }
    }

    // Fetches the snapshot of a pending match message when ComponentHub held no cached bitmap.
    private class FaceSnapLoadTask extends AsyncTask {
        private DOFaceMatchMsg faceMatchMsg;
        private Bitmap snapFace;

        FaceSnapLoadTask(DOFaceMatchMsg msg) {
            faceMatchMsg = msg;
        }

        protected Boolean runInBackground(Object... objects) {
            // The ErrorInfo is not kept. Failure is detected only from null or empty data, or from
            // a failed decode.
            byte[] data = faceMatchMsg.requestSnapPicture(new ErrorInfo());
            Bitmap bitmap = null;
            boolean success = false;
            if (data != null && data.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The face crop is applied to faceBitmap on the UI thread, unless a face was
                // chosen meanwhile. The result shows this face crop, while the cached path in
                // loadPendingMessage shows an aspect crop.
                snapFace = BitmapUtil.cropBitmap(bitmap, faceMatchMsg.getSnapPictureROI());
            }
            // success depends only on decoding. An empty response leaves bitmap null, so the
            // result is false.
            if (bitmap != null) {
                success = true;
            }
            return success;
        }

        protected void onPostResult(Boolean success) {
            if (success && faceBitmap == null) {
                faceBitmap = snapFace;
                view.showImage(faceBitmap);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return runInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostResult((Boolean) result);
        }
    }
}
