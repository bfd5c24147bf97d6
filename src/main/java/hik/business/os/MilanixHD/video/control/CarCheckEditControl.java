/*
 * Presents the picture-marking panel for a vehicle check record. An EventBus MarkParam opens the
 * panel with its images and stores the alarm message. submitMarks turns the drawn rectangles into
 * MarkRule objects and hands them, with the message's vehicle log, to a VehicleLogPictureMarkTask
 * run by TaskExecutor; onPictureMarkFinish then closes the panel or reports the error. The stored
 * message links these steps, so a mark event must arrive before submitMarks. The EventBus
 * subscription lasts from the constructor until onDestroy.
 */
package hik.business.os.MilanixHD.video.control;

import com.milanix.sdk.domain.DOUVSSMsg;
import com.milanix.sdk.domain.DOVehicleLog;
import com.milanix.sdk.domain.DOVehicleLogCarCheckUnit;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.MarkRule;

import hik.business.os.MilanixHD.video.business.observable.param.MarkParam;
import hik.business.os.MilanixHD.video.callback.CarCheckContract;
import hik.business.os.MilanixHD.video.view.component.CarCheckEditView;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.VehicleLogPictureMarkTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarCheckEditControl extends BasePresenter
        implements CarCheckContract.IPresenter, VehicleLogPictureMarkTask.VehicleLogPictureCallback {

    private CarCheckContract.IView view;
    private AlarmMessage message;

    public CarCheckEditControl(CarCheckContract.IView view) {
        super(view.getContext());
        this.view = view;
        // Registering as the view's callback routes submitMarks and onEditCancel from the panel to
        // this presenter.
        this.view.setCallback(this);
        registerEventBus();
    }

    @Override
    public void start() {

    }

    /**
     * The mark task calls this when it ends. Loading is dismissed on both paths, but the panel is
     * hidden only on success, so after an error the drawing stays for another try.
     */
    @Override
    public void onPictureMarkFinish(DOVehicleLog vehicleLog, ErrorInfo error) {
        view.dismissLoading();
        if (ErrorFactory.isSuccess(error)) {
            view.setEditVisible(false);
        } else {
            handleError(error);
        }
    }

    /**
     * Converts each drawn item into a rectangle rule whose points are fractions of the view size,
     * not pixels.
     */
    private ArrayList<MarkRule> buildMarkRules(List<CarCheckEditView.MarkItem> bitmapItems) {
        MarkRule markRule;
        ArrayList<MarkRule> markRules = new ArrayList<>();
        for (CarCheckEditView.MarkItem item : bitmapItems) {
            markRule = new MarkRule();
            // Points are "left,top,width,height", each divided by the view width or height. A rect
            // at left 100 and top 50, 200 wide and 100 high, in a 400x200 view gives
            // "0.25,0.25,0.5,0.5".
            String points = ((float) item.getRect().left / item.getViewWidth())
                    + "," + (((float) item.getRect().top) / item.getViewHeight())
                    + "," + (((float) item.getRect().width()) / item.getViewWidth())
                    + "," + (((float) item.getRect().height()) / item.getViewHeight());
            // Integer.toHexString of an ARGB colour such as 0xFFFF0000 gives "ffff0000"; dropping
            // the first two characters sends "ff0000" without the alpha byte.
            markRule.setColor(Integer.toHexString(item.getColor()).substring(2));
            markRule.setPoints(points);
            markRule.setShape(MarkRule.MARK_RULE_SHAPE.RECT.ordinal());
            markRule.setThickness(item.getStroke().getWidth());
            markRules.add(markRule);
        }
        return markRules;
    }

    @Override
    public void submitMarks(List<CarCheckEditView.MarkItem> bitmapItems) {
        ArrayList<MarkRule> markRules = buildMarkRules(bitmapItems);
        // Nothing is sent and no loading is shown when no items were drawn.
        if (ListUtil.isEmpty(markRules)) {
            return;
        }
        view.showLoading();
        // The cast assumes the message stored by onMarkEvent is a DOUVSSMsg.
        DOVehicleLogCarCheckUnit doVehicleLog = ((DOUVSSMsg) this.message).getVehicleLog();
        VehicleLogPictureMarkTask task = new VehicleLogPictureMarkTask(
                doVehicleLog, markRules, this);
        new TaskExecutor(task).start();
    }

    @Override
    public void onEditCancel() {
        // The panel hides itself and drops the drawing; the picture's message goes too.
        message = null;
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkEvent(MarkParam event) {
        // Events without a current bitmap or a message are ignored, leaving the panel and the
        // stored message unchanged.
        if (event.currentBitmap == null || event.message == null) {
            return;
        }
        Logger.debug("CarCheckEditControl", "onMarkEvent");
        view.setEditVisible(true);
        this.message = event.message;
        view.showImage(event.currentBitmap);
        view.showOriginalImage(event.originalBitmap);
    }

}
