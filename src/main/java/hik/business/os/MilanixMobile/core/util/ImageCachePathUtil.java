/*
 * Maps cached images to file paths under an imagecache folder, which sits below the external
 * storage path and the app folder name. There is one subfolder each for camera, alarm, vehicle-log
 * and video-search images, and clearImageCache removes the whole tree. File names combine an ID
 * with an image type or size tag and a .JPEG suffix; nothing here creates the folders.
 */
package hik.business.os.MilanixMobile.core.util;

import android.util.Base64;

import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;

import java.io.File;

public class ImageCachePathUtil {
    /*
    -imagecache
    --camera [摄像机抓拍图，摄像机列表缩略图，预览时抓拍图片]
    --alarm [告警缩略图缓存]
    --vehiclelog [车辆缩略图缓存]
    --videosearche [录像检索查找到的缩略图]
     */

    //图片缓存目录
    public static String getImageCacheDir(){
        return getImageRootDir()+File.separator+"imagecache";
    }

    //图片根目录
    public static String getImageRootDir(){
        return StorageUtils.getExternalStoragePath()+File.separator+ AppFolderNameUtil.getFolderName();
    }

    //获取摄像机抓拍图片缓存目录
    public static String getCameraCacheDir(){
        return getImageRootDir()+File.separator+"imagecache/camera";
    }

    public static String getAlarmCacheDir(){
        return getImageRootDir()+File.separator+"imagecache/alarm";
    }

    public static String getVehicleLogDir(){
        return getImageRootDir()+File.separator+"imagecache/vehiclelog";
    }

    public static String getVideoSearchDir(){
        return getImageRootDir()+File.separator+"imagecache/videosearche";
    }

    public static String getCameraImagePath(String resID, CAMERA_IMAGE_TYPE type){
        // For example resID "12" with a type whose getType is t gives imagecache/camera/12_t.JPEG.
        return getCameraCacheDir()+File.separator+resID+"_"+type.getType()+".JPEG";
    }

    public static String getAlarmImagePath(String alarmID, CAMERA_IMAGE_TYPE type){
        // Alarm and vehicle-log IDs are stored under their URL-safe, unwrapped Base64 form, so any lookup of
        // these files must encode the same way.
        String alarmIDBase64 = Base64.encodeToString(alarmID.getBytes(),Base64.URL_SAFE | Base64.NO_WRAP);
        return getAlarmCacheDir()+File.separator+alarmIDBase64+"_"+type.getType()+".JPEG";
    }

    public static String getVehicleLogImagePath(String logID, CAMERA_IMAGE_TYPE type){
        // URL_SAFE swaps '+' and '/' for '-' and '_', so an encoded ID cannot add a path
        // separator, and NO_WRAP keeps line breaks out of the file name.
        String logIDBase64 = Base64.encodeToString(logID.getBytes(),Base64.URL_SAFE | Base64.NO_WRAP);
        return getVehicleLogDir()+File.separator+logIDBase64+"_"+type.getType()+".JPEG";
    }

    public static String getVideoSearchImagePath(String resID,boolean isSmall){ //true代表小视频图片，false代表整幅大图
        String tag = "BIG";
        if(isSmall){
            tag = "SMALL";
        }
        // The tag is appended with no separator, so resID "cam1" gives cam1SMALL.JPEG or
        // cam1BIG.JPEG.
        return getVideoSearchDir() + File.separator + resID+tag + ".JPEG";
    }

    public static void clearImageCache(){
        String strImageCacheDir = getImageCacheDir();
        File imageCacheDir = new File(strImageCacheDir);
        // Deleting the imagecache root removes every subfolder at once; a missing path does
        // nothing.
        if(imageCacheDir.exists() && imageCacheDir.isDirectory()){
            FileUtil.deleteFile(imageCacheDir);
        }
    }


}
