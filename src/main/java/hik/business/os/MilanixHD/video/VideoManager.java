package hik.business.os.MilanixHD.video;

import java.util.Observable;

/**
 * Tells the open play windows that a setting they play with (the stream type) changed, so that
 * they stop and play again with it. The windows observe it.
 */
public class VideoManager extends Observable {
    private static final VideoManager INSTANCE = new VideoManager();

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    public void resetPlayback() {
        setChanged();
        notifyObservers();
    }
}
