package hik.common.hi.core.function.media.model;

/**
 * Told when a media file has been made ready for writing.
 */
public interface MediaFileCallback {
    void onMediaFileCreated(MediaFile file);
}
