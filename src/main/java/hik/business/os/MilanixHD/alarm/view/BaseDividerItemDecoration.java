/*
 * Empty item decoration that keeps every default of RecyclerView.ItemDecoration.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.support.v7.widget.RecyclerView;

public class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {
}
