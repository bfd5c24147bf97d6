package hik.common.hi.core.function.media.manager;

import android.content.Context;

import hik.common.hi.core.function.media.model.MediaFile;
import hik.common.hi.framework.manager.HiModuleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the app's pictures and recordings on disk, in the app's files folder: media/pictures
 * (.jpg), media/videos (.mp4) and media/covers (a recording's cover, same name with .jpg). The
 * folders are the record: a file's time is its last-modified time.
 */
public class MediaFileManager {
    private static final MediaFileManager INSTANCE = new MediaFileManager();
    private final PathGenerator pathGenerator = new PathGenerator();

    public static MediaFileManager getInstance() {
        return INSTANCE;
    }

    public PathGenerator getPathGenerator() {
        return pathGenerator;
    }

    private static File folder(String name) {
        Context context = HiModuleManager.getInstance().getApplicationContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "media" + File.separator + name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies a file saved elsewhere into the store: type 0 a picture, 1 a recording with its
     * thumbnail as cover (when that file exists). Its time becomes the given one. Null when the
     * copy fails.
     */
    public MediaFile addMediaFile(String originPath, String thumbnailPath, int type, Calendar time) {
        File origin = new File(originPath);
        boolean video = type == MediaFile.TYPE_VIDEO;
        File target = unique(folder(video ? "videos" : "pictures"), origin.getName());
        if (!copy(origin, target)) {
            return null;
        }
        target.setLastModified(time.getTimeInMillis());
        String picture = target.getAbsolutePath();
        if (video) {
            picture = pathGenerator.coverPathOf(picture);
            File thumbnail = thumbnailPath == null ? null : new File(thumbnailPath);
            if (thumbnail == null || !thumbnail.isFile() || !copy(thumbnail, new File(picture))) {
                picture = "";
            }
        }
        return new MediaFile(type, target.getAbsolutePath(), picture, time);
    }

    /**
     * The saved files of one type (0 pictures, 1 recordings), newest first. Files still empty
     * (being written) are left out.
     */
    public List<MediaFile> getMediaFiles(int type) {
        boolean video = type == MediaFile.TYPE_VIDEO;
        File[] files = folder(video ? "videos" : "pictures").listFiles();
        List<MediaFile> result = new ArrayList<>();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (!file.isFile() || file.length() == 0) {
                continue;
            }
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(file.lastModified());
            String path = file.getAbsolutePath();
            String picture = video ? pathGenerator.coverPathOf(path) : path;
            result.add(new MediaFile(type, path, new File(picture).isFile() ? picture : "", time));
        }
        return result;
    }

    /**
     * Deletes the file and a recording's cover. True when the file is gone.
     */
    public boolean deleteMediaFile(MediaFile file) {
        if (file.getType() == MediaFile.TYPE_VIDEO) {
            new File(pathGenerator.coverPathOf(file.getFileName())).delete();
        }
        File media = new File(file.getFileName());
        return media.delete() || !media.exists();
    }

    private static File unique(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String stem = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, stem + "_" + i + ext);
        }
        return file;
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            to.delete();
            return false;
        }
    }

    /**
     * New file paths in the store, named by the time they are made.
     */
    public static class PathGenerator {
        private long last;

        private synchronized String stamp() {
            long now = Math.max(System.currentTimeMillis(), last + 1);
            last = now;
            return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now);
        }

        public String newSnapshotPath() {
            return new File(folder("pictures"), "IMG_" + stamp() + ".jpg").getAbsolutePath();
        }

        public String newRecordPath() {
            return new File(folder("videos"), "VID_" + stamp() + ".mp4").getAbsolutePath();
        }

        /**
         * The cover of the recording at that path.
         */
        public String coverPathOf(String videoPath) {
            String name = new File(videoPath).getName();
            int dot = name.lastIndexOf('.');
            String stem = dot < 0 ? name : name.substring(0, dot);
            return new File(folder("covers"), stem + ".jpg").getAbsolutePath();
        }
    }
}
