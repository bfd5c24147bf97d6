/*
 * Binds one module's events to rows that show each event's description and its count. Each count
 * is looked up by event key in a map copied in through setCounts. The row layout is shared with
 * the module list, but here the right-side image is hidden.
 */
package hik.business.os.MilanixHD.me.flurryAnalyze;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.BaseRecycleViewAdapter;
import hik.business.os.MilanixHD.alarm.view.BaseViewHolder;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;

import java.util.HashMap;

public class FlurryCountAdapter extends BaseRecycleViewAdapter<FlurryAnalysisEnum> {


    /**
     * A private copy: changes to the map passed in are not seen until setCounts is called again.
     */
    private HashMap<String, Integer> counts = new HashMap<>();

    /**
     * Replaces the whole map but does not redraw the list, so callers must notify the adapter or
     * set data afterwards.
     */
    public void setCounts(HashMap<String, Integer> counts) {
        this.counts.clear();
        this.counts.putAll(counts);
    }

    public FlurryCountAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getResId() {
        return R.layout.oc_hchd_flurry_analysis_module_show;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        // The row's tag holds the event it currently shows.
        itemView.setTag(mData.get(position));
        TextView moduleName = (TextView) itemView.findViewById(R.id.module_name);
        TextView id = (TextView) itemView.findViewById(R.id.click_count);
        ImageView imageView=(ImageView) itemView.findViewById(R.id.right_image);
        imageView.setVisibility(View.GONE);
        moduleName.setText(mData.get(position).getDes());
        // The count is unboxed directly, so every event key in the data needs an entry in the map.
        id.setText(counts.get(mData.get(position).getKey()).intValue() + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(getResId(), parent, false);
        return new BaseViewHolder(v);
    }
}
