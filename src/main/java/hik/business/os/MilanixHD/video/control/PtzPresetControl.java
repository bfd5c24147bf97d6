/*
 * Presenter for the PTZ preset panel. A chosen preset number is sent to the selected play window
 * as an invoke command. It tracks the selected window through the control observable and shows its
 * panel when the exit observable fires, which PtzActionControl's exit button raises. onDestroy
 * detaches it from both singletons.
 */
package hik.business.os.MilanixHD.video.control;

import android.content.Context;

import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.ExitObservable;
import hik.business.os.MilanixHD.video.callback.SpeedContract;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.constant.play.PTZ;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.Observable;
import java.util.Observer;

public class PtzPresetControl extends BasePresenter
        implements SpeedContract.PtzPresetPresenter,
        Observer {
    private SpeedContract.PtzPresetView view;
    private PlayWindowController playContext;

    public PtzPresetControl(Context context, SpeedContract.PtzPresetView view) {
        super(context);
        this.view = view;
        this.view.setPresenter(this);
        registerObservers();
    }

    private void showPresets() {
        // The panel is only ever shown here; nothing in this class hides it.
        view.setPanelVisible(true);
    }

    // 已选窗口变化
    private void setPlayContext(PlayWindowController context) {
        this.playContext = context;
    }

    private void registerObservers() {
        ControlObservable.getInstance().addObserver(this);
        ExitObservable.getInstance().addObserver(this);
    }

    private void unregisterObservers() {
        ControlObservable.getInstance().deleteObserver(this);
        ExitObservable.getInstance().deleteObserver(this);
    }

    /* ----------------------------- SpeedContract.PtzPresetPresenter Override Methods ----------------------------- */
    @Override
    public void onPresetSelected(int preset) {
        Logger.info("PTZPresetControl", "PTZ.PRESET");
        // Needs a window from ControlObservable first, because playContext has no null check.
        playContext.setPreset(PTZ.PRESET.PTZ_PRESET_INVOKE, preset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after base cleanup stops the singletons from calling this presenter later.
        unregisterObservers();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ControlObservable) {

            setPlayContext((PlayWindowController) arg);
        } else if (o instanceof ExitObservable) {
            showPresets();
        }
    }
}
