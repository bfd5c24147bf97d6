/*
 * Shows usage counts from the EventCounter singleton in one RecyclerView with two modes. The first
 * mode lists every function module with its total, and the second lists one module's events with a
 * count for each. A module tap switches the title, the bars and the back arrow, and puts a new
 * FlurryCountAdapter in the list. The back arrow rebuilds the module list. Reset clears all counts
 * and redraws the module rows, while clear resets only currentModule and reloads that module's
 * counts.
 */
package hik.business.os.MilanixHD.me.flurryAnalyze;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.base.BaseFragment;
import hik.business.os.MilanixMobile.core.util.EventCounter;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;

/**
 * <p/>
 * Description 热点分析
 * <p/>
 */
public class FlurryAnalyzeFragment extends BaseFragment implements View.OnClickListener,
        FlurryModuleAdapter.OnModuleClickListener {

    private Button resetButton;
    private RecyclerView moduleList;
    private FlurryModuleAdapter moduleAdapter;
    private FlurryCountAdapter countAdapter;
    private LinearLayout moduleBar;
    private LinearLayout singleModuleBar;
    private TextView titleView;
    private ImageView backImage;
    private Button clearButton;

    public static FlurryAnalyzeFragment newInstance() {
        return new FlurryAnalyzeFragment();
    }

    /**
     * Set whenever a module is opened. The clear button resets this module, so it is only
     * meaningful while the single-module view is shown.
     */
    private FlurryAnalysisEnum.FUNCTION_MODULE currentModule;

    private void showSingleModule(FlurryAnalysisEnum.FUNCTION_MODULE module) {
        currentModule = module;
        // A fresh adapter for each module, so rows from a previously opened module do not carry
        // over.
        countAdapter = new FlurryCountAdapter(getContext());
        moduleList.setAdapter(countAdapter);
        // Counts are loaded before the event list, so the map is in place when rows are bound.
        countAdapter.setCounts(EventCounter.getInstance().getCountMap(module));
        countAdapter.setData(EventCounter.getInstance().getEventList(module));
    }

    private void showModuleList() {
        titleView.setText(R.string.os_hcm_flurry_analyze);
        singleModuleBar.setVisibility(View.GONE);
        moduleBar.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        // A new module adapter is built on every return, and its totals are read from EventCounter
        // as each row binds.
        moduleAdapter = new FlurryModuleAdapter(getContext());
        moduleList.setAdapter(moduleAdapter);
        moduleAdapter.setModuleListener(this);
        moduleAdapter.setData(EventCounter.getInstance().getModules());
    }

    @Override
    public void onModuleClick(FlurryAnalysisEnum.FUNCTION_MODULE module) {
        titleView.setText(module.getmValue());
        singleModuleBar.setVisibility(View.VISIBLE);
        moduleBar.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        showSingleModule(module);
    }

    void resetCounts() {
        EventCounter.getInstance().resetAllCounts();
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_flurry_analyze;
    }

    @Override
    protected void initData() {
        super.initData();
        // Data setup runs after the views exist, and starts in module-list mode.
        showModuleList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        resetButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        resetButton = (Button) getRootView().findViewById(R.id.reset_btn);
        moduleList = (RecyclerView) getRootView().findViewById(R.id.function_module);
        // The layout manager is set once here and is shared by both adapters swapped into the
        // list.
        moduleList.setLayoutManager(new LinearLayoutManager(getContext()));
        moduleBar = (LinearLayout) getRootView().findViewById(R.id.module_bar);
        singleModuleBar = (LinearLayout) getRootView().findViewById(R.id.single_module_bar);
        titleView = (TextView) getRootView().findViewById(R.id.title_container);
        backImage = (ImageView) getRootView().findViewById(R.id.back_image);
        clearButton = (Button) getRootView().findViewById(R.id.clear_btn);
    }


    @Override
    public void onClick(View v) {
        if (v == resetButton) {
            resetCounts();
            // Rebinding makes each row read its total from EventCounter again, so the reset shows
            // without reloading the data.
            moduleAdapter.notifyDataSetChanged();

        } else if (v == backImage) {
            showModuleList();
        } else if (v == clearButton) {
            EventCounter.getInstance().resetModuleCounts(currentModule);
            // setCounts copies the map, so after the reset the adapter needs a fresh copy and a
            // redraw to show it.
            countAdapter.setCounts(EventCounter.getInstance().getCountMap(currentModule));
            countAdapter.notifyDataSetChanged();
        }
    }
}
