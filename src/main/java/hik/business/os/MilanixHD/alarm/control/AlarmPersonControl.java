/*
 * Drives the alarm person view. It requests a person's details on a background task and fills the
 * view when the listener callback arrives, and it forwards person photos announced by
 * PersonObservable to the view on the handler's thread. The constructor registers with
 * PersonObservable, and onDestroy removes that registration.
 */
package hik.business.os.MilanixHD.alarm.control;

import android.graphics.Bitmap;
import android.os.Handler;

import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.alarm.view.AlarmPersonViewModule;
import hik.business.os.MilanixHD.alarm.view.interfaces.IAlarmPersonControl;
import hik.business.os.MilanixMobile.core.business.event.PersonObservable;
import hik.business.os.MilanixMobile.core.business.interaction.PersonDetailTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AlarmPersonControl implements IAlarmPersonControl, PersonDetailTask.PersonDetailListener, Observer {

    private AlarmPersonViewModule mModule;
    private Handler mHandler = new Handler();

    public AlarmPersonControl(AlarmPersonViewModule module){
        mModule = module;
        PersonObservable.getInstance().addObserver(this);

    }

    @Override
    public void onDestroy(){
        PersonObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onRequestPersonDetailFinish(DOPerson doPerson, ErrorInfo errorInfo) {
        // The custom-info layout is shown when fields exist and hidden otherwise.
        if(doPerson.getCustomFields().size()>0){
            mModule.setCustomInfoLayoutVisible(true);
            mModule.setCustomInfo(doPerson.getCustomFields());
        } else {
            mModule.setCustomInfoLayoutVisible(false);
        }
        // The cast requires the DOPerson to also implement PersonInfo.
        mModule.setPersonInfo((PersonInfo) doPerson);
    }

    @Override
    public void requestPersonDetail(PersonInfo personInfo) {
        // The cast requires the given PersonInfo to be a DOPerson; this control receives the
        // result through onRequestPersonDetailFinish.
        PersonDetailTask task = new PersonDetailTask((DOPerson) personInfo,this);
        TaskExecutor executor = new TaskExecutor(task);
        executor.start();
    }

    @Override
    public void requestPersonImage(PersonInfo personInfo) {
        // The return value is not used here; this control's view gets person bitmaps only through
        // update.
        personInfo.getPhoto();
    }

    @Override
    public void update(Observable o, Object arg) {
        if(o instanceof PersonObservable){
            // The map carries the bitmap under image_load_bitmap and the person under
            // image_load_person.
            Map map = (Map) arg;
            final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            final PersonInfo person = (PersonInfo) map.get("image_load_person");
            // Posted to the thread that constructed this control rather than run on the notifying
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mModule.setBitmap(bitmap,person);
                }
            });
        }
    }


}
