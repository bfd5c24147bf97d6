/*
 * Shows a titled single-choice list of three integer mark values and keeps the highlighted row in
 * step with a presenter. initView looks up the list and title, and initData builds the adapter
 * that initListener and onIntSelected then use, so initView must run before initData and initData
 * before initListener. A tapped row is reported through IntListener, and a value chosen elsewhere
 * is highlighted through onIntSelected.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AccessControlGeneralAdapter;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.IntListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.IntSelectionListener;
import hik.business.os.MilanixMobile.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class MarkStatusView extends BaseView implements IntSelectionListener {
    /**
     * Gets the value of each tapped row. It stays null until setIntListener is called, and until
     * then a tap only moves the highlight.
     */
    private IntListener presenter;

    private TextView titleText;
    private ListView listView;

    /**
     * Created in initData. Before that, onIntSelected does nothing.
     */
    private AccessControlGeneralAdapter adapter;

    public MarkStatusView(Context context, View rootView) {
        super(context, rootView);
    }

    public static MarkStatusView create(Context context, View rootView) {
        MarkStatusView view = new MarkStatusView(context, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    public void onIntSelected(int mark) {
        // Calls that arrive before initData has built the adapter are dropped.
        if (null == adapter) {
            return;
        }

        // Positions follow the order of the list built in initData()
        if (mark == -1) {
            // Here -1 maps to index 0, where initData placed it. In the same way 1 maps to 1 and 0
            // maps to 2. Any other value matches no branch and keeps the current highlight.
            adapter.setSelectedPosition(0);
        } else if (mark == 1) {
            adapter.setSelectedPosition(1);
        } else if (mark == 0) {
            adapter.setSelectedPosition(2);
        }
    }

    @Override
    public void setIntListener(IntListener listener) {
        this.presenter = listener;
    }

    @Override
    protected void initData() {
        titleText.setText(getContext().getResources().getString(R.string.os_hcm_Marked));

        // This insertion order sets the row positions that onIntSelected maps to, so any
        // reordering must change both places.
        List<Integer> intList = new ArrayList<>();
        intList.add(-1);
        intList.add(1);
        intList.add(0);

        adapter = new AccessControlGeneralAdapter<>(getContext(), intList);
        adapter.setType(AccessControlGeneralAdapter.GENERAL_TYPE.VEHICLE_LOG_MARK_STATUS);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is highlighted first so that getSelectedItems reflects the tap. The
                // first selected item is then forwarded as an Integer, which matches the element
                // type built in initData.
                adapter.setSelectedPosition(position);

                if (null != presenter && null != adapter.getSelectedItems() && adapter.getSelectedItems().size() > 0) {
                    presenter.onIntValue((Integer) adapter.getSelectedItems().get(0));
                }
            }
        });
    }

    @Override
    protected void initView() {
        // initData uses both widgets right away, so the root layout must contain these ids.
        listView = (ListView) getRootView().findViewById(R.id.certification_list_view);
        titleText = (TextView) getRootView().findViewById(R.id.certification_title);
    }
}
