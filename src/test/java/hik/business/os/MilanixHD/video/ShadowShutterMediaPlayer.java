package hik.business.os.MilanixHD.video;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Robolectric's MediaPlayer reads the private int inside a FileDescriptor to name the data
 * source, which Java 17 refuses without --add-opens. The shutter sound is played from a raw
 * resource descriptor, so here such a source is named by its offset and length instead.
 */
@Implements(MediaPlayer.class)
public class ShadowShutterMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        setDataSource(DataSource.toDataSource("fd:" + offset + ":" + length));
    }
}
