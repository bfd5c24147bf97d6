/*
 * Drives the add-person screen. Binding a view starts a person-code task and loads face groups,
 * from the cache first and otherwise by page. The returned person record is kept, filled from the
 * form and submitted as an add action with a single group. The photo comes from setPhoto, from a
 * face message's snap image, or from the two image observables. Updates from those observables are
 * matched to this presenter's element or message by reference. Observers are added in the
 * constructor and removed only when dismissal goes through the callback.
 */
package hik.business.os.MilanixHD.common.addperson.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.milanix.sdk.domain.DOFaceContrastMatchElement;
import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOFacialMatchGroupListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.addperson.view.contract.AddPersonPresenterApi;
import hik.business.os.MilanixHD.common.addperson.view.contract.AddPersonViewApi;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.event.FaceContrastObservable;
import hik.business.os.MilanixMobile.core.business.event.FaceObservable;
import hik.business.os.MilanixMobile.core.business.interaction.AddPersonAction;
import hik.business.os.MilanixMobile.core.business.interaction.FacialMatchGroupPageTask;
import hik.business.os.MilanixMobile.core.business.interaction.PersonCodeTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.FaceContrastMatchElement;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;
import hik.business.os.MilanixMobile.core.model.control.ModifyPerson;
import hik.business.os.MilanixMobile.core.model.interfaces.Named;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * add person presenter
 *
 */
