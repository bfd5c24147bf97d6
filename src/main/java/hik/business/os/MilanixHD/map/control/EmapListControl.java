/*
 * Presenter for the e-map list page of the site stored under "site" in ComponentHub. It shows the
 * site's locally held e-map list at once when it has entries. Otherwise it fetches the first page
 * from the server in an EmapListRequestTask and shows the refreshed list when the task finishes.
 * While alive it observes EmapObservable and passes each loaded image to the view on the handler's
 * thread. Choosing an e-map publishes it through LoadEmapObservable and closes the page.
 */
package hik.business.os.MilanixHD.map.control;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOEmapListBehavior;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.map.business.observable.LoadEmapObservable;
import hik.business.os.MilanixHD.map.contract.EmapListContract;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.business.event.EmapObservable;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.EmapList;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.NamedImageList;
import hik.business.os.MilanixMobile.core.util.ListUtil;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Emap list page Control
 */
public class EmapListControl extends BasePresenter implements EmapListContract.IControl, Observer {

    /** router object */
    private Navigator mRouter;

    /** current site */
    private DOSite mCurSite;

    /** page view */
    private EmapListContract.IView mViewModule;

    /**
     * Created with the constructing thread's Looper; observer callbacks are posted through it, so
     * view updates run on that thread.
     */
    private Handler mHandler = new Handler();

    public EmapListControl(Navigator router, EmapListContract.IView viewModule) {
        super(viewModule);
        mRouter = router;
        mViewModule = viewModule;
        mViewModule.setControl(this);
        initData();

        // Registration happens after initData and is undone only in onDestroy; EmapObservable is a
        // shared singleton instance that keeps calling registered observers until they are
        // removed.
        addObserver();
    }

    private void addObserver() {
        EmapObservable.getInstance().addObserver(this);
    }

    private void deleteObserver() {
        EmapObservable.getInstance().deleteObserver(this);
    }

    private void initData() {
        mCurSite = (DOSite)
                ComponentHub.getInstance()
                        .get("site"); //$NON-NLS-1$

        // Reads the locally held list for the current site; the site's map behavior must be an
        // EmapList for this cast.
        NamedImageList emapList =
                ((EmapList) (ServerSession.getInstance().getUser()._getMapBehavior(mCurSite)))
                        .getEmapList();
        List<ImageNamed> dataList = emapList.getImages();
        if (!ListUtil.isEmpty(dataList)) {
            // local is available
            mViewModule.updateEmapList(dataList, emapList.hasMoreData());
        } else { // local is not available, update information from server
            // Only the first page is requested in this class, although the task also handles
            // PAGE_NEXT and PAGE_PREVIOUS.
            new EmapListRequestTask(mCurSite, PAGE_SERIAL.PAGE_FIRST).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void loadEmap(final ImageNamed imageNamed) {
        // The item must be a DOEmap; the page closes right after publishing it.
        LoadEmapObservable.getInstance().notifyLoadEmap((DOEmap) imageNamed);
        mRouter.goBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteObserver();
    }

    @Override
    public void update(final Observable o, final Object arg) {
        if (o instanceof EmapObservable) {
            // The payload is a map holding the bitmap under "image_load_bitmap" and the e-map
            // under "image_load_emap"; every update is forwarded, with no filter on which e-map it
            // belongs to.
            final Map<String, Object> map = (Map<String, Object>) arg;
            final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            final DOEmap emap = (DOEmap) map.get("image_load_emap");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mViewModule.updateImage((ImageNamed) emap, bitmap);
                }
            });
        }
    }

    /** request emap list asynchronously */
    private class EmapListRequestTask extends AsyncTask<Void, Void, Boolean> {
        /** error */
        private ErrorInfo mError = new ErrorInfo();

        private DOSite mSite;

        private PAGE_SERIAL mPage;

        public EmapListRequestTask(DOSite site, PAGE_SERIAL page) {
            mSite = site;
            mPage = page;
        }

        @Override
        protected Boolean doInBackground(final Void... voids) {
            DOEmapListBehavior behavior =
                    ServerSession.getInstance()
                            .getUser()
                            ._getMapBehavior(mSite)
                            ._getEmapListBehavior();
            // A page value not listed makes no request, leaving mError as freshly constructed.
            switch (mPage) {
                case PAGE_FIRST:
                    behavior.getFirstPage(mError);
                    break;
                case PAGE_NEXT:
                    behavior.getNextPage(mError);
                    break;
                case PAGE_PREVIOUS:
                    behavior.getPrevPage(mError);
                    break;
                default:
                    break;
            }
            // A no-data error counts as success, so a site with no e-maps shows an empty list
            // instead of an error.
            return ErrorFactory.isSameError(mError, ErrorFactory.success())
                    || ErrorFactory.isSameError(mError, ErrorFactory.noData());
        }

        @Override
        protected void onPostExecute(final Boolean isSuccess) {
            super.onPostExecute(isSuccess);

            // dismiss loading dialogue
            mViewModule.dismissLoading();

            // Loading is dismissed whatever the outcome, so it also closes on failure, where
            // mError goes to handleError.
            if (!isSuccess) {
                handleError(mError);
            } else {
                // update UI
                NamedImageList emapList =
                        ((EmapList)
                                (ServerSession.getInstance()
                                        .getUser()
                                        ._getMapBehavior(mCurSite)))
                                .getEmapList();
                List<ImageNamed> dataList = emapList.getImages();
                mViewModule.updateEmapList(dataList, emapList.hasMoreData());
            }
        }
    }
}
