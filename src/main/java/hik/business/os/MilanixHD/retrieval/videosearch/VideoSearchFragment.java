/*
 * Inflates the video search layout and hands its lifecycle to a VideoSearchPresenter. The
 * presenter is created once in initData. It then receives activity results and pause, resume and
 * destroy callbacks, each after the base class has handled them.
 */
package hik.business.os.MilanixHD.retrieval.videosearch;

import android.content.Intent;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.videosearch.presenter.VideoSearchPresenter;
import hik.business.os.MilanixMobile.core.base.BaseFragment;

public class VideoSearchFragment extends BaseFragment {

    private VideoSearchPresenter presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_video_search;
    }

    @Override
    protected void initData() {
        super.initData();

        if (presenter == null) {
            presenter = new VideoSearchPresenter(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Assumes initData has already created the presenter, whereas the other lifecycle
        // callbacks check it for null.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.onResume();
        }
    }
}
