/*
 * Builds pager pages for a list of alarm pictures, each showing the large camera image or waiting
 * for it to load. The page count is set on its own with setCount and must not exceed the size of
 * the list loaded with addAlarmPicture, since pages are looked up by position. When a picture has
 * no large image yet, its ImageView is remembered in mMap and tagged with the picture, so
 * setPictureBitmap can fill it later. A click anywhere on a page goes to the single
 * AlarmPictureItemClickListener.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmPictureViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private int mCount = 0;
    private LayoutInflater mLayoutInflater;
    private AlarmPictureItemClickListener mListener;
    /**
     * Holds the most recent ImageView built for each picture still waiting for its bitmap; a newer
     * page for the same picture replaces the older entry.
     */
    private Map<ImageProvider, ImageView> mMap;
    private List<ImageProvider> mPictures = new ArrayList<>();

	public AlarmPictureViewPagerAdapter(Context context) {
        mMap = new HashMap<>();
        mCount = 0;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addAlarmPicture(List<ImageProvider> pictureInfos) {
	    // Copies the list rather than keeping the caller's, so later changes to the caller's list
	    // don't reach the pager.
	    mPictures.clear();
	    mPictures.addAll(pictureInfos);
        notifyDataSetChanged();
	}

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

	@Override
	public int getCount() {
		return mCount;
	}
	
	// Forces all pages to be rebuilt on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = mLayoutInflater.inflate(R.layout.os_hchd_item_pager_alarm_picture, null);
        ImageProvider pictureInfo = mPictures.get(position);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.alarm_view_pager_picture);
        ((RelativeLayout) rootView.findViewById(R.id.alarm_view_pager_picture_layout)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick();
                }
            }
        });
        Bitmap bitmap = pictureInfo.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_BIG);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // Remember the view so the bitmap can be set once it has loaded
            mMap.put(pictureInfo, imageView);
            imageView.setTag(pictureInfo);
        }
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is its own root view, so the match is a plain reference
        // comparison.
        return arg0 == ((View)arg1);
    }

	public void setCount(int mCount) {
		this.mCount = mCount;
	}

    public void setListener(AlarmPictureItemClickListener listener) {
        mListener = listener;
    }

    public void setPictureBitmap(Bitmap bitmap, ImageProvider image) {
        if (bitmap != null) {
            ImageView imageView = mMap.get(image);
            // The tag check confirms the view is still bound to this exact picture object before
            // the bitmap is drawn.
            if (imageView != null && imageView.getTag() == image) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public interface AlarmPictureItemClickListener {
        void onItemClick();
    }
}
