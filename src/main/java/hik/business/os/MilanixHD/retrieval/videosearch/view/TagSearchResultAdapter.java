/*
 * Expandable list adapter for tag search results. Each group is a camera, and its children are the
 * tagged records found on it, each shown with its name and a time range of the form start -- end.
 * The two lists are parallel: children.get(i) holds the records for groups.get(i), so setData must
 * be given lists of the same length. The time range is formatted one of two ways, depending on the
 * connected server's version.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.List;

/**
 * 标签搜索结果Adapter
 */

public class TagSearchResultAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CameraLink> groups;
    /**
     * Row i holds the records of the camera at groups index i.
     */
    private List<List<RecordSearchItem>> children;

    /**
     * 构造函数
     */
    public TagSearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Gets child item.
     */
    public RecordSearchItem getChildItem(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    /**
     * Gets group item.
     */
    public CameraLink getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 设置数据
     */
    public void setData(List<CameraLink> groups, List<List<RecordSearchItem>> children) {
        // Both lists are kept by reference, so changes the caller makes to them later show up on
        // the next redraw.
        this.groups = groups;
        this.children = children;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are just positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Recycled rows are reused without a holder, so the text views are looked up again on each
        // bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.os_hchd_item_list_tag_search_result,
                    null);
        }

        RecordSearchItem item = children.get(groupPosition).get(childPosition);
        TextView tagText = convertView.findViewById(R.id.searched_tag_name_text);
        tagText.setText(item.getName());
        TextView timeText = convertView.findViewById(R.id.searched_tag_time_text);
        StringBuffer displayTime = new StringBuffer();
        //时间显示时区适配
        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer
                ().getVersion(), "V1.4.0.0")) {
            // For servers newer than the checked version, both ends are formatted from their
            // timestamp and time offset. Otherwise the plain start and end times are formatted.
            // Either branch yields text of the form start -- end.
            displayTime.append(TimeZoneUtil.formatDisplayTime(item
                    .getXCTimeStartTime().timeStamp, item.getXCTimeStartTime().timeOffset))
                    .append(" -- ").append(TimeZoneUtil.formatDisplayTime
                    (item.getXCTimeEndTime().timeStamp, item.getXCTimeEndTime().timeOffset));
        } else {
            displayTime.append(TimeUtil.formatTime(item.getStartTime())).append(" --" +
                    " ").append(TimeUtil.formatTime(item.getEndTime()));
        }
        timeText.setText(displayTime);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Before setData there are no children, so every group reports 0.
        return children == null ? 0 : children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns 0 until setData has been called, so the list shows nothing before data arrives.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout
                    .os_hchd_item_list_video_search_result_group, null);
        }

        TextView group_name = convertView.findViewById(R.id.searched_result_group_name_text);
        TextView group_num = convertView.findViewById(R.id.searched_result_group_num_text);
        CameraLink group = groups.get(groupPosition);
        group_name.setText(group.getName());
        // The count label is the number of records under that camera, for example 3 for a camera
        // with three tagged clips.
        group_num.setText(String.valueOf(children.get(groupPosition).size()));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
