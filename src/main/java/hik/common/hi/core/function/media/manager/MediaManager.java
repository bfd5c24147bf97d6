package hik.common.hi.core.function.media.manager;

import hik.common.hi.core.function.media.model.MediaFile;
import hik.common.hi.core.function.media.model.MediaFileCallback;

import java.util.Calendar;

/**
 * Makes the files of a new recording: the video path and the path of its cover, both in the
 * media store of MediaFileManager, where the media list finds them once written.
 */
public class MediaManager {
    private static final MediaManager INSTANCE = new MediaManager();

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    public MediaFile createMediaFile(MediaFileCallback callback) {
        MediaFileManager.PathGenerator paths = MediaFileManager.getInstance().getPathGenerator();
        String videoPath = paths.newRecordPath();
        MediaFile file = new MediaFile(MediaFile.TYPE_VIDEO, videoPath, paths.coverPathOf(videoPath),
                Calendar.getInstance());
        if (callback != null) {
            callback.onMediaFileCreated(file);
        }
        return file;
    }
}
