/*
 * Fetches one picture of a UVSS message (the car-bottom, standard car-bottom or body picture),
 * decodes it at reduced size and hands it to a listener with the message and the requested type.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.util.Logger;

public class UVSSMsgImageAction extends Task {
    private DOUVSSMsg message;
    private UVSSMsgImageType type;
    private ImageListener listener;
    private Bitmap bitmap = null;

    public UVSSMsgImageAction(DOUVSSMsg msg, UVSSMsgImageType typeValue, ImageListener listener) {
        message = msg;
        type = typeValue;
        this.listener = listener;
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo error = new ErrorInfo();
        byte[] byteMatter = null;
        // BOTTOM_CURRENT maps to requestCarBottomPicture and BOTTOM_ORIGINAL to
        // requestStdCarBottomPicture; the listener gets the type back so it can tell the images
        // apart.
        switch (type) {
            case BOTTOM_CURRENT:
                byteMatter = message.requestCarBottomPicture(error);
                break;
            case BOTTOM_ORIGINAL:
                byteMatter = message.requestStdCarBottomPicture(error);
                break;
            case BODY:
                byteMatter = message.requestCarBodyPicture(error);
                break;
            default:
                break;
        }
        if (byteMatter != null && byteMatter.length != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //压缩8倍
            options.inSampleSize = 8;
            try {
                bitmap = BitmapFactory.decodeByteArray(byteMatter, 0, byteMatter.length, options);
            } catch (Exception e) {
                Logger.log("UVSSMsgImageAction", e.getMessage());
            }
        }

        return error;
    }

    public enum UVSSMsgImageType {
        BODY,
        BOTTOM_CURRENT,
        BOTTOM_ORIGINAL
    }

    public interface ImageListener {
        /**
         * The listener receives no ErrorInfo, so a null bitmap is its only sign that loading
         * failed.
         */
        void onImageReady(DOUVSSMsg message, UVSSMsgImageType type, Bitmap bitmap);
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (listener != null) {
            listener.onImageReady(message, type, bitmap);
        }
    }
}
