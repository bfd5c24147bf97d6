/*
 * A search screen for vehicle pass records. It has filter rows, a search button, and a
 * pull-to-refresh, load-more result list backed by SearchResultGeneralAdapter, with a no-data
 * panel shown in its place when needed. Each user action goes to an ActivityActionListener: filter
 * rows and the search button through onClick, paging through the recycler's loading listener, and
 * item actions through the adapter's action listener. The presenter pushes results and state back
 * through the ActivityView methods, which write text into the filter rows, set or refresh adapter
 * data, toggle load-more and swap the list for the no-data panel. initView must run before
 * initData, which creates the adapter that initListener and the display methods use.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.common.view.SearchResultGeneralAdapter;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ActivityActionListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ActivityView;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.VehiclePassRecord;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class VehicleLogSearchView extends BaseView implements View.OnClickListener, ActivityView {

    private RelativeLayout sourceTypeLayout;
    private TextView sourceTypeText;

    private RelativeLayout resourceLayout;
    private TextView resourceText;

    private RelativeLayout markLayout;
    private TextView markText;

    private RelativeLayout countryLayout;
    private TextView countryText;

    private RelativeLayout plateLayout;
    private TextView plateText;

    private RelativeLayout ownerLayout;
    private TextView ownerText;

    private RelativeLayout timeLayout;
    private TextView timeText;

    private TextView searchButton;

    private XRecyclerView recyclerView;
    private RelativeLayout noDataLayout;

    /**
     * Created in initData. showContent and showItems check it for null, but the other adapter
     * calls assume it exists.
     */
    private SearchResultGeneralAdapter adapter;

    /**
     * Set through setActionListener. The loading listener checks it for null, while onClick and
     * the item callbacks call it directly.
     */
    private ActivityActionListener presenter;

    public VehicleLogSearchView(Context context, View rootView) {
        super(context, rootView);
    }

    public static VehicleLogSearchView create(Context context, View rootView) {
        VehicleLogSearchView view = new VehicleLogSearchView(context, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    public void showContent() {
        // Notifies the adapter only while the list is shown. When the no-data panel is visible,
        // the redraw is skipped.
        if (null != adapter && noDataLayout.getVisibility() != View.VISIBLE) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showImage(Bitmap bitmap, VehiclePassRecord vehiclePassRecord) {
        // Hands the bitmap and the record it belongs to over to the adapter.
        adapter.setVehicleImage(bitmap, vehiclePassRecord);
    }

    @Override
    public void setActionListener(ActivityActionListener listener) {
        presenter = listener;
    }

    @Override
    public void showItem(VehiclePassRecord vehiclePassRecord) {
        // Updates the mark state the adapter shows for this one record.
        adapter.updateMarkStatus(vehiclePassRecord);
    }

    @Override
    public void showItemWithText(VehiclePassRecord record, String message) {
        // Both arguments are ignored, and the whole adapter is refreshed.
        adapter.refresh();
    }

    @Override
    public void showMessage(String message) {
        // Each of these text methods writes into one filter row: showMessage to source type,
        // showTitle to mark, showError to country, showWarning to plate, showHint to owner and
        // showInfo to time.
        sourceTypeText.setText(message);
    }

    @Override
    public void showItems(List<VehiclePassRecord> records) {
        if (null != adapter) {
            // Replaces the adapter's data. Calls made before initData are dropped.
            adapter.setData(records);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag controls whether the list still offers load-more.
        recyclerView.setHasMore(enabled);
    }

    @Override
    public void clearContent() {
        // Ends both a pending pull-to-refresh and a pending load-more, whichever one started the
        // request.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void showTitle(String message) {
        markText.setText(message);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // true shows the Selected label in the resource row, and false shows the Unselected
            // label.
            resourceText.setText(getContext().getResources().getString(R.string.os_hcm_Selected));
        } else {
            resourceText.setText(getContext().getResources().getString(R.string.os_hcm_Unselected));
        }
    }

    @Override
    public void reset() {
        // Only shows a toast asking for required input. No field or data is cleared.
        showToast(getString(R.string.os_hcm_PleaseEnterNecessary));
    }

    @Override
    public void showError(String message) {
        countryText.setText(message);
    }

    @Override
    public void showNoData(boolean noData) {
        // The list and the no-data panel are always opposite, so exactly one of them is visible.
        if (noData) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWarning(String message) {
        plateText.setText(message);
    }

    @Override
    public void showHint(String message) {
        ownerText.setText(message);
    }

    @Override
    public void showInfo(String message) {
        timeText.setText(message);
    }

    @Override
    protected void initData() {
        // A one-column grid, so results appear as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultGeneralAdapter<>(getContext());
        adapter.setSearchType(SearchResultGeneralAdapter.SEARCH_TYPE.VEHICLE_LOG);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Every row shares this view's onClick, which dispatches on the clicked view.
        sourceTypeLayout.setOnClickListener(this);
        resourceLayout.setOnClickListener(this);
        markLayout.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
        plateLayout.setOnClickListener(this);
        ownerLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at the first page, and load-more asks for the next one.
                // Both are skipped while no presenter is set.
                if (null != presenter) {
                    presenter.onPage(PAGE_SERIAL.PAGE_FIRST);
                }
            }

            @Override
            public void onLoadMore() {
                if (null != presenter) {
                    presenter.onPage(PAGE_SERIAL.PAGE_NEXT);
                }
            }
        });

        // Needs the adapter from initData, so initData must already have run.
        adapter.setItemActionListener(new SearchResultGeneralAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int position) {
                // Turns the tapped position into its record before forwarding it.
                presenter.onItemClick((VehiclePassRecord) adapter.getItem(position));
            }

            @Override
            public void onMarkStatusClick(VehiclePassRecord vehiclePassRecord) {
                // A tap on an item's mark status is forwarded as onItemDelete, and the detail
                // action below as onItemSelect.
                presenter.onItemDelete(vehiclePassRecord);
            }

            @Override
            public void onDetailClick(VehiclePassRecord vehiclePassRecord) {
                presenter.onItemSelect(vehiclePassRecord);
            }
        });
    }

    @Override
    protected void initView() {
        sourceTypeLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_source_type_layout);
        sourceTypeText = (TextView) getRootView().findViewById(R.id.vehicle_activities_source_type_text);

        resourceLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_choose_resource_layout);
        resourceText = (TextView) getRootView().findViewById(R.id.vehicle_activities_choose_resource_text);

        markLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_mark_layout);
        markText = (TextView) getRootView().findViewById(R.id.vehicle_activities_mark_text);

        countryLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_country_layout);
        countryText = (TextView) getRootView().findViewById(R.id.vehicle_activities_country_text);

        plateLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_plate_license_layout);
        plateText = (TextView) getRootView().findViewById(R.id.vehicle_activities_plate_license_text);

        ownerLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_owner_layout);
        ownerText = (TextView) getRootView().findViewById(R.id.vehicle_activities_owner_text);

        timeLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_time_layout);
        timeText = (TextView) getRootView().findViewById(R.id.vehicle_activities_time_text);

        searchButton = (TextView) getRootView().findViewById(R.id.vehicle_activities_search_button);

        recyclerView = (XRecyclerView) getRootView().findViewById(R.id.vehicle_activities_recycler_view);
        noDataLayout = (RelativeLayout) getRootView().findViewById(R.id.vehicle_activities_no_data_layout);
    }

    @Override
    public void onClick(View v) {
        // Each row maps to one presenter call: source type to onRefresh, resource to onNext, mark
        // to onPrevious, country to onSearch, plate to onExport, owner to onClear, time to onBack,
        // and the search button to onFilter.
        if (v == sourceTypeLayout) {
            presenter.onRefresh();
        } else if (v == resourceLayout) {
            presenter.onNext();
        } else if (v == markLayout) {
            presenter.onPrevious();
        } else if (v == countryLayout) {
            presenter.onSearch();
        } else if (v == plateLayout) {
            presenter.onExport();
        } else if (v == ownerLayout) {
            presenter.onClear();
        } else if (v == timeLayout) {
            presenter.onBack();
        } else if (v == searchButton) {
            presenter.onFilter();
        }
    }
}
