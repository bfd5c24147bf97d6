/*
 * Copies, moves and deletes files, reporting success as a boolean instead of throwing. A move is a
 * copy into a target directory followed by deleting the source.
 */
package hik.common.hi.core.function.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * 删除文件
     *
     * @param file 文件对象
     * @return true, 删除成功; false, 删除失败
     */
    public static boolean deleteFile(File file) {
        // A null file returns false without calling delete.
        return file != null && file.delete();
    }

    /**
     * 拷贝文件
     *
     * @param sourceFile 源文件路径
     * @param destinationDir 目标文件夹路径，拷贝后沿用源文件名称
     * @return true, 拷贝文件成功; false, 拷贝文件失败
     */
    public static boolean copyFile(String sourceFile, String destinationDir) {
        File file = new File(sourceFile);
        if (!file.exists()) {
            return false;
        }
        File destFileDir = new File(destinationDir);
        boolean bExist = destFileDir.exists();
        if (!bExist) {
            // Missing directories are created here. If that fails, opening the output stream below
            // throws and the method returns false.
            destFileDir.mkdirs();
        }
        String destFile = destinationDir + "/" + file.getName();
        try {
            // Opening an output stream on the source itself would truncate it before it is read,
            // so a destination that resolves to the same canonical file is refused.
            if (new File(destFile).getCanonicalFile().equals(file.getCanonicalFile())) {
                return false;
            }
            try (InputStream inStream = new FileInputStream(sourceFile);
                 OutputStream outStream = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[1024];
            int byteRead;
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written as soon as it is read.
            while ((byteRead = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, byteRead);
            }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 移动文件
     *
     * @param sourceFile 源文件路径
     * @param destinationFile 目标文件夹路径
     * @return true, 移动文件成功; false, 拷贝文件失败
     */
    public static boolean moveFile(String sourceFile, String destinationFile) {
        // destinationFile is a directory here, passed on to copyFile. true is returned once the
        // copy succeeds, whatever deleteFile returns.
        if (copyFile(sourceFile, destinationFile)) {
            File sourceFileCache = new File(sourceFile);
            deleteFile(sourceFileCache);
            return true;
        }
        return false;
    }
}
