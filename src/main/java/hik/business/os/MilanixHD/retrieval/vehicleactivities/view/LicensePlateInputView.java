/*
 * Text input panel for a licence plate number. The OK button sends the field's current text to a
 * StringListener, and onStringSelected fills the field from outside. initView looks up the title,
 * field and button by id, and initData and initListener both use them, so initView has to run
 * first. create builds the view and calls onCreateView before returning it.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.StringListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.StringSelectionListener;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.common.os.hikcentral.widget.ClearEditText;

/**
 * <pre>
 * Description： milanix license input view
 *
 * </pre>
 */
public class LicensePlateInputView extends BaseView implements
        StringSelectionListener {

    private ClearEditText inputView;
    private TextView titleText;
    private TextView okButton;
    /**
     * Stays null until setStringListener is called, and OK taps are ignored until then.
     */
    private StringListener listener;

    public LicensePlateInputView(Context context, View rootView) {
        super(context, rootView);
    }

    public static LicensePlateInputView create(Context context, View rootView) {
        LicensePlateInputView view = new LicensePlateInputView(context, rootView);
        view.onCreateView();
        return view;
    }

    @Override
    protected void initData() {
        titleText.setText(getContext().getResources().getString(R.string
                .os_hcm_LicensePlateNumber));
    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read at the moment of the tap and sent without trimming or
                    // checks.
                    listener.onStringValue(inputView.getText().toString());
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
    public void setStringListener(StringListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStringSelected(String name) {
        // Skipped for a null name, and also before initView has found the field.
        if (inputView != null && name != null) {
            inputView.setText(name);
            // Puts the cursor after the last character, so "AB123" leaves it at position 5.
            inputView.setSelection(name.length());
        }
    }
}
