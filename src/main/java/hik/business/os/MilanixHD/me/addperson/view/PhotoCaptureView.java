/*
 * Runs a camera capture screen on top of the shared CameraManager singleton. It wires the preview
 * surface, flash, camera switch, shutter and zoom controls to that manager. startCamera opens the
 * camera at once if the preview surface exists, and otherwise defers to surfaceCreated. A taken
 * picture releases the camera and passes the bytes, plus whether the back camera was used, to the
 * CaptureCallback. setCallback must be called first, because open failures, cancel and picture
 * delivery all use captureCallback without a null check.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.contract.CaptureCallback;
import hik.business.os.MilanixHD.me.addperson.contract.CaptureView;
import hik.business.os.MilanixHD.me.addperson.camera.CameraManager;
import hik.business.os.MilanixHD.me.addperson.camera.CaptureActivityHandler;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.io.IOException;

public class PhotoCaptureView extends BaseView implements View.OnClickListener, CaptureView, GestureSurfaceView.ZoomListener {
    GestureSurfaceView surfaceView;
    private ImageView flashlightButton;
    /** The flashlight button's word, shown and hidden with it. */
    private View flashlightWord;
    private View switchCameraButton;
    private View cancelButton;
    private View doneButton;
    private View focusAddButton;
    private View focusMinusButton;
    private PureVerticalSeekBar focusSeekBar;
    private View flashlightContainer;
    /**
     * Mirrors the mode last set by toggleFlashlight and picks the flashlight icon.
     */
    private boolean flashOn = false;
    private CaptureActivityHandler captureHandler;
    /**
     * Set and cleared by surfaceCallback; startCamera reads it to decide whether to open now or
     * wait for the surface.
     */
    private boolean surfaceReady;
    /**
     * Selects which camera openCamera opens; it is flipped back when an open fails, so it keeps
     * naming the last camera that opened.
     */
    boolean backCamera = true;
    /**
     * Static, so the one-second window is shared by every instance and every debounced button: a
     * flash tap blocks a shutter tap made within that second.
     */
    private static long lastClickTime;
    CaptureCallback captureCallback;
    View catchPhotoButton;
    /**
     * Builds the view and runs onCreateView before returning it.
     */
    public static PhotoCaptureView newInstance(View rootView){
        PhotoCaptureView captureView=new PhotoCaptureView(rootView);
        captureView.onCreateView();
        return captureView;
    }

    public PhotoCaptureView(View view) {
        super(view);
    }

    @Override
    public void releaseCamera() {
        // The handler is quit before the camera closes and is nulled so the next successful
        // openCamera builds a fresh one.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeCamera();
    }

    @Override
    public void startCamera() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void enableCapture() {
        catchPhotoButton.setEnabled(true);
    }

    /**
     * Opens the camera chosen by backCamera on the given holder. Any IOException or
     * RuntimeException reverts backCamera, shows the permission hint and closes the screen,
     * returning before a handler is made.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            if (backCamera) {
                CameraManager.get().openBackCamera(surfaceHolder);
            } else {
                CameraManager.get().openFrontCamera(surfaceHolder);
            }
        } catch (IOException ioe) {
            // Revert the camera choice and close the capture screen
            backCamera = !backCamera;
            ToastUtil.show(getContext(), R.string.os_hcm_AndroidCameraPermissionHint, Toast.LENGTH_SHORT);
            captureCallback.close();
            return;
        } catch (RuntimeException e) {
            backCamera = !backCamera;
            ToastUtil.show(getContext(), R.string.os_hcm_AndroidCameraPermissionHint, Toast.LENGTH_SHORT);
            captureCallback.close();
            return;
        }
        // Reached only after a successful open; an existing handler is kept.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler();
        }
    }

    /**
     * On the back camera the flash controls are shown only when flash is supported; if it is
     * unsupported, their current visibility is left as it is. On the front camera they are always
     * hidden.
     */
    final void updateFlashlightVisibility(boolean isBackCamera) {
        if (isBackCamera){
            if(CameraManager.get().isFlashSupported()){
                flashlightButton.setVisibility(View.VISIBLE);
                flashlightWord.setVisibility(View.VISIBLE);
            }
            return;
        }
        flashlightButton.setVisibility(View.GONE);
        flashlightWord.setVisibility(View.GONE);
    }

    /**
     * Wraps a click so onSingleClick runs only when isRapidClick lets it through.
     */
    abstract class DebouncedClickListener implements View.OnClickListener {
        public abstract void onSingleClick(View view);

        @Override
        public void onClick(View v) {
            if (isRapidClick()) {
                return;
            }
            onSingleClick(v);
        }
    }

    /**
     * Returns true if called again within one second of the last accepted call.
     */
    public static boolean isRapidClick() {
        synchronized (PhotoCaptureView.class) {
            long time = System.currentTimeMillis();
            // Rejected clicks don't move lastClickTime. For example, an accept at 10000 ms rejects
            // a click at 10600 (gap 600) but accepts one at 11000 (gap 1000 is not under 1000).
            if (time - lastClickTime < 1000) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    final void toggleFlashlight() {
        String currentFlashMode = CameraManager.get().getFlashMode();
        String flashMode;
        // Off or auto switches to torch; any other mode, including a null one since
        // TextUtils.equals tolerates null, switches to off.
        if (TextUtils.equals(currentFlashMode, Camera.Parameters.FLASH_MODE_OFF)
                || TextUtils.equals(currentFlashMode, Camera.Parameters.FLASH_MODE_AUTO)) {
            flashMode = Camera.Parameters.FLASH_MODE_TORCH;
            flashOn = true;
            flashlightContainer.setVisibility(View.VISIBLE);
        } else {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
            flashOn = false;
            flashlightContainer.setVisibility(View.GONE);
        }
        CameraManager.get().setFlashMode(flashMode);
        updateFlashlightIcon();
    }

    private void updateFlashlightIcon() {
        flashlightButton.setImageResource(flashOn ? R.mipmap.os_hchd_flashlight_on : R.mipmap.os_hchd_flashlight_off);
    }

        /**
         * Disables the shutter and frees the camera before handing the data on; the shutter stays
         * disabled until enableCapture is called.
         */
        Camera.PictureCallback pictureCallback=new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                catchPhotoButton.setEnabled(false);
                releaseCamera();
                captureCallback.onPictureTaken(data,backCamera);
            }
        };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        public void surfaceCreated(SurfaceHolder holder) {
            // Guards against a repeat surfaceCreated reopening a camera that is already open.
            if (!surfaceReady) {
                surfaceReady = true;
                openCamera(holder);
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the flag is reset; the camera is not closed here. The next startCamera then
            // waits for a new surface.
            surfaceReady = false;
        }
    };

    @Override
    protected void initData() {
        // Must run before any CameraManager.get() call below.
        CameraManager.init(getContext());
        switchCameraButton.setEnabled(CameraManager.get().canSwitchCamera());
        if (!CameraManager.get().isFlashSupported()){
            flashlightButton.setImageResource(R.mipmap.os_hchd_flashlight_off);
            flashlightButton.setEnabled(false);
            flashlightButton.setVisibility(View.GONE);
            flashlightWord.setVisibility(View.GONE);
        }
        surfaceView.setmGestureZoom(this);
    }


    @Override
    protected void initListener() {
        flashlightButton.setOnClickListener(new DebouncedClickListener() {
            public void onSingleClick(View v) {
                toggleFlashlight();
            }
        });

        switchCameraButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Switching closes the current camera, flips the choice and reopens on the same
                // holder. If the reopen fails, openCamera flips backCamera back, so the flash
                // visibility that follows matches the restored choice.
                releaseCamera();
                backCamera = !backCamera;
                openCamera(surfaceView.getHolder());
                updateFlashlightVisibility(backCamera);
            }
        });

        catchPhotoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The shutter callback is empty and no raw callback is given; only the picture
                // callback delivers data.
                CameraManager.get().takePicture(new Camera.ShutterCallback() { @Override public void onShutter() { } },
                        null, // raw
                        pictureCallback);
            }
        });
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        focusAddButton.setOnClickListener(this);
        focusMinusButton.setOnClickListener(this);
        focusSeekBar.setOnSlideChangeListener(new PureVerticalSeekBar.SlideChangeListener() {
            @Override
            public void onSlideChanged(View view, float v) {
                int maxZoom=CameraManager.get().getMaxZoom();
                Log.i("sam","OnSlideChangeListener: "+v);
                // Treats v as a percentage of maxZoom and truncates the result, for example v=50
                // and maxZoom=30 gives 15, and v=33 gives (int)9.9 = 9.
                int zoom=(int)(v/100f*maxZoom);
                CameraManager.get().setZoom(zoom);
            }
            @Override
            public void onSlideFinished(View view, float v) {
            }
        });
    }

    @Override
    protected void initView() {
        flashlightContainer=findViewById(R.id.flashlight_icon);
        surfaceView = (GestureSurfaceView) findViewById(R.id.camera_view);
        flashlightButton = (ImageView) findViewById(R.id.flashlight);
        flashlightWord = findViewById(R.id.flashlight_word);
        switchCameraButton = findViewById(R.id.changecamera);
        catchPhotoButton = findViewById(R.id.catch_photo);
        cancelButton = findViewById(R.id.take_photo_cancel);
        doneButton = findViewById(R.id.take_photo_done);
        focusAddButton=findViewById(R.id.focus_add);
        focusMinusButton=findViewById(R.id.foucs_minus);
        focusSeekBar=(PureVerticalSeekBar)findViewById(R.id.focus_seekbar);
        // The two shade views are set to 0.8 alpha.
        View topShadeView=findViewById(R.id.bg1);
        View bottomShade=findViewById(R.id.bg2);
        topShadeView.setAlpha((float)0.8);
        bottomShade.setAlpha((float)0.8);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            captureCallback.close();
        } else if (view == doneButton) {

        } else if (view == focusAddButton) {
            // The buttons step zoom by 5, while pinch gestures in onZoom step by 1.
            CameraManager.get().zoomIn(5);
        } else if (view == focusMinusButton) {
            CameraManager.get().zoomOut(5);
        }
    }

    @Override
    public void setCallback(CaptureCallback pictureCallback) {
        this.captureCallback=pictureCallback;
    }

    @Override
    public void onZoomChanged(int i) {
        // Passes the gesture view's zoom value straight to the manager.
        CameraManager.get().applyZoom(i);
    }

    @Override
    public void onZoom(boolean zoomIn) {
        if(!zoomIn){
            CameraManager.get().zoomOut(1);
        }else{
            CameraManager.get().zoomIn(1);
        }
    }
}
