/*
 * Panel that lists record positions and lets the user pick one. The presenter fills the adapter
 * through setRecordPositions with the list and the current entry. A tap on a row only marks that
 * row in the adapter. OK reports adapter.getSelected() to the callback and hides the panel, while
 * a tap on the root background hides it without reporting anything.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.RecordTimeContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;

import java.util.List;

public class RecordPositionPanel extends BaseView implements
    View.OnClickListener, AdapterView.OnItemClickListener, RecordTimeContract.RecordPositionView {
    private ListView recordList;
    private View okButton;
    private RecordPositionAdapter adapter;
    private RecordTimeContract.RecordPositionCallback listener;

    /**
     * The constructor is private so every instance goes through create and onCreateView, which
     * builds the adapter that setRecordPositions relies on.
     */
    private RecordPositionPanel(View view) {
        super(view);
    }

    public static RecordPositionPanel create(View root) {
        RecordPositionPanel panel = new RecordPositionPanel(root);
        panel.onCreateView();
        return panel;
    }

    @Override
    public void setListener(RecordTimeContract.RecordPositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setRecordPositions(List<IUIRecordPosition> recordPositionList, IUIRecordPosition current) {
        adapter.setPositions(recordPositionList, current);
    }

    @Override
    public void setPanelVisible(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The adapter is created here, so setRecordPositions works only after onCreateView has
        // run.
        adapter = new RecordPositionAdapter(getContext());
        recordList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(this);
        // The root itself takes clicks, so tapping outside the list area closes the panel.
        getRootView().setOnClickListener(this);
        recordList.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        recordList = (ListView) findViewById(R.id.recordposition_list);

        okButton = findViewById(R.id.recordposition_ok);
    }

    @Override
    public void onClick(View v) {
        if (v == getRootView() || v == okButton) {
            // Only OK reports a choice, and only when a callback is set; both OK and a root tap
            // close the panel.
            if (v == okButton && this.listener != null) {
                this.listener.onPositionSelected(adapter.getSelected());
            }
            setPanelVisible(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IUIRecordPosition selected = adapter.getPosition(position);
        // An index with no position is ignored, so the earlier selection stays.
        if (selected == null) {
            return;
        }
        // Selection stays inside the adapter until OK is pressed.
        adapter.setSelected(selected);
    }
}
