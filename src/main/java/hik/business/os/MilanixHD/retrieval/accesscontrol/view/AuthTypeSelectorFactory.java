/*
 * Builds the authentication type list for the auth type dialog and reports each tap to a callback.
 * All AUTH_TYPE values fill one list, and the adapter is built over that same list, so a tapped
 * position and an index into the list point to the same type. A tap highlights the row and then,
 * if a callback is set, sends that type. selectAuthType moves the highlight from outside without
 * calling the callback.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AuthTypeListCallback;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AuthTypeSelector;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the single-choice list of authentication types shown in the auth type dialog.
 */
public class AuthTypeSelectorFactory {

    public static AuthTypeSelector create(Context context, View rootView) {
        AuthTypeListView view = new AuthTypeListView(context, rootView);
        view.onCreateView();
        return view;
    }

    private static class AuthTypeListView extends BaseView implements AuthTypeSelector {
        /**
         * Holds every enum value in declaration order. The adapter is built over this same list,
         * so adapter positions and list indexes match.
         */
        private final List<AUTH_TYPE> types = new ArrayList<>(Arrays.asList(AUTH_TYPE.values()));
        private AuthTypeListCallback callback;
        private ListView listView;
        private TextView titleText;
        private AccessControlGeneralAdapter adapter;

        AuthTypeListView(Context context, View rootView) {
            super(context, rootView);
        }

        @Override
        protected void initView() {
            listView = (ListView) getRootView().findViewById(R.id.authentication_list_view);
            titleText = (TextView) getRootView().findViewById(R.id.authentication_title);
        }

        @Override
        protected void initData() {
            titleText.setText(R.string.os_hcm_AuthenticationType);
            adapter = new AccessControlGeneralAdapter<>(getContext(), types);
            adapter.setType(AccessControlGeneralAdapter.GENERAL_TYPE.AUTHENTICATION);
            listView.setAdapter(adapter);
        }

        @Override
        protected void initListener() {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The highlight changes even when no callback is set.
                    adapter.setSelectedPosition(position);
                    if (callback != null) {
                        // The callback takes a list, but a tap always sends a list holding exactly
                        // one type.
                        List<AUTH_TYPE> selected = new ArrayList<>();
                        selected.add(types.get(position));
                        callback.setAuthTypes(selected);
                    }
                }
            });
        }

        @Override
        public void setAuthTypeCallback(AuthTypeListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void selectAuthType(AUTH_TYPE authType) {
            // Only the highlight moves and the callback is not called. A null authType is not in
            // the list, so indexOf returns -1 for it.
            adapter.setSelectedPosition(types.indexOf(authType));
        }
    }
}
