/*
 * Drives a group-selection screen. The constructor binds a PersonSelectView to the given root
 * view, registers itself as the view's callback, hands the view the caller's current selection and
 * starts loading groups. Groups come from the logged-in user's facial match group list behaviour.
 * They are shown straight from its cache when it holds any; otherwise the first page is fetched by
 * a FacialMatchGroupPageTask, whose result arrives in onGroupPageFinish. Check changes from the
 * view are mirrored into the process-wide SelectedPersonHolder, and the popup passed in is
 * refreshed or dismissed on the view's request.
 */
package hik.business.os.MilanixHD.me.addperson.collect;

import android.content.Context;
import android.view.View;

import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOFacialMatchGroupListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.me.addperson.contract.select.PersonSelectContract;
import hik.business.os.MilanixHD.me.addperson.contract.group.SelectionListener;
import hik.business.os.MilanixHD.me.addperson.view.GroupSelectPopup;
import hik.business.os.MilanixHD.me.addperson.view.PersonSelectView;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.FacialMatchGroupPageTask;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.ArrayList;
import java.util.List;

public class FacialGroupPresenter extends BasePresenter implements SelectionListener, FacialMatchGroupPageTask.FacialMatchGroupPageCallback {


    private PersonSelectContract view;
    private GroupSelectPopup dialog;
    private DOFacialMatchGroupListBehavior listBehavior;
    /**
     * The caller's list, kept by reference and handed to the view before the first load.
     */
    private List<FacialMatchGroup> selectedPersons;

    public FacialGroupPresenter(Context context, View rootView, GroupSelectPopup dialog, List<FacialMatchGroup> group){
        super(context);
        this.dialog = dialog;
        view = PersonSelectView.create(rootView);
        view.setCallback(this);
        this.selectedPersons = group;
        view.saveSelected(selectedPersons);
        loadGroupList();
    }


    private void loadGroupList(){
        // A null behaviour means nothing is loaded and the view stays empty.
        listBehavior = ServerSession.getInstance().getUser()._getFacialMatchGroupListBehavior();
        if(listBehavior == null){
            return;
        }
        ArrayList<DOFacialMatchGroup> groups = listBehavior.getAll();
        // Cached groups are shown at once with their expanded flag reset; an empty cache falls
        // through to fetching the first page.
        if(!groups.isEmpty()){
            ArrayList<FacialMatchGroup> localGroups = new ArrayList<>();
            for(DOFacialMatchGroup group : groups){
                FacialMatchGroup localGroup = (FacialMatchGroup)group;
                localGroup.setExpanded(false);
                localGroups.add(localGroup);
            }
            view.showPersons(localGroups, listBehavior.hasMoreData());
            return;
        }
        loadFirstPage();
    }

    private void loadFirstPage(){
        // Completion is reported through onGroupPageFinish, since this presenter is the task's
        // callback.
        FacialMatchGroupPageTask task = new FacialMatchGroupPageTask(listBehavior, PAGE_SERIAL.PAGE_FIRST, this);
        new TaskExecutor(task).start();
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onGroupChecked(FacialMatchGroup group) {
       // The group's expanded flag serves as its checked state. When set, the group is added to
       // the shared holder, which ignores it if a group with the same name is already there. When
       // cleared, every entry with that name is removed.
       if(group.isExpanded()) {
           SelectedPersonHolder.getInstance().add(group);
       }else{
           SelectedPersonHolder.getInstance().remove(group);
       }
    }

    @Override
    public void showGroups(List<FacialMatchGroup> groups) {
        dialog.updateGroups(groups);
    }

    @Override
    public void reloadGroups() {
        loadFirstPage();
    }

    @Override
    public void onGroupPageFinish(ErrorInfo errorInfo) {
        // Refreshing stops on both success and failure.
        view.stopRefreshing();
        if(ErrorFactory.isSameError(ErrorFactory.success(), errorInfo)){

            // On success the whole list held by the behaviour is shown again, not just the new
            // page, and unlike the cached path the expanded flags are left as they are.
            ArrayList<DOFacialMatchGroup> groups = listBehavior.getAll();
            ArrayList<FacialMatchGroup> localGroups = new ArrayList<>();
            for(DOFacialMatchGroup group : groups){
                localGroups.add((FacialMatchGroup)group);
            }
            view.showPersons(localGroups, listBehavior.hasMoreData());
        }else{
            handleError(errorInfo);
        }
    }
}
