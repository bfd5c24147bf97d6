/*
 * Hosts the menu grid and switches it into and out of edit mode. setupRecyclerView must run before
 * loadMenus, because the presenter answers through showMenus, which uses the adapter. Leaving edit
 * mode saves both lists through the presenter, which then calls exitEditMode. The host activity
 * must be a MainActivity, whose action bar items are toggled on each switch.
 */
package hik.business.hi.portal.menu.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.business.hi.portal.R;
import hik.business.hi.portal.base.BaseTabFragment;
import hik.business.hi.portal.main.MainActivity;
import hik.business.hi.portal.menu.presenter.MenuContract;
import hik.business.hi.portal.menu.presenter.MenuItem;
import hik.business.hi.portal.menu.presenter.MenuPresenter;
import hik.business.hi.portal.widget.drag.ItemTouchCallback;
import hik.business.hi.portal.widget.toast.ToastHelper;

import java.util.List;

/**
 * 应用菜单页面 Fragment
 *
 */

public class MenuFragment extends BaseTabFragment implements MenuContract.View2 {

    private final MenuContract.Presenter presenter = new MenuPresenter(this);
    private RecyclerView menuList;
    private MenuAdapter adapter;
    private ItemTouchHelper touchHelper;

    /**
     * Returns a new fragment; no state is carried over.
     */
    public static MenuFragment resetState() {
        return new MenuFragment();
    }

    /**
     * 配置RecyclerView，已显示GridView的布局样式
     */
    private void setupRecyclerView() {
        this.menuList = (RecyclerView) getRootView().findViewById(R.id.menu_ordered_list);
        // Three columns, matching the span count of the grid layout manager below.
        adapter = new MenuAdapter(getActivity(), 3);
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(callback); // 用于拖动，仅对列表有效
        touchHelper.attachToRecyclerView(menuList);
        adapter.setDragListener(new MenuAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                if (touchHelper != null) {
                    // A long press on a tile both starts the drag and, if needed, enters edit
                    // mode.
                    touchHelper.startDrag(viewHolder);
                }
                if (!adapter.isEditMode()) {
                    setEditMode(true);
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Tiles take one of three columns; the title and hidden grid span the full width.
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 1:
                        return 1;
                    case 2:
                    case 3:
                        return 3;
                    default:
                        return 1;
                }
            }
        });
        this.menuList.setLayoutManager(layoutManager);
        this.menuList.setAdapter(adapter);
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hi_portal_fragment_menu, container, false);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        setupRecyclerView();
        this.presenter.loadMenus();
    }

    @Override
    public void showMenus(List<MenuItem> orederdItems, List<MenuItem> hiddenItems) {
        this.adapter.setMenus(orederdItems, hiddenItems);
        // A fresh load always shows the normal, non-editing view.
        exitEditMode();
    }

    /**
     * 设置是否可编辑
     *
     * @param editable
     */
    public void setEditMode(boolean editable) {
        if (editable) {
            enterEditMode();
        } else {
            // Stays in edit mode with a message when no visible tile is left.
            if (adapter.isOrderedEmpty()) {
                String content = getString(R.string.hi_portal_kChooseAtLeastOneMenu);
                ToastHelper.makeToast(getContext(), content).show(); // 必须保留一个元素
                return;
            }
            // exitEditMode is called by the presenter after saving, not here.
            this.presenter.saveMenus(adapter.getOrderedItems(), adapter.getHiddenItems());
        }
    }

    /**
     * 进入可编辑状态
     */
    public void enterEditMode() {
        this.adapter.setEditMode(true);
        // The cast assumes the host is MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setNormalActionsVisible(false);
        mainActivity.setEditActionsVisible(true);
    }

    public boolean isEditMode() {
        // False before the adapter is created on first visibility.
        return this.adapter == null ? false : this.adapter.isEditMode();
    }

    /**
     * 退出可编辑状态
     */
    @Override
    public void exitEditMode() {
        // Also called by showMenus, so it must follow setupRecyclerView.
        this.adapter.setEditMode(false);
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setNormalActionsVisible(true);
        mainActivity.setEditActionsVisible(false);
    }

}
