/*
 * Shows snapshot messages in a ListView through a DoorListAdapter. The presenter pushes rows with
 * setPersons and routes face bitmaps through setAvatar. The view sizes the list for the current
 * window mode and reports with getItemCount how many rows fit the screen height. When visibility
 * really changes in single-window mode, it forwards the new state to the presenter, so setCallback
 * must be called before setVisible.
 */
package hik.business.os.MilanixHD.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PlaybackWindowContract;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.List;

/**
 * 过车列表
 *
 */
public class AnprListView2 extends BaseView implements PlaybackWindowContract.DoorView {

  private ListView listView;
  private DoorListAdapter adapter;
  private PlaybackWindowContract.Presenter callback;
  private int itemCount;

  /**
   * Private so that instances only come from create, which runs onCreateView before handing the
   * view out.
   */
  private AnprListView2(View contentView) {
    super(contentView);
  }

  public static AnprListView2 create(View contentView) {
    AnprListView2 view = new AnprListView2(contentView);
    view.onCreateView();
    return view;
  }

  @Override protected void initListener() {
  }

  @Override protected void initData() {
    // The adapter is created here, after initView has found listView, so setAvatar checks it for
    // null in case bitmaps arrive earlier.
    adapter = new DoorListAdapter(getContext());
    listView.setAdapter(adapter);
  }

  @Override protected void initView() {
    listView = findViewById(R.id.video_anpr_list);
  }

  @Override public void setWindowMode(WindowGroup.WINDOW_MODE mode) {
    ViewGroup.LayoutParams listViewLParam = listView.getLayoutParams();

    // In single-window mode the list takes the whole second value of getScreenSize, the same
    // height getItemCount divides.
    if (mode == WindowGroup.WINDOW_MODE.ONE) {
      listViewLParam.height = CollectionUtil.getScreenSize(getContext())[1];
    } else {
      // Otherwise the list is exactly one row plus one divider tall, e.g. a 100px item and a 2px
      // divider give 102px, so only one entry shows.
      listViewLParam.height = (int)(
          getContext().getResources().getDimension(R.dimen.video_door_item_height) + getContext()
              .getResources()
              .getDimension(R.dimen.video_anpr_list_divider_height));
    }
    listView.setLayoutParams(listViewLParam);
  }

  /**
   * 动态计算显示过车的数量，以屏幕高度为限制
   */
  @Override public int getItemCount() {
    // Recomputed on every call, so changes to the screen size or dimensions are picked up.
    updateItemCount();
    return itemCount;
  }

  private void updateItemCount() {
    // Rounds up so a partly visible last row still counts, e.g. a 1920px height over 100px + 2px
    // rows gives 18.8, which rounds to 19.
    itemCount = (int)Math.ceil(CollectionUtil.getScreenSize(getContext())[1] / (getContext()
        .getResources()
        .getDimension(R.dimen.video_door_item_height) + getContext().getResources()
        .getDimension(R.dimen.video_anpr_list_divider_height)));
  }

  @Override public void setPersons(List<SnapMessage> persons) {
    adapter.setPersons(persons);
  }

  @Override public void setAvatar(Bitmap avatar, SnapMessage person) {
    if (adapter != null) {
      adapter.setAvatar(avatar, person);
    }
  }

  @Override public void setVisible(boolean visible) {
    // Acts only on a real change, so the presenter is not told the same state twice.
    if (visible != (getVisibility() == View.VISIBLE)) {
      this.setVisibility(visible ? View.VISIBLE : View.GONE);

      // The playback state follows list visibility only in single-window mode.
      if (PlayState.getWindowMode() == WindowGroup.WINDOW_MODE.ONE) {
        callback.setPlayBack(visible);
      }
    }
  }

  @Override public int getListVisibility() {
    return getVisibility();
  }

  @Override public void setCallback(PlaybackWindowContract.Presenter callback) {
    this.callback = callback;
  }
}
