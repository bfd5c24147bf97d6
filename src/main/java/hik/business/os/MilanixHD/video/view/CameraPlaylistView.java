/*
 * Wraps a ListView of cameras backed by CameraListAdapter2, passing items and thumbnails through
 * to the adapter and reporting the picked camera to a ChannelContract.Listener. create builds the
 * panel and then calls onCreateView. initData sets the adapter that initView creates, so initView
 * must have run before initData. Picking a row or tapping the root view hides the panel.
 */
package hik.business.os.MilanixHD.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.ChannelContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.List;

public class CameraPlaylistView extends BaseView implements ChannelContract.Ui, View.OnClickListener {

    private ListView playlistView;
    private ChannelContract.Listener callback;
    private CameraListAdapter2 adapter;

    /**
     * The constructor only hands the view to BaseView; create also calls onCreateView, which the
     * views and listeners here depend on.
     */
    public static CameraPlaylistView create(View view) {
        CameraPlaylistView panel = new CameraPlaylistView(view);
        panel.onCreateView();
        return panel;
    }

    public CameraPlaylistView(View anchorView) {
        super(anchorView);
    }

    @Override
    protected void initData() {
        playlistView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        getRootView().setOnClickListener(this);

        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback hears of the pick before the adapter marks it and the panel hides.
                // With no callback set, only the local selection and hiding happen.
                CameraResource item = adapter.getItemAt(position);

                if (callback != null) {
                    callback.onCameraChanged(item);
                }

                adapter.setSelectedCamera(item);
                setVisible(false);
            }
        });
    }

    @Override
    protected void initView() {
        playlistView = (ListView) findViewById(R.id.playlist_listview);
        adapter = new CameraListAdapter2(getContext());
    }

    @Override
    public void onClick(View v) {
        // A tap on the root view, outside the list rows, closes the panel without changing the
        // selection.
        if (v == getRootView()) {
            setVisible(false);
        }
    }

    @Override
    public void setCallback(ChannelContract.Listener callback) {
        this.callback = callback;
    }

    @Override
    public void setThumbnail(CameraResource camera, Bitmap bm) {
        adapter.setThumbnail(camera, bm);
    }

    @Override
    public void setItems(List<CameraResource> users, CameraResource selected) {
        adapter.setItems(users, selected);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE removes the panel from layout rather than just hiding it.
        getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
