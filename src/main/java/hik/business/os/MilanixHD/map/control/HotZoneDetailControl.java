/*
 * Presenter for a hot zone's detail page. It shows the hot zone stored under "detail_data", or
 * goes back when none is stored. For the rest of its life it observes EmapObservable and shows a
 * loaded image only when it belongs to the hot zone's associated e-map. On request it publishes
 * that e-map through LoadEmapObservable and closes.
 */
package hik.business.os.MilanixHD.map.control;

import android.graphics.Bitmap;
import android.os.Handler;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOHotZone;

import hik.business.os.MilanixHD.map.business.observable.LoadEmapObservable;
import hik.business.os.MilanixHD.map.contract.HotZoneDetailContract;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.event.EmapObservable;
import hik.business.os.MilanixMobile.core.model.interfaces.LocatedItem;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * hotzone detail control.
 */
public class HotZoneDetailControl extends BasePresenter implements HotZoneDetailContract.IControl,
        Observer {
    private Navigator mRouter;
    private HotZoneDetailContract.IView mViewModule;
    private DOHotZone mHotZone;
    /**
     * Bound to the constructing thread's Looper; matching image updates are posted through it.
     */
    private Handler mHandler = new Handler();

    public HotZoneDetailControl(Navigator router,
            HotZoneDetailContract.IView viewModule) {
        super(viewModule);
        mRouter = router;
        mViewModule = viewModule;
        mViewModule.setControl(this);
        initData();

        addObserver();
    }

    private void addObserver(){
        EmapObservable.getInstance().addObserver(this);
    }

    private void deleteObserver(){
        EmapObservable.getInstance().deleteObserver(this);
    }

    private void initData() {
        mHotZone = (DOHotZone) ComponentHub.getInstance().get("detail_data");  //$NON-NLS-1$
        if (mHotZone == null) {
            mRouter.goBack();
            return;
        }
        // The hot zone must also be a LocatedItem for this cast.
        mViewModule.updateHotZoneDetail((LocatedItem) mHotZone);
    }

    @Override
    public void loadEmap() {
        LoadEmapObservable.getInstance().notifyLoadEmap(mHotZone.getAssociatedEmap());
        // go back emap page, and emap page show the map of mHotZone include
        mRouter.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the observation started in the constructor.
        deleteObserver();
    }

    @Override
    public void update(final Observable o, final Object arg) {
        if(o instanceof EmapObservable){
            final Map<String, Object> map = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            final DOEmap emap = (DOEmap) map.get("image_load_emap");
            // The check compares references: only the exact DOEmap instance returned by
            // getAssociatedEmap passes. Nothing passes when no hot zone was loaded, so after the
            // goBack path all updates are ignored.
            if(mHotZone == null || emap != mHotZone.getAssociatedEmap()){
                return;
            }
            mHandler.post(new Runnable() {
                @Override public void run() {
                    mViewModule.updateImage(bitmap);
                }
            });
        }
    }
}
