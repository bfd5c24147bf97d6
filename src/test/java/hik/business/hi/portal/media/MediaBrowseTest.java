/*
 * Tests the media browser over pictures and recordings written into the app's media folders. The
 * files are created at paths from the media file manager's path generator and loaded into groups
 * by MediaManager. The groups are wrapped in MediaBrowseData and handed to MediaBrowseActivity
 * through openBrowser before Robolectric builds the activity. waitForLoad bridges the manager's
 * background loading and the main looper, so every check of the pager, title or started intent
 * comes after it.
 */
package hik.business.hi.portal.media;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hik.business.hi.portal.R;
import hik.business.hi.portal.media.manager.MediaManager;
import hik.business.hi.portal.media.presenter.MediaViewModel;
import hik.business.hi.portal.media.view.MediaBrowseData;
import hik.business.hi.portal.media.view.browse.MediaBrowseActivity;
import hik.common.hi.core.function.media.manager.MediaFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowseTest {

    /**
     * Writes three bytes so the file exists and is not empty; callers pass generator paths, which
     * puts it where load finds it.
     */
    private static File write(String path) throws IOException {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static void waitForLoad() throws InterruptedException {
        // Polls at most 1000 times at 20 ms, about 20 s, until STATE_LOADED; if loading never
        // ends, the loop just stops and later assertions fail instead.
        for (int i = 0; i < 1000 && MediaManager.getInstance().getLoadState() != MediaManager.STATE_LOADED; i++) {
            Thread.sleep(20);
        }
        // The extra pause and main looper idle let work queued on the main thread by then run
        // before the test reads any view.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    /** The browser on all saved pictures and recordings, as the Me page opens it. */
    private static ActivityController<MediaBrowseActivity> openAll() throws InterruptedException {
        MediaBrowseData data = new MediaBrowseData();
        data.setGroups(MediaManager.getInstance().load(""));
        // Hands the data over before the activity is built, so the instance that setup creates
        // shows it from its first page.
        MediaBrowseActivity.openBrowser("", null, data, 0);
        // setup drives the activity through create, start and resume before the load is awaited.
        ActivityController<MediaBrowseActivity> controller = Robolectric.buildActivity(MediaBrowseActivity.class).setup();
        waitForLoad();
        return controller;
    }

    @Test
    public void savedPicturesAndRecordingsAreListedShownAndDeleted() throws Exception {
        MediaFileManager.PathGenerator paths = MediaFileManager.getInstance().getPathGenerator();
        File picture = write(paths.newSnapshotPath());
        File recording = write(paths.newRecordPath());
        // A minute older than the picture, so load orders the two: picture first, recording
        // second, as the next asserts check (newest first).
        recording.setLastModified(picture.lastModified() - 60000);

        Map<String, List<MediaViewModel>> groups = MediaManager.getInstance().load("");
        MediaBrowseData data = new MediaBrowseData();
        data.setGroups(groups);
        // Counts both files; this holds only while no other media files lie in those folders.
        assertEquals(2, data.getCount());
        assertFalse(data.getItems().get(0).isVideo());
        assertTrue(data.getItems().get(1).isVideo());

        MediaBrowseActivity.openBrowser("", null, data, 0);
        MediaBrowseActivity activity = Robolectric.buildActivity(MediaBrowseActivity.class).setup().get();
        waitForLoad();
        ViewPager pager = activity.findViewById(R.id.media_browse_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        TextView title = activity.findViewById(R.id.hi_portal_title_text);
        // The title is the shown position, counted from 1, over the item count: the first of two
        // reads "1/2".
        assertEquals("1/2", title.getText().toString());

        // Deletes the item on screen, page 0, which is the picture; the confirm dialog's positive
        // button carries it out.
        activity.findViewById(R.id.hi_portal_title_delete_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the deletion so the pager and title are updated before the
        // checks.
        ShadowLooper.idleMainLooper();

        // Only the shown item's file leaves the disk; the pager drops to one page and the title to
        // "1/1".
        assertFalse(picture.exists());
        assertTrue(recording.exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", title.getText().toString());
    }

    @Test
    public void aRecreatedBrowserShowsTheSamePictures() throws Exception {
        write(MediaFileManager.getInstance().getPathGenerator().newSnapshotPath());
        ActivityController<MediaBrowseActivity> controller = openAll();
        // recreate destroys the activity and builds a new instance from its saved state, so the
        // wait is repeated before reading it.
        controller.recreate();
        waitForLoad();
        // controller.get() now returns the new instance, not the one openAll returned.
        ViewPager pager = controller.get().findViewById(R.id.media_browse_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void aRecordingIsPlayedThroughTheFileProvider() throws Exception {
        write(MediaFileManager.getInstance().getPathGenerator().newRecordPath());
        MediaBrowseActivity activity = openAll().get();
        // As on a device, the app's external files lie on the external storage (the provider's root).
        ShadowEnvironment.setExternalStorageDirectory(activity.getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        // The single recording is the only page, so the current fragment's play button belongs to
        // it.
        activity.currentFragment.getView().findViewById(R.id.hi_portal_media_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A content URI, not a file path, with the read grant set, so the player is allowed to
        // open the file.
        assertEquals("content", intent.getData().getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
