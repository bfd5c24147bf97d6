/*
 * Shows the search history keywords, each row with a delete button that reports its keyword
 * through OnDeleteListener. The adapter only reports the delete; removing the keyword and calling
 * setItems with the new list is left to whoever holds the listener.
 */
package hik.business.os.MilanixHD.logicalresource.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history keywords, each with a delete button.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(String content);
    }

    private final Context context;
    private final List<String> keywords = new ArrayList<>();
    private OnDeleteListener deleteListener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all keywords; null is taken as an empty history.
     */
    public void setItems(List<String> items) {
        keywords.clear();
        if (items != null) {
            keywords.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public String getKeyword(int position) {
        return keywords.get(position);
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.os_hchd_item_search_history, parent, false);
        }
        final String keyword = keywords.get(position);
        ((TextView) convertView.findViewById(R.id.search_history_item_text)).setText(keyword);
        // A new click listener is set on every bind so that a recycled row deletes its current
        // keyword, not the one it showed before.
        convertView.findViewById(R.id.search_history_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the rows were drawn still
                // takes effect.
                if (deleteListener != null) {
                    deleteListener.onDelete(keyword);
                }
            }
        });
        return convertView;
    }
}
