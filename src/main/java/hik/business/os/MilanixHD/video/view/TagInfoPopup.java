/*
 * Popup for one time-bar tag that shows its name and description and offers jump to start,
 * previous, next, edit and delete. Each button click is passed to the TagPopupCallback given at
 * construction, and closing the popup in any way calls clearSelection. The caller turns the
 * previous, next, edit and delete buttons on or off through the setters before or while the popup
 * is shown. Both onClick and onDismiss use the callback without a null check, so it must not be
 * null.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.TagPopupCallback;
import hik.business.os.MilanixMobile.core.util.DensityUtil;
import hik.common.os.hikcentral.widget.timebar.ITimeBarItem;

public class TagInfoPopup extends PopupWindow implements
    View.OnClickListener, PopupWindow.OnDismissListener {

    private View nameView;
    private View descriptionView;
    private View startView;
    private View preView;
    private View nextView;
    private View editView;
    private View deleteView;
    private TagPopupCallback listener;

    public TagInfoPopup(Context context, TagPopupCallback tagPopupCallback) {
        // A null attribute set gives a plain popup with no style attributes.
        super(context, null);
        this.listener = tagPopupCallback;
        initContent(context);
    }

    private void initContent(Context context) {
        View contentView = LayoutInflater.from(context).
            inflate(R.layout.os_hchd_video_tag_info_layout, null);
        bindViews(contentView);

        this.setContentView(contentView);
        // Width and height are fixed in dp and converted to pixels, so the layout must fit 256 by
        // 156 dp.
        this.setWidth(DensityUtil.dpToPx(context, 256));//hardcode
        this.setHeight(DensityUtil.dpToPx(context, 156));//hardcode
        // Outside touches and focus let a tap outside or the back key close the popup, and each
        // such close reaches onDismiss.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.os_hchd_video_tag_bg));
        this.setOnDismissListener(this);
    }

    /**
     * Name and description are stored as plain Views and cast in setTagInfo, so the layout must
     * make them TextViews.
     */
    private void bindViews(View contentView) {
        nameView = contentView.findViewById(R.id.tag_name);
        descriptionView = contentView.findViewById(R.id.tag_description);
        startView = contentView.findViewById(R.id.tag_start);
        preView = contentView.findViewById(R.id.tag_pre);
        nextView = contentView.findViewById(R.id.tag_next);
        editView = contentView.findViewById(R.id.tag_edit);
        deleteView = contentView.findViewById(R.id.tag_delete);
        // Name and description get no click listener; only the five action views react to taps.
        startView.setOnClickListener(this);
        preView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    public void setTagInfo(ITimeBarItem tag) {
        ((TextView) nameView).setText(tag.getName());
        ((TextView) descriptionView).setText(tag.getDescription());
    }

    /**
     * A disabled view sends no click, so the matching callback method cannot be reached.
     */
    public void setPreEnabled(boolean enabled) {
        preView.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        nextView.setEnabled(enabled);
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteView.setEnabled(enabled);
    }

    public void setEditEnabled(boolean enabled) {
        editView.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v == preView) {
            listener.selectPrevious();
        } else if (v == nextView) {
            listener.selectNext();
        } else if (v == startView) {
            listener.jumpToTagStart();
        } else if (v == editView) {
            listener.showEditTagDialog();
        } else if (v == deleteView) {
            listener.showDeleteTagConfirm();
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every kind of dismissal, so the tag selection is cleared whenever the popup
        // closes.
        listener.clearSelection();
    }
}
