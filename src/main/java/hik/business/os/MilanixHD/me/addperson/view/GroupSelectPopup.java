/*
 * Shows a full-screen popup with a translucent backdrop that hosts the group selection content,
 * closing when its root view is tapped or on an outside touch. The constructor inflates the
 * content first and then builds a FacialGroupPresenter on that view, passing itself and the given
 * groups. updateGroups forwards a group list to the GroupSelectCallback, which must be set
 * beforehand.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.collect.FacialGroupPresenter;
import hik.business.os.MilanixHD.me.addperson.contract.group.SelectionListener;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.List;

public class GroupSelectPopup extends PopupWindow implements PopupWindow.OnDismissListener {
    private View contentView;
    private View parent;
    private Context context;
    private GroupSelectCallback selectListener;

    private SelectionListener adapter;
    private List<FacialMatchGroup> groups;

    public GroupSelectPopup(Context context, View parent, List<FacialMatchGroup> selectedGroups) {
        this.context = context;
        this.parent = parent;
        this.groups = selectedGroups;
        initContent();
        initAdapter();
    }

    private void initContent() {
        // No parent is given, so the root's own layout params are ignored and the popup's
        // MATCH_PARENT size set below applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.os_hchd_person_collect_group, null);
        contentView.findViewById(R.id.group_rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Partially transparent black in ARGB form, dimming the screen behind the full-size popup.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    private void initAdapter(){
        // Must run after initContent, since the presenter is given the inflated contentView.
        adapter = new FacialGroupPresenter(context, contentView, this, groups);
    }

    public void show() {
        // Anchors to the window that holds parent, aligned to the right with no offset.
        showAtLocation(parent, Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onDismiss() {
    }

    public void setOnGroupSelectListener(GroupSelectCallback listener){
        this.selectListener = listener;
    }

    public void updateGroups(List<FacialMatchGroup> groups){
        this.selectListener.onGroupsSelected(groups);
    }

    public interface GroupSelectCallback {
        void onGroupsSelected(List<FacialMatchGroup> groups);
    }
}
