/*
 * Three buttons that act as a single choice of stroke thickness for CarCheckEditView; their
 * selected state is the only record of that choice. initView finds the buttons, initListener makes
 * this view their click handler, and initData preselects light, so initView must run before the
 * other two. Each click on a button selects only that button and reports its type to the listener,
 * if one is set.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.view.component.CarCheckEditView;
import hik.business.os.MilanixMobile.core.base.BaseView;

/**
 * 画笔粗细选择
 *
 */

public class PaintPickerView extends BaseView implements View.OnClickListener {
    private View lightButton;
    private View regularButton;
    private View boldButton;
    private PaintPickListener listener;

    /**
     * Private, so instances come only from create, which also builds the view.
     */
    private PaintPickerView(View root) {
        super(root);
    }

    public static PaintPickerView create(View parent) {
        PaintPickerView view = new PaintPickerView(parent);
        view.onCreateView();
        return view;
    }

    private void resetSelection() {
        lightButton.setSelected(false);
        regularButton.setSelected(false);
        boldButton.setSelected(false);
    }

    /**
     * Returns LIGHT when no button is selected.
     */
    public CarCheckEditView.PaintType getPaintType() {
        if (lightButton.isSelected()) {
            return CarCheckEditView.PaintType.LIGHT;
        } else if (regularButton.isSelected()) {
            return CarCheckEditView.PaintType.REGULAR;
        } else if (boldButton.isSelected()) {
            return CarCheckEditView.PaintType.BOLD;
        } else {
            return CarCheckEditView.PaintType.LIGHT;
        }
    }

    public void setListener(PaintPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
        lightButton.setSelected(true);
    }

    @Override
    protected void initListener() {
        lightButton.setOnClickListener(this);
        regularButton.setOnClickListener(this);
        boldButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        lightButton = findViewById(R.id.paint_pick_light);
        regularButton = findViewById(R.id.paint_pick_regular);
        boldButton = findViewById(R.id.paint_pick_bold);
    }

    public interface PaintPickListener {
        /**
         * 回调
         */
        void setPaintType(CarCheckEditView.PaintType type);
    }

    @Override
    public void onClick(View view) {
        // Starts as LIGHT, so a click from any other view reports LIGHT without changing the
        // selection.
        CarCheckEditView.PaintType type = CarCheckEditView.PaintType.LIGHT;
        if (view == lightButton) {
            resetSelection();
            lightButton.setSelected(true);
            type = CarCheckEditView.PaintType.LIGHT;
        } else if (view == regularButton) {
            resetSelection();
            regularButton.setSelected(true);
            type = CarCheckEditView.PaintType.REGULAR;
        } else if (view == boldButton) {
            resetSelection();
            boldButton.setSelected(true);
            type = CarCheckEditView.PaintType.BOLD;
        }
        if (listener != null) {
            listener.setPaintType(type);
        }
        lightButton.requestLayout();
        regularButton.requestLayout();
        boldButton.requestLayout();
    }
}
