package hik.business.os.MilanixHD.videoanalysis.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.view.View;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.videoanalysis.business.observable.EmapSitesDelectObservable;
import hik.business.os.MilanixHD.videoanalysis.business.observable.ReportsSiteChangeObservable;
import hik.business.os.MilanixHD.videoanalysis.contract.EmapSiteContract;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.interAction.BIPathEmapListInterAction;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.EmapSiteViewModule;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.event.EmapObservable;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Site;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class EmapSiteControl extends BasePresenter implements EmapSiteContract.IEmapSiteControl, BIPathEmapListInterAction.OnEmapListListener, SitePageAction.SitePageListener, Observer {

    private static final String TAG = EmapSiteControl.class.getSimpleName();
    private Context mContext;
    private EmapSiteViewModule mEmapSiteViewModule;
    /**
     * Template type stored by initData and passed into every e-map request; it stays 0 until
     * initData runs.
     */
    private int mBiTemplateType;
    private ReportsSiteSelectControl mReportsSiteSelectControl;
    private ReportsContract.IReportsControl mIReportsControl;
    /**
     * Per-site e-map cache. A site's list is stored once and is only fetched again after an
     * EmapSitesDelectObservable removal. The null key holds the list fetched when there is no
     * current site.
     */
    private Map<DOSite, ArrayList<ImageNamed>> mSiteEmapMap = new HashMap<>();
    private DOSite mCurSite;
    /**
     * Created with the looper of the thread that constructs this control, so image updates posted
     * through it run on that thread.
     */
    private Handler mHandler = new Handler();

    public EmapSiteControl(Context context, EmapSiteViewModule emapSiteViewModule) {
        super(context);
        mEmapSiteViewModule = emapSiteViewModule;
        mEmapSiteViewModule.setIEmapSiteControl(this);
        mContext = context;

        // init runs before addObserver so that mReportsSiteSelectControl exists before any
        // observer callback can reach updateSubControlData, which uses it.
        init();
        addObserver();
    }

    private void addObserver() {
        EmapObservable.getInstance().addObserver(this);
        ReportsSiteChangeObservable.getInstance().addObserver(this);
        EmapSitesDelectObservable.getInstance().addObserver(this);
    }

    private void deleteObserver() {
        EmapObservable.getInstance().deleteObserver(this);
        ReportsSiteChangeObservable.getInstance().deleteObserver(this);
        EmapSitesDelectObservable.getInstance().deleteObserver(this);
    }

    private void init() {
        mReportsSiteSelectControl = new ReportsSiteSelectControl(mContext, mEmapSiteViewModule.getSiteSelectRootView());

    }

    @Override
    public void requestEmapSitesList() {
        requestPathEmapList();
    }

    @Override
    public void showResourceView() {
        mEmapSiteViewModule.showResourceView();
    }

    @Override
    public void backAndReset() {

    }

    @Override
    public void showOrHideSiteView() {
        mReportsSiteSelectControl.showOrHideView();
    }

    @Override
    public void completed(ImageNamed emap, TreeNodeItem site) {
        // Wraps the chosen e-map and its site into a pair holding a one-element list for the
        // reports control; setIReportsControl must have been called before this callback fires.
        Pair<DOSite, ArrayList<DOEmap>> mCurSiteMap = null;
        ArrayList<DOEmap> DOEmapsList = new ArrayList<>();
        DOEmapsList.add((DOEmap) emap);
        mCurSiteMap = Pair.create((DOSite)site, DOEmapsList);
        mIReportsControl.updateSelectMapDatas(mCurSiteMap);
    }

    @Override
    public void onDestroy() {
        // The observables are process-wide singletons that hold this control, so without this call
        // it stays reachable and keeps receiving updates.
        deleteObserver();
    }

    private void requestPathEmapList(){
        DOArea rootArea;
        boolean rootAreaIsNull = mCurSite == null || mCurSite.getVersion() == null || !VersionUtils.isVersionGreater(mCurSite.getVersion(), "V1.3.0.0");
        if (rootAreaIsNull){
            rootArea = ServerSession.getInstance().getUser()._getRootArea();
        }else {
            rootArea = mCurSite.getRootArea();
        }

        // Captured so the callback can compare, by reference, the site it asked for with the site
        // that is current when the result arrives.
        final DOSite requestSite = mCurSite;
        BIPathEmapListInterAction interAction = new BIPathEmapListInterAction(mBiTemplateType, rootArea, new BIPathEmapListInterAction.OnEmapListListener() {
            @Override
            public void onEmapList(ArrayList<DOEmap> emapList, ErrorInfo errorInfo) {
                // A result for a site that is no longer current is dropped; the current site has its own request.
                if (requestSite == mCurSite) {
                    EmapSiteControl.this.onEmapList(emapList, errorInfo);
                }
            }
        });
        new TaskExecutor(interAction).start();
    }

    @Override
    public void onEmapList(ArrayList<DOEmap> emapList, ErrorInfo errorInfo) {
        mEmapSiteViewModule.dismissLoading();
        mEmapSiteViewModule.refreshOrLoadFinished();
        // Success and no data both count as usable; no data gives an empty list that is still
        // cached, so an empty site is not requested again.
        boolean errorsAreEqual = ErrorFactory.isSameError(errorInfo, ErrorFactory.success()) || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData());
        if(errorsAreEqual) {
            // An existing entry for the site is kept; the new result is stored only when the site
            // has no entry yet.
            if (!mSiteEmapMap.containsKey(mCurSite)) {
                ArrayList<ImageNamed> emapList1 = new ArrayList<>();
                for (DOEmap emap : emapList) {
                    emapList1.add((ImageNamed) emap);
                }

                mSiteEmapMap.put(mCurSite, emapList1);
            }
            // The entry now exists, so updateSubControlData takes its cached branch and shows the
            // list instead of requesting again.
            updateSubControlData();
        } else {
            handleError(errorInfo);
        }
    }

    private void updateSubControlData() {

        // With a site, it is also made the session's current site and marked in the selector.
        // Without one, the list cached under the null key is shown as it is, and no request is
        // made from here.
        if (mCurSite != null) {
            ServerSession.getInstance().getUser().setCurrentSite(mCurSite);
            mReportsSiteSelectControl.updateCurrentSite(mCurSite);
            mEmapSiteViewModule.showCurrentSite(mCurSite.getName());
            // A cache miss starts a request, and its callback calls this method again, which then
            // finds the entry. Example: switching to site B for the first time requests B's list,
            // caches it, and then shows it.
            if (!mSiteEmapMap.containsKey(mCurSite)) {
                requestEmapSitesList();
            } else {
                mEmapSiteViewModule.updateListData(mSiteEmapMap.get(mCurSite), (TreeNodeItem) mCurSite);
            }
        } else {
            mEmapSiteViewModule.updateListData(mSiteEmapMap.get(mCurSite), (TreeNodeItem) mCurSite);
        }
    }

    public void setIReportsControl(ReportsContract.IReportsControl iReportsControl) {
        mIReportsControl = iReportsControl;
    }

    @Override
    public void initData(int biTemplateType) {
        mBiTemplateType = biTemplateType;

        // Sites are only considered when getLicenseSupport(1) is true and the user has a site list
        // behavior. Otherwise the view is told there is no site and the list for the user's root
        // area is requested.
        if (ServerSession.getInstance().getServer().getLicenseSupport(1) && ServerSession.getInstance().getUser().getSiteListBehavior() != null){
            List<DOSite> siteList = ServerSession.getInstance().getUser().getSiteListBehavior().getAll();
            if (CollectionUtil.isEmpty(siteList)){
                //站点列表为空时拉取第一页的站点数据
                SitePageAction sitePageAction = new SitePageAction(PAGE_SERIAL.PAGE_FIRST, this);
                TaskExecutor taskExecutor = new TaskExecutor(sitePageAction);
                taskExecutor.start();

            }else {
                for (DOSite site : siteList) {
                    boolean isGreater = site.getVersion() != null && VersionUtils.isVersionGreater(site.getVersion(), "V1.3.0.0");
                    if (isGreater) {
                        mCurSite = site;
                        mEmapSiteViewModule.hasSite(true);
                        break;
                    }

                }
                // With no newer site, e-maps are requested against the user's root area and cached
                // under the null key.
                if (mCurSite == null) {
                    mEmapSiteViewModule.hasSite(false);
                    requestEmapSitesList();
                } else {
                    updateSubControlData();
                }
            }

        }else {
            mEmapSiteViewModule.hasSite(false);
            requestEmapSitesList();
        }
    }

    @Override
    public void onSiteRequestFinish(ErrorInfo errorInfo) {
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof EmapObservable) {
            Map<String, Object> map = (Map<String, Object>) data;
            final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
            final DOEmap emap = (DOEmap) map.get("image_load_emap");

            // The bitmap and e-map are read from the map before posting, and the view update runs
            // through mHandler on the handler's thread rather than on the notifying thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    mEmapSiteViewModule.updateImage((ImageNamed) emap, bitmap);
                }
            });

        } else if (observable instanceof ReportsSiteChangeObservable) {
            // Site changes are ignored while this view is gone, so mCurSite keeps its old value
            // until a change arrives while the view is visible.
            if (mEmapSiteViewModule.getVisibility() == View.GONE) {
                return;
            }
            // The notification data must be a Site; the cast fails for any other type.
            mCurSite = (Site) data;
            Logger.log("ReportsSiteChangeObservable mCurSite.getName()", mCurSite.getName());
            updateSubControlData();
        }else if (observable instanceof EmapSitesDelectObservable) {
            // Removing the deleted site's entry makes updateSubControlData request that site's
            // list again if it is the current site.
            Pair<Site, ArrayList<ImageNamed>> objects = (Pair<Site, ArrayList<ImageNamed>>) data;
            mSiteEmapMap.remove(objects.first);
            updateSubControlData();

        }
    }
}
