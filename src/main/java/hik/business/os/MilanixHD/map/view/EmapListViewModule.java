/*
 * Wraps the map list screen: a two-column XRecyclerView fed by EmapListAdapter. Taps are forwarded
 * to the control's loadEmap, and the control pushes lists and late bitmaps back through the IView
 * methods. newInstance calls onCreateView straight after construction. The setup methods depend on
 * each other in order: initView finds mRecyclerView before initData uses it, and initData creates
 * mAdapter before initListener registers on it.
 */
package hik.business.os.MilanixHD.map.view;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.map.contract.EmapListContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class EmapListViewModule extends BaseView implements EmapListContract.IView {
    private EmapListContract.IControl mControl;

    private XRecyclerView mRecyclerView;
    private EmapListAdapter mAdapter;

    public static EmapListViewModule newInstance(View view) {
        EmapListViewModule impl = new EmapListViewModule(view);
        impl.onCreateView();
        return impl;
    }

    private EmapListViewModule(View view) {
        super(view);
    }

    @Override
    protected void initData() {
        mAdapter = new EmapListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh is off. The only paging hint the list receives is the hasMore flag
        // passed in updateEmapList.
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new EmapListAdapter.OnItemClickListener() {
            @Override
            public void onClick(ImageNamed emap) {
                // setControl must have been called before the first tap, or mControl is null here.
                mControl.loadEmap(emap);
            }
        });
    }

    @Override
    protected void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.emap_list);

        // Two columns match the halved tile width computed in EmapListAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setControl(EmapListContract.IControl control) {
        mControl = control;
    }

    @Override
    public void updateEmapList(List<ImageNamed> emapList, boolean hasMore) {
        mAdapter.setData(emapList);
        mRecyclerView.setHasMore(hasMore);
    }

    @Override
    public void updateImage(ImageNamed emap, Bitmap bitmap) {
        mAdapter.updateImage(emap, bitmap);
    }
}
