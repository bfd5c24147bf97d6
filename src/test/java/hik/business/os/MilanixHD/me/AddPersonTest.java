/*
 * Covers the person collect form of the me page: taking a face with the camera, picking one from
 * the gallery, and saving a new person to the platform. Each photo passes through CropActivity,
 * and the cropped face shows up in the me page's icon view. The test builds each following
 * activity by hand from the intent the previous one started. The camera is a Camera shadow that
 * takes one fixed picture, and the gallery is a ContentProvider that answers with one file path.
 * settle waits for background work, and added finds a saved person by given name.
 */
package hik.business.os.MilanixHD.me;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.milanix.sdk.standin.Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import hik.business.hi.portal.main.MainActivity;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.CameraActivity;
import hik.business.os.MilanixHD.me.addperson.CropActivity;
import hik.business.os.MilanixHD.me.addperson.view.GestureSurfaceView;
import hik.business.os.MilanixHD.me.addperson.PersonEditCache;
import hik.business.os.MilanixMobile.core.ServerSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static hik.business.os.MilanixHD.me.MeTestSupport.click;
import static hik.business.os.MilanixHD.me.MeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddPersonTest {

    @After
    public void tearDown() {
        // Closes the pages the test opened, releases the session, and clears the photo kept in the
        // PersonEditCache singleton, so the next test starts with none.
        MeTestSupport.closeAll();
        ServerSession.getInstance().release();
        PersonEditCache.getInstance().setCapturedPhoto(null);
    }

    /** Lets the background tasks finish and their results reach the main thread. */
    static void settle() throws InterruptedException {
        // Makes 25 rounds of a 20 ms sleep followed by a main looper idle, at least half a second
        // in all, for results to come back to the main thread.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Returns the first person in the platform data whose given name equals the argument, or null
     * if there is none.
     */
    static Platform.Person added(String given) {
        for (Platform.Person person : Platform.get().data.persons) {
            if (given.equals(person.given)) {
                return person;
            }
        }
        return null;
    }

    /** Robolectric's camera, with a picture in front of it. */
    @Implements(Camera.class)
    public static class ShadowCameraWithPicture extends ShadowCamera {
        /**
         * Replaces Camera.takePicture. It calls the shutter and jpeg callbacks at once on the
         * calling thread, so both must be non-null. The raw callback is never used, and the jpeg
         * callback gets null as its camera.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            shutter.onShutter();
            // A 400 by 300 picture in one colour, compressed as JPEG at quality 90, is the only
            // picture this camera ever gives.
            Bitmap scene = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            scene.eraseColor(0xFF884422);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = ShadowCameraWithPicture.class)
    public void aFacePhotoIsTakenWithTheCameraAndCropped() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera at index 0, so the camera page has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        MainActivity activity = MeTestSupport.openMePage();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(row(activity, "Person Collect"));
        settle();
        click(activity.findViewById(R.id.take_photo_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_camera));
        // Choosing the camera only starts CameraActivity. The test then builds that activity from
        // the same intent.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        GestureSurfaceView preview = camera.findViewById(R.id.camera_view);
        // The fake surface is never created by itself, so every registered callback is told it
        // was, before the photo button is pressed.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        click(camera.findViewById(R.id.catch_photo));
        // The captured picture goes on to CropActivity through the intent the camera page started.
        Intent toCrop = Shadows.shadowOf(camera).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        click(crop.findViewById(R.id.crop_done));
        // Finishing the crop also finishes the camera page, and the face on the form comes out
        // square.
        assertTrue(camera.isFinishing());
        Bitmap face = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.icon)).getDrawable()).getBitmap();
        assertEquals(face.getWidth(), face.getHeight());
        assertNotNull(PersonEditCache.getInstance().getCapturedPhoto());
    }

    /** The device's picture gallery, holding one picture file. */
    public static class Gallery extends ContentProvider {
        /**
         * The path every query hands back. It is a static field, so it must be set before the app
         * queries the gallery.
         */
        static String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsCropped() throws Exception {
        MainActivity activity = MeTestSupport.openMePage();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(activity.getCacheDir(), "gallery.png");
        // A 120 by 160 PNG is written to the cache directory; this is the file the gallery points
        // to.
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.picture = picture.getAbsolutePath();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        click(row(activity, "Person Collect"));
        settle();
        click(activity.findViewById(R.id.take_photo_container));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_gallery));
        // Choosing the gallery starts an ACTION_PICK for a result. The result is then fed back by
        // hand with a content uri.
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent toCrop = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The app turns the uri into the file path read from the DATA column and passes it to the
        // crop page as photo_path.
        assertEquals(picture.getAbsolutePath(), toCrop.getStringExtra("photo_path"));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        click(crop.findViewById(R.id.crop_done));
        Bitmap face = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.icon)).getDrawable()).getBitmap();
        // The crop is as wide as the picture's shorter side: 120 of 120 by 160 here, and 200 of
        // 300 by 200 in the next test.
        assertEquals(120, face.getWidth());
        assertEquals(120, face.getHeight());
    }

    @Test
    public void aPersonWithACroppedPhotoAndAGroupIsAddedToThePlatform() throws Exception {
        // The form's start is the real minute it opens (java.util's clock); a save in a later minute
        // is refused, so the test starts well before a minute ends.
        while (System.currentTimeMillis() % 60000 > 45000) {
            // Past 45000 ms into a minute, this sleeps in 200 ms steps until the next minute
            // begins, so the test always starts with at least 15 s of the minute left.
            Thread.sleep(200);
        }
        MainActivity activity = MeTestSupport.openMePage();
        click(row(activity, "Person Collect"));
        settle();
        EditText code = activity.findViewById(R.id.tv_person_id);
        // P003 is the first free code in the platform data.
        assertEquals("P003", code.getText().toString());

        // A picture from the gallery or the camera goes to the crop page as a file.
        File picture = new File(activity.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Starts the crop page straight from a file path in photo_path, the same extra the gallery
        // test saw the app send.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("photo_path", picture.getAbsolutePath())).setup().get();
        click(crop.findViewById(R.id.crop_done));
        assertTrue(crop.isFinishing());
        Bitmap face = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.icon)).getDrawable()).getBitmap();
        assertEquals(200, face.getWidth());
        assertEquals(200, face.getHeight());

        ((EditText) activity.findViewById(R.id.edit_first_name)).setText("Cara");
        ((EditText) activity.findViewById(R.id.edit_last_name)).setText("Moss");
        // Opening the sex picker and confirming it keeps the picker's default choice.
        click(activity.findViewById(R.id.sex_container));
        click(activity.findViewById(R.id.sex_pick_ok));

        click(activity.findViewById(R.id.group_container));
        settle();
        // The group picker is a PopupWindow, found as the application's latest one.
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView groups = popup.getContentView().findViewById(R.id.groupList);
        groups.measure(0, 0);
        // Laid out at 600 by 600 so that rows exist; the select area of the second row is then
        // tapped.
        groups.layout(0, 0, 600, 600);
        click(groups.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.camera_select_parent_relative_layout));
        click(popup.getContentView().findViewById(R.id.ok_tv));
        assertEquals("Selected", ((android.widget.TextView) activity.findViewById(R.id.select_tv)).getText().toString());

        // Saved with the form's own times: from the minute it opened, for two years.
        click(activity.findViewById(R.id.btn_save));
        settle();
        assertEquals("Person added.", ShadowToast.getTextOfLatestToast());
        // The saved record holds the form's names, the code P003, the one chosen group and the
        // cropped photo.
        Platform.Person person = added("Cara");
        assertNotNull(person);
        assertEquals("Moss", person.family);
        assertEquals("P003", person.code);
        assertEquals(1, person.groups.size());
        assertNotNull(person.photo);
        // The form is empty again, with the next free code.
        assertEquals("", ((EditText) activity.findViewById(R.id.edit_first_name)).getText().toString());
        // After the save the code moves on by one: P003 is now taken, so the form offers P004.
        assertEquals("P004", code.getText().toString());
    }
}
