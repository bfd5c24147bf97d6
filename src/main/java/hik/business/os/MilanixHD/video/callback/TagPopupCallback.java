package hik.business.os.MilanixHD.video.callback;

/**
 * Told which button of a tag's menu on the time bar was tapped.
 */
public interface TagPopupCallback {
    void selectPrevious();

    void selectNext();

    /** Plays from the tag's start. */
    void jumpToTagStart();

    void showEditTagDialog();

    void showDeleteTagConfirm();

    /** The menu closed. */
    void clearSelection();
}
