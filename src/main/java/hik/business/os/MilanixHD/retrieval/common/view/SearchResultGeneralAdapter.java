/*
 * RecyclerView adapter that shows either vehicle pass records or face-snap items in one shared row
 * layout; searchType picks which. Images arrive later: binding registers a row's image view in
 * personViews or vehicleViews, keyed by the item and tagged with it. When setPersonImage or
 * setVehicleImage later delivers a bitmap, it is applied only if the view's tag is still that same
 * item, because recycling may have rebound the row; the map entry is then dropped. Vehicle rows
 * also record their mark icon so updateMarkStatus can refresh it. Taps go to ItemClickListener for
 * face rows and ItemActionListener for vehicle rows.
 */
package hik.business.os.MilanixHD.retrieval.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.view.contract.DebouncedClickListener;
import hik.business.os.MilanixHD.widget.RecylerImageView;
import hik.business.os.MilanixMobile.core.constant.CAMERA_IMAGE_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果通用适配器
 */
public class SearchResultGeneralAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items = new ArrayList<>();
    private Context context;
    private ItemClickListener itemClickListener;
    private ItemActionListener itemActionListener;
    private SEARCH_TYPE searchType;
    /**
     * Pending image views per item. Lookups rely on the key types' equals and hashCode, while the
     * tag check that follows uses reference identity.
     */
    private Map<FaceSnapItem, RecylerImageView> personViews = new HashMap<>(); // 保存person对应的imageView
    private Map<VehiclePassRecord, RecylerImageView> vehicleViews = new HashMap<>(); // 保存vehicleLog对应的imageView
    /**
     * Mark icon per vehicle record, filled during binding and read by updateMarkStatus. Shown code
     * never removes entries.
     */
    private Map<VehiclePassRecord, ImageView> vehicleCheckViews = new HashMap<>();

    public SearchResultGeneralAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for any position outside 0..size-1, for example -1 or size.
     */
    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 设置车辆图片
     */
    public void setVehicleImage(Bitmap result, VehiclePassRecord vehicleLog) {
        // A null bitmap returns before the map is touched, so the pending entry stays for a later
        // call.
        if (result == null) {
            return;
        }
        RecylerImageView iv = null;
        if (vehicleLog != null) {
            iv = vehicleViews.get(vehicleLog);
            // Reference comparison with the tag. If the row has since been bound to another
            // record, the bitmap is discarded.
            if (iv != null && vehicleLog == iv.getTag()) {
                iv.setImageBitmap(result);
            }
            // Removed whether or not the bitmap was applied, so each registration receives at most
            // one bitmap.
            vehicleViews.remove(vehicleLog);
        }
    }

    /**
     * 设置人脸抓拍图片
     */
    public void setPersonImage(Bitmap result, FaceSnapItem personInfo) {
        if (result == null) {
            return;
        }
        RecylerImageView iv = null;
        if (personInfo != null) {
            iv = personViews.get(personInfo);
            if (iv != null && personInfo == iv.getTag()) {
                // Passed through BitmapUtil.limitBitmapMemory with 20 before display. Vehicle
                // bitmaps, by contrast, are set exactly as given.
                iv.setImageBitmap(BitmapUtil.limitBitmapMemory(result, 20));
            }
            personViews.remove(personInfo);
        }
    }

    public void setSearchType(SEARCH_TYPE searchType) {
        this.searchType = searchType;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Needs the record to have been bound before, because the icon comes from the map that
     * onBindViewHolder fills.
     */
    public void updateMarkStatus(VehiclePassRecord vehicleLog) {
        if (vehicleLog != null) {
            vehicleCheckViews.get(vehicleLog).setSelected(vehicleLog.getMarkStatus());
            Logger.log("标记", "    vehicleLog.getMarkStatus()           " + vehicleLog.getMarkStatus());
        }

    }

    /**
     * Adopts resultList by reference rather than copying it. Changes the caller makes later appear
     * after the next refresh.
     */
    public void setData(List<T> resultList) {
        items.clear();
        items = resultList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.os_hchd_search_general_adapter_item_layout,
                null);
        return new ItemViewHolder(view);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the stable id.
        return i;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ImageView collection;
        // searchType has to be set before the first bind. Any value other than the two cases
        // leaves the recycled row untouched.
        switch (searchType) {
            case VEHICLE_LOG:
                final VehiclePassRecord vehicleLog = (VehiclePassRecord) items.get(position);

                String licensePlate = vehicleLog.getPlateLicense();
                CameraResource camera = vehicleLog.getCamera();
                String image = vehicleLog.getPlateImageUrl();

                // Each text is written only when its source is present. Otherwise the view keeps
                // whatever it last showed.
                if (!TextUtils.isEmpty(licensePlate)) {
                    holder.text1.setText(licensePlate);
                }
                if (camera != null && !TextUtils.isEmpty(camera.getName())) {
                    holder.text2.setText(camera.getName());
                }
                // The time text depends on the plate image URL being non-empty, not on the start
                // and end times themselves.
                if (!TextUtils.isEmpty(image)) {
                    holder.text3.setText(TimeZoneUtil.formatDisplayTime(vehicleLog.getStartTime(),
                            vehicleLog
                                    .getEndTime()));
                }

                collection = holder.button1;
                collection.setSelected(vehicleLog.getMarkStatus());
                // The icon's selected state mirrors getMarkStatus. Storing it lets
                // updateMarkStatus flip it later without a rebind.
                vehicleCheckViews.put(vehicleLog, collection);
                LoadBackground(vehicleLog, holder);

                // The position captured at bind time is what gets reported. DebouncedClickListener
                // delivers the tap through onSingleClick.
                holder.container.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (itemActionListener != null) {
                            itemActionListener.onItemAction(position);
                        }
                    }
                });
                holder.button1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemActionListener != null) {
                            itemActionListener.onMarkStatusClick(vehicleLog);
                        }
                    }
                });
                holder.button2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemActionListener != null) {
                            itemActionListener.onDetailClick(vehicleLog);
                        }
                    }
                });
                break;
            case ACCESS_CONTROL:


                // Face rows hide the button area; only vehicle rows wire up the mark and detail
                // buttons.
                holder.buttonLayout.setVisibility(View.GONE);

                FaceSnapItem personInfo = (FaceSnapItem) items.get(position);
                PersonInfo person = personInfo.getPersonInfo();
                CameraResource cameraLink = personInfo.getCamera();
                String name = person == null ? "" : person.getFullName();
                // The item's getHeight value is compared with the SUCCESS and FAIL values. A match
                // appends the localized label in brackets, so a name X with SUCCESS becomes
                // X[success label]. Any other value leaves the name as it is.
                if (personInfo.getHeight() == CERTIFICATION_RESULT.SUCCESS.getValue()) {
                    name = name + "[" + context.getResources()
                            .getString(R.string.os_hcm_CertificationSuccess) + "]";
                } else if (personInfo.getHeight() == CERTIFICATION_RESULT.FAIL.getValue()) {
                    name = name + "[" + context.getResources()
                            .getString(R.string.os_hcm_CertificationFail) + "]";
                }
                // With no PersonInfo and no matching result, name is empty and text1 is not
                // written.
                if (!TextUtils.isEmpty(name)) {
                    holder.text1.setText(name);
                }
                if (cameraLink != null && !TextUtils.isEmpty(cameraLink.getName())) {
                    holder.text2.setText(cameraLink.getName());
                }
                // The time text depends on the item's own name being non-empty.
                if (!TextUtils.isEmpty(personInfo.getName())) {
                    holder.text3.setText(TimeZoneUtil.formatDisplayTime(personInfo.getStartTime(),
                            personInfo.getEndTime()));
                }

                // The placeholder is set on every bind, so a recycled row drops the previous image
                // until a new bitmap arrives.
                holder.imageView.setImageResource(R.mipmap.os_hchd_personbg);
                // Only items that carry PersonInfo are registered and tagged for a later
                // setPersonImage. Others keep the placeholder.
                if (person != null) {
                    personInfo.setSelected(true);
                    personViews.put(personInfo, holder.imageView);
                    holder.imageView.setTag(personInfo);
                }


                holder.container.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 为数据条加载背景图片
     */
    private void LoadBackground(VehiclePassRecord vehicleLog, ItemViewHolder holder) {

        // Only marked records get a real image. A thumbnail already held by the record is shown at
        // once. Otherwise the view is registered and tagged for setVehicleImage and shows the
        // camera placeholder meanwhile. Unmarked records always show the placeholder.
        if (vehicleLog.isMarked()) {
            Bitmap image = vehicleLog.getImage(CAMERA_IMAGE_TYPE.CAMERA_IMAGE_TYPE_THUMBNAIL);
            if (image != null) {
                holder.imageView.setImageBitmap(image);
            } else {
                vehicleViews.put(vehicleLog, holder.imageView);
                holder.imageView.setTag(vehicleLog);
                holder.imageView.setImageResource(R.mipmap.os_hchd_cameraimage);
            }
        } else {
            holder.imageView.setImageResource(R.mipmap.os_hchd_cameraimage);
        }
    }

    /**
     * Chooses which branch onBindViewHolder takes for every row.
     */
    public enum SEARCH_TYPE {
        VEHICLE_LOG, ACCESS_CONTROL
    }

    public interface ItemClickListener {
        // 列表点击事件
        void onItemClick(int position);
    }

    /**
     * Looks up each child view once by id. The same holder serves both search types, and face rows
     * leave the buttons unused.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private RecylerImageView imageView;
        private TextView text1;
        private TextView text2;
        private TextView text3;
        private ImageView button1;
        private RelativeLayout button1Layout;
        private ImageView button2;
        private RelativeLayout button2Layout;
        private LinearLayout buttonLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.search_general_container);
            imageView = (RecylerImageView) itemView.findViewById(R.id.search_general_image_view);
            text1 = (TextView) itemView.findViewById(R.id.search_general_text_view_1);
            text2 = (TextView) itemView.findViewById(R.id.search_general_text_view_2);
            text3 = (TextView) itemView.findViewById(R.id.search_general_text_view_3);
            button1 = (ImageView) itemView.findViewById(R.id.search_general_button_1);
            button1Layout =
                    (RelativeLayout) itemView.findViewById(R.id.search_general_button_1_layout);
            button2 = (ImageView) itemView.findViewById(R.id.search_general_button_2);
            button2Layout =
                    (RelativeLayout) itemView.findViewById(R.id.search_general_button_2_layout);
            buttonLayout = (LinearLayout) itemView.findViewById(R.id.search_general_button_layout);
        }
    }

    /**
     * Vehicle rows use all three methods: a row tap passes the position, while the mark and detail
     * buttons pass the record itself.
     */
    public interface ItemActionListener {
        void onItemAction(int position);

        void onMarkStatusClick(VehiclePassRecord vehicleLog);

        void onDetailClick(VehiclePassRecord vehicleLog);
    }
}
