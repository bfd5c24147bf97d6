/*
 * Builds the certification result list for the result dialog and reports each tap to a callback.
 * All CERTIFICATION_RESULT values fill one list, and the adapter is built over that same list, so
 * row positions and list indexes match. A tap highlights its row and then, if a callback is set,
 * passes that single result. selectCertificationResult moves the highlight from outside without
 * calling the callback.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.CertificationResultCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.CertificationResultSelector;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the single-choice list of certification results shown in the result dialog.
 */
public class CertificationResultSelectorFactory {

    public static CertificationResultSelector create(Context context, View rootView) {
        CertificationResultListView view = new CertificationResultListView(context, rootView);
        view.onCreateView();
        return view;
    }

    private static class CertificationResultListView extends BaseView implements CertificationResultSelector {
        /**
         * The list holds the enum values in declaration order, and the adapter shows the same
         * list, so position n in the list is row n on screen.
         */
        private final List<CERTIFICATION_RESULT> types = new ArrayList<>(Arrays.asList(CERTIFICATION_RESULT.values()));
        private CertificationResultCallback callback;
        private ListView listView;
        private TextView titleText;
        private AccessControlGeneralAdapter adapter;

        CertificationResultListView(Context context, View rootView) {
            super(context, rootView);
        }

        @Override
        protected void initView() {
            listView = (ListView) getRootView().findViewById(R.id.certification_list_view);
            titleText = (TextView) getRootView().findViewById(R.id.certification_title);
        }

        @Override
        protected void initData() {
            titleText.setText(R.string.os_hcm_CertificationResult);
            adapter = new AccessControlGeneralAdapter<>(getContext(), types);
            adapter.setType(AccessControlGeneralAdapter.GENERAL_TYPE.CERTIFICATION);
            listView.setAdapter(adapter);
        }

        @Override
        protected void initListener() {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is highlighted before the null check, so a tap with no callback set
                    // still changes the highlight.
                    adapter.setSelectedPosition(position);
                    if (callback != null) {
                        // Unlike the auth type selector, the callback receives one value instead
                        // of a list.
                        callback.onCertificationResult(types.get(position));
                    }
                }
            });
        }

        @Override
        public void setCertificationCallback(CertificationResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void selectCertificationResult(CERTIFICATION_RESULT result) {
            // This only moves the highlight and does not call the callback. A null result is not
            // in the list, so indexOf returns -1 for it.
            adapter.setSelectedPosition(types.indexOf(result));
        }
    }
}
