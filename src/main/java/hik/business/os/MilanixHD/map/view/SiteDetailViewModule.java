/*
 * Fills a site detail panel with a camera name, location and remark taken from a LocationInfo. It
 * forwards two taps to the contract controller: the switch text calls changeSite and the alarm
 * text calls goHistoryAlarm. setControl must run before either text can be tapped, because onClick
 * dereferences mControl.
 */
package hik.business.os.MilanixHD.map.view;

import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.SiteDetailContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.LocationInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

/**
 * 站点详情view模块
 */

public class SiteDetailViewModule extends BaseView implements View.OnClickListener, SiteDetailContract.IView {
    /**
     * 标题
     */
    private TextView mTitleTextView;
    /**
     * 地址
     */
    private TextView mAddressTextView;
    /**
     * 说明
     */
    private TextView mRemarkTextView;
    /**
     * 切换资源
     */
    private TextView mSwitchResourceTextView;
    /**
     * 告警数
     */
    private TextView mAlarmNumTextView;
    /**
     * 历史告警
     */
    private TextView mUnhandleAlarmTextView;


    private SiteDetailContract.IControl mControl;

    @Override
    public void setControl(SiteDetailContract.IControl control) {
        mControl = control;
    }

    /**
     * 构造函数
     *
     * @param view 布局根view
     */
    public SiteDetailViewModule(View view) {
        super(view);
    }

    /**
     * 创建布局
     */
    public static SiteDetailViewModule newInstance(View view) {
        SiteDetailViewModule siteDetailViewModule = new SiteDetailViewModule(view);
        // The factory runs onCreateView before returning the module; the constructor is public,
        // and calling it directly skips that step.
        siteDetailViewModule.onCreateView();
        return siteDetailViewModule;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Only these two texts respond to taps; the title, address and remark are display-only.
        mSwitchResourceTextView.setOnClickListener(this);
        mUnhandleAlarmTextView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleTextView = findViewById(R.id.site_detail_title_text);
        mAddressTextView = findViewById(R.id.site_detail_addr_text);
        mRemarkTextView = findViewById(R.id.site_detail_remark_text);
        mSwitchResourceTextView = findViewById(R.id.site_detail_switch_text);
        mUnhandleAlarmTextView = findViewById(R.id.site_detail_alarm_text);
    }

    @Override
    public void updateSiteDetail(LocationInfo locationInfo) {
        // The title comes from the camera attached to the location, not from the location itself,
        // so a null camera throws a NullPointerException on the next line.
        TreeNodeItem camera = locationInfo.getCamera();
        mTitleTextView.setText(camera.getName());
        mAddressTextView.setText(locationInfo.getLocation());
        mRemarkTextView.setText(locationInfo.getRemark());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.site_detail_switch_text:
                // Both taps only delegate to the controller; this module changes none of its own
                // views in response.
                mControl.changeSite();
                break;
            case R.id.site_detail_alarm_text:
                mControl.goHistoryAlarm();
                break;
            default:
                break;
        }
    }
}
