/*
 * Presents main stream (index 0) and sub stream (index 1) with the stored choice from
 * LocalConfigImpl checked. A tap moves the selection and logs the choice. Playback is reset and
 * the new mode stored only when the choice differs. It then redraws, notifies PortalConfig and
 * calls the optional listener. This fragment is itself the adapter's click listener.
 */
package hik.business.os.MilanixHD.me.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import hik.business.hi.portal.config.PortalConfig;
import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.VideoManager;
import hik.business.os.MilanixMobile.core.base.BaseFragment;
import hik.business.os.MilanixMobile.core.config.LocalConfigImpl;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;

import java.util.ArrayList;

/**
 * 码流类型
 */
public class StreamTypeFragment extends BaseFragment implements StreamModeAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private ArrayList<StreamMode> modes = new ArrayList<>(2);
    private StreamModeAdapter adapter;
    private StreamTypeFragment.OnStreamModeSelectListener listener;

    public interface OnStreamModeSelectListener {
        public abstract void streamModeSelect(int mode);
    }

    public static StreamTypeFragment newInstance() {
        return new StreamTypeFragment();
    }

    public void setListener(StreamTypeFragment.OnStreamModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_setting_fragment_default_stream;
    }

    @Override
    protected void initData() {
        super.initData();
        // Cleared so that a repeated initData does not append a second pair of entries.
        modes.clear();
        recyclerView = getRootView().findViewById(R.id.stream_mode_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        int curMode = LocalConfigImpl.getInstance().getStreamMode();
        StreamMode mainStream = new StreamMode(getResources().getString(R.string.os_hcm_MainStream), false);
        StreamMode assistStream = new StreamMode(getResources().getString(R.string.os_hcm_SubStream), false);
        modes.add(mainStream);
        modes.add(assistStream);
        // The stored mode is used directly as a list index, so it must be 0 or 1. Any other value
        // throws IndexOutOfBoundsException.
        modes.get(curMode).setSelected(true);
        adapter = new StreamModeAdapter(modes, getActivity(), StreamTypeFragment.this);
        recyclerView.addItemDecoration(new SettingDividerDecoration());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // clear the selection, then select the clicked item
        for (int i = 0; i < modes.size(); i++) {
            modes.get(i).setSelected(false);
        }
        modes.get(position).setSelected(true);
        // Position 0 logs main stream, and any other position logs sub stream.
        FlurryHelper.logEvent(position == 0 ? FlurryAnalysisEnum.SETTINGS_DEFAULTSTREAM_MAINSTREAM:FlurryAnalysisEnum.SETTINGS_DEFAULTSTREAM_SUBSTREAM);
        // Tapping the already stored stream only logs and redraws. A different choice resets
        // playback before the new mode is saved.
        if (position != LocalConfigImpl.getInstance().getStreamMode()) {
            VideoManager.getInstance().resetPlayback();
            LocalConfigImpl.getInstance().setStreamMode(position);
        }
        // The adapter shares the modes list, so this redraw shows the selection just changed.
        adapter.notifyDataSetChanged();
        PortalConfig config = PortalConfig.getInstance();
        config.onSettingsChanged();
        if (listener != null) {
            listener.streamModeSelect(position);
        }
    }
}
