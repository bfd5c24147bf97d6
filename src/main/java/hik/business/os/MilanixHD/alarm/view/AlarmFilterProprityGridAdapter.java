/*
 * Grid adapter for alarm priorities. Each cell shows a priority's text and highlights the cell at
 * the base adapter's curClickPosition. setSelectItem maps a priority back to its grid position.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milanix.sdk.domain.DOAlarmPriority;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.util.AlarmStringCache;
import hik.common.hi.framework.manager.HiFrameworkApplication;

public class AlarmFilterProprityGridAdapter extends BaseGridviewAdapter<DOAlarmPriority> {
  public AlarmFilterProprityGridAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.os_hchd_alarm_filter_gridview_item, null);
    }
    TextView tvAll = (TextView) view.findViewById(R.id.alarm_filter_all_text);
    DOAlarmPriority priority = mData.get(position);
    // A null entry stands for all priorities. Otherwise the cell shows the level name, falling
    // back to AlarmStringCache by level.
    if (priority == null) {
      tvAll.setText(HiFrameworkApplication.getInstance().getResources().getString(R.string.os_hcm_All));
    } else if (priority.getLevelName() != null) {
      tvAll.setText(priority.getLevelName());
    } else {
      tvAll.setText(AlarmStringCache.getInstance().getLevelName(priority.getLevel()));
    }
    // Both branches set the text colour and background, because a recycled convertView may still
    // carry the other state.
    if (position == curClickPosition) {
      tvAll.setTextColor(context.getResources().getColor(R.color.accent_color));
      view.setBackground(
          context.getResources().getDrawable(R.drawable.os_hchd_alarm_button_clickon));
    } else {
      view.setBackground(
          context.getResources().getDrawable(R.drawable.os_hchd_alarm_button_clickoff));
      tvAll.setTextColor(context.getResources().getColor(R.color.primary_text_color));
    }
    return view;
  }

  public void setSelectItem(DOAlarmPriority priority) {
    // Matches by level rather than by object, skipping null entries. A null priority or no match
    // selects position 0. With data [null, level 1, level 2] and a priority of level 2, the loop
    // stops at position 2.
    int position = 0;
    if (null != priority) {
      for (int i = 0; i < mData.size(); i++) {
        if (null == mData.get(i)) {
          continue;
        }
        if (priority.getLevel() == mData.get(i).getLevel()) {
          position = i;
          break;
        }
      }
    }
    setSelect(position);
  }
}
