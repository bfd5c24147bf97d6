/*
 * Hosts the video-analysis tab layout and owns one VideoAnalysisControl, created once in initData
 * and asked to reload its data on every resume.
 */
package hik.business.os.MilanixHD.videoanalysis;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.control.VideoAnalysisControl;
import hik.business.os.MilanixMobile.core.base.BaseTabFragment;

public class VideoAnalysisTabFragment extends BaseTabFragment {
    private VideoAnalysisControl mControl;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_bi_layout;
    }

    @Override
    public void initData() {
        // The null check keeps repeated initData calls from replacing the control, so existing
        // control state survives.
        if (mControl == null) {
            mControl = new VideoAnalysisControl(this);
        }

    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    @Override
    public void onResume() {
        super.onResume();
        // If onResume runs before initData has created the control, the reload is skipped.
        if (mControl != null) {
            mControl.initData();
        }
    }
}
