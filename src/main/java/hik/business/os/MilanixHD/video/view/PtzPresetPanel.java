/*
 * Shows a list of PTZ presets and hides itself after a preset is picked or when the root view
 * itself is clicked. The position of a picked row is turned into a one-based preset number and
 * passed to the presenter, together with an analytics event. The presenter is optional: without
 * it, picking a row only hides the panel.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.SpeedContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

public class PtzPresetPanel extends BaseView
        implements View.OnClickListener, AdapterView.OnItemClickListener, SpeedContract.PtzPresetView {

    private SpeedContract.PtzPresetPresenter presenter;

    private ListView presetList;

    private PtzPresetAdapter presetAdapter;

    private PtzPresetPanel(View rootView) {
        super(rootView);
    }

    public static PtzPresetPanel create(View rootView) {
        PtzPresetPanel presetPanel = new PtzPresetPanel(rootView);
        presetPanel.onCreateView();
        return presetPanel;
    }

    @Override
    public void setPresenter(SpeedContract.PtzPresetPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 预置点面板展示或者隐藏
     *
     * @param isShow true显示，false隐藏
     */
    @Override
    public void setPanelVisible(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The adapter starts with null data and is attached here, which relies on initView having
        // already assigned presetList.
        presetAdapter = new PtzPresetAdapter(getContext(), null);
        presetList.setAdapter(presetAdapter);
    }

    @Override
    protected void initListener() {
        presetList.setOnItemClickListener(this);
        // The root view listens for its own clicks so that taps on the area around the list can
        // dismiss the panel.
        getRootView().setOnClickListener(this);
    }

    @Override
    protected void initView() {
        presetList = (ListView) findViewById(R.id.ptz_preset_list);
    }

    @Override
    public void onClick(View v) {
        // 当点击空白处隐藏
        if (getRootView() == v) {
            setPanelVisible(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no presenter, the selection is neither forwarded nor logged. For example, the third
        // row, position 2, selects preset 3.
        if (presenter != null) {
            // 预置点从1开始排序，position从0开始，所以需要+1
            presenter.onPresetSelected(position + 1);
            // 通知埋点 云台预置点
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_VERTICALBAR_PTZPRESET);
        }
        // Hiding happens on every item click, whether or not a presenter is set.
        setPanelVisible(false);
    }
}
