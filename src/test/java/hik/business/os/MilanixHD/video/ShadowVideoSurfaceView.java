package hik.business.os.MilanixHD.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host glue: Robolectric's SurfaceView holder has no surface, and the play windows wait for a
 * valid one before they start a player. This holder gives each SurfaceView a valid surface.
 */
@Implements(SurfaceView.class)
public class ShadowVideoSurfaceView extends ShadowSurfaceView {
    private final ValidSurfaceHolder holder = new ValidSurfaceHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** A holder whose surface is created with it and stays valid. */
    public static class ValidSurfaceHolder extends FakeSurfaceHolder {
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