public class AddPersonPresenter
        implements AddPersonPresenterApi, AddPersonAction.AddPersonListener, PersonCodeTask.PersonCodeCallback, FacialMatchGroupPageTask.FacialMatchGroupPageCallback, Observer {

    /** callback asked to close the add person window */
    public interface DismissCallback {

        /** close the window */
        void onDismissRequested();
    }

    /** face contrast element whose image is loaded */
    private FaceContrastMatchElement imageLoader;

    /** add person view */
    private AddPersonViewApi view;

    /** context */
    private Context context;

    /** person photo */
    private Bitmap photo;

    /** dismiss callback */
    private DismissCallback dismissCallback;

    /** person being added */
    private ModifyPerson personInfo;

    /** face match message whose image is loaded */
    private FaceMatchMsg faceImage;

    /** face group list behavior */
    private DOFacialMatchGroupListBehavior faceGroupBehavior;

    /**
     * constructor
     */
    public AddPersonPresenter(Context context, DismissCallback dismissCallback) {
        // Observers are registered before any view is bound, so image updates that arrive early
        // still set the photo field.
        this.context = context;
        this.dismissCallback = dismissCallback;
        registerObservers();
    }

    /**
     * person information request
     */
    private void requestPersonInfo() {
        // The result arrives in onPersonCodeFinish, which stores personInfo; both add methods
        // refuse to submit until it is set.
        PersonCodeTask personCodeTask = new PersonCodeTask(this);
        TaskExecutor taskExecutor = new TaskExecutor(personCodeTask);
        taskExecutor.start();

        // Cached groups are tried first; loadFaceGroups falls back to fetching the first page when
        // the cache is empty.
        loadFaceGroups(PAGE_SERIAL.PAGE_CACHE);
    }

    /**
     * loadImage
     */
    private void loadImage() {
        // An existing photo is never replaced here, though a later setPhoto call or observer
        // update can still replace it.
        if (photo != null) {
            return;
        }

        if (imageLoader != null) {
            // update accepts a FaceContrastObservable bitmap only when the element in the data is
            // this same imageLoader instance.
            imageLoader.getFaceImage(true);
        } else if (faceImage != null) {
            // The snap image is used as is. If it is null, the FaceObservable update for this same
            // message object can still supply the photo.
            setPhoto(faceImage.getSnapImage());
        }
    }

    /**
     * register observers
     */
    private void registerObservers() {
        FaceContrastObservable.getInstance().addObserver(this);
        FaceObservable.getInstance().addObserver(this);
    }

    /**
     * unregister observers
     */
    private void unregisterObservers() {
        FaceContrastObservable.getInstance().deleteObserver(this);
        FaceObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void finish() {
        // With a null callback nothing happens, and the observers stay registered.
        if (dismissCallback != null) {
            unregisterObservers();
            dismissCallback.onDismissRequested();
        }
    }

    /**
     * set photo
     *
     * @param photo photo
     */
    public void setPhoto(Bitmap photo) {
        this.photo = photo;

        // Without a bound view the photo is only stored, and it is still attached by the add
        // methods.
        if (view != null) {
            this.view.showPhoto(photo);
        }
    }

    @Override
    public void onPersonAdded(ErrorInfo errorInfo) {
        // Only an exact match with success closes the dialog. Any other result shows the failure
        // toast and leaves the form open for another try.
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.os_hcm_AddPersonSuccess), 0);

            if (dismissCallback != null) {
                unregisterObservers();
                dismissCallback.onDismissRequested();
            }
        } else {
            ToastUtil.showToast(context, context.getResources().getString(R.string.os_hcm_AddPersonFailed), 0);
        }
    }

    /**
     * bind view
     *
     * @param view add person view
     */
    public void setView(AddPersonViewApi view) {
        this.view = view;
        // Each setView call starts a new person-code task and a new group load.
        requestPersonInfo();
    }

    @Override
    public void loadFaceGroups(PAGE_SERIAL pageSerial) {
        // get face group behavior
        faceGroupBehavior = ServerSession.getInstance().getUser()._getFacialMatchGroupListBehavior();
        // If the session user has no group behavior, nothing is shown and no task starts.
        if (faceGroupBehavior == null) {
            return;
        }
        // get cache data
        if (pageSerial == PAGE_SERIAL.PAGE_CACHE) {
            // If the cache holds groups and a view is bound, they are shown and the method stops.
            // If the cache is empty, or no view is bound, it falls through and fetches the first
            // page.
            List<DOFacialMatchGroup> faceGroups = faceGroupBehavior.getAll();

            List<Named> faceGroupList = new ArrayList<>();
            for (DOFacialMatchGroup faceGroup : faceGroups) {
                // The cast needs each cached group to implement Named.
                faceGroupList.add((Named) faceGroup);
            }

            // have cache data
            if (!CollectionUtil.isEmpty(faceGroupList) && view != null) {
                view.showFaceGroups(faceGroupList, faceGroupBehavior.hasMoreData());
                return;
            }

            // no cache data
            pageSerial = PAGE_SERIAL.PAGE_FIRST;
        }

        // get page data
        FacialMatchGroupPageTask pageTask = new FacialMatchGroupPageTask(faceGroupBehavior, pageSerial, this);
        // The page task reports through onGroupPageFinish, which rereads the behavior's whole
        // list.
        TaskExecutor taskExecutor = new TaskExecutor(pageTask);
        taskExecutor.start();
    }

    @Override
    public void onPersonCodeFinish(ModifyPerson person, ErrorInfo errorInfo) {
        // The person is stored whatever the error. The generated code fills the ID field only when
        // it is non-empty.
        personInfo = person;
        if (view != null && !TextUtils.isEmpty(personInfo.getPersonCode())) {
            view.setId(personInfo.getPersonCode());
        }
    }

    /**
     * set faceImage
     *
     * @param faceImage faceImage
     */
    public void setFaceImage(FaceMatchMsg faceImage) {
        this.faceImage = faceImage;
        loadImage();
    }

    @Override
    public void addPersonWithName(Named faceGroup, String id, String givenName, String familyName,
                                  int gender, String email, String contact, String remark) {
        // Before the person code arrives, a submit only re-requests the code and groups, so the
        // user must submit again.
        if (personInfo == null) {
            // get person code
            requestPersonInfo();
            return;
        }

        // build parameter
        personInfo.setPersonCode(id);
        personInfo.setGivenName(givenName);
        personInfo.setFamilyName(familyName);
        // The full name is the given name, a space, then the family name; for example "Ann" and
        // "Lee" give "Ann Lee".
        personInfo.setFullName(givenName + " " + familyName);
        personInfo.setGender(gender);
        personInfo.setEmail(email);
        personInfo.setPhoneNumber(contact);
        personInfo.setDescription(remark);
        // The person is valid from now until 730 days later, measured from a second Calendar
        // instance.
        personInfo.setBeginTime(Calendar.getInstance());
        personInfo.setEndTime(TimeUtil.addDays(Calendar.getInstance(), 730));
        // A null photo leaves personInfo's existing photo untouched.
        if (photo != null) {
            personInfo.setPhoto(photo);
        }

        List<FacialMatchGroup> groupList = new ArrayList<FacialMatchGroup>();
        // The chosen group must be a FacialMatchGroup, otherwise the cast throws. It is sent as a
        // one-element list.
        groupList.add((FacialMatchGroup) faceGroup);

        // add person
        AddPersonAction addPersonAction = new AddPersonAction(this, personInfo, groupList);
        // The outcome comes back through onPersonAdded.
        TaskExecutor taskExecutor = new TaskExecutor(addPersonAction);
        taskExecutor.start();
    }

    @Override
    public void addPerson(Named faceGroup, String id, String fullName, int gender, String email, String contact, String remark) {
        // This follows the same flow as addPersonWithName, but stores the full name as given and
        // sets no given or family name.
        if (personInfo == null) {
            // get person code
            requestPersonInfo();
            return;
        }

        // build parameter
        personInfo.setPersonCode(id);
        personInfo.setFullName(fullName);
        personInfo.setGender(gender);
        personInfo.setEmail(email);
        personInfo.setPhoneNumber(contact);
        personInfo.setDescription(remark);
        personInfo.setBeginTime(Calendar.getInstance());
        personInfo.setEndTime(TimeUtil.addDays(Calendar.getInstance(), 730));
        if (photo != null) {
            personInfo.setPhoto(photo);
        }

        List<FacialMatchGroup> groupList = new ArrayList<FacialMatchGroup>();
        groupList.add((FacialMatchGroup) faceGroup);

        // add person
        AddPersonAction addPersonAction = new AddPersonAction(this, personInfo, groupList);
        TaskExecutor taskExecutor = new TaskExecutor(addPersonAction);
        taskExecutor.start();
    }

    @Override
    public void onGroupPageFinish(ErrorInfo errorInfo) {
        // Both success and noData refresh the list. Any other error leaves the shown list as it
        // is.
        if (!ErrorFactory.isSameError(errorInfo, ErrorFactory.success())
                    && !ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {
            return;
        }

        // show the loaded face groups
        List<DOFacialMatchGroup> faceGroups = faceGroupBehavior.getAll();
        List<Named> faceGroupList = new ArrayList<>();
        for (DOFacialMatchGroup faceGroup : faceGroups) {
            faceGroupList.add((Named) faceGroup);
        }
        if (!CollectionUtil.isEmpty(faceGroupList) && view != null) {
            view.showFaceGroups(faceGroupList, faceGroupBehavior.hasMoreData());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void update(Observable observable, Object data) {
        Bitmap bitmap;
        // Both branches read the bitmap under the same key. They drop updates meant for other
        // elements or messages, and store the photo even when no view is bound.
        if (observable instanceof FaceContrastObservable) {
            Map<String, Object> params = (Map<String, Object>) data;
            bitmap = (Bitmap) params.get("image_load_bitmap");
            DOFaceContrastMatchElement imageLoader = (DOFaceContrastMatchElement) params.get("image_load_element");
            if (imageLoader != this.imageLoader) {
                return;
            }
            photo = bitmap;

            if (view == null) {
                return;
            }
        } else if (observable instanceof FaceObservable) {
            Map<String, Object> params = (Map<String, Object>) data;
            bitmap = (Bitmap) params.get("image_load_bitmap");
            FaceMatchMsg faceImage = (FaceMatchMsg) params.get("image_load_face");
            if (faceImage != this.faceImage) {
                return;
            }
            photo = bitmap;

            if (view == null) {
                return;
            }
        } else {
            return;
        }

        // This is reached only for a matching update while a view is bound.
        view.showPhoto(bitmap);
    }
}
