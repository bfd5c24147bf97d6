// Stand-in for the PlayM4 player library's callback types (org.MediaPlayer.PlayM4.PlayerCallBack),
// called by com.milanix.sdk.player.adapter.AndroidPlayM4Adapter. See Player for what the stand-in does.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {

    /** Told once when a played file reaches its end. */
    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    /** Told for each shown frame; the stand-in shows no frames, so it is only kept. */
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int length, int width, int height, int frameTime);
    }

    /** Told when a file's index is built; the stand-in tells it as soon as the file is open. */
    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }

    /** Given the stream data that arrives while pre-recording is on. */
    public interface PlayerPreRecordCB {
        void onPreRecord(int port, byte[] data, int length);
    }
}
