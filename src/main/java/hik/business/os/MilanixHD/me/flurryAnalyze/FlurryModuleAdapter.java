/*
 * Lists function modules. Each row shows the module name and the module's total, which is summed
 * by EventCounter at bind time. A row tap is reported to the OnModuleClickListener. Each row
 * stores its module as the view tag, and the click reads the tag back, so a recycled row reports
 * the module it currently shows. setModuleListener must be called before any row is tapped.
 */
package hik.business.os.MilanixHD.me.flurryAnalyze;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.view.BaseRecycleViewAdapter;
import hik.business.os.MilanixHD.alarm.view.BaseViewHolder;
import hik.business.os.MilanixMobile.core.util.EventCounter;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;

/**
 * <p>
 * Description 顶部模块统计adapter
 * <p>
 */
public class FlurryModuleAdapter extends BaseRecycleViewAdapter<FlurryAnalysisEnum.FUNCTION_MODULE> {

    /**
     * FlurryAnalyzeFragment implements this to switch to the single-module view.
     */
    interface OnModuleClickListener {

        /**
         *
         * @param module 模块
         */
        void onModuleClick(FlurryAnalysisEnum.FUNCTION_MODULE module);
    }

    private OnModuleClickListener moduleListener;

    public void setModuleListener(OnModuleClickListener moduleListener) {
        this.moduleListener = moduleListener;
    }

    public FlurryModuleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.layout.oc_hchd_flurry_analysis_module_show;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        itemView.setTag(mData.get(position));
        TextView moduleName = (TextView) itemView.findViewById(R.id.module_name);
        TextView id = (TextView) itemView.findViewById(R.id.click_count);
        moduleName.setText(mData.get(position).getmValue());
        // The total is summed again on every bind, so notifyDataSetChanged after a reset shows the
        // new totals.
        id.setText(EventCounter.getInstance().sumCounts(mData.get(position)) + "");
        // The listener is set again on every bind. v is the item view, whose tag was updated just
        // above.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAnalysisEnum.FUNCTION_MODULE module = (FlurryAnalysisEnum.FUNCTION_MODULE) v.getTag();
                moduleListener.onModuleClick(module);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(getResId(), parent, false);
        return new BaseViewHolder(v);
    }
}
