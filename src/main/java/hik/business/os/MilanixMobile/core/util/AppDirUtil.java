/*
 * Builds storage paths for app folders such as recordings, captures, thumbnails and photos. Each
 * one sits under an app directory that getAppDir derives from the external storage path plus an
 * app name read from the session context. It also offers a recursive delete for such folders. Only
 * getPhotoDir creates its folder; the other getters return paths that may not exist yet.
 */
package hik.business.os.MilanixMobile.core.util;

import android.text.TextUtils;

import hik.business.os.MilanixMobile.core.ServerSession;

import java.io.File;

/***   目录说明
 *   录像下载：APP_HOME/record
 *   抓拍缓存：APP_HOME/capture
 * ***/

public class AppDirUtil {
    @Deprecated
    public static String getAppDir() {
        return StorageUtils.getExternalStoragePath() + "/" + CollectionUtil.getAppName(ServerSession.getInstance().getContext());
    }

    /**
     * Every child is deleted recursively, but dir itself is removed only when isDeleteGroup is
     * true and, for a directory, only if it is empty afterwards, so a child that fails to delete
     * keeps its parents. A null or empty path does nothing.
     */
    @Deprecated
    public static void deleteDir(String dir, boolean isDeleteGroup) {
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (file.isDirectory()) {
                File[] fileArr = file.listFiles();
                for (int i = 0; fileArr != null && i < fileArr.length; i++) {
                    deleteDir(fileArr[i].getAbsolutePath(), true);
                }
            }
            if (isDeleteGroup) {
                if (file.isDirectory()) {
                    File[] rest = file.listFiles();
                    if (rest != null && rest.length == 0) {
                        file.delete();
                    }
                } else {
                    file.delete();
                }
            }
        }
    }

    @Deprecated
    public static String getRecordDir() {
        return getAppDir() + "/record";
    }

    /**
     * 获取抓图存放路径
     */
    @Deprecated
    public static String getCaptureDir() {
        return getAppDir() + "/capture";
    }

    @Deprecated
    public static String getThumbnailDir() {
        return getAppDir() + "/.thumbnails";
    }

    /**
     * 获取图片目录，不存在时创建
     */
    @Deprecated
    public static String getPhotoDir() {
        String photoDir = getAppDir() + "/photo";
        File file = new File(photoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return photoDir;
    }

}
