/*
 * Builds the access control search screen and connects its widgets to a presenter that is attached
 * later. The factory creates the view and runs onCreateView on it before returning it. Filter row
 * clicks, pull-to-refresh, load-more and item taps all call into the presenter. Presenter results
 * come back through the view interface methods, which write into the row texts, the record adapter
 * and the list or no-data visibility. The presenter field is read without a null check, so
 * setPresenter must run before the user can touch the screen.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AccessControlPresenter;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AccessControlView;
import hik.business.os.MilanixHD.retrieval.common.view.SearchResultGeneralAdapter;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Builds the access control search screen: filter rows (doors, authentication type, result, time,
 * person name), the search button and the record list, each forwarding to the presenter.
 */
public class AccessControlViewFactory {

    /**
     * The caller receives the view only after onCreateView has run, so its widgets and listeners
     * are already set up.
     */
    public static AccessControlView create(Context context, View rootView) {
        AccessControlSearchView view = new AccessControlSearchView(context, rootView);
        view.onCreateView();
        return view;
    }

    private static class AccessControlSearchView extends BaseView implements AccessControlView, View.OnClickListener {
        /**
         * Set only through setPresenter. Every listener below calls it directly, so a click before
         * setPresenter would fail.
         */
        private AccessControlPresenter presenter;
        private RelativeLayout doorLayout, authTypeLayout, resultLayout, timeLayout, nameLayout;
        private TextView doorText, authTypeText, resultText, timeText, nameText, searchButton;
        private XRecyclerView recyclerView;
        private RelativeLayout noDataLayout;
        /**
         * Created in initData and used by initListener, so initData must run before initListener.
         */
        private SearchResultGeneralAdapter<FaceSnapItem> adapter;

        AccessControlSearchView(Context context, View rootView) {
            super(context, rootView);
        }

        @Override
        protected void initView() {
            // Each cast assumes the layout holds that id with that widget type; a different widget
            // type makes the cast throw.
            doorLayout = (RelativeLayout) findViewById(R.id.access_control_door_layout);
            doorText = (TextView) findViewById(R.id.access_control_door_text);
            authTypeLayout = (RelativeLayout) findViewById(R.id.access_control_auth_type_layout);
            authTypeText = (TextView) findViewById(R.id.access_control_auth_type_text);
            resultLayout = (RelativeLayout) findViewById(R.id.access_control_result_layout);
            resultText = (TextView) findViewById(R.id.access_control_result_text);
            timeLayout = (RelativeLayout) findViewById(R.id.access_control_time_layout);
            timeText = (TextView) findViewById(R.id.access_control_time_text);
            nameLayout = (RelativeLayout) findViewById(R.id.access_control_name_layout);
            nameText = (TextView) findViewById(R.id.access_control_name_text);
            searchButton = (TextView) findViewById(R.id.access_control_search_button);
            recyclerView = (XRecyclerView) findViewById(R.id.access_control_recycler_view);
            noDataLayout = (RelativeLayout) findViewById(R.id.access_control_no_data_layout);
        }

        @Override
        protected void initData() {
            // A span count of 1 lays the records out as a single-column list.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            adapter = new SearchResultGeneralAdapter<>(getContext());
            // The search type is set before the adapter is attached, so the list draws items in
            // access control form from the start.
            adapter.setSearchType(SearchResultGeneralAdapter.SEARCH_TYPE.ACCESS_CONTROL);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void initListener() {
            doorLayout.setOnClickListener(this);
            authTypeLayout.setOnClickListener(this);
            resultLayout.setOnClickListener(this);
            timeLayout.setOnClickListener(this);
            nameLayout.setOnClickListener(this);
            searchButton.setOnClickListener(this);
            // Pull-to-refresh asks the presenter for the first page, and scrolling to the end asks
            // for the next page.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    presenter.openPage(PAGE_SERIAL.PAGE_FIRST);
                }

                @Override
                public void onLoadMore() {
                    presenter.openPage(PAGE_SERIAL.PAGE_NEXT);
                }
            });
            adapter.setItemClickListener(new SearchResultGeneralAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The adapter item at the tapped position is passed on, so the presenter
                    // receives the record itself, not its index.
                    presenter.setPerson(adapter.getItem(position));
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Views are compared by reference, so only these six widgets are handled and a click
            // from any other view does nothing.
            if (v == doorLayout) {
                presenter.start();
            } else if (v == authTypeLayout) {
                presenter.clearResults();
            } else if (v == resultLayout) {
                presenter.loadNext();
            } else if (v == timeLayout) {
                presenter.showDetail();
            } else if (v == nameLayout) {
                presenter.refresh();
            } else if (v == searchButton) {
                presenter.hideDetail();
            }
        }

        @Override
        public void showEmpty() {
            // An empty result is reported only with a toast; the list and its visibility stay as
            // they are.
            showToast(getString(R.string.os_hcm_PleaseEnterNecessary));
        }

        @Override
        public void showMessage(String message) {
            // Presenter messages are written into the person name row.
            nameText.setText(message);
        }

        @Override
        public void setPersons(List<FaceSnapItem> list) {
            adapter.setData(list);
        }

        @Override
        public void setLoadingVisible(boolean visible) {
            // This does not show or hide a spinner; it sets whether the list still offers
            // load-more.
            recyclerView.setHasMore(visible);
        }

        @Override
        public void setPresenter(AccessControlPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void setPersonImage(Bitmap result, FaceSnapItem person) {
            adapter.setPersonImage(result, person);
        }

        @Override
        public void setAuthType(AUTH_TYPE authType) {
            // The row shows the string resource that the enum value carries.
            authTypeText.setText(authType.getResId());
        }

        @Override
        public void setCertificationResult(CERTIFICATION_RESULT certificationResult) {
            resultText.setText(certificationResult.getResId());
        }

        /** True when the query came back empty: the list gives way to the no-data layout. */
        @Override
        public void setButtonEnabled(boolean isAvailable) {
            // The two views always get opposite visibility, so exactly one of the list and the
            // no-data layout is visible.
            recyclerView.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
            noDataLayout.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
        }

        @Override
        public void clearView() {
            // No data is changed here; the list only redraws from what the adapter already holds.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void resetView() {
            // Both indicators are stopped, so this works whether the last request came from a
            // refresh or from a load-more.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }

        @Override
        public void setCaptureEnabled(boolean isAvailable) {
            // The door row shows only Selected or Unselected, not the names of the chosen doors.
            doorText.setText(isAvailable ? R.string.os_hcm_Selected : R.string.os_hcm_Unselected);
        }

        @Override
        public void setTitle(String title) {
            // The title text goes into the time row.
            timeText.setText(title);
        }
    }
}
