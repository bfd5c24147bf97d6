/*
 * Feeds the message list: each row shows a message's event name, title, source and description,
 * and the rest of the row follows the message's concrete type. Alarm and vehicle-log rows show the
 * mark image, selected when the vehicle is marked, and an add-vehicle action. Snap rows show a
 * door action and, in access projects, the person code and name, otherwise the snap address; any
 * other message is treated as a person message with a person action. Each row's three images carry
 * the message as their tag and share the constructor's click listener, which reads the tag back to
 * learn which message was tapped.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows; setItems replaces its contents instead of keeping the
     * caller's list.
     */
    private List<SubscriptionMessage> mItems = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener mClickListener;

    public MessageListAdapter(Context mContext, View.OnClickListener clickListener) {
        this.mItems = new ArrayList<>();
        this.mContext = mContext;
        this.mClickListener = clickListener;
    }

    public SubscriptionMessage getItemAt(int index) {
        return mItems.get(index);
    }

    /**
     * Copies the given messages in order and refreshes the list; null empties it.
     */
    public void setItems(List<SubscriptionMessage> items) {
        mItems.clear();
        if (null != items) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated only when none is handed back, and its holder
        // rides in the view tag so the lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.os_hchd_video_message_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Because rows are recycled, every branch below sets the visibility of the mark image and
        // both optional layouts again, so nothing from a row's previous message stays shown.
        SubscriptionMessage message = getItemAt(position);
        holder.eventName.setText(message.getEventName());
        holder.eventTime.setText(message.getMessageTitle());
        if (message instanceof AlarmMessage) {
            AlarmMessage alarmMessage = (AlarmMessage) message;
            // TextUtils.isEmpty is true for null as well, so a null or empty camera name shows as
            // an empty string.
            holder.sourceName.setText(TextUtils.isEmpty(alarmMessage.getVehicleInfo().getCamera()
                    .getName()) ? "" : alarmMessage.getVehicleInfo().getCamera().getName());

            holder.description.setText(TextUtils.isEmpty(alarmMessage.getDescription()) ? "" : alarmMessage.getDescription());
            holder.markImage.setVisibility(View.VISIBLE);
            holder.doorNumLayout.setVisibility(View.GONE);
            holder.doorPersonNameLayout.setVisibility(View.GONE);
            holder.setLock(R.mipmap.os_hchd_add, R.string.os_hchd_video_msg_add_vehicle);
            // The mark image is selected only while the vehicle's mark status is true.
            if (alarmMessage.getVehicleInfo().getMarkStatus()) {
                holder.markImage.setSelected(true);
            } else {
                holder.markImage.setSelected(false);
            }
        } else if (message instanceof VehicleLogMessage) {
            VehicleLogMessage vehicleLogMessage = (VehicleLogMessage) message;
            holder.sourceName.setText(TextUtils.isEmpty(vehicleLogMessage.getVehicleLog()
                    .getLogicalResource().getName()) ? "" : vehicleLogMessage
                    .getVehicleLog().getLogicalResource().getName());
            holder.description.setText(TextUtils.isEmpty(vehicleLogMessage.getDescription()) ? "" : vehicleLogMessage.getDescription());
            holder.markImage.setVisibility(View.VISIBLE);
            holder.doorNumLayout.setVisibility(View.GONE);
            holder.doorPersonNameLayout.setVisibility(View.GONE);
            holder.setLock(R.mipmap.os_hchd_add, R.string.os_hchd_video_msg_add_vehicle);
            if (vehicleLogMessage.getVehicleLog().getMarkStatus()) {
                holder.markImage.setSelected(true);
            } else {
                holder.markImage.setSelected(false);
            }
        } else if (message instanceof SnapMessage) {
            SnapMessage snapMessage = (SnapMessage) message;
            holder.sourceName.setText(TextUtils.isEmpty(snapMessage.getCamera().getName()) ? "" : snapMessage.getCamera().getName());
            holder.description.setText(TextUtils.isEmpty(snapMessage.getDescription()) ? "" : snapMessage.getDescription());
            holder.markImage.setVisibility(View.INVISIBLE);
            holder.setLock(R.mipmap.os_hchd_lock_n, R.string.os_hchd_video_msg_door);
            String personCode = "";
            String mPersonName = "";
            // Access projects show the person code and name; with no person info both stay empty,
            // so the code line is blank and the name falls back to the unknown-person string.
            if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS) {
                holder.doorNumLayout.setVisibility(View.VISIBLE);
                holder.doorPersonNameLayout.setVisibility(View.VISIBLE);
                if (null != snapMessage.getPersonInfo()) {
                    personCode = snapMessage.getPersonInfo().getPersonCode();
                    mPersonName = snapMessage.getPersonInfo().getFullName();
                }
                holder.doorNumText.setText(TextUtils.isEmpty(personCode) ? "" : personCode);
                holder.personNameText.setText(TextUtils.isEmpty(mPersonName) ? mContext.getResources().getString(R.string.os_hcm_UnknownPerson) : mPersonName);
            } else {
                holder.doorPersonNameLayout.setVisibility(View.GONE);
                // Other projects hide the name line and show the snap address; with no address the
                // address line is INVISIBLE rather than GONE, so it keeps its space in the row.
                if (TextUtils.isEmpty(snapMessage.getSnapAddress())) {
                    holder.doorNumLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.doorNumLayout.setVisibility(View.VISIBLE);
                    holder.doorNumText.setText(snapMessage.getSnapAddress());
                }
            }
        } else {
            // Any message that is not one of the three types above must be a PersonMessage, or
            // this cast throws ClassCastException.
            PersonMessage personMessage = (PersonMessage) message;
            holder.sourceName.setText(TextUtils.isEmpty(personMessage.getCamera().getVideoInfo()
                    .getName()) ?
                    "" : personMessage.getCamera().getVideoInfo().getName());
            holder.description.setText(TextUtils.isEmpty(personMessage.getDescription()) ? "" : personMessage.getDescription());
            holder.markImage.setVisibility(View.INVISIBLE);
            holder.setLock(R.mipmap.os_hchd_video_msg_detail, R.string.os_hchd_video_msg_person);
            String mPersonName = "";
            if (null != personMessage.getPersonInfo()) {
                mPersonName = personMessage.getPersonInfo().getFullName();
            }
            holder.doorNumLayout.setVisibility(View.GONE);
            holder.doorPersonNameLayout.setVisibility(View.VISIBLE);
            holder.personNameText.setText(TextUtils.isEmpty(mPersonName) ?
                    mContext.getResources().getString(R.string.os_hcm_UnknownPerson)
                    : mPersonName);
        }
        // Tags and listeners are set on every bind, so a recycled row's buttons point at the
        // message now shown.
        holder.markImage.setTag(message);
        holder.lockImage.setTag(message);
        holder.searchImage.setTag(message);
        holder.markImage.setOnClickListener(mClickListener);
        holder.lockImage.setOnClickListener(mClickListener);
        holder.searchImage.setOnClickListener(mClickListener);
        return convertView;
    }

    /**
     * Holds the row's views, found once when the row is inflated, so binding only sets text,
     * images and visibility.
     */
    private class ViewHolder {
        TextView eventName;
        TextView eventTime;
        TextView sourceName;
        TextView description;

        ImageView markImage;
        ImageView lockImage;
        TextView lockText;
        ImageView searchImage;

        LinearLayout doorNumLayout;
        TextView doorNumText;
        LinearLayout doorPersonNameLayout;
        TextView personNameText;

        public ViewHolder(View itemView) {
            eventName = itemView.findViewById(R.id.event_name);
            eventTime = itemView.findViewById(R.id.event_time);
            sourceName = itemView.findViewById(R.id.source_name);
            description = itemView.findViewById(R.id.description);

            markImage = itemView.findViewById(R.id.mark_img);
            lockImage = itemView.findViewById(R.id.lock_img);
            lockText = itemView.findViewById(R.id.lock_txt);
            searchImage = itemView.findViewById(R.id.search_img);

            doorNumLayout = itemView.findViewById(R.id.door_num_layout);
            doorNumText = itemView.findViewById(R.id.door_num);

            doorPersonNameLayout = itemView.findViewById(R.id.door_person_name_layout);
            personNameText = itemView.findViewById(R.id.person_name);
        }

        /**
         * The action button's picture and the word shown over it, which is also its description,
         * both following the row's type.
         */
        void setLock(int imageResId, int wordResId) {
            lockImage.setImageResource(imageResId);
            lockText.setText(wordResId);
            lockImage.setContentDescription(lockText.getText());
        }
    }

}
