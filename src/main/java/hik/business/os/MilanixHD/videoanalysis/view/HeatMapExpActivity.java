/*
 * Lists the heat map cameras page by page through `BIHeatMapExpControl`. When a camera is tapped,
 * it asks the control for that camera's day heat map covering today. The control answers through
 * `setHeatMap`, or through one of the three state messages for no data, a failed merge or a failed
 * capture. `mCameras` must stay in the same order as the adapter's names, because a tapped row's
 * position indexes straight into it.
 */
package hik.business.os.MilanixHD.videoanalysis.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milanix.sdk.constant.BiReportTimeType;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.control.BIHeatMapExpControl;
import hik.business.os.MilanixHD.videoanalysis.interfaces.IBIHeatMapExpContract;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The heat map large: the heat map cameras, and today's heat map of the tapped one drawn over its
 * picture.
 */
public class HeatMapExpActivity extends BaseActivity implements IBIHeatMapExpContract.IView {
    private IBIHeatMapExpContract.IControl mControl;
    /**
     * This is replaced wholesale by `updateFirstPageCameraList` and read by position on item taps.
     */
    private List<CameraLink> mCameras = new ArrayList<>();
    private ListView mCameraList;
    private TextView mStateText;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_activity_heat_map_exp;
    }

    @Override
    protected void initView() {
        mCameraList = findViewById(R.id.os_hchd_heat_map_camera_list);
        mStateText = findViewById(R.id.os_hchd_heat_map_state);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mControl = new BIHeatMapExpControl(this);
        // Loading the first page starts as soon as the control exists.
        mControl.refreshHeatMapCameraList(PAGE_SERIAL.PAGE_FIRST);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.os_hchd_heat_map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.os_hchd_heat_map_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks repeat page requests. `updateFirstPageCameraList` or
                // `resetListView` turns it back on.
                v.setEnabled(false);
                mControl.refreshHeatMapCameraList(PAGE_SERIAL.PAGE_NEXT);
            }
        });
        mCameraList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previous camera's error text is cleared before the new request.
                mStateText.setText("");
                Calendar begin = Calendar.getInstance();
                // The milliseconds field is not reset, so a tap at 14:05:33.250 gives a begin of
                // 00:00:00.250 on that day.
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);
                Calendar end = (Calendar) begin.clone();
                // One day ahead minus one second ends the range on the same day, for example at
                // 23:59:59.250.
                end.add(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.SECOND, -1);
                mControl.getHeatMap(BiReportTimeType.BI_REPORT_TIME_DAY, begin, end, mCameras.get(position));
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void updateFirstPageCameraList(List<CameraLink> cameras, boolean hasMore) {
        // The list and the adapter are rebuilt from the given cameras only, which keeps row
        // positions matched to `mCameras`.
        mCameras = cameras;
        List<String> names = new ArrayList<>();
        for (CameraLink camera : cameras) {
            names.add(camera.getName());
        }
        mCameraList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        View more = findViewById(R.id.os_hchd_heat_map_more);
        more.setEnabled(true);
        // The more button is re-enabled but shown only while the control reports further pages.
        more.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetListView() {
        // Only the more button is restored. The list is left as it is.
        findViewById(R.id.os_hchd_heat_map_more).setEnabled(true);
    }

    @Override
    public void setHeatMap(Bitmap bitmap, String cameraName) {
        ((ImageView) findViewById(R.id.os_hchd_heat_map_image)).setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.os_hchd_heat_map_camera_name)).setText(cameraName);
    }

    @Override
    public void setNoData() {
        // Each state message replaces the text in the one shared state line.
        mStateText.setText(R.string.os_hcm_NoHeatMapData);
    }

    @Override
    public void setMergeBitmapFiled() {
        mStateText.setText(R.string.os_hcm_GenerateHeatmapFailed);
    }

    @Override
    public void setNoCameraBitmap() {
        mStateText.setText(R.string.os_hcm_CaptureFailed);
    }
}
