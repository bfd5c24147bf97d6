package hik.common.hi.core.function.media.model;

import java.util.Calendar;

/**
 * A picture or a recording the app saved. getFileName is the path of the media file itself;
 * getFilePath is the picture that shows it: the picture itself, or a recording's cover.
 */
public class MediaFile {
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;

    private final int type;
    private final String mediaPath;
    private final String picturePath;
    private final Calendar time;

    public MediaFile(int type, String mediaPath, String picturePath, Calendar time) {
        this.type = type;
        this.mediaPath = mediaPath;
        this.picturePath = picturePath;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        return mediaPath;
    }

    public String getFilePath() {
        return picturePath;
    }

    public Calendar getTime() {
        return time;
    }
}
