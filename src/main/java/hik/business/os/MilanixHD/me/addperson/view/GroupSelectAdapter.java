/*
 * Binds a list of FacialMatchGroup items to RecyclerView rows, each showing the group name and a
 * selection image whose selected state mirrors the group's isExpanded flag. Tapping a row hands
 * that group to the GroupSelectListener, so setOnGroupSelectListener must be called before any row
 * can be tapped. setGroups replaces the contents in place and refreshes every row.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.control.FacialMatchGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectAdapter extends RecyclerView.Adapter {
    private List<FacialMatchGroup> groups;
    private LayoutInflater inflater;

    public GroupSelectAdapter(Context context, List<FacialMatchGroup> groups){
        // Keeps the caller's list itself rather than a copy, so later setGroups calls clear and
        // refill that same list object.
        this.groups = groups == null ? new ArrayList<FacialMatchGroup>() : groups;
        inflater = LayoutInflater.from(context);
    }

    public void setOnGroupSelectListener(GroupSelectListener listener){
        this.groupListener = listener;
    }

    public void setGroups(List<FacialMatchGroup> groups){
        // Clearing and refilling leaves the held list reference unchanged; notifyDataSetChanged
        // then rebinds all rows because no per-item changes are tracked.
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder vh = (GroupViewHolder) holder;
        final FacialMatchGroup group = groups.get(position);
        vh.groupNameText.setText(group == null ? " " : group.getName() );
        vh.selectImage.setSelected(group.isExpanded());
        // A new click listener is attached on each bind so a recycled row always reports the group
        // at its current position.
        vh.selectParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupListener.onGroupSelected(group);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.os_hchd_item_list_person_group_select, parent, false);
        return new GroupViewHolder(view);
    }

    private GroupSelectListener groupListener;

    public interface GroupSelectListener{
        void onGroupSelected(FacialMatchGroup group);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder{
        ImageView selectImage;
        TextView groupNameText;
        RelativeLayout selectParent;

        public GroupViewHolder(View itemView) {
            super(itemView);
            // Child views are looked up once per holder, so binding only sets values on them.
            selectImage = (ImageView) itemView.findViewById(R.id.select_image_view);
            groupNameText = (TextView) itemView.findViewById(R.id.group_name_txt);
            selectParent = (RelativeLayout) itemView.findViewById(R.id.camera_select_parent_relative_layout);
        }

    }
}
