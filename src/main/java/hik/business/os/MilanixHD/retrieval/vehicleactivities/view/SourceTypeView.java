/*
 * Shows a titled single-choice list of logical resource types and reports the tapped type to a
 * ResourceTypeListener. The types listed depend on the current server session: CAMERA always
 * appears, and UVSS is added only when the server reports license support for 3, or when there is
 * no server at all. initView must run before initData, which creates the adapter that initListener
 * and onResourceTypeSelected rely on. onResourceTypeSelected lets the presenter move the highlight
 * to a type chosen elsewhere.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AccessControlGeneralAdapter;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ResourceTypeListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ResourceTypeSelectionListener;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.model.control.Server;

import java.util.ArrayList;
import java.util.List;

public class SourceTypeView extends BaseView implements ResourceTypeSelectionListener {
    /**
     * Stays null until setResourceTypeListener is called. Until then a tap only moves the
     * highlight.
     */
    private ResourceTypeListener presenter;

    private TextView titleText;
    private ListView listView;

    /**
     * Created in initData and read by the click handler and by onResourceTypeSelected.
     */
    private AccessControlGeneralAdapter adapter;

    public SourceTypeView(Context context, View rootView) {
        super(context, rootView);
    }

    public static SourceTypeView create(Context context, View rootView) {
        SourceTypeView view = new SourceTypeView(context, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    public void setResourceTypeListener(ResourceTypeListener listener) {
        this.presenter = listener;
    }

    @Override
    public void onResourceTypeSelected(LOGICAL_RESOURCE_TYPE type) {
        // Ignored until initData has created the adapter.
        if (null == adapter) {
            return;
        }

        // CAMERA is always added first, so it maps to position 0. Every other type maps to
        // position 1, where UVSS sits when it is listed.
        if (type == LOGICAL_RESOURCE_TYPE.CAMERA) {
            adapter.setSelectedPosition(0);
        } else {
            adapter.setSelectedPosition(1);
        }
    }

    @Override
    protected void initData() {
        titleText.setText(getContext().getResources().getString(R.string.os_hcm_SourceType));

        List<LOGICAL_RESOURCE_TYPE> resourceList = new ArrayList<>();
        // The server is read on each initData call, so the list reflects the session at that
        // moment.
        Server server = ServerSession.getInstance().getServer();
        if (null != server) {
            resourceList.add(LOGICAL_RESOURCE_TYPE.CAMERA);
            if (server.getLicenseSupport(3)) {
                resourceList.add(LOGICAL_RESOURCE_TYPE.UVSS);
            }
        } else {
            // With no server, both types are offered.
            resourceList.add(LOGICAL_RESOURCE_TYPE.CAMERA);
            resourceList.add(LOGICAL_RESOURCE_TYPE.UVSS);
        }

        // The element type of resourceList is what the click handler casts the selected item back
        // to.
        adapter = new AccessControlGeneralAdapter<>(getContext(), resourceList);
        adapter.setType(AccessControlGeneralAdapter.GENERAL_TYPE.RESOURCE_TYPE);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is highlighted first so that getSelectedItems contains it. Its first
                // selected item is then forwarded as a LOGICAL_RESOURCE_TYPE.
                adapter.setSelectedPosition(position);

                if (null != presenter && null != adapter.getSelectedItems() && adapter.getSelectedItems().size() > 0) {
                    presenter.onResourceType((LOGICAL_RESOURCE_TYPE) adapter.getSelectedItems().get(0));
                }
            }
        });
    }

    @Override
    protected void initView() {
        // initData sets the title and adapter on these widgets right away, so the layout must
        // contain both ids.
        listView = (ListView) getRootView().findViewById(R.id.certification_list_view);
        titleText = (TextView) getRootView().findViewById(R.id.certification_title);
    }
}
