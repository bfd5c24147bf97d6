/*
 * Downloads the car-bottom picture of a vehicle log, draws its mark rules on it and hands the
 * bitmap to a listener together with the log and the ErrorInfo. run fills the bitmap field and
 * onActionFinish passes it on, so the listener receives null when no picture was produced.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import android.graphics.Bitmap;

import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.MarkRule;

import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;

public class CarBottomImageAction extends Task {
    private DOVehicleLog log;
    private CarBottomImageAction.CarBottomImageListener listener;
    private Bitmap bitmap = null;

    public CarBottomImageAction(DOVehicleLog log, CarBottomImageListener listener) {
        this.log = log;
        this.listener = listener;
    }

    public interface CarBottomImageListener {
        void onCarBottomImageReady(DOVehicleLog log, Bitmap bitmap, ErrorInfo error);
    }

    @Override
    public void onActionFinish(ErrorInfo error) {
        super.onActionFinish(error);
        if (listener != null) {
            listener.onCarBottomImageReady(log, bitmap, error);
        }
    }

    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        // Type 1 is the only type handled, and the cast below relies on it; any other log leaves
        // bitmap null and info untouched.
        if (log.getType() == 1) {
            DOVehicleLogCarCheckUnit unit = (DOVehicleLogCarCheckUnit) log;
            // Without a stored bottom picture no request is made and bitmap stays null.
            if (unit.existCarBottomPicture()) {
                final byte[] picData = unit.requestCarBottomPicture(info);
                if (picData != null && picData.length != 0) {
                    Logger.log("获取车底图片","     data.length      "+picData.length);
                    bitmap = BitmapUtil.decodeBytes(picData);
                    ArrayList<MarkRule> rules = unit.getMarkRules();
                    // Rules are drawn only when some are present, so a null or empty list keeps
                    // the plain decoded image.
                    if(rules!=null&& rules.size()>0) {
                        bitmap = BitmapUtil.drawMarkRules(bitmap, rules);
                    }
                }
            }
        }
        return info;
    }
}
