package hik.business.hi.portal.media.presenter;

import hik.common.hi.core.function.media.model.MediaFile;

/**
 * 一张图片或一段录像的浏览数据
 */
public class MediaViewModel {
    private final MediaFile file;

    public MediaViewModel(MediaFile file) {
        this.file = file;
    }

    public MediaFile getFile() {
        return file;
    }

    public boolean isVideo() {
        return file.getType() == MediaFile.TYPE_VIDEO;
    }

    /** The picture shown for it: the picture itself or a recording's cover ("" when none). */
    public String getPicturePath() {
        return file.getFilePath();
    }

    /** The picture or recording file. */
    public String getMediaPath() {
        return file.getFileName();
    }
}
