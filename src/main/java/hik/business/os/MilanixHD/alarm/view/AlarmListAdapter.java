/*
 * Binds a list of alarm details to rows that show the alarm name, its time, a mark flag and a
 * thumbnail, and highlights the row at the selected index. The thumbnail comes by one of two
 * paths. In access projects it is the matched person's face, taken from an LRU cache filled by
 * setAlarmPersonImage or from the person info itself. Otherwise it is the alarm's own picture;
 * when there is none, a placeholder is shown and the view is registered against the alarm's first
 * image provider, so setAlarmImage can fill it in when the image arrives. Clicks report the alarm
 * to the listener and move the highlight, and setData replaces the whole list and redraws it.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.widget.RecylerImageView;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.model.control.AlarmItem;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceMatchInfo;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.util.TimeUtil;
import hik.business.os.MilanixMobile.core.util.BitmapUtil;
import hik.business.os.MilanixMobile.core.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 报警列表的适配器
public class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, indexed by adapter position; setData clears it and refills it with the new
     * items.
     */
    private List<AlarmDetail> mData;
    private Context mContext;

    private RelativeLayout mChooseLayout;
    private RelativeLayout mFirstLayout;

    /**
     * Data index of the highlighted row. It starts at 0, so the first row is highlighted, and it
     * changes on row clicks and on onItemClick(int).
     */
    private int mIndex;

    /**
     * Links a row's first image provider to the image view bound for it, while that row has no
     * picture. The entry is removed once setAlarmImage receives a bitmap for that provider. The
     * view's tag is also set to the provider so that a view since rebound to another row can be
     * detected.
     */
    private Map<ImageProvider, RecylerImageView> mMap;

    /**
     * Face bitmaps keyed by person. It is filled by setAlarmPersonImage and read in
     * onBindViewHolder before falling back to the person's own bitmap.
     */
    private LruCache<PersonInfo, Bitmap> mBitmapCache;
    private OnItemClickListener mListener;


    public AlarmListAdapter(Context context) {
        mData = new ArrayList<AlarmDetail>();
        mMap = new HashMap<ImageProvider, RecylerImageView>();
        mContext = context;
        mBitmapCache = null;
        mIndex = 0;
        // The cache budget is one eighth of the maximum heap, in bytes; for example, a 256 MB heap
        // gives a 32 MB cache.
        long maxMemory = Runtime.getRuntime().maxMemory();
        int maxSize = (int) (maxMemory / 8);
        mBitmapCache = new LruCache<PersonInfo, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(PersonInfo key, Bitmap bitmap) {
                // Entries are measured in bytes so that they match the byte-based maxSize given to
                // the cache.
                return bitmap.getByteCount();
            }
        };
    }

    public AlarmDetail getAlarm(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlarmListViewHolder alarmListViewHolder = (AlarmListViewHolder) holder;
        AlarmDetail data = mData.get(position);
        // The priority marker is handled only when the server supports alarm affirming; otherwise
        // this block leaves the name text's drawable and bold state untouched.
        if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.ALARM_AFFIRM)) {
            String colorStr = data.getAlarmPriority().getColor();
            Log.i("AlarmListAdapter", "onBindViewHolder: color Value: " + colorStr);
            // An unaffirmed alarm whose priority has a colour gets a tinted warning icon and bold
            // text. The colour string is stored without its leading '#', so it is prefixed before
            // Color.parseColor.
            if (!TextUtils.isEmpty(colorStr) && !data.isAffirmed()) {
                Drawable viewDrawable = mContext.getResources().getDrawable(R.mipmap.os_hchd_alarm_warning_sign);
                // setCompoundDrawables draws using the drawable's own bounds, so 15x15 pixel
                // bounds must be set first.
                viewDrawable.setBounds(0, 0, 15, 15);
                Drawable drawable = BitmapUtil.tintDrawable(viewDrawable, Color.parseColor("#".concat(colorStr)));
                alarmListViewHolder.mAlarmNameText.setCompoundDrawables(drawable, null, null, null);
                alarmListViewHolder.mAlarmNameText.setCompoundDrawablePadding(10);
                alarmListViewHolder.mAlarmNameText.getPaint().setFakeBoldText(true);
            } else {
                // Clears the icon and the bold text so that a recycled row does not keep them from
                // an earlier alarm.
                alarmListViewHolder.mAlarmNameText.setCompoundDrawables(null, null, null, null);
                alarmListViewHolder.mAlarmNameText.getPaint().setFakeBoldText(false);
            }
        }
        alarmListViewHolder.mAlarmNameText.setText(data.getName());
        StringBuilder timeString = new StringBuilder();
        // The time text depends on the time-zone preference, but only when DSQ is supported. With
        // preference 1 it is the alarm's time string, plus the offset stored in its date. With
        // preference 0 it is the local time string, plus the device offset at the alarm's
        // timestamp. In every other case it is the plain time string. The offset is appended only
        // when the offset preference is on, and both DSQ branches need the data to be an AlarmItem
        // for the cast.
        if (PreferenceStore.getInstance().getTimeZones() == 1 && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)) {
            timeString.append(data.getTimeString());
            timeString.append(PreferenceStore.getInstance().isTimeoffsetOpening() ? TimeZoneUtil.formatOffset(((AlarmItem) data).getDateString().timeOffset) : "");
        } else if (PreferenceStore.getInstance().getTimeZones() == 0 && ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)) {
            timeString.append(data.getLocalTimeString());
            timeString.append(PreferenceStore.getInstance().isTimeoffsetOpening() ? TimeZoneUtil.formatOffset(TimeUtil.getTimeZoneOffset(((AlarmItem) data).getDateString().timeStamp)) : "");
        } else {
            timeString.append(data.getTimeString());
        }
        alarmListViewHolder.mAlarmDateText.setText(timeString);
        if (data.isMarked()) {
            alarmListViewHolder.mAlarmFlagImage.setVisibility(View.VISIBLE);
        } else {
            alarmListViewHolder.mAlarmFlagImage.setVisibility(View.GONE);
        }
        // Access projects show the matched person's face; all others show the alarm picture.
        if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
            Bitmap personBitmap = null;
            FaceMatchInfo faceMatchInfo = data.getFaceMatchInfo();
            if (faceMatchInfo != null) {
                PersonInfo personInfo = faceMatchInfo.getPersonInfo();
                if (personInfo != null) {
                    // The cache is checked first, then the bitmap held by the person info; the
                    // cache is filled by setAlarmPersonImage.
                    personBitmap = mBitmapCache.get(personInfo);
                    if (personBitmap == null) {
                        personBitmap = personInfo.getPersonBitmap();
                    }
                }
            }
            if (personBitmap == null) {
                alarmListViewHolder.mAlarmImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.os_hchd_video_default));
            } else {
                alarmListViewHolder.mAlarmImage.setImageBitmap(personBitmap);
                alarmListViewHolder.mAlarmImage.setBackgroundColor(mContext.getResources().getColor(R.color.main_color_black));
            }
        } else {
            Bitmap alarmPicture = data.getAlarmPicture();
            // The tag is cleared first so that a recycled view no longer matches a provider from
            // the row it showed before.
            alarmListViewHolder.mAlarmImage.setTag(null);
            if (null == alarmPicture) {
                // Only the first provider is registered; the placeholder stays until setAlarmImage
                // delivers that provider's bitmap.
                if (data.getImageProviders().size() > 0) {
                    mMap.put(data.getImageProviders().get(0), alarmListViewHolder.mAlarmImage);
                    alarmListViewHolder.mAlarmImage.setTag(data.getImageProviders().get(0));
                }
                alarmListViewHolder.mAlarmImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.os_hchd_video_default));
                alarmListViewHolder.mAlarmImage.setBackground(mContext.getResources().getDrawable(R.mipmap.os_hchd_video_default));
            } else {
                alarmListViewHolder.mAlarmImage.setImageBitmap(alarmPicture);
                alarmListViewHolder.mAlarmImage.setBackgroundColor(mContext.getResources().getColor(R.color.black_000000));
            }
        }

        if (position == 0) {
            mFirstLayout = alarmListViewHolder.mContainer;
        }

        // Only the row at mIndex gets the secondary background; all others are reset, because
        // views are recycled.
        if (mIndex == position) {
            alarmListViewHolder.mContainer.setBackgroundColor(mContext.getResources().getColor(R.color.secondary_background));
        } else {
            alarmListViewHolder.mContainer.setBackgroundColor(mContext.getResources().getColor(R.color.primary_background));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(mContext, R.layout.os_hchd_item_list_alarm, null);
        return new AlarmListViewHolder(contentView);
    }

    class AlarmListViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mContainer;
        private RecylerImageView mAlarmImage;
        private TextView mAlarmNameText;
        private TextView mAlarmDateText;
        private ImageView mAlarmFlagImage;


        public AlarmListViewHolder(View contentView) {
            super(contentView);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // 列表带有刷新头部，位置需减一
                        mListener.onItemClick(mData.get(getLayoutPosition() - 1));
                        // The highlight uses the same one-row offset as the click, so it stays a
                        // data index. The full redraw then repaints both the old and the new
                        // highlighted row.
                        mIndex = getLayoutPosition() - 1;
                        notifyDataSetChanged();
                    }
                }
            });
            mContainer = contentView.findViewById(R.id.alarm_list_item_layout);
            mAlarmImage = contentView.findViewById(R.id.alarm_list_item_alarm_picture);
            mAlarmNameText = contentView.findViewById(R.id.alarm_list_item_alarm_name_text_view);
            mAlarmDateText = contentView.findViewById(R.id.alarm_list_item_alarm_date_text_view);
            mAlarmFlagImage = contentView.findViewById(R.id.alarm_list_item_flag_icon);
        }
    }

    /**
     * Moves the highlight to a data index without calling the listener; used after a refresh to
     * select row 0.
     */
    public void onItemClick(int position) {
        mIndex = position;
        notifyDataSetChanged();
    }

    /**
     * 绑定报警实时图片
     *
     * @param bmp           图片
     * @param imageProvider 报警图片Provider
     */
    public void setAlarmImage(Bitmap bmp, ImageProvider imageProvider) {
        // A null bitmap is ignored, and the mapping is kept for a later delivery.
        if (bmp == null) {
            return;
        }
        ImageView imageView = mMap.get(imageProvider);
        // The tag is compared by reference, so the bitmap is drawn only if the view still belongs
        // to this provider. If the view has been rebound to another row, the image is dropped. The
        // entry is removed in either case.
        if (imageView != null && imageProvider == imageView.getTag()) {
            imageView.setImageBitmap(bmp);
            imageView.setBackgroundColor(mContext.getResources().getColor(R.color.black_000000));
        }
        mMap.remove(imageProvider);
    }

    /**
     * 绑定报警人脸图片
     *
     * @param bitmap     人脸图片
     * @param personInfo 人员信息
     */
    public void setAlarmPersonImage(Bitmap bitmap, PersonInfo personInfo) {
        if (bitmap == null) {
            return;
        }
        // After caching, the full redraw rebinds every row, and rows showing this person pick the
        // bitmap up from the cache.
        mBitmapCache.put(personInfo, bitmap);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * 重新设置数据
     *
     * @param data 报警信息实体
     */
    public void setData(List<AlarmDetail> data) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the adapter until setData is called again.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(AlarmDetail alarmDetail);
    }
}
