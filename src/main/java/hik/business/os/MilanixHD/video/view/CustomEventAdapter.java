/*
 * A RecyclerView adapter that lists EventRule names with at most one selected rule. Each bound row
 * carries its rule as the view tag and sends clicks to the single listener the owner supplied.
 * That listener reads the tag and calls setSelectedItem, which rebinds every row so the highlight
 * and check icon move.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义事件
 *
 */
public class CustomEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private View.OnClickListener mDefaultListener;
  private EventRule mSelectedItem;
  /**
   * An internal copy of the caller's rules; setItems and clear change only this list.
   */
  private List<EventRule> mItems = new ArrayList<>();

  public CustomEventAdapter(Context context, View.OnClickListener defaultListener) {
    mContext = context;
    mDefaultListener = defaultListener;
  }

  private EventRule getItem(int position) {
    return mItems.get(position);
  }

  public void clear() {
    mItems.clear();
    // Clearing also drops the selection, so the owner's OK state should be refreshed afterwards.
    mSelectedItem = null;
    notifyDataSetChanged();
  }

  public void setSelectedItem(EventRule item) {
    mSelectedItem = item;
    notifyDataSetChanged();
  }

  public void setItems(List<EventRule> items) {
    // A null list keeps the current rows but still refreshes. The selection is never reset here,
    // so it can point at a rule missing from the new list.
    if (items != null) {
      mItems.clear();
      mItems.addAll(items);
    }
    notifyDataSetChanged();
  }

  public EventRule getSelectedItem() {
    return mSelectedItem;
  }

  @Override public int getItemCount() {
    return mItems == null ? 0 : mItems.size();
  }

  @Override public long getItemId(int i) {
    // The row position serves as the id.
    return i;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CustomEventViewHolder customHolder = (CustomEventViewHolder)holder;
    EventRule item = getItem(position);
    customHolder.nameText.setText(item.getName());
    // Selection is compared by reference, so an equal rule in a new instance is not highlighted.
    customHolder.nameText.setSelected(mSelectedItem == item);
    customHolder.selectIcon.setVisibility(mSelectedItem == item ? View.VISIBLE : View.GONE);

    // The tag is how the shared click listener learns which rule was tapped.
    customHolder.itemView.setTag(item);
    customHolder.itemView.setOnClickListener(mDefaultListener);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates against the parent for layout params without attaching, since RecyclerView attaches
    // rows itself.
    View contentView = LayoutInflater.from(mContext)
        .inflate(R.layout.os_hchd_video_custom_event_item, parent, false);
    return new CustomEventViewHolder(contentView);
  }

  private class CustomEventViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    ImageView selectIcon;
    View itemView;

    public CustomEventViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      nameText = itemView.findViewById(R.id.custom_event_name);
      selectIcon = itemView.findViewById(R.id.custom_event_select);
    }
  }
}
