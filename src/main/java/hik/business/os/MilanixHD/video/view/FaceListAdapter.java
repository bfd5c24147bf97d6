/*
 * List adapter for face-match messages in which each row shows the capture image, the matched
 * person's image and name, and the match text, with row 0 highlighted and later rows dimmed.
 * Images arrive later. setFaceListItem registers each row's image views in captureViewMap and
 * matchViewMap, keyed by message. setCaptureBitmap and setMatchedBitmap look up those views, apply
 * the bitmap only if the view's tag is still that message, and then drop the entry. Every item
 * must be a FaceMatchMsg, since setFaceListItem casts it.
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
import hik.business.os.MilanixHD.video.view.component.RectangleView;
import hik.business.os.MilanixMobile.core.model.control.FaceMatchMsg;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频分析人脸告警列表适配器
 */

public class FaceListAdapter extends BaseAdapter {
    private List<SubscriptionMessage> faceList = new ArrayList<>();
    private Context context;
    /**
     * Pending capture-image targets. An entry lasts from getView until setCaptureBitmap handles
     * its message, and one recycled view can be the value of several keys.
     */
    public Map<PersonMessage, ImageView> captureViewMap = new HashMap<>();
    private Map<PersonMessage, ImageView> matchViewMap = new HashMap<>();
    /**
     * Set on each row's match-result text, whose tag holds that row's message.
     */
    private View.OnClickListener clickListener;


    /**
     * 构造函数
     */
    public FaceListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }


    public SubscriptionMessage getItemAt(int position) {
        return faceList.get(position);
    }


    /**
     * 设置匹处理图
     */
    public void setMatchedBitmap(Bitmap bitmap, PersonMessage personMessage) {
        // A null bitmap returns early, so the entry stays in the map for a later result.
        if (bitmap == null) {
            return;
        }
        ImageView view = matchViewMap.get(personMessage);
        // The tag check skips views that have been recycled for another message since
        // registration; the entry is removed either way.
        if (view != null && personMessage != null && view.getTag() == personMessage)  {
            view.setImageBitmap(bitmap);
        }
        matchViewMap.remove(personMessage);
    }


    /**
     * 设置数据列表数据
     */
    public void setFaceList(List<SubscriptionMessage> list) {
        // Items are copied into the adapter's own list, and a null argument gives an empty list.
        faceList.clear();
        if (list != null) {
            faceList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * 设置抠图数据
     */
    public void setCaptureBitmap(Bitmap bitmap, PersonMessage personMessage) {
        if (bitmap == null) {
            return;
        }
        ImageView imageView = captureViewMap.get(personMessage);

        // 这里需要做设置，防止view被回收后，bitmap设置错误
        if (personMessage != null && imageView != null && imageView.getTag() == personMessage) {
            imageView.setImageBitmap(bitmap);
        }

        captureViewMap.remove(personMessage);
    }

    @Override
    public int getCount() {
        return faceList.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.os_hchd_video_face_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        setFaceListItem(i, viewHolder);
        return view;
    }

    private void setFaceListItem(int i, ViewHolder viewHolder) {
        PersonMessage item = (PersonMessage) getItemAt(i);
        // Row 0 gets selected text, hidden overlays and white result text; every other row is
        // dimmed by visible overlays and grey result text.
        if (i == 0) {
            viewHolder.faceTime.setSelected(true);
            viewHolder.faceTime.setSelected(true);
            viewHolder.faceCompareName.setSelected(true);
            viewHolder.mengbanView.setVisibility(View.GONE);
            viewHolder.mengbanCompareView.setVisibility(View.GONE);
            viewHolder.faceCompareResult.setTextColor(context.getResources().getColor(R.color.b_os_milanix_white));
        } else {
            viewHolder.faceTime.setSelected(false);
            viewHolder.faceTime.setSelected(false);
            viewHolder.faceCompareName.setSelected(false);
            viewHolder.mengbanView.setVisibility(View.VISIBLE);
            viewHolder.mengbanCompareView.setVisibility(View.VISIBLE);
            viewHolder.faceCompareResult.setTextColor(context.getResources().getColor(R.color.video_face_compare_result_color_bbbbbb));
        }

        viewHolder.faceTime.setText(item.getMessageTitle());
        viewHolder.faceCompareResult.setTag(item);
        viewHolder.faceCompareResult.setOnClickListener(clickListener);
        // The placeholder is set first, so a recycled row does not show the previous message's
        // matched face while the new one loads.
        viewHolder.faceCompareImg.setImageResource(R.mipmap.os_hchd_personbg);
        if (item.getPersonInfo() != null) {
            viewHolder.faceCompareResult.setText(item.getSnapAddress());
            viewHolder.compareCircle.setSelected(false);
            // The view is registered before getFaceImage is called, so a result delivered for this
            // message to setMatchedBitmap finds it.
            matchViewMap.put(item, viewHolder.faceCompareImg);
            item.getPersonInfo().getFaceImage(item);
            viewHolder.faceCompareName.setText(item.getPersonInfo().getFullName());
        } else {
            viewHolder.faceCompareResult.setText("");
            viewHolder.compareCircle.setSelected(true);
            viewHolder.faceCompareName.setText(context.getResources().getString(R.string.os_hcm_Unrecognized));
        }
        // Tags are set on every row and overwrite the old message on a recycled view, so a late
        // bitmap for the old message fails the tag check.
        viewHolder.faceCompareImg.setTag(item);
        captureViewMap.put(item, viewHolder.captureImg);
        viewHolder.captureImg.setTag(item);
        FaceMatchMsg faceMatchMsg = (FaceMatchMsg) item;
        // A cached capture is shown at once; otherwise the placeholder stays until
        // setCaptureBitmap supplies an image.
        if (faceMatchMsg.getCachedBitmap() != null) {
            viewHolder.captureImg.setImageBitmap(faceMatchMsg.getCachedBitmap());
        } else {
            viewHolder.captureImg.setImageResource(R.mipmap.os_hchd_personbg);
        }
    }


    private class ViewHolder {
        TextView faceTime;

        ImageView captureImg;

        View mengbanView;

        TextView faceCompareName;

        ImageView faceCompareImg;

        View mengbanCompareView;

        TextView faceCompareResult;

        LinearLayout compareCircle;

        RectangleView rectangleView;

        public ViewHolder(View itemView) {
            faceTime = itemView.findViewById(R.id.face_time);
            captureImg = itemView.findViewById(R.id.captrue_img);
            mengbanView = itemView.findViewById(R.id.mengban_view);
            faceCompareName = itemView.findViewById(R.id.face_compare_name);
            faceCompareImg = itemView.findViewById(R.id.face_compare_img);
            mengbanCompareView = itemView.findViewById(R.id.mengban_compare_view);
            faceCompareResult = itemView.findViewById(R.id.face_compare_result);
            compareCircle = itemView.findViewById(R.id.compare_circle);
            rectangleView = itemView.findViewById(R.id.view);
            // The frame is as tall as the face image and half as wide as the ANPR layout; the
            // division is applied after truncation to int.
            int height = (int)context.getResources().getDimension(R.dimen.video_face_img_height);
            int width = (int)context.getResources().getDimension(R.dimen.video_anpr_layout_width) / 2;
            rectangleView.setHeightAndWidth(height, width);
        }
    }
}
