/*
 * Walks the capture folder and then the record folder, looking only inside child folders whose
 * names parse as yyyy-MM-dd. Each non-empty .jpg or .mp4 file found there goes to MediaFileManager
 * with a thumbnail path and its last-modified time. Zero-byte files are removed instead, together
 * with any matching thumbnail. dataUpgrade is the single public entry: it runs both scans and only
 * then calls AppDirUtil.deleteDir on the app directory. The three filters are static and shared by
 * all instances.
 */
package com.hikvision.MilaNixHD.merge;

import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.AppDirUtil;
import hik.common.hi.core.function.media.manager.MediaFileManager;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 扫描截图和录像目录，重新登记其中的文件，最后删除应用目录。
 */
public class ImageDataUpgrade {
    /**
     * 获取所有的截图
     */
    private static FilenameFilter mCaptureFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // The match is case-sensitive, so a file named with an upper-case JPG extension is
            // skipped.
            return filename.endsWith(".jpg");
        }
    };

    /**
     * 获取所有的录像
     */
    private static FilenameFilter mRecordFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".mp4");
        }
    };

    private static FilenameFilter mDateFolderFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // A new formatter is made on each call, so concurrent listFiles calls share no parser
            // state.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // parse reads from the start of the name and need not consume all of it, so a name
                // with extra text after a valid date still passes; a name it cannot read throws
                // and is rejected after its stack trace is printed.
                Date date = format.parse(filename);
                if (date != null) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Swaps the extension for .jpg: clip.mp4 becomes clip.jpg and shot.jpg stays shot.jpg. A name
     * with no dot yields an empty string, so the built thumbnail path ends at the separator and
     * names the thumbnail folder itself.
     */
    private String getThumbnailsName(String imageName) {
        int indexOfPoint = imageName.lastIndexOf(".");
        if (-1 == indexOfPoint) {
            return "";
        }
        return imageName.substring(0, indexOfPoint) + ".jpg";
    }

    /**
     * @param filepath  文件目录
     * @param isCapture 是否是截图
     */
    private void loadImageFiles(String filepath, boolean isCapture) {
        File fileParent = new File(filepath);
        boolean parentExist = fileParent.exists();
        boolean parentIsDirectory = fileParent.isDirectory();
        // A missing path, or a path that is a plain file, ends the scan with nothing registered or
        // deleted.
        if (!parentExist || !parentIsDirectory) {
            return;
        }
        String thumbnailDirPath = AppDirUtil.getThumbnailDir();
        // isCapture picks both the extension filter here and the media type passed to addMediaFile
        // below.
        FilenameFilter filter = isCapture ? mCaptureFilter : mRecordFilter;
        File[] dateDirs = fileParent.listFiles(mDateFolderFilter);
        for (File dateFile : dateDirs) {
            if (dateFile.isDirectory()) {
                File[] imageFiles = dateFile.listFiles(filter);
                if (imageFiles.length == 0) {
                    continue;
                }
                for (File imageFile : imageFiles) {
                    // Only regular files count, so a subfolder whose name ends in .jpg or .mp4 is
                    // ignored by both branches.
                    if (imageFile.isFile() && imageFile.length() > 0) {
                        String imageName = imageFile.getName();
                        String originFilePath = imageFile.getAbsolutePath();
                        String thumbnailPath = thumbnailDirPath + File.separator + getThumbnailsName(imageName);
                        long lastModified = imageFile.lastModified();
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.setTimeInMillis(lastModified);
                        // The media type is 0 for captures and 1 for recordings. The Calendar
                        // carries the file's last-modified time, not the time of the scan.
                        MediaFileManager.getInstance().addMediaFile(originFilePath, thumbnailPath, !isCapture ? 1 : 0, mCalendar);
                    } else if (imageFile.isFile() && imageFile.length() == 0) { //有些文件大小为0，直接删除
                        String imageName = imageFile.getName();
                        String thumbnailPath = thumbnailDirPath + File.separator + getThumbnailsName(imageName);
                        if (null != thumbnailPath) {
                            // For a dot-less name this path is the thumbnail folder, which isFile
                            // rejects, so only the media file itself is deleted.
                            File thumbnail = new File(thumbnailPath);
                            if (thumbnail.isFile()) {
                                thumbnail.delete();
                            }
                        }
                        imageFile.delete();
                    }
                }
            }
        }
    }

    /**
     * 升级
     */
    public void dataUpgrade() {
        String captureFolderPath = AppDirUtil.getCaptureDir();
        String recordFolderPath = AppDirUtil.getRecordDir();
        Logger.log("数据迁移", "===============captureFolderPath======================");
        // Captures are registered before recordings; an exception thrown by either scan leaves
        // dataUpgrade before the deletion below.
        loadImageFiles(captureFolderPath, true);
        Logger.log("数据迁移", "===============recordFolderPath======================");
        loadImageFiles(recordFolderPath, false);
        try {
            // Reached only after both scans return. An exception from the deletion is printed and
            // not rethrown, so dataUpgrade still returns normally.
            AppDirUtil.deleteDir(AppDirUtil.getAppDir(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
