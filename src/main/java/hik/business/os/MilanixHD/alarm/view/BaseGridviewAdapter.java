/*
 * Base for grid adapters over an in-memory list. Subclasses fill mData, build the item views and
 * read curClickPosition to mark the selected cell.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter that keeps its items and the clicked (selected) position.
 */
public abstract class BaseGridviewAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> mData = new ArrayList<>();
    /**
     * Starts at 0, so the first cell counts as selected until setSelect is called.
     */
    protected int curClickPosition = 0;

    public BaseGridviewAdapter(Context context) {
        this.context = context;
    }

    public void setSelect(int position) {
        curClickPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }
}
