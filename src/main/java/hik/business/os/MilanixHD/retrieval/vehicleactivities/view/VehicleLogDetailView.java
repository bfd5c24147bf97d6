/*
 * Shows one vehicle pass record: owner, contact, time span, remark, plate and source camera, plus
 * up to four images pushed in through the BitmapListener callbacks. The presenter supplies the
 * record through onItemPicked, which stores it and refills every field through initData. initData
 * in turn sends PageListener requests for the content the record needs, based on whether it has a
 * camera, an undercarriage picture and a mark. The plate is shown both as the title and in a
 * second text field, whose text the edit button sends back. onPath can overwrite both. initView
 * also labels the time as device or client time when the server supports the DSQ function.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.BitmapListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.PageListener;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.control.VehicleLogCarCheck;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

public class VehicleLogDetailView extends BaseView implements BitmapListener {

    /**
     * Null until onItemPicked is called. While it is null, initData changes nothing, so the
     * widgets keep their layout defaults.
     */
    private VehiclePassRecord record;
    /**
     * initData and both click handlers call this without a null check, so it must be set before a
     * record is picked or an image is tapped.
     */
    private PageListener presenter;

    private LinearLayout videoLayout;
    private LinearLayout pictureLayout;

    private ImageView resourceImage;
    private ImageView pictureImage;
    private ImageView bodyImage;
    private ImageView licenseImage;

    private TextView titleText;
    private TextView resourceNameText;
    private TextView pictureResourceNameText;
    private TextView ownerNameText;
    private TextView ownerContactText;
    private TextView timeText;
    private TextView vehicleContactText;
    private TextView resourceNameLabel;
    private TextView licenseEditText;
    private ImageView editButton;

    /**
     * Private, so instances come only from create.
     */
    private VehicleLogDetailView(Context context, View rootView) {
        super(context, rootView);
    }

    public static VehicleLogDetailView create(Context context, View rootView) {
        VehicleLogDetailView view = new VehicleLogDetailView(context, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the current image stays. The left, center and right
        // variants below follow the same rule.
        if (null != bitmap) {
            resourceImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setPageListener(PageListener listener) {
        presenter = listener;
    }

    @Override
    public void onItemPicked(VehiclePassRecord record) {
        // A newly picked record refills the view and sends the presenter requests from initData
        // again.
        this.record = record;
        initData();
    }

    @Override
    public void onPath(String title) {
        // An empty or null title leaves both the title and the plate field unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            licenseEditText.setText(title);
        }
    }

    @Override
    public void showLeftBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            pictureImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showCenterBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            bodyImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void showRightBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            licenseImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initData() {
        if (null != record) {
            ownerNameText.setText(record.getOwnerName());
            ownerContactText.setText(record.getContact());
            // The start and end times are combined into one display string.
            timeText.setText(TimeZoneUtil.formatDisplayTime(record.getStartTime(), record.getEndTime()));
            vehicleContactText.setText(record.getRemark());
            licenseEditText.setText(record.getPlateLicense());
            titleText.setText(record.getPlateLicense());
            // When there is a camera, its name fills all three name fields, the video area is
            // shown and onPageFirst is requested. Without a camera, the area is hidden and no
            // request is made.
            if (record.getCamera() != null) {
                resourceNameText.setText(record.getCamera().getName());
                pictureResourceNameText.setText(record.getCamera().getName());
                resourceNameLabel.setText(record.getCamera().getName());
                videoLayout.setVisibility(View.VISIBLE);
                presenter.onPageFirst();
            } else {
                videoLayout.setVisibility(View.GONE);
            }

            // Type 1 records are car checks, which may carry an undercarriage picture
            if (record.getType() == 1
                    && ((VehicleLogCarCheck) record).existCarBottomPicture()) {
                // Because && short-circuits, the cast to VehicleLogCarCheck happens only for type
                // 1 records. The picture area and onPageNext follow only when that record reports
                // a bottom picture.
                pictureLayout.setVisibility(View.VISIBLE);
                presenter.onPageNext();
            } else {
                pictureLayout.setVisibility(View.GONE);
            }

            if (record.isMarked()) {
                // onPagePrevious is requested only for marked records.
                presenter.onPagePrevious();
            }

            // onPageLast is requested for every record, after the conditional requests. For
            // example, a marked type 1 record with a camera and a bottom picture produces
            // onPageFirst, onPageNext, onPagePrevious and onPageLast, in that order.
            presenter.onPageLast();
        }
    }

    @Override
    protected void initListener() {
        resourceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the camera image asks the presenter for onPageRefresh.
                presenter.onPageRefresh();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the plate text currently shown, which comes from the record or from the
                // latest onPath.
                presenter.onPageTitle(licenseEditText.getText().toString());
            }
        });
    }

    @Override
    protected void initView() {
        videoLayout = (LinearLayout) getRootView().findViewById(R.id.vehicle_log_detail_video_layout);
        pictureLayout = (LinearLayout) getRootView().findViewById(R.id.vehicle_log_detail_picture_layout);

        resourceImage = (ImageView) getRootView().findViewById(R.id.vehicle_log_detail_resource_image);
        pictureImage = (ImageView) getRootView().findViewById(R.id.vehicle_log_detail_picture_image);
        bodyImage = (ImageView) getRootView().findViewById(R.id.vehicle_log_detail_body_image);
        licenseImage = (ImageView) getRootView().findViewById(R.id.vehicle_log_detail_license_image);

        titleText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_title_text);
        resourceNameText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_resource_name);
        pictureResourceNameText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_picture_resource_name);

        ownerNameText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_owner_name_text);
        ownerContactText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_owner_contact_text);
        timeText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_time_text);
        vehicleContactText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_vehicle_contact_text);

        resourceNameLabel = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_resource_name_text);
        licenseEditText = (TextView) getRootView().findViewById(R.id.vehicle_log_detail_license_edit_text);

        editButton = (ImageView) getRootView().findViewById(R.id.vehicle_log_detail_edit_button);

        // The layout may lack this view, which the null check below allows for.
        TextView tvTime = (TextView) getRootView().findViewById(R.id.vehicle_create_time);

        // The label is set only when a server is present and supports DSQ. Otherwise the layout's
        // text stays.
        if (ServerSession.getInstance().getServer() != null
                && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ) && tvTime != null) {
            // 1 selects device time, anything else shows client time
            if (PreferenceStore.getInstance().getTimeZones() == 1) {
                tvTime.setText(getContext().getResources().getString(R.string.os_hcm_DeviceTime));
            } else {
                tvTime.setText(getContext().getResources().getString(R.string.os_hcm_ClientTime));
            }
        }
    }
}
