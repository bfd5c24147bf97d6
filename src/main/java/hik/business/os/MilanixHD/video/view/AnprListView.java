/*
 * Shows subscription messages in a ListView backed by an AnprListAdapter and sizes that list to
 * the current window layout. Callers push data with setItems and redraw with refreshList, and
 * setItemImage attaches a bitmap to one message. A click passes the clicked message to the
 * WindowCallback given to setListener. Showing or hiding the list in single-window mode also
 * switches that callback's loading state. getMaxCachedCount estimates how many rows fit in the
 * screen height.
 */
package hik.business.os.MilanixHD.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.VideoWindowContract;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.List;

public class AnprListView extends BaseView implements VideoWindowContract.WindowView, AdapterView.OnItemClickListener {

    private ListView anprList;
    private AnprListAdapter adapter;
    private VideoWindowContract.WindowCallback listener;
    /**
     * Last result of computeMaxCachedCount; a mode other than 0 or 1 leaves it unchanged and
     * returns it as is (0 before any computation).
     */
    private int maxCachedCount;
    /**
     * Last leftCount passed to setVisibleAtPosition, which is also handed to the adapter as its
     * mode.
     */
    private int selectedIndex;

    private AnprListView(View rootView) {
        super(rootView);
    }

    /**
     * Construction goes through this factory so onCreateView has run before the caller gets the
     * instance; anprList and adapter stay null until initView and initData have set them.
     */
    public static AnprListView create(View rootView) {
        AnprListView view = new AnprListView(rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initView() {
        anprList = (ListView) findViewById(R.id.video_anpr_list);
    }

    @Override
    protected void initListener() {
        anprList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new AnprListAdapter(getContext());
        anprList.setAdapter(adapter);
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<SubscriptionMessage> list) {
        adapter.setItems(list);
    }

    @Override
    public int getMaxCachedCount(int mode) {
        return computeMaxCachedCount(mode);
    }

    @Override
    public void setListener(VideoWindowContract.WindowCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setItemImage(Bitmap bitmap, AlarmMessage msg) {
        // The adapter exists only after initData, so an image that arrives earlier is dropped
        // instead of throwing.
        if (adapter != null) {
            adapter.setImage(bitmap, msg);
        }
    }

    @Override
    public void adjustListHeight(WindowGroup.WINDOW_MODE windowMode, int windowIndex) {
        ViewGroup.LayoutParams params = anprList.getLayoutParams();
        // In single-window mode the list takes the full screen height (index 1 of getScreenSize).
        // Otherwise window 0 gets one row plus a divider, window 1 also gets room for the car
        // image, and any other index keeps the current height.
        if (windowMode == WindowGroup.WINDOW_MODE.ONE) {
            params.height = CollectionUtil.getScreenSize(getContext())[1];
        } else {
            if (windowIndex == 0) {
                params.height = (int) (getContext().getResources().getDimension(R.dimen.video_anpr_item_height)
                        + getContext().getResources().getDimension(R.dimen.video_anpr_list_divider_height));
            } else if (windowIndex == 1) {
                params.height = (int) (getContext().getResources().getDimension(R.dimen.video_anpr_item_height)
                        + getContext().getResources().getDimension(R.dimen.video_anpr_list_divider_height)
                        + getContext().getResources().getDimension(R.dimen.video_anpr_list_car_img_height));
            }
        }
        anprList.setLayoutParams(params);
    }

    @Override
    public void setVisibleAtPosition(boolean visible, int leftCount) {
        // The index and the adapter mode are updated on every call, even when the visibility below
        // does not change.
        this.selectedIndex = leftCount;
        adapter.setMode(selectedIndex);
        boolean shown = getVisibility() == View.VISIBLE;
        // The visibility and the loading callback change only when the requested state differs
        // from the current one, so repeated calls with the same flag do nothing more.
        if (visible != shown) {
            setVisibility(visible ? View.VISIBLE : View.GONE);
            if (PlayState.getWindowMode() == WindowGroup.WINDOW_MODE.ONE) {
                listener.setLoading(visible);
            }
        }
    }

    @Override
    public int getListVisibility() {
        return getVisibility();
    }

    /**
     * Rows are counted as the screen height divided by item plus divider height, rounded up. For
     * example, a 1920 px height and 100 + 2 px rows give ceil(18.82) = 19. In mode 1 a 300 px car
     * image is subtracted first: ceil(1620 / 102) = 16.
     */
    private int computeMaxCachedCount(int mode) {
        int[] screenHeight = CollectionUtil.getScreenSize(getContext());
        if (mode == 0) {
            maxCachedCount = (int) Math.ceil(screenHeight[1]
                    / (getContext().getResources().getDimension(R.dimen.video_anpr_item_height)
                    + getContext().getResources().getDimension(R.dimen.video_anpr_list_divider_height)));
        } else if (mode == 1) {
            maxCachedCount = (int) Math.ceil((screenHeight[1] - getContext().getResources().getDimension(R.dimen.video_anpr_list_car_img_height))
                    / (getContext().getResources().getDimension(R.dimen.video_anpr_item_height)
                    + getContext().getResources().getDimension(R.dimen.video_anpr_list_divider_height)));
        }
        Logger.debug("calculateMaxCachedCount", "-----------" + maxCachedCount);
        return maxCachedCount;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position is used directly as the adapter index.
        SubscriptionMessage msg = adapter.getItemAt(i);
        if (listener != null) {
            listener.queryVehicle(msg);
        }
    }
}
