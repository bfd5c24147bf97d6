package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixHD.video.control.PlayWindowController;

/**
 * Sets playback parameters on a play window.
 */
public interface PlaybackParamContract {
    /**
     * Adds a tag (edit 0) or saves the edited one over the chosen range.
     */
    void submitTag(String name, String description, long start, long end, int editTag,
                   long startOffset, long endOffset);

    /**
     * Opens the tag name editor with the name typed so far.
     */
    void onEditTagName(String name);

    PlayWindowController getVideoModel();
}
