/*
 * Binds camera views into cards showing each view's name and resource count, and reports taps
 * through OnViewItemClickListener. Mode 0 is a two-column layout whose card width is computed from
 * the screen width, and it shows one placeholder row when the list is empty. Any other mode shows
 * only the real items with the default view type, and mode 1 also hides every third divider.
 * setItems copies into the adapter's own list and triggers a full redraw.
 */
package hik.business.os.MilanixHD.view.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<IUIView> items = new ArrayList<>();
    private int mode;
    /**
     * Read once in the constructor from the default display, in pixels, and used for the mode-0
     * card widths.
     */
    private int screenWidth;

    public void setOnItemClickListener(OnViewItemClickListener listener) {
        this.clickListener = listener;
    }

    private OnViewItemClickListener clickListener;

    public ViewListAdapter(Context context, int mode) {
        this.context = context;
        this.screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        this.mode = mode;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    public void setItems(List<IUIView> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mode == 0) {
            // In mode 0 an empty list still reports one row so that the placeholder can be shown.
            return ListUtil.isEmpty(this.items) ? 1 : this.items.size();
        } else {
            return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == 0) {
            // Type 2 marks the placeholder and type 1 a real card, and onCreateViewHolder and
            // onBindViewHolder branch on these values.
            if (ListUtil.isEmpty(this.items)) {
                return 2;
            }
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind, so only real cards get data and a click handler.
        if (holder.getItemViewType() != 2) {
            ViewItemHolder viewHolder = (ViewItemHolder) holder;
            IUIView item = items.get(position);
            if (mode == 0) {
                // The card width is half of the screen width minus two 20dp margins. For a 1080 px
                // screen and a 40 px margin that is (1080 - 80) / 2 = 500 px. The right margin
                // sets each card apart from the next column.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - (int) context.getResources()
                        .getDimension(R.dimen.os_hcw_common_layout_margin_20dp) * 2) / 2, (int) context.getResources()
                        .getDimension(R.dimen.view_item_height));
                params.rightMargin = (int) context.getResources()
                        .getDimension(R.dimen.os_hcw_common_layout_margin_20dp);
                viewHolder.itemLayout.setLayoutParams(params);
            }
            if (item != null) {
                viewHolder.titleText.setText(item.getViewName());
                viewHolder.itemLayout.setTag(item);
                // Shows the localized resource label, a colon, and the number of entries in the
                // view's item list.
                int channelNum = items.get(position).getViewItemList().size();
                String channel = context.getResources().getString(R.string.os_hcm_LogicalResource) + " : " + channelNum;
                viewHolder.channelText.setText(channel);
                // In mode 1, positions 2, 5, 8 and so on hide their divider, which is the last
                // card of each group of three.
                if (mode == 1 && (position + 1) % 3 == 0) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
            // The listener is attached again on each bind and captures this position's item. A
            // null item or a missing listener makes the tap do nothing.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null && clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only mode 0 ever inflates the empty layout, because only mode 0 returns type 2.
        if (mode == 0) {
            if (viewType == 2) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.os_hchd_include_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            } else {
                View view = LayoutInflater
                        .from(context).inflate(R.layout.os_hchd_view_item, parent,
                                false);
                return new ViewItemHolder(view);
            }
        } else {
            View view = LayoutInflater
                    .from(context).inflate(R.layout.os_hchd_view_item, parent,
                            false);
            return new ViewItemHolder(view);
        }
    }

    public static class ViewItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView channelText;
        LinearLayout itemLayout;
        View divider;

        ViewItemHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.view_name);
            channelText = view.findViewById(R.id.view_channel);
            itemLayout = view.findViewById(R.id.resource_view_item);
            divider = view.findViewById(R.id.view2);
        }
    }

    /**
     * Has no fields, and the placeholder layout is shown as inflated.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnViewItemClickListener {
        void onItemClick(IUIView view);
    }
}
