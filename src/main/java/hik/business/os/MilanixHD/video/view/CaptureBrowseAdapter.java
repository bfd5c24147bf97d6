/*
 * Shows captured image files as a gallery of fixed-size items. setItems replaces the list of file
 * paths and notifies observers, and getView then builds one item per path: it inflates or reuses
 * an item layout, sizes its container to a box computed once from the screen, decodes the image
 * file at that position and labels it with its one-based index out of the total.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CaptureBrowseAdapter extends BaseAdapter {

    private int itemWidth;
    private int itemHeight;
    private List<String> items = new ArrayList<>();
    private Context context;

    public CaptureBrowseAdapter(Context context) {
        this.context = context;
        // The height is half of the screen height minus the status bar, and the width keeps a 1.77
        // ratio to it. For example, a 1920 px screen with a 72 px status bar gives (1920 - 72) / 2
        // = 924 high and (int) (924 * 1.77) = 1635 wide.
        itemHeight = (ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)) / 2;
        itemWidth = (int) (itemHeight * 1.77);
    }

    public String getItemPath(int position) {
        return items.get(position);
    }

    public void setItems(List<String> items) {
        // References are copied into the adapter's own list, so later changes to the caller's list
        // do not show until setItems is called again; null just leaves the adapter empty.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only once for each inflated row.
        if (convertView == null) {
            LayoutInflater infalter = LayoutInflater.from(context);
            convertView = infalter.inflate(R.layout.os_hchd_video_capture_browse_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The size is set again on every bind, so recycled rows always match the box computed in
        // the constructor.
        ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        holder.container.setLayoutParams(layoutParams);
        String path = getItemPath(position);
        // The whole file is decoded on each bind. BitmapFactory returns null for a path it cannot
        // decode, which leaves the ImageView without an image.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path));
        // Position 0 in a list of 5 shows "1/5".
        holder.indexTxt.setText(position + 1 + "/"+ getCount());
        return convertView;
    }

    public class ViewHolder {
        final FrameLayout container;
        final ImageView image;
        final TextView indexTxt;

        public ViewHolder(View itemView) {
            container = (FrameLayout) itemView.findViewById(R.id.capture_browse_container);
            image = (ImageView) itemView.findViewById(R.id.capture_browse_item_img);
            indexTxt = (TextView) itemView.findViewById(R.id.capture_browse_item_index);
        }
    }
}
