/*
 * Shows every GENDER constant as a row of a BaseAdapter list and reports the tapped one to the
 * OnItemClickListener. Count, item and row text all read GENDER.values() at the same position, so
 * row n is always the nth constant in declaration order.
 */
package hik.business.os.MilanixHD.common.addperson.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.GENDER;

/**
 * The genders to pick from, in the order GENDER declares them.
 */
public class GenderAdapter extends BaseAdapter {
    private final Context context;
    private OnItemClickListener listener;

    public GenderAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return GENDER.values().length;
    }

    @Override
    public Object getItem(int position) {
        return GENDER.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the rows come from a fixed enum and never change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing row is inflated from the shared list
        // item layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.os_hchd_add_person_list_item, parent, false);
        final GENDER gender = GENDER.values()[position];
        ((TextView) view.findViewById(R.id.add_person_item_text)).setText(gender.getResId());
        // The click listener is set again on every call, so a recycled row reports the gender of
        // its new position, not its old one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(gender);
                }
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(GENDER gender);
    }
}
