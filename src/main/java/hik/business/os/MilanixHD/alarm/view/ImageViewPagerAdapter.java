/*
 * PagerAdapter that shows one page per position, with a bitmap from the given list. The page count
 * is set apart from the list through setCount, and setBitmap swaps a bitmap in place and refreshes
 * the pager.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览快照的Adapter
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    List<Bitmap> mBitmaps = new ArrayList<>();
    private int mCount = 0;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ImageViewPagerAdapter(Context context, List<Bitmap> bitmaps) {
        this.mContext = context;
        mLayoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps a reference to the caller's list itself, so later changes to it show on rebuilt
        // pages.
        this.mBitmaps = bitmaps;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged rebuild all pages, which is how the new
        // image from setBitmap appears.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout itemView =
                (RelativeLayout) mLayoutInflater.inflate(
                        R.layout.os_hchd_image_view_pager_item_layout, null);
        Bitmap bitmap = null;
        // Positions past the end of the list, or with a null bitmap, keep the layout's own image.
        if (mBitmaps.size() > position) {
            bitmap = mBitmaps.get(position);
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view_pager_picture);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    public void setBitmap(Bitmap bitmap, int position) {
        // Only replaces within the current list; a position past the end changes nothing but still
        // refreshes.
        if (mBitmaps.size() > position) {
            mBitmaps.remove(position);
            mBitmaps.add(position, bitmap);
        }
        notifyDataSetChanged();
    }

    public void setCount(int count) {
        mCount = count;
    }
}
