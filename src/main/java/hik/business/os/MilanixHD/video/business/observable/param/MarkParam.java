/*
 * Data holder for a mark request: AnprControl fills both bitmaps and the current alarm message
 * while playback runs.
 */
package hik.business.os.MilanixHD.video.business.observable.param;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;

public class MarkParam {
    public Bitmap currentBitmap;
    public Bitmap originalBitmap;
    public AlarmMessage message;
}
