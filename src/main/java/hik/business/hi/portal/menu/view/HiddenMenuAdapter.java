/*
 * Shows the hidden menus as tiles in the nested grid and reports taps by position to a listener.
 * setItems copies the given list, so later changes to the caller's list show only after the next
 * setItems.
 */
package hik.business.hi.portal.menu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.business.hi.portal.R;
import hik.business.hi.portal.menu.MenuBackgrounds;
import hik.business.hi.portal.menu.presenter.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐藏的菜单列表adapter
 *
 */
public class HiddenMenuAdapter extends RecyclerView.Adapter {
    private final List<MenuItem> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public HiddenMenuAdapter(Context context) {
        this.context = context;
        if (this.context != null) {
            this.inflater = LayoutInflater.from(this.context);
        }
    }

    public ItemHolder createItemHolder(final ViewGroup parent, int viewType) {
        // Needs a non-null context from the constructor, since the inflater is only created there.
        View itemView = this.inflater.inflate(R.layout.hi_portal_menu_item_layout, parent, false);
        return new ItemHolder(itemView);
    }

    public void bindItem(ItemHolder holder, final int position) {
        MenuItem data = this.items.get(position);
        // Hidden tiles never show the delete control.
        holder.deleteButton.setVisibility(View.GONE);
        if (data.iconResId == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(data.iconResId);
        }
        if (data.titleResId == 0) {
            // Without a title resource the raw package name is shown.
            holder.title.setText(data.packageName);
        } else {
            holder.title.setText(data.titleResId);
        }
        int backgroundResId;
        if (data.backgroundResId != 0) {
            backgroundResId = data.backgroundResId;
        } else {
            // Fallback colour by position: position 7 with six backgrounds picks index 1.
            backgroundResId = MenuBackgrounds.backgrounds[position % MenuBackgrounds.backgrounds.length];
        }
        // Writing the choice back keeps the tile's colour fixed after it moves to another list or
        // position.
        data.backgroundResId = backgroundResId;
        holder.deleteButton.setVisibility(View.GONE);
        holder.background.setBackgroundResource(backgroundResId);
        // The blank placeholder item keeps its grid cell but is not shown.
        holder.itemView.setVisibility(TextUtils.isEmpty(data.packageName) ? View.INVISIBLE : View.VISIBLE);
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position captured at bind time is reported; the receiver must check it
                    // against its own list.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null clears the tiles.
     */
    public void setItems(List<MenuItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
