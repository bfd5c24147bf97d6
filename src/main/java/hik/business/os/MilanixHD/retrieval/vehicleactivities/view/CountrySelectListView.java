/*
 * Builds a titled list of every COUNTRY_INDEX constant and reports a tapped country to a
 * CountryIndexListener. Callers can also mark a country as selected from outside. initView looks
 * up the list and title views, initData fills the list and adapter, and initListener wires taps.
 * initView therefore has to run before the other two, since they use the views it finds. create
 * builds the instance and calls onCreateView before returning it.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AccessControlGeneralAdapter;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.CountryIndexSelector;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.CountryIndexListener;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * <pre>
 * Description： milanix country select list view
 *
 * </pre>
 */
public class CountrySelectListView extends BaseView implements
        CountryIndexSelector {
    private ListView countryList;
    private TextView titleText;
    private CountryIndexListener listener;
    private AccessControlGeneralAdapter adapter;
    /**
     * The adapter is given this same list object, so a country's index here is its row position in
     * the adapter.
     */
    private List<COUNTRY_INDEX> countries = new ArrayList<>();


    public CountrySelectListView(Context context, View rootView) {
        super(context, rootView);
    }

    public static CountrySelectListView create(Context context, View rootView) {
        CountrySelectListView view = new CountrySelectListView(context, rootView);
        view.onCreateView();
        return view;
    }


    @Override
    protected void initData() {
        titleText.setText(getContext().getResources().getString(R.string
                .os_hcm_SelectCountry));
        // Clearing first keeps a second initData call from adding every country twice.
        countries.clear();
        // EnumSet iterates in declaration order, so the rows follow the order of the enum
        // constants.
        for (COUNTRY_INDEX type : EnumSet.allOf(COUNTRY_INDEX.class)) {
            countries.add(type);
        }
        adapter = new AccessControlGeneralAdapter<COUNTRY_INDEX>(getContext(), countries);
        adapter.setType(AccessControlGeneralAdapter.GENERAL_TYPE.COUNTRY);
        countryList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is marked in the adapter before the selection is read back, so
                // the value sent below is the one just tapped. Only the first selected item is
                // forwarded.
                adapter.setSelectedPosition(position);
                if (listener != null && adapter.getSelectedItems() != null) {
                    listener.onCountryIndexChanged((COUNTRY_INDEX) adapter.getSelectedItems()
                            .get(0));
                }
            }
        });
    }

    @Override
    protected void initView() {
        countryList = (ListView) getRootView().findViewById(R.id.authentication_list_view);
        titleText = (TextView) getRootView().findViewById(R.id.authentication_title);
    }

    @Override
    public void setCountryCallback(CountryIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void selectCountryIndex(COUNTRY_INDEX index) {
        // Calls made before initData builds the adapter are dropped. A country that is not in the
        // list makes indexOf return -1, and that value is passed on unchanged.
        if (adapter != null) {
            adapter.setSelectedPosition(countries.indexOf(index));
        }
    }
}
