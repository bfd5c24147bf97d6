/*
 * Generic RecyclerView adapter that holds its items in its own list. Subclasses give the item
 * layout through getResId and must bind rows themselves, while every holder is a plain
 * BaseViewHolder.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter {

    protected List<T> mData = new ArrayList<>();

    protected Context mContext;

    public BaseRecycleViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getResId();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
            final int viewType) {
        View view = View.inflate(mContext, getResId(), null);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the items with the given list's elements and redraws all rows; a null list throws.
     */
    public void setData(List<T> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

}
