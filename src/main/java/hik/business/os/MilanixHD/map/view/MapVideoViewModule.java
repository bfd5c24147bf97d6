/*
 * Keeps a horizontal list of camera tiles in a MapVideoAdapter and lets a control drive it:
 * addItem and moveItem put a camera at the front and scroll there, removeItem drops it, and
 * showReplaceDialog asks before calling the control's replaceConfirm. Gestures go the other way,
 * with a double tap on a tile reaching the control's goLiveView. The adapter's playback follows
 * the host's resume, stop and destroy calls and the first visible position after each scroll.
 * setControl must come before the first tap or dialog confirm, since both read mControl.
 */
package hik.business.os.MilanixHD.map.view;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.MapVideoContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

/**
 * The strip of live tiles under the map: cameras added from the map play here, newest first; a
 * double tap on a tile opens its live view.
 */
public class MapVideoViewModule extends BaseView implements MapVideoContract.IView {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private MapVideoAdapter mAdapter;
    /**
     * Set by setControl; the double-tap listener and the replace dialog's OK both call into it.
     */
    private MapVideoContract.IControl mControl;

    private MapVideoViewModule(View view) {
        super(view);
    }

    public static MapVideoViewModule newInstance(View rootView) {
        // The constructor is private, so callers come through here, and onCreateView is called
        // before the module is handed out.
        MapVideoViewModule viewModule = new MapVideoViewModule(rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.map_video_list);
        // Horizontal and not reversed, so position 0 is the leftmost tile, which is where addItem
        // and moveItem place a camera.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void initData() {
        // The adapter is made here, so initListener must run after initData to find it, and
        // initData must run after initView to find mRecyclerView.
        mAdapter = new MapVideoAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mAdapter.setItemClickListener(new MapVideoAdapter.OnItemClickListener() {
            @Override
            public void onDoubleClick(CameraResource resource) {
                mControl.goLiveView(resource);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Tiles that came into view play, those that left stop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the first visible position becomes the adapter's
                    // current one; e.g. if tile 3 is leftmost, setCurPosition(3) is called. -1,
                    // returned when nothing is visible, is skipped, and an unchanged position is
                    // not set again.
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    if (first >= 0 && first != mAdapter.getCurPosition()) {
                        mAdapter.setCurPosition(first);
                    }
                }
            }
        });
    }

    @Override
    public void setControl(MapVideoContract.IControl control) {
        mControl = control;
    }

    @Override
    public void addItem(CameraLink cameraLink) {
        // Inserted at index 0 and then scrolled to, so the newest camera is in view at the left.
        mAdapter.add(cameraLink, 0);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void moveItem(CameraLink cameraLink) {
        // Brings an already listed camera back to the front instead of adding it again, and
        // scrolls there as addItem does.
        mAdapter.move(cameraLink, 0);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void removeItem(CameraLink cameraLink) {
        mAdapter.remove(cameraLink);
    }

    @Override
    public void showReplaceDialog() {
        // OK calls the control's replaceConfirm; Cancel has a null listener and only closes the
        // dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.os_hchd_map_replace_video)
                .setNegativeButton(R.string.os_hcm_Cancel, null)
                .setPositiveButton(R.string.os_hcm_OK, (dialog, which) -> mControl.replaceConfirm())
                .show();
    }

    @Override
    public void showOrHide() {
        // VISIBLE becomes GONE, and anything else, GONE or INVISIBLE, becomes VISIBLE.
        showOrHide(getVisibility() != View.VISIBLE);
    }

    @Override
    public void showOrHide(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        // These lifecycle calls go straight to the adapter, which holds the tiles' playback.
        mAdapter.resume();
    }

    @Override
    public void onStop() {
        mAdapter.stop();
    }

    @Override
    public void onDestroy() {
        mAdapter.destroy();
    }
}
