/*
 * Shows live-video thumbnails for up to four cameras linked to an alarm, two rows of two. setData
 * must supply the camera list and alarm before the view is created. onViewCreated then binds the
 * views, builds the control and asks it for one image per camera. Images come back through
 * setImage and are placed by the camera's index in the list. Tapping a thumbnail asks the control
 * to open playback for that camera and alarm.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.support.v4.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.alarm.control.AlarmVideoFragmentControl;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

import java.util.ArrayList;

/**
 * 告警详情实况视频
 *
 */
public class AlarmVideoFragment extends Fragment implements View.OnClickListener {
    private View mRootView;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private ImageView mImageView4;

    private LinearLayout mImage2Layout;
    private LinearLayout mImage3Layout;
    private LinearLayout mImage4Layout;

    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    /**
     * Only read in initView, and no shown code sets it to true.
     */
    private boolean isHide = false;
    private LinearLayout mLayoutLineTwo;
    private AlarmVideoFragmentControl mControl;

    private ArrayList<CameraResource> mLogicalResourceList;
    private AlarmDetail mAlarm;

    public void hideLayoutLineTwo(boolean isHide) {
    }

    private void initControl() {
        mControl = new AlarmVideoFragmentControl(this);
    }

    /**
     * With no camera list, slots keep their layout defaults and no images are requested.
     */
    private void initDataAndListener() {
        if (mLogicalResourceList == null) {
            return;
        }
        // Slots two to four start hidden but keep their space (INVISIBLE), so the grid does not
        // shift when there are fewer cameras.
        mImage2Layout.setVisibility(View.INVISIBLE);
        mImage3Layout.setVisibility(View.INVISIBLE);
        mImage4Layout.setVisibility(View.INVISIBLE);

        for (int i = 0; i < mLogicalResourceList.size(); i++) {
            ImageView imageView = null;
            if (i == 0) {
                mTextView1.setText(mLogicalResourceList.get(i).getName());
                imageView = mImageView1;
                imageView.setOnClickListener(this);
            } else if (i == 1) {
                mTextView2.setText(mLogicalResourceList.get(i).getName());
                mImage2Layout.setVisibility(View.VISIBLE);
                imageView = mImageView2;
                imageView.setOnClickListener(this);
            } else if (i == 2) {
                mTextView3.setText(mLogicalResourceList.get(i).getName());
                mImage3Layout.setVisibility(View.VISIBLE);
                imageView = mImageView3;
                imageView.setOnClickListener(this);
            } else if (i == 3) {
                mTextView4.setText(mLogicalResourceList.get(i).getName());
                mImage4Layout.setVisibility(View.VISIBLE);
                imageView = mImageView4;
                imageView.setOnClickListener(this);
            }
            // An image is requested for every camera, even past the fourth. setImage drops those
            // results because the index has no slot.
            mControl.requestImage(mLogicalResourceList.get(i));
        }
    }

    private void initView() {
        mImageView1 = (ImageView) mRootView.findViewById(R.id.alarm_detail_video_image_1);
        mImageView2 = (ImageView) mRootView.findViewById(R.id.alarm_detail_video_image_2);
        mImageView3 = (ImageView) mRootView.findViewById(R.id.alarm_detail_video_image_3);
        mImageView4 = (ImageView) mRootView.findViewById(R.id.alarm_detail_video_image_4);

        mTextView1 = (TextView) mRootView.findViewById(R.id.alarm_detail_video_text_1);
        mTextView2 = (TextView) mRootView.findViewById(R.id.alarm_detail_video_text_2);
        mTextView3 = (TextView) mRootView.findViewById(R.id.alarm_detail_video_text_3);
        mTextView4 = (TextView) mRootView.findViewById(R.id.alarm_detail_video_text_4);

        mImage2Layout = (LinearLayout) mRootView.findViewById(R.id.alarm_detail_video_image_2_layout);
        mImage3Layout = (LinearLayout) mRootView.findViewById(R.id.alarm_detail_video_image_3_layout);
        mImage4Layout = (LinearLayout) mRootView.findViewById(R.id.alarm_detail_video_image_4_layout);
        mLayoutLineTwo = (LinearLayout) mRootView.findViewById(R.id.alarm_detail_video_layout_2);

        if (isHide) {
            mLayoutLineTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImageView1) {
            // Only tapped slots reach here, and slots get listeners only for indexes that exist,
            // so get(n) stays in range.
            mControl.goToPlayback(mLogicalResourceList.get(0), mAlarm);
        } else if (v == mImageView2) {
            mControl.goToPlayback(mLogicalResourceList.get(1), mAlarm);
        } else if (v == mImageView3) {
            mControl.goToPlayback(mLogicalResourceList.get(2), mAlarm);
        } else if (v == mImageView4) {
            mControl.goToPlayback(mLogicalResourceList.get(3), mAlarm);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.os_hchd_item_pager_alarm_detail, container, false);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The control is released with the view, so the fragment needs onViewCreated to run again
        // before it can fetch images.
        mControl.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: views must exist before data is bound, and the control must exist
        // before images are requested.
        initView();
        initControl();
        initDataAndListener();
    }

    public void setData(ArrayList<CameraResource> pageDatas, AlarmDetail mCurlAlarm) {
        // The list is kept by reference and read when the view is created, so this must be called
        // first.
        mLogicalResourceList = pageDatas;
        mAlarm = mCurlAlarm;
    }

    public void setImage(Bitmap bitmap, CameraResource curCamera) {
        ImageView imageView = null;
        // indexOf matches by equals. A camera that is not in the list (-1) or past the fourth gets
        // no slot and its bitmap is ignored. Example: index 2 goes to the third image view.
        switch (mLogicalResourceList.indexOf(curCamera)) {
            case 0:
                imageView = mImageView1;
                break;
            case 1:
                imageView = mImageView2;
                break;
            case 2:
                imageView = mImageView3;
                break;
            case 3:
                imageView = mImageView4;
                break;
        }
        if (imageView == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }
}
