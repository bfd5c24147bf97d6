/*
 * A ListView adapter that shows one SnapMessage per row: its title, a colored matched or failed
 * label, the person's name, and a face avatar fetched separately. getView records which ImageView
 * waits for each message's face and starts the fetch through the message's person info. setAvatar
 * later puts the bitmap into that view only if the view's tag still points at the same message,
 * because recycled rows may have been rebound. The first row is always drawn as selected.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸信息列表
 *
 */

public class DoorListAdapter extends BaseAdapter {

  private Context mContext;
  /**
   * Pending avatar targets keyed by message; an entry is removed once a non-null bitmap for it
   * arrives.
   */
  private Map<SnapMessage, ImageView> mAvatarViews = new HashMap<>();
  private List<SnapMessage> mPersons = new ArrayList<>();

  public DoorListAdapter(Context context) {
    mContext = context;
  }

  public SnapMessage getPerson(int position) {
    return mPersons.get(position);
  }

  public void setAvatar(Bitmap avatar, SnapMessage person) {
    // A null bitmap returns before the map is touched, so the entry stays for a later delivery.
    if (avatar == null) {
      return;
    }

    ImageView avatarView = mAvatarViews.get(person);
    // The tag check uses reference identity, so a view reused for another message is left alone.
    if (avatarView != null && person != null && avatarView.getTag() == person) {
      avatarView.setImageBitmap(avatar);
    }
    mAvatarViews.remove(person);
  }

  public void setPersons(List<SnapMessage> persons) {
    mPersons.clear();
    // The adapter keeps its own copy; a null list just empties it.
    if (persons != null) {
      mPersons.addAll(persons);
    }
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return mPersons.size();
  }

  @Override public Object getItem(int position) {
    return getPerson(position);
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    DoorItemHolder itemHolder;
    SnapMessage person = getPerson(position);

    // Standard holder reuse: inflate only when there is no recycled view, and keep the holder in
    // the row's tag.
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.os_hchd_video_door_list_item, null);
      itemHolder = new DoorItemHolder(convertView);
      convertView.setTag(itemHolder);
    } else {
      itemHolder = (DoorItemHolder) convertView.getTag();
    }
    // Only position 0 is highlighted.
    itemHolder.itemRoot.setSelected(position == 0 ? true : false);

    // 刷时间
    itemHolder.timeText.setText(person.getMessageTitle());

    // Matched messages get the success text and one color resource; the rest get the failure text
    // and another.
    itemHolder.msgText.setText(
        person.isMatched() ? mContext.getString(R.string.os_hcm_CertificationSuccess)
            : mContext.getString(R.string.os_hcm_CertificationFail));
    itemHolder.msgText.setTextColor(person.isMatched() ? mContext.getResources()
        .getColor(R.color.video_door_msg_text_color_777777) : mContext.getResources()
        .getColor(R.color.video_door_msg_text_color_EC3036));

    // Tags the avatar with its current message and clears the old picture, so a recycled row never
    // shows the previous person's face.
    itemHolder.avatar.setTag(person);
    itemHolder.avatar.setImageDrawable(null);
    // 刷头像，这里起绑定唯一性检查作用
    if (person.getPersonInfo() != null) {
      // The view is registered before the fetch starts, so setAvatar can find it even if the
      // bitmap comes back right away.
      mAvatarViews.put(person, itemHolder.avatar);
      person.getPersonInfo().getFaceImage(person);
      itemHolder.nameText.setText(person.getPersonInfo().getFullName());
    } else {
      // With no person info the row shows the unknown-person label, and no avatar is requested.
      itemHolder.nameText.setText(
          mContext.getResources().getString(R.string.os_hcm_IdentifyUnknowns));
    }
    return convertView;
  }

  private class DoorItemHolder {
    ImageView avatar;
    TextView nameText;
    TextView timeText;
    TextView msgText;
    View itemRoot;

    public DoorItemHolder(View convertView) {
      avatar = convertView.findViewById(R.id.video_door_list_img);
      nameText = convertView.findViewById(R.id.door_person_name);
      timeText = convertView.findViewById(R.id.door_time);
      msgText = convertView.findViewById(R.id.door_msg);
      itemRoot = convertView.findViewById(R.id.person_item);
    }
  }
}
