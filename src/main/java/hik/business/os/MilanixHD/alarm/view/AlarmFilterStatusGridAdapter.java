/*
 * Grid adapter for acknowledgement status whose cells are plain label strings. The selected cell
 * is the one at curClickPosition. A fixed map converts between grid positions and status values in
 * both directions.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;

import java.util.HashMap;

public class AlarmFilterStatusGridAdapter extends BaseGridviewAdapter<String> {

  /**
   * Grid position to status value: 0 → -1 (all), 1 → 1, 2 → 0.
   */
  public static HashMap<Integer, Integer> mStatusMap = new HashMap<>(3);

  static {
    mStatusMap.put(0, -1);
    mStatusMap.put(1, 1);
    mStatusMap.put(2, 0);
  }

  public AlarmFilterStatusGridAdapter(Context context) {
    super(context);
  }

  /**
   * curClickPosition must be 0, 1 or 2. Any other position has no entry, and unboxing the null
   * result fails.
   */
  public int getCurItemParams() {
    return mStatusMap.get(curClickPosition);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.os_hchd_alarm_filter_gridview_item, null);
    }
    TextView tvAll = (TextView) view.findViewById(R.id.alarm_filter_all_text);
    // The label is only shown text; the position alone decides the status value that
    // getCurItemParams returns.
    tvAll.setText(mData.get(position));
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

  /**
   * Reverse lookup of mStatusMap: statusType 0 gives position 2 and -1 gives position 0. A value
   * with no match falls back to position 0. The map's values are distinct, so iteration order
   * cannot change the result.
   */
  public void setSelectItem(int statusType) {
    int position = 0;
    for (Integer keys : mStatusMap.keySet()) {
      if (mStatusMap.get(keys) == statusType) {
        position = keys;
        break;
      }
    }
    setSelect(position);
  }
}
