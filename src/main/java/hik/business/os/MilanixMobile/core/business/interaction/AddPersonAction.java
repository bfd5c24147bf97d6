/*
 * Adds a person record through the session user, optionally linking it to face-match groups, and
 * reports the resulting ErrorInfo to an AddPersonListener when the task finishes.
 */
package hik.business.os.MilanixMobile.core.business.interaction;

import android.util.Pair;

import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOModifyPerson;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.business.interaction.task.Task;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;
import hik.business.os.MilanixMobile.core.model.control.ModifyPerson;
import hik.business.os.MilanixMobile.core.model.interfaces.Named;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class AddPersonAction extends Task {
    private DOModifyPerson person;
    private List<FacialMatchGroup> faceGroups;
    private AddPersonListener listener;

    /**
     * faceGroups must be non-null because run iterates it directly; an empty list means the person
     * is added without any group.
     */
    public AddPersonAction(AddPersonListener listener, ModifyPerson person, List<FacialMatchGroup> faceGroups) {
        this.person = person;
        this.faceGroups = faceGroups;
        this.listener = listener;
    }

    @Override
    public void onActionFinish(ErrorInfo info) {
        super.onActionFinish(info);
        if (listener != null) {
            listener.onPersonAdded(info);
        }
    }
    public interface AddPersonListener {
        void onPersonAdded(ErrorInfo info);
    }
    @Override
    public ErrorInfo run() {
        ErrorInfo info = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        List<Pair<DOFacialMatchGroup, ErrorInfo>> facialGroupList = new ArrayList<>();
        // Each group must be a DOFacialMatchGroup, and every pair carries the same ErrorInfo
        // instance that run returns.
        for (Named group :
                faceGroups) {
            facialGroupList.add(new Pair<>((DOFacialMatchGroup)group, info));
        }
        // With no groups the single-ErrorInfo overload is used; otherwise the pair list is passed,
        // so two groups give two pairs that share info.
        if (CollectionUtil.isEmpty(facialGroupList)) {
            user.addPerson(person, info);
        } else {
            user.addPerson(person, facialGroupList);
        }
        return info;
    }
}
