// Stand-in for the heat map merge library (com.ivms.hmmerge, the maker's, not served): draws the
// heat grid onto the picture, each shown cell in its colour step, and gives the result as JPEG.
package com.ivms.hmmerge.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ivms.hmmerge.entity.HmError;
import com.ivms.hmmerge.entity.MergeResponse;
import com.ivms.hmmerge.entity.MergeWithByteArrayParam;

import java.io.ByteArrayOutputStream;

public final class HmMergeComponent {
    public static final int ERROR_PARAM = 1;
    public static final int ERROR_IMAGE = 2;

    private HmMergeComponent() {
    }

    public static boolean MergeWithByteArray(MergeWithByteArrayParam param, MergeResponse response, HmError error) {
        if (param == null || param.pImgData == null || param.pHmData == null || param.nWidth <= 0
                || param.nHeight <= 0 || param.pHmData.length < param.nWidth * param.nHeight * 4
                || param.nMaxHmValue <= 0 || param.nColorNum <= 0) {
            error.errorCode = ERROR_PARAM;
            return false;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(param.pImgData, 0, Math.min(param.nImgSize, param.pImgData.length));
        if (picture == null) {
            error.errorCode = ERROR_IMAGE;
            return false;
        }
        Bitmap out = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        int alpha = Math.round(255 * (1 - Math.max(0f, Math.min(1f, param.fTransparency))));
        float cellW = (float) out.getWidth() / param.nWidth;
        float cellH = (float) out.getHeight() / param.nHeight;
        for (int row = 0; row < param.nHeight; row++) {
            for (int col = 0; col < param.nWidth; col++) {
                int value = cell(param.pHmData, row * param.nWidth + col);
                if (value < param.nMinShowHmValue || value <= 0) {
                    continue;
                }
                paint.setColor(colour(value, param.nMaxHmValue, param.nColorNum, alpha));
                canvas.drawRect(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH, paint);
            }
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] bytes = stream.toByteArray();
        response.pDstData = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            response.pDstData[i] = bytes[i];
        }
        error.errorCode = 0;
        return true;
    }

    private static int cell(byte[] data, int index) {
        int at = index * 4;
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8 | (data[at + 2] & 0xff) << 16 | data[at + 3] << 24;
    }

    /** Colour step of the value: hue from blue (240) down to red (0). */
    static int colour(int value, int max, int steps, int alpha) {
        int step = Math.min(steps - 1, (int) ((long) Math.min(value, max) * steps / (max + 1)));
        float hue = steps == 1 ? 0 : 240f * (steps - 1 - step) / (steps - 1);
        return Color.HSVToColor(alpha, new float[]{hue, 1f, 1f});
    }
}
