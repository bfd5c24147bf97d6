/*
 * Backs the add-person form: it listens to the AddPersonView, gathers a photo from the camera, the
 * gallery or a preview screen, and submits the entered person with the chosen groups through an
 * AddPersonAction run on a TaskExecutor. A person record with a code is fetched by PersonCodeTask
 * on every resume and after each successful add. It is kept in PersonEditCache so the update
 * methods can fill it in. New photo file paths arrive through PhotoChangeObservable, which this
 * presenter observes from construction until removeObserver is called.
 */
package hik.business.os.MilanixHD.me.addperson.collect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.CameraActivity;
import hik.business.os.MilanixHD.me.addperson.CropActivity;
import hik.business.os.MilanixHD.me.addperson.PersonCollectFragment;
import hik.business.os.MilanixHD.me.addperson.PersonEditCache;
import hik.business.os.MilanixHD.me.addperson.PreviewPhotoAcitivty;
import hik.business.os.MilanixHD.me.addperson.event.PhotoChangeObservable;
import hik.business.os.MilanixHD.me.addperson.contract.PersonCollectListener;
import hik.business.os.MilanixHD.me.addperson.contract.PhotoChooserListener;
import hik.business.os.MilanixHD.me.addperson.view.AddPersonView;
import hik.business.os.MilanixHD.me.addperson.view.ChoosePhotoDialog;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.AddPersonAction;
import hik.business.os.MilanixMobile.core.business.interaction.PersonCodeTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;
import hik.business.os.MilanixMobile.core.model.control.ModifyPerson;
import hik.business.os.MilanixMobile.core.model.interfaces.Named;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.PermissionUtils;
import hik.common.os.hikcentral.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PersonCollectPresenter extends BasePresenter
        implements PhotoChooserListener, PersonCollectListener,
        AddPersonAction.AddPersonListener, PersonCodeTask.PersonCodeCallback,Observer {
    private final Activity activity;
    private AddPersonView view;
    /**
     * Groups collected from group-selection results; despite the name it holds FacialMatchGroup
     * objects and is appended to on every such result.
     */
    private List<Named> selectedPersons = new ArrayList<>();
    /**
     * Created only by showPhotoChooser, which therefore has to run before openCamera or
     * openGallery dismisses it.
     */
    private ChoosePhotoDialog photoDialog;
    private PersonCollectFragment fragment;

    public PersonCollectPresenter(PersonCollectFragment fragment){
        super(fragment.getActivity());
        activity = fragment.getActivity();
        this.fragment = fragment;
        view = AddPersonView.create(fragment.getRootView(), fragment.getActivity());
        view.setListener(this);
        // Registration is undone only by removeObserver; until then every photo change
        // notification reaches update.
        PhotoChangeObservable.getInstance().addObserver(this);

    }


    private void submitPerson(ModifyPerson person, List<FacialMatchGroup> groups){
       // The loading indicator is dismissed in onPersonAdded.
       view.showLoading();
       AddPersonAction action = new AddPersonAction(this, person, groups);
       new TaskExecutor(action).start();
    }

    private void loadGroups(){
        // Runs a PersonCodeTask rather than a group load; the result lands in onPersonCodeFinish.
        PersonCodeTask task = new PersonCodeTask(this);
        new TaskExecutor(task).start();
    }

    @Override
    public void openCamera() {
        photoDialog.dismiss();
        // Camera and storage are requested together and onGranted opens CameraActivity. On denial,
        // a toast appears only if some permission was refused without being permanently denied.
        PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
                .callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
                fragment.startActivity(intent);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                if (!permissionsDenied.isEmpty()) {
                    ToastHelper.show(activity, R.string.os_hcm_NoPermission, Toast.LENGTH_SHORT);
                }
            }
        }).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                // After a rationale the request is always repeated.
                shouldRequest.again(true);
            }
        }).request();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100: photo picked from the gallery, 1000: groups selected
        switch(requestCode){
            case 100:
                // The picked content URI is resolved to a file path through the media store's DATA
                // column, then handed to CropActivity.
                if(resultCode == Activity.RESULT_OK && data != null){
                    Uri uri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // An empty cursor is treated as missing storage access: a hint toast is shown
                    // and nothing is cropped.
                    if(cursor.getCount() == 0){
                        ToastHelper.show(activity, R.string.os_hcm_AndroidStoragePermissionHint, Toast.LENGTH_SHORT);
                        cursor.close();
                        return;
                    }
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    android.content.Intent intent = new android.content.Intent(activity, CropActivity.class);
                    intent.putExtra("photo_path", filePath);
                    // Started on the activity with request code 200, which this switch does not
                    // handle.
                    activity.startActivityForResult(intent, 200);
                }
                break;
            case 1000:
                // Groups are read from ComponentHub under the key "group"; a missing entry ends
                // the method without touching the view.
                List<FacialMatchGroup> checkedGroups = (List<FacialMatchGroup>) ComponentHub.getInstance().get("group");
                if(checkedGroups == null ){
                    return;
                }
                // The list is not cleared first, so groups from earlier results stay, and a group
                // returned twice appears twice.
                for(FacialMatchGroup model : checkedGroups) {
                    selectedPersons.add(model);
                }
                view.setGroups(selectedPersons);
                break;

        }
    }

    @Override
    public void onPersonAdded(ErrorInfo error) {
        view.dismissLoading();
        // On success the form is reset, a fresh person record is requested for the next entry, and
        // the shared group selection is cleared.
        if(ErrorFactory.isSameError(error, ErrorFactory.success())){
            ToastHelper.show(activity, activity.getResources().getString(R.string.os_hcm_AddPersonSuccess), Toast.LENGTH_SHORT);
            view.reset();
            loadGroups();
            SelectedPersonHolder.getInstance().clear();
        }else{
            handleError(error);
        }
    }

    @Override
    public void onPersonCodeFinish(ModifyPerson person, ErrorInfo info) {
        // Loading is dismissed on both paths; only success caches the person and shows its code.
        if(!ErrorFactory.isSameError(info, ErrorFactory.success())){
            view.dismissLoading();
            handleError(info);
            return;
        }
        view.dismissLoading();
        // Later calls to updatePerson or updatePersonWithoutName edit this cached object in place.
        PersonEditCache.getInstance().setPerson(person);
        view.fillPersonId(person.getPersonCode());

    }

    @Override
    public void updatePersonWithoutName(String code, int gender, String name, Calendar beginTime, Calendar endTime,
                                        List<FacialMatchGroup> groups) {
        ModifyPerson person = PersonEditCache.getInstance().getPerson();
        // Without a cached person nothing is submitted: a new one is requested and the user has to
        // submit again.
        if(person == null){
            loadGroups();
            return;
        }

        // An empty code keeps the code already on the cached person.
        if(!TextUtils.isEmpty(code)) {
            person.setPersonCode(code);
        }
        person.setFullName(name);
        person.setGender(gender);
        person.setBeginTime(beginTime);
        person.setEndTime(endTime);
        // The displayed drawable is cast to BitmapDrawable and its bitmap is passed through
        // limitBitmapMemory with a limit of 2000 before upload; with no drawable the person keeps
        // whatever photo it had.
        if(view.getPhotoDrawable() != null){
            person.setPhoto(BitmapUtil.limitBitmapMemory((((BitmapDrawable)view.getPhotoDrawable())).getBitmap(), 2000));
        }
        submitPerson(person, groups);
    }

    @Override
    public void updatePerson(String code, int gender, String firstName, String lastName, Calendar beginTime, Calendar endTime,
                             List<FacialMatchGroup> groups) {
        ModifyPerson person = PersonEditCache.getInstance().getPerson();
        if(person == null){
            loadGroups();
            return;
        }
        if(!TextUtils.isEmpty(code)) {
            person.setPersonCode(code);
        }
        person.setGivenName(firstName);
        person.setFamilyName(lastName);
        // The full name joins the two parts with one space, e.g. "Ana" and "Li" give "Ana Li"; an
        // empty last name leaves a trailing space.
        person.setFullName(firstName + " " + lastName);
        person.setGender(gender);
        person.setBeginTime(beginTime);
        person.setEndTime(endTime);
        if(view.getPhotoDrawable() != null){
            person.setPhoto(BitmapUtil.limitBitmapMemory((((BitmapDrawable)view.getPhotoDrawable())).getBitmap(), 2000));
        }
        submitPerson(person, groups);
    }

    @Override
    public void openGallery() {
        photoDialog.dismiss();
        PermissionUtils.permission(Manifest.permission_group.STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 100 routes the pick into the gallery branch of onActivityResult.
                fragment.startActivityForResult(intent, 100);
            }

            @Override
            public void onDenied() {
                // Any denial, permanent or not, shows the storage hint.
                ToastHelper.show(activity, R.string.os_hcm_AndroidStoragePermissionHint, Toast.LENGTH_SHORT);
            }
        }).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                shouldRequest.again(true);
            }
        }).request();
    }

    @Override
    public void showPhotoChooser() {
        // With a captured photo already cached, the preview screen opens instead of the chooser;
        // it shares request code 100 with the gallery pick, so its result goes through the same
        // branch.
        if(PersonEditCache.getInstance().getCapturedPhoto() != null){
            Intent intent = new Intent(fragment.getActivity(), PreviewPhotoAcitivty.class);
            fragment.startActivityForResult(intent, 100);
        }else {
            photoDialog = new ChoosePhotoDialog();
            photoDialog.setListener(this);
            photoDialog.show(fragment.getActivity().getFragmentManager(), "chooseIcon");

        }
    }

    @Override
    public void removeObserver() {
        PhotoChangeObservable.getInstance().deleteObserver(this);
    }

    public void refresh() {
        loadGroups();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh flag clears the form once; the person code is requested on every
        // resume regardless.
        if(PersonEditCache.getInstance().isNeedRefresh()) {
            view.reset();
            PersonEditCache.getInstance().setNeedRefresh(false);
        }
        refresh();
    }

    @Override
    public void update(Observable o, Object arg) {
        if(o instanceof PhotoChangeObservable){
            // The notification argument is a file path; an empty path or a file that fails to
            // decode leaves the photo unchanged.
            String filePath = (String)arg;
            if(!TextUtils.isEmpty(filePath)) {
                Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath);
                if (decodedBitmap != null) {
                    view.setPhoto(decodedBitmap);
                }
            }
        }
    }
}
