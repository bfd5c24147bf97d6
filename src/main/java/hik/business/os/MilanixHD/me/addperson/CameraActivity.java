/*
 * Hosts the camera page and leaves its work to a PhotoPresenter built over this activity in
 * initData. The presenter gets the activity's resume, pause and destroy calls, each after the
 * matching super call, so camera work follows the screen's life cycle.
 */
package hik.business.os.MilanixHD.me.addperson;

import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.me.addperson.collect.PhotoPresenter;
import hik.business.os.MilanixMobile.core.base.BaseActivity;

/**
 * Takes the face photo with the device camera; the picture goes on to the crop page.
 */
public class CameraActivity extends BaseActivity {
    private PhotoPresenter presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_activity_camera;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Made in initData, and onResume, onPause and onDestroy expect it to exist.
        presenter = new PhotoPresenter(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
