/*
 * Fills a grid of alarm categories, each shown as a text cell. The cell for the position held in
 * curClickPosition gets the accent colour and the selected background. A null entry is labelled
 * "All". A category with a name shows that name, and one without a name shows the status name
 * looked up by its number. setSelectItem maps a category to a position by number and passes it to
 * setSelect.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarmCategory;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.util.AlarmStringCache;
import hik.common.hi.framework.manager.HiFrameworkApplication;

public class AlarmFilterCategoryGridAdapter extends BaseGridviewAdapter<DOAlarmCategory> {


    public AlarmFilterCategoryGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is given, so both text colour and background are set
        // on every bind to clear leftover state.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.os_hchd_alarm_filter_gridview_item, null);
        }
        TextView item_text = convertView.findViewById(R.id.alarm_filter_all_text);
        DOAlarmCategory alarmCategory = mData.get(position);
        // A null entry shows the "All" string. Otherwise the category's name is used, falling back
        // to the cached status name for its number.
        item_text.setText(null == alarmCategory ? HiFrameworkApplication.getInstance().getResources().getString(R.string.os_hcm_All) :
                (alarmCategory.getName() != null ? alarmCategory.getName() : AlarmStringCache.getInstance().getStatusName(alarmCategory.getNumber())));
        if (position == curClickPosition) {
            item_text.setTextColor(context.getResources().getColor(R.color.accent_color));
            convertView.setBackground(context.getResources().getDrawable(R.drawable.os_hchd_alarm_button_clickon));
        } else {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.os_hchd_alarm_button_clickoff));
            item_text.setTextColor(context.getResources().getColor(R.color.primary_text_color));
        }
        return convertView;
    }

    public void setSelectItem(DOAlarmCategory alarmCategory) {
        // Position 0 is chosen both for a null category and when no entry has a matching number.
        int position = 0;
        if (null == alarmCategory) {
            position = 0;
        } else {
            for (int i = 0; i < mData.size(); i++) {
                // Null entries are skipped, and the first entry whose number matches wins.
                if (null != mData.get(i) && alarmCategory.getNumber() == mData.get(i).getNumber()) {
                    position = i;
                    break;
                }
            }
        }
        setSelect(position);
    }

}
