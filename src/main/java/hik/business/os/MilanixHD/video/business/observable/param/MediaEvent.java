package hik.business.os.MilanixHD.video.business.observable.param;

import android.graphics.Rect;

/**
 * Posted on the EventBus when a picture or a recording file is written. The toolbar answers with
 * the screen position of its button (setResult), which the preview panel then animates to; the
 * window's rectangle is where the animation starts.
 */
public class MediaEvent {
    public enum FileType {
        JPEG,
        MP4
    }

    private final String filePath;
    private final String picturePath;
    private final FileType fileType;
    private final Rect rect;
    private int[] result;

    public MediaEvent(String filePath, String picturePath, FileType fileType) {
        this(filePath, picturePath, fileType, null);
    }

    public MediaEvent(String filePath, String picturePath, FileType fileType, Rect rect) {
        this.filePath = filePath;
        this.picturePath = picturePath;
        this.fileType = fileType;
        this.rect = rect;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getData() {
        return filePath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public FileType getType() {
        return fileType;
    }

    /** The rectangle of the window the file came from. */
    public Rect getDescription() {
        return rect;
    }

    /** The x, y of the toolbar button that the preview flies to, as set by the toolbar. */
    public int[] getTitle() {
        return result;
    }

    public void setResult(int[] result) {
        this.result = result;
    }
}
