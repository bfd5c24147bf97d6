/*
 * Shows one hot zone's name, location, description and map image, and asks the control to load the
 * map when the image is tapped. updateHotZoneDetail fills the text and shows the image's bitmap if
 * it is already present. updateImage sets a bitmap that the control supplies later. setControl
 * must run before the first tap, because onClick calls mControl directly.
 */
package hik.business.os.MilanixHD.map.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.HotZoneDetailContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.LocatedItem;

public class HotZoneDetailViewModule extends BaseView implements View.OnClickListener, HotZoneDetailContract.IView {
    private HotZoneDetailContract.IControl mControl;

    private TextView mTitleTextView;
    private TextView mAddressTextView;
    private ImageView mEmapImageView;
    private TextView mRemarkTextView;

    public static HotZoneDetailViewModule newInstance(View view) {
        HotZoneDetailViewModule impl = new HotZoneDetailViewModule(view);
        impl.onCreateView();
        return impl;
    }

    private HotZoneDetailViewModule(View view) {
        super(view);
    }

    /**
     * Nothing to prepare, since all content comes from the control through updateHotZoneDetail.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The module itself is the click handler, and onClick dispatches on the view id.
        mEmapImageView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitleTextView = (TextView) findViewById(R.id.hotzone_detail_title_text);
        mEmapImageView = (ImageView) findViewById(R.id.hotzone_detail_map_image);
        mAddressTextView = (TextView) findViewById(R.id.hotzone_detail_addr_text);
        mRemarkTextView = (TextView) findViewById(R.id.hotzone_detail_remark_text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.hotzone_detail_map_image:
                // 加载地图
                mControl.loadEmap();
                break;
            default:
                break;
        }
    }

    @Override
    public void setControl(HotZoneDetailContract.IControl control) {
        mControl = control;
    }

    @Override
    public void updateHotZoneDetail(LocatedItem hotZone) {
        mTitleTextView.setText(hotZone.getName());
        mAddressTextView.setText(hotZone.getLocation());
        mRemarkTextView.setText(hotZone.getDescription());

        // With no image, the text is still updated and the image view keeps whatever it showed
        // before.
        if (hotZone.getImage() == null)
            return;

        Bitmap bitmap = hotZone.getImage().getBitmap();
        // A missing bitmap leaves the current picture in place, since a loaded one can come later
        // through updateImage.
        if (bitmap != null) {
            mEmapImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void updateImage(Bitmap bitmap) {
        // Unlike updateHotZoneDetail, there is no null check here, so a null bitmap clears the
        // picture.
        mEmapImageView.setImageBitmap(bitmap);
    }
}
