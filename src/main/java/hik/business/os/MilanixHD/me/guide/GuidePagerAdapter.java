/*
 * Supplies four guide pages, each an inflated layout whose image view shows one of four drawables
 * in a fixed order. Pages are built on demand in instantiateItem. The returned layout itself
 * serves as the page key, which isViewFromObject compares by identity and destroyItem removes from
 * the container.
 */
package hik.business.os.MilanixHD.me.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hik.business.os.MilanixHD.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<Integer> images = new ArrayList<>();

    public GuidePagerAdapter(Context context) {
        images.add(R.mipmap.os_hchd_entranceguard_hd);
        images.add(R.mipmap.os_hchd_facecontrast_hd);
        images.add(R.mipmap.os_hchd_anpr_hd);
        images.add(R.mipmap.os_hchd_under_vehicle_hd);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so identity is enough.
        return view == (View) object;
    }

    @Override
    public int getCount() {
        // Fixed at 4 to match the four images. A larger count would make images.get throw
        // IndexOutOfBoundsException.
        return 4;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container by hand, so the pager owns
        // attaching and removing it.
        LinearLayout imageLayout = (LinearLayout) inflater.inflate(R.layout.os_hchd_guide_page_item, null);
        int resourceId = images.get(position);
        ((ImageView) imageLayout.findViewById(R.id.guide_view_pager_item_image_view)).setImageResource(resourceId);
        container.addView(imageLayout);
        return imageLayout;
    }
}
