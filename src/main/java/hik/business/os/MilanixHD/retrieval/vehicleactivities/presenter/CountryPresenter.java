/*
 * Connects a country list view to the country store and an optional listener. The constructor
 * creates the view and registers itself for its changes. Each change is published to CountryStore
 * first and then passed to the listener if one is set. showCountry goes the other way, pushing a
 * selection into the view.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.CountryIndexSelector;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.CountryStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.CountrySelectListView;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.CountryIndexListener;
import hik.business.os.MilanixMobile.core.constant.COUNTRY_INDEX;

public class CountryPresenter implements CountryIndexListener {
    private CountryIndexSelector view;

    private CountryListener listener;

    public CountryPresenter(Context context, View root) {
        view = CountrySelectListView.create(context, root);
        view.setCountryCallback(this);
    }

    public void setListener(CountryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCountryIndexChanged(COUNTRY_INDEX type) {
        // Published even when no listener is set, so store observers see every change.
        CountryStore.getInstance().publishCountry(type);
        if (listener != null) {
            listener.onCountrySelected(type);
        }
    }

    public void showCountry(COUNTRY_INDEX type) {
        if (view != null) {
            view.selectCountryIndex(type);
        }
    }

    public interface CountryListener {
        /**
         * 当国家或地区变化时回调.返回选中的国家或地区
         */
        void onCountrySelected(COUNTRY_INDEX selectedCountry);
    }
}
