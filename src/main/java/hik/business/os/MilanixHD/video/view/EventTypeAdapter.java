/*
 * Adapter for a single-choice list of event types in which row 0 is an "All" entry and each later
 * row shows the type at position minus one. getView reuses rows through a view holder, and
 * updateItemState sets each row's label and highlight from selectedItem, where null means "All".
 * setSelectedItem stores the choice and redraws the rows.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;

import java.util.List;

/**
 * 事件类型查询适配器
 *
 */
public class EventTypeAdapter extends BaseAdapter {

    private List<SUBSCRIPTION_MSG_TYPE> types;

    private Context context;

    private LayoutInflater inflater;

    /**
     * The chosen type, compared by identity with each row's type; null selects row 0.
     */
    private Object selectedItem;

    private int selectedColor;

    private int unselectedColor;

    /**
     * 构造函数
     */
    public EventTypeAdapter(Context context, List<SUBSCRIPTION_MSG_TYPE> types) {
        this.context = context;
        this.types = types;
        this.inflater = LayoutInflater.from(context);
        // Both colours are resolved once here and reused for every row.
        selectedColor = context.getApplicationContext().getResources().getColor(R.color.reports_time_select);
        unselectedColor = context.getApplicationContext().getResources().getColor(R.color.video_analysis_type_text);
    }

    @Override
    public int getCount() {
        // One extra row is added for "All". With types [ANPR, UVSS] the count is 3, getItem(0) is
        // null and getItem(2) is UVSS.
        return types.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return i == 0 ? null : types.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so the same item gets a different id when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EventTypeViewHolder eventTypeViewHolder;
        if(view == null) {
            view = inflater.inflate(R.layout.os_hchd_video_item_list_message_event, viewGroup, false);
            eventTypeViewHolder = new EventTypeViewHolder(view);
            view.setTag(eventTypeViewHolder);
        } else {
            eventTypeViewHolder = (EventTypeViewHolder) view.getTag();
        }

        updateItemState(i, eventTypeViewHolder);

        return view;
    }

    private void updateItemState(int position, EventTypeViewHolder eventTypeViewHolder) {
        // With an empty type list, the single "All" row is returned without its label or highlight
        // being set.
        if (types.isEmpty()) {
            return;
        }

        // The row is reset to unselected first, because a recycled row may still carry the
        // highlight of the row it showed before.
        setItemSelected(false, eventTypeViewHolder);
        if (position == 0) {
            eventTypeViewHolder.textView.setText(context.getResources().getString(R.string.os_hcm_All));
            if (selectedItem == null) {
                setItemSelected(true, eventTypeViewHolder);
                return;
            }
            return;
        }

        SUBSCRIPTION_MSG_TYPE type = types.get(position - 1);
        // Types other than these four leave the text view with whatever label it already had.
        switch (type) {
            case FACIALMATCH:
                eventTypeViewHolder.textView.setText(context.getResources().getString(R.string.os_hcm_FaceComparisonEvent));
                break;
            case ANPR:
                eventTypeViewHolder.textView.setText(context.getResources().getString(R.string.os_hcm_ANPREvent));
                break;
            case UVSS:
                eventTypeViewHolder.textView.setText(context.getResources().getString(R.string.os_hcm_UVSSEvent));
                break;
            case CARDSWIPERECORD:
                eventTypeViewHolder.textView.setText(context.getResources().getString(R.string.os_hcm_AccessControlEvent));
                break;
            default:
                break;
        }

        if (selectedItem == type) {
            setItemSelected(true, eventTypeViewHolder);
        }

    }

    /**
     * Only the background and the text colour differ between the two states; the image stays
     * invisible in both.
     */
    private void setItemSelected(boolean selected, EventTypeViewHolder eventTypeViewHolder) {
        if (selected) {
            eventTypeViewHolder.imageView.setVisibility(View.INVISIBLE);
            eventTypeViewHolder.parentLayout.setBackgroundResource(R.drawable.oc_hchd_video_anaylsis_type_time_select_bg);
            eventTypeViewHolder.textView.setTextColor(selectedColor);
        } else {
            eventTypeViewHolder.imageView.setVisibility(View.INVISIBLE);
            eventTypeViewHolder.parentLayout.setBackgroundResource(R.drawable.oc_hchd_video_anaylsis_type_time_unselect_bg);
            eventTypeViewHolder.textView.setTextColor(unselectedColor);
        }
    }


    private class EventTypeViewHolder {

        FrameLayout parentLayout;

        ImageView imageView;

        TextView textView;

        public EventTypeViewHolder(View itemView) {
            parentLayout = itemView.findViewById(R.id.event_select_parent_layout);
            imageView = itemView.findViewById(R.id.event_select_imageg);
            textView = itemView.findViewById(R.id.event_name_text);
        }
    }


    public void setSelectedItem(Object selectedItem) {
        this.selectedItem = selectedItem;
        // notifyDataSetChanged makes every visible row pass through updateItemState again, which
        // clears the previous highlight.
        notifyDataSetChanged();
    }
}
