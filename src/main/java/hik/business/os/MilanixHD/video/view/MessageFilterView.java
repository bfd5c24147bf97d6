/*
 * Drives a filter panel of sources: a list whose row taps reach the callback as onSeek with the
 * row position, plus a back image and an OK button. The back image and the OK button each hide the
 * animated layout before calling onPlay or onClose. A third button flips between select-all and
 * deselect-all, and its current label is the only record of that state, so updateSelectText must
 * keep it in step with the selection. The callback must be set before any tap, since every
 * listener calls it without a check.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.constant.ViewCallbacks;
import hik.business.os.MilanixHD.video.entity.SourceInfo;
import hik.business.os.MilanixHD.widget.AnimeRelativeLayout;
import hik.business.os.MilanixMobile.core.base.BaseView;

import java.util.List;

public class MessageFilterView extends BaseView implements View.OnClickListener {
    private ListView typeList;
    private AnimeRelativeLayout filterLayout;
    private ImageView backImage;
    private TextView cancelButton;
    private TextView okButton;

    private ViewCallbacks.ViewCallback callback;

    private SourceListAdapter sourceAdapter;

    private String deselectAllText;
    private String selectAllText;

    private MessageFilterView(Context context, View containerView) {
        super(context, containerView);
    }

    /**
     * Instances come only from here, and each is returned after onCreateView has run.
     */
    public static MessageFilterView create(Context context, View containerView) {
        final MessageFilterView msgLivingFragment = new MessageFilterView(context, containerView);
        msgLivingFragment.onCreateView();
        return msgLivingFragment;
    }

    public void hideFilter() {
        filterLayout.hide();
    }

    public void setCallback(ViewCallbacks.ViewCallback callback) {
        this.callback = callback;
    }

    public void setSources(List<SourceInfo> sources) {
        // The adapter is made once, from the first list; later calls only hand the new list to it,
        // and the first call passes the same list twice.
        if (null == sourceAdapter) {
            sourceAdapter = new SourceListAdapter(getContext(), sources);
            typeList.setAdapter(sourceAdapter);
        }
        sourceAdapter.setSources(sources);
    }

    /**
     * true shows the deselect label, so the next tap on that button clears the selection; false
     * shows the select label.
     */
    public void updateSelectText(boolean isSelectedAll) {
        cancelButton.setText(isSelectedAll ? deselectAllText : selectAllText);
    }

    @Override
    protected void initData() {
        // Read once here; onClick compares the button text with these exact strings, which are
        // also the only ones updateSelectText writes.
        deselectAllText = getString(R.string.os_hcm_DeselectAll);
        selectAllText = getString(R.string.os_hcm_SelectAll);
    }

    @Override
    protected void initListener() {
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                callback.onSeek(i);
            }
        });

        backImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        typeList = getRootView().findViewById(R.id.list_type);
        filterLayout = getRootView()
                .findViewById(R.id.video_msg_filter_resource_layout);
        backImage = getRootView()
                .findViewById(R.id.video_msg_filter_resource_back_image);
        cancelButton = getRootView()
                .findViewById(R.id.video_msg_filter_resource_cancel_button);
        okButton = getRootView()
                .findViewById(R.id.video_msg_filter_resource_ok_button);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            hideFilter();
            callback.onPlay();
        } else if (v == cancelButton) {
            // The shown label decides the action: while it reads the deselect text, a tap reports
            // onVisibilityChange(false) and swaps to the select text, and the reverse for the
            // select text; a label matching neither string makes the tap do nothing.
            String text = cancelButton.getText().toString();
            if (deselectAllText.equals(text)) {
                callback.onVisibilityChange(false);
                cancelButton.setText(selectAllText);
            } else if (selectAllText.equals(text)) {
                callback.onVisibilityChange(true);
                cancelButton.setText(deselectAllText);
            }
        } else if (v == okButton) {
            hideFilter();
            callback.onClose();
        }
    }
}
