/*
 * Shows the add-vehicle form as a tall, non-cancelable dialog and connects its view to a
 * PlatePresenter, closing itself when the presenter reports a plate change. The presenter and view
 * are built on the first onStart and reattached on each later start.
 */
package hik.business.os.MilanixHD.common.vehicle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.plate.PlatePresenter;

/**
 * 添加车辆对话框
 */
public class AddVehicleDialog extends Dialog implements PlatePresenter.PlateCallback {

    private AddVehicleView view;

    private PlatePresenter presenter;

    public AddVehicleDialog(Context context) {
        super(context, R.style.os_hchd_style_custom_dialog);
    }

    @Override
    public void onPlateChanged() {
        // Presenter callback; the dialog closes as soon as it fires.
        dismiss();
    }

    public void setPlateNumber(String plateNumber) {
        // Before the first onStart the presenter is null and the plate number is dropped.
        if (presenter != null) {
            presenter.showMessage(plateNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_hchd_dialog_add_vehicle);

        // 获取对话框的窗体
        Window dialogWindow = getWindow();
        // 获取屏幕的宽和高
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Raises the height to at least 87.5% of the display height; on an 800-pixel display it
        // becomes 700 unless already taller.
        p.height = p.height < (int) (d.getHeight() * 0.875) ? (int) (d.getHeight() * 0.875) : p.height;
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter == null) {
            presenter = new PlatePresenter(getContext(), this);
        }
        View rootView = findViewById(R.id.add_vehicle_list_root_view);
        if (view == null) {
            view = AddVehicleView.create(getContext(), rootView);
        }
        presenter.attachView(view);
        view.setCallback(presenter);
    }

    @Override
    public void setCancelable(boolean flag) {
        // The argument is ignored, so callers cannot make the dialog cancelable through this
        // method or by touching outside it.
        super.setCancelable(false);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }
}
