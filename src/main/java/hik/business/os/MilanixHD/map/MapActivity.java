package hik.business.os.MilanixHD.map;

import android.os.Bundle;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.control.MapControl;
import hik.business.os.MilanixHD.map.view.MapViewModule;
import hik.business.os.MilanixMobile.core.base.BaseActivity;

/**
 * The map screen, opened for the resource put in ComponentHub under "logical_resource": the
 * platform's map page located at that resource, with its details, labels and videos.
 */
public class MapActivity extends BaseActivity {

    private MapControl mMapControl;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_map_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mMapControl = new MapControl(this, MapViewModule.newInstance(getRootView()));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        // Back leaves an e-map for the GIS map first, when the platform has one.
        mMapControl.goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapControl.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapControl.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapControl.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapControl.onDestroy();
    }
}
