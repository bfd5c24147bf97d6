/*
 * Lists text choices in a vertical column inside a ScrollView and marks one of them bold. setItems
 * rebuilds the column and bolds the first entry. A tap on an entry bolds that entry, then reports
 * its position and text to the listener if one is set. Bolding the first entry in setItems does
 * not notify the listener.
 */
package hik.business.os.MilanixHD.me.addperson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A short list of choices, one of them selected (shown bold); a tap selects another.
 */
public class WheelView extends ScrollView {
    /**
     * A ScrollView takes a single direct child, so every entry is added to this column rather than
     * to the view itself.
     */
    private final LinearLayout column;
    private OnWheelViewListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setItems(List<String> items) {
        // Clearing first means a second setItems call replaces the entries rather than appending
        // to them.
        column.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Each click listener keeps its own copy of the index, so a tap reports the entry's
            // position at the time setItems built it.
            final int position = i;
            final TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new entry is bolded before the listener runs, so the view already shows
                    // the selection when it is reported.
                    select(position);
                    if (listener != null) {
                        listener.onSelected(position, item.getText().toString());
                    }
                }
            });
            column.addView(item);
        }
        // With an empty list there is no child at index 0, so nothing is bolded.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTypeface(null, i == position ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public interface OnWheelViewListener {
        void onSelected(int position, String text);
    }
}
