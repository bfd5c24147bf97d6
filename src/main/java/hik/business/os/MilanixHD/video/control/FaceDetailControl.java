/*
 * Fills a detail panel for a person message selected in the list. A DeviceEventObservable
 * notification sets the person info and capture image; when the message has person info, it also
 * starts loading the face image and requests the person's details. Matching and capture bitmaps
 * then arrive through MsgObservable and FaceObservable and are posted through a Handler, and the
 * detail request's result supplies the gender. The constructor registers with all three
 * observables, so release() has to be called to detach.
 */
package hik.business.os.MilanixHD.video.control;

import android.graphics.Bitmap;
import android.os.Handler;

import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.error.ErrorInfo;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import hik.business.os.MilanixHD.video.business.observable.DeviceEventObservable;
import hik.business.os.MilanixHD.video.callback.SnapshotContract.FaceDetailContract;
import hik.business.os.MilanixMobile.core.business.interaction.PersonDetailTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.business.event.FaceObservable;
import hik.business.os.MilanixMobile.core.business.event.MsgObservable;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;

public class FaceDetailControl implements PersonDetailTask.PersonDetailListener, Observer {

    private FaceDetailContract view;
    private Handler handler = new Handler();

    public FaceDetailControl(FaceDetailContract view) {
        this.view = view;
        registerObservers();
    }

    /**
     * Runs a PersonDetailTask on a TaskExecutor with this control as its listener, so the result
     * comes back in onRequestPersonDetailFinish. The cast requires the PersonInfo to be a
     * DOPerson.
     */
    private void requestPersonDetail(PersonInfo person) {
        PersonDetailTask task = new PersonDetailTask((DOPerson) person, this);
        TaskExecutor executor = new TaskExecutor(task);
        executor.start();
    }


    private void handleFace(PersonMessage message) {
        view.setPersonInfo(message);
        view.updateVisibility(true);
        // Without person info there is nothing to match, so the matching image is cleared with a
        // null bitmap.
        if (message.getPersonInfo() != null) {
            message.getPersonInfo().getFaceImage(message);//获取人员图
            requestPersonDetail(message.getPersonInfo());//获取人员详情接口
        } else {
            view.setMatchingBitmap(null, message);
        }

        Bitmap bitmap = message.getSnapImage();//获取现场截图
        // A message without a snapshot leaves the capture image untouched.
        if (bitmap != null) {
            view.setCaptureImage(bitmap, message);
        }
    }


    private void registerObservers() {
        DeviceEventObservable.getInstance().addObserver(this);
        FaceObservable.getInstance().addObserver(this);
        MsgObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        DeviceEventObservable.getInstance().deleteObserver(this);
        FaceObservable.getInstance().deleteObserver(this);
        MsgObservable.getInstance().deleteObserver(this);
    }

    public void release() {
        unregisterObservers();
    }

    @Override
    public void onRequestPersonDetailFinish(DOPerson personDetail, ErrorInfo error) {
        // Only the gender of the returned person is used.
        if (view != null) {
            view.setGender(personDetail.getGender());
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof DeviceEventObservable) {
            // Handled on the notifying thread, unlike the image updates below, which are posted to
            // the Handler.
            handleFace((PersonMessage) arg);
        } else if (o instanceof MsgObservable) {
            Map<String, Object> hashMap = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) hashMap.get("image_load_bitmap");
            final SubscriptionMessage message = (SubscriptionMessage) hashMap.get("image_load_msg");
            // Messages that are not person messages are ignored here.
            if (message instanceof PersonMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setMatchingBitmap(bitmap, (PersonMessage) message);
                    }
                });
            }
        } else if (o instanceof FaceObservable) {
            Map<String, Object> hashMap = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) hashMap.get("image_load_bitmap");
            final FaceMatchMsg face = (FaceMatchMsg) hashMap.get("image_load_face");
            // The bitmap is stored on the face message before that message is shown as the capture
            // image.
            if (bitmap != null) {
                face.setBitmap(bitmap);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.setCaptureImage(bitmap, face);
                }
            });
        }
    }
}
