/*
 * Adapter for a list of vehicle messages that shows either alarm records (mode 1) or vehicle log
 * records (mode 0). The mode decides which subtype each item is cast to in getView. setItems and
 * setMode refresh the list. The first row is always drawn selected and, in mode 1, is the only row
 * whose car picture is visible. For alarm rows, getView records in pendingImages which image view
 * belongs to each message, and setImage later fills that view when a bitmap, or null, arrives for
 * the message.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆列表适配器
 *
 */

public class AnprListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Separate list; setItems copies references into it, so later changes to the caller's list
     * show only after another setItems call.
     */
    private List<SubscriptionMessage> items = new ArrayList<>();
    /**
     * Items must match the mode (1 for AlarmMessage, 0 for VehicleLogMessage), otherwise the cast
     * in getView throws; with any other value, getView leaves the row texts as they were.
     */
    private int mode;
    private class AnprItemHolder {
        public AnprItemHolder(View v) {
            item_info_layout = v.findViewById(R.id.video_anpr_item_info_layout);
            identifierText = v.findViewById(R.id.video_anpr_list_identifier);
            dateText = v.findViewById(R.id.video_anpr_list_date);
            flagView = v.findViewById(R.id.video_anpr_list_flag);
            carImage = v.findViewById(R.id.car_img);
        }
        LinearLayout item_info_layout;
        TextView identifierText;
        TextView dateText;
        View flagView;
        ImageView carImage;
    }

    /**
     * Maps a message to the image view last bound for it; an entry lasts until setImage is called
     * for that message.
     */
    private Map<AlarmMessage, ImageView> pendingImages = new HashMap<>();

    public AnprListAdapter(Context ctx) {
        context = ctx;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * 加载车牌图片
     */
    public void setImage(Bitmap bitmap, AlarmMessage subscriptionMessage) {
        ImageView image = pendingImages.get(subscriptionMessage);
        // Rows are recycled, so the view's tag is compared by identity; if the view has since been
        // bound to another message, the bitmap is dropped. A null bitmap shows the default vehicle
        // picture.
        if (image != null && subscriptionMessage != null &&  image.getTag() == subscriptionMessage) {
            if (bitmap == null) {
                image.setImageResource(R.mipmap.os_hchd_video_vehivle);
            }else {
                image.setImageBitmap(bitmap);
            }
        }
        // Removed in every case, including stale or unknown messages.
        pendingImages.remove(subscriptionMessage);
    }

    /**
     * A null list just clears the items.
     */
    public void setItems(List<SubscriptionMessage> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * 获取列表项
     */
    public SubscriptionMessage getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so no code can rely on stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnprItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.os_hchd_video_anpr_list_item, null);
            holder = new AnprItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnprItemHolder) convertView.getTag();
        }
        // Selection and image visibility are set on every bind, because a recycled row keeps what
        // its previous position left.
        if (position == 0) {
            holder.item_info_layout.setSelected(true);
            holder.identifierText.setSelected(true);
            holder.dateText.setSelected(true);
            if (mode == 1) {
                holder.carImage.setVisibility(View.VISIBLE);
            } else {
                holder.carImage.setVisibility(View.GONE);
            }
        } else {
            holder.item_info_layout.setSelected(false);
            holder.identifierText.setSelected(false);
            holder.dateText.setSelected(false);
            holder.carImage.setVisibility(View.GONE);
        }
        if (mode == 1) {
            AlarmMessage msg = (AlarmMessage) getItemAt(position);
            holder.identifierText.setText(msg.getAlarmSource());
            holder.dateText.setText(msg.getMessageTitle());
            //设置星标
            if (msg.getVehicleInfo().getMarkStatus()) {
                holder.flagView.setSelected(true);
            } else {
                holder.flagView.setSelected(false);
            }
            // The tag and the pendingImages entry are set together, so setImage can find this view
            // and check that it still shows msg.
            holder.carImage.setTag(msg);
            msg.getSnapImage();
            pendingImages.put(msg, holder.carImage);
        } else if (mode == 0) {
            VehicleLogMessage msg = (VehicleLogMessage) getItemAt(position);
            holder.identifierText.setText(msg.getPlateNumber());
            holder.dateText.setText(msg.getMessageTitle());
            if (msg.getVehicleLog().getMarkStatus()) {
                holder.flagView.setSelected(true);
            } else {
                holder.flagView.setSelected(false);
            }
        }
        return convertView;
    }
}
