/*
 * Renders the contrast settings as two groups of check boxes built at runtime from a map the
 * control supplies: one group for measuring points and one for exception kinds. Each box writes
 * its state straight back into the ContrastPoint or ContrastException object it was built from, so
 * the control sees the changes on those same objects. OK only asks the control to dismiss the
 * dialog.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.contract.ContrastSettingContract;
import hik.business.os.MilanixHD.videoanalysis.control.ContrastSettingControl;
import hik.business.os.MilanixHD.videoanalysis.entity.ContrastException;
import hik.business.os.MilanixHD.videoanalysis.entity.ContrastPoint;
import hik.business.os.MilanixMobile.core.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * The contrast settings dialog: a check box per measuring point and per exception kind; a tick
 * changes the item's check, OK closes the dialog.
 */
public class ContrastSettingViewModule extends BaseView implements ContrastSettingContract.IContrastSettingViewModule {
    private ContrastSettingContract.IContrastSettingControl mControl;

    /**
     * Private so that instances come from newInstance, which calls onCreateView once construction
     * is complete.
     */
    private ContrastSettingViewModule(Context context, View view) {
        super(context, view);
    }

    public static ContrastSettingViewModule newInstance(Context context, View rootView) {
        ContrastSettingViewModule viewModule = new ContrastSettingViewModule(context, rootView);
        viewModule.onCreateView();
        return viewModule;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.os_hchd_bi_contrast_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControl.dialogDimiss();
            }
        });
    }

    @Override
    public void setIContrastSettingControl(ContrastSettingContract.IContrastSettingControl control) {
        mControl = control;
    }

    /**
     * Both containers are emptied first, so each call replaces the lists rather than adding to
     * them. A missing POINT or EXCEPTION key leaves that group empty. Items under POINT must be
     * ContrastPoint and items under EXCEPTION must be ContrastException, or the cast throws
     * ClassCastException.
     */
    @Override
    public void updateListData(Map<String, List<Object>> data) {
        LinearLayout points = findViewById(R.id.os_hchd_bi_contrast_points);
        LinearLayout exceptions = findViewById(R.id.os_hchd_bi_contrast_exceptions);
        points.removeAllViews();
        exceptions.removeAllViews();
        if (data.containsKey(ContrastSettingControl.POINT)) {
            for (Object item : data.get(ContrastSettingControl.POINT)) {
                final ContrastPoint point = (ContrastPoint) item;
                // check is kept as an int: 1 shows the box ticked and any other value unticked. A
                // tick writes back 1 and an untick writes 0.
                points.addView(checkBox(point.name, point.check == 1, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        point.check = isChecked ? 1 : 0;
                    }
                }));
            }
        }
        if (data.containsKey(ContrastSettingControl.EXCEPTION)) {
            for (Object item : data.get(ContrastSettingControl.EXCEPTION)) {
                final ContrastException exception = (ContrastException) item;
                exceptions.addView(checkBox(exception.name, exception.check == 1, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        exception.check = isChecked ? 1 : 0;
                    }
                }));
            }
        }
    }

    /**
     * The checked state is set before the listener is attached, so building a box does not write
     * back into its item.
     */
    private CheckBox checkBox(String name, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = new CheckBox(getContext());
        box.setText(name);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(listener);
        return box;
    }
}
