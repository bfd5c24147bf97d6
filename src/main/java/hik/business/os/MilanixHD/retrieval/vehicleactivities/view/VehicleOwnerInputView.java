/*
 * Text input panel for a vehicle owner name. The OK button sends the field's current text to a
 * TextListener, and onTextSelected fills the field from outside. initView finds the title, field
 * and button by id, and initData and initListener both rely on those views, so initView must run
 * first. create builds the instance and calls onCreateView before returning it.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.TextListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.TextSelectionListener;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.common.os.hikcentral.widget.ClearEditText;

/**
 * <pre>
 * Description： milanix vehicle owner input view
 *
 * </pre>
 */
public class VehicleOwnerInputView extends BaseView implements
        TextSelectionListener {
    private ClearEditText inputView;
    private TextView titleText;
    private TextView okButton;
    /**
     * Stays null until setTextListener is called, so OK taps before then do nothing.
     */
    private TextListener listener;

    public VehicleOwnerInputView(Context context, View rootView) {
        super(context, rootView);
    }

    public static VehicleOwnerInputView create(Context context, View rootView) {
        VehicleOwnerInputView view = new VehicleOwnerInputView(context, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initData() {
        titleText.setText(getContext().getResources().getString(R.string
                .os_hcm_VehicleOwner));
    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read when OK is tapped and forwarded as is, with no trimming or
                    // validation.
                    listener.onText(inputView.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initView() {
        titleText = (TextView) getRootView().findViewById(R.id.access_control_input_title_text);
        inputView = (ClearEditText) getRootView().findViewById(R.id
                .access_control_input_name_edit_text);
        okButton = (TextView) getRootView().findViewById(R.id.access_control_input_name_ok_button);
    }

    @Override
    public void setTextListener(TextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTextSelected(String name) {
        // Ignored for a null name, and also before initView has looked up the field.
        if (inputView != null && name != null) {
            inputView.setText(name);
            // Places the cursor after the last character, so "Lee" puts it at position 3.
            inputView.setSelection(name.length());
        }
    }
}
