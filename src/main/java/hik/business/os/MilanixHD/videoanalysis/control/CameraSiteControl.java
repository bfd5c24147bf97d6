package hik.business.os.MilanixHD.videoanalysis.control;

import android.content.Context;
import android.view.View;

import com.milanix.sdk.constant.CameraAbilityType;
import com.milanix.sdk.domain.DOBiTemplateCameraListBehavior;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.business.observable.ReportsSiteChangeObservable;
import hik.business.os.MilanixHD.videoanalysis.contract.CameraSiteContract;
import hik.business.os.MilanixHD.videoanalysis.contract.ReportsContract;
import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.SiteCamera;
import hik.business.os.MilanixHD.videoanalysis.interAction.BICameraListInterAction;
import hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.CameraSiteViewModule;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.SitePageAction;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Site;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the presenter for CameraSiteViewModule and receives three kinds of callback: camera
 * pages, site pages and site-change notifications.
 */
public class CameraSiteControl extends BasePresenter implements CameraSiteContract.ICameraSiteControl,
        BICameraListInterAction.OnCameraListBehaviorListener, SitePageAction.SitePageListener, Observer {

    private static final String TAG = "CameraSiteControl";
    private Context mContext;
    private CameraSiteViewModule mCameraSiteViewModule;
    /**
     * Receives the committed selection; it stays null until setIReportsControl is called, and
     * completed() and backAndReset() both use it.
     */
    private ReportsContract.IReportsControl mIReportsControl;
    private ReportsSiteSelectControl mReportsSiteSelectControl;
    /**
     * Set by initData. Values 2 and 3 make selection work per queue entry, and value 0 together
     * with heat-map type 1 disables cameras that lack the two-fisheye ability.
     */
    private int mBiTemplateType;
    /**
     * Key for the camera cache; it stays null on the no-site path unless a site-change
     * notification sets it.
     */
    private DOSite mCurSite;
    /**
     * HashMap accepts a null key, so on the no-site path the cameras are cached under mCurSite ==
     * null.
     */
    private Map<DOSite, SiteCamera> mSiteCameraMap = new HashMap<>(16);
    private int mHeatMapType = 0;//表示热度图选中的单选框

    /**
     * Counts the entries that are selected, committed or pending, as the select helpers see them.
     * Each select path refuses further selections once this count reaches 20.
     */
    private int mSelectedSize = 0;

    /**
     * init() runs after both fields are assigned because it reads mContext and
     * mCameraSiteViewModule; the observer registration here is undone in onDestroy.
     */
    public CameraSiteControl(Context context, CameraSiteViewModule cameraSiteViewModule) {
        super(context);
        cameraSiteViewModule.setICameraSiteControl(this);
        this.mCameraSiteViewModule = cameraSiteViewModule;
        this.mContext = context;
        init();
        ReportsSiteChangeObservable.getInstance().addObserver(this);
    }

    /**
     * Wraps each camera in a CameraDetail tagged with the current site and template type; a null
     * input gives an empty list. Example: with template 0 and heat-map type 1, a camera without
     * the two-fisheye ability is created disabled, and every other camera is enabled.
     */
    private List<CameraDetail> getCameraDetails(List<DOCamera> doCameras) {
        List<CameraDetail> details = new ArrayList<>();
        if(doCameras == null) {
            return details;
        }
        for (DOCamera doCamera : doCameras) {
            CameraDetail detail = new CameraDetail();
            detail.setDOCamera(doCamera);
            detail.setDOSite(mCurSite);
            detail.setBiTemplateType(mBiTemplateType);
            if (mBiTemplateType == 0 &&
                    mHeatMapType == 1 &&
                    !doCamera.getAbility(CameraAbilityType.CAMERA_ABILITY_THE_TWO_FISHEYE)) {
                detail.setEnable(false);
            } else {
                detail.setEnable(true);
            }
            details.add(detail);
        }
        return details;
    }


    /**
     * Reapplies the two-fisheye enable rule to the cached details of the current site only. It
     * does nothing if that site has no recycler view or adapter yet, and the parameter shadows the
     * field of the same name.
     */
    private void handleHeatMapTwoEye(int mHeatMapType) {
        if (mBiTemplateType == 0 &&
                mSiteCameraMap.get(mCurSite) != null && mSiteCameraMap.get(mCurSite).getXRecyclerView() != null
                && mSiteCameraMap.get(mCurSite).getCameraListAdapter() != null) {
            if (mHeatMapType == 1) {
                for (CameraDetail detail : mSiteCameraMap.get(mCurSite).getCameraDetailList()) {
                    if (detail.getDOCamera().getAbility(CameraAbilityType.CAMERA_ABILITY_THE_TWO_FISHEYE)) {
                        detail.setEnable(true);
                    } else {
                        detail.setEnable(false);
                    }
                }
            } else {
                // For any heat-map type other than 1, every detail the type-1 rule had disabled is
                // enabled again.
                for (CameraDetail detail : mSiteCameraMap.get(mCurSite).getCameraDetailList()) {
                    if (!detail.isEnable()) {
                        detail.setEnable(true);
                    }
                }
            }
        }
    }

    /**
     * The site selector is drawn inside the root view that the view module provides.
     */
    private void init() {
        mReportsSiteSelectControl = new ReportsSiteSelectControl(mContext, mCameraSiteViewModule.getSiteSelectRootView());
    }


    /**
     * Commits the pending choices. A pending SELECT sets the flag, a pending UNSELECT clears it,
     * and NORMAL keeps the committed value; afterwards every state returns to NORMAL. For
     * templates 2 and 3, a camera counts as selected only if at least one of its queue entries
     * ends up selected. Example: entries [pending SELECT, NORMAL and unselected, pending UNSELECT]
     * leave only the first entry queued, and the camera flagged.
     */
    private void recombinedDataAndShow() {
        List<CameraDetail> selectedList = new ArrayList<>();
        List<QueueNameDetail> queueSelectedList = new ArrayList<>();
        Iterator<SiteCamera> entries = mSiteCameraMap.values().iterator();
        while (entries.hasNext()) {
            SiteCamera element = entries.next();
            for (CameraDetail detail : element.getCameraDetailList()) {
                if (detail.getBiTemplateType() == 2 ||
                        detail.getBiTemplateType() == 3) {
                    // Clears the camera flag first so that only a selected queue entry below can
                    // set it again.
                    detail.setSelect(false);
                    detail.setVIEWState(CameraDetail.VIEW_STATE.NORMAL);
                    if (detail.getQueueNameDetailList() != null) {
                        for (QueueNameDetail queueNameDetail : detail.getQueueNameDetailList()) {
                            switch (queueNameDetail.getVIEWState()) {
                                case SELECT:
                                    queueNameDetail.setSelect(true);
                                    break;
                                case UNSELECT:
                                    queueNameDetail.setSelect(false);
                                    break;
                                default:
                                    break;
                            }
                            queueNameDetail.setVIEWState(CameraDetail.VIEW_STATE.NORMAL);
                            if (queueNameDetail.isSelect()) {
                                queueSelectedList.add(queueNameDetail);
                                detail.setSelect(true);
                            }
                        }
                    }
                } else {
                    switch (detail.getVIEWState()) {
                        case SELECT:
                            detail.setSelect(true);
                            break;
                        case UNSELECT:
                            detail.setSelect(false);
                            break;
                        default:
                            break;
                    }
                    detail.setVIEWState(CameraDetail.VIEW_STATE.NORMAL);
                    if (detail.isSelect()) {
                        selectedList.add(detail);
                    }
                }
            }
        }
        // Passes the whole cache as well as the two lists, so the reports control sees every
        // site's details.
        mIReportsControl.updateCameraSelectView(selectedList, queueSelectedList, mSiteCameraMap);
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Discards the pending choices by undoing the count changes that the select and unselect
        // helpers made. The direction comes from comparing each committed flag with its pending
        // state.
        Iterator<SiteCamera> entries = mSiteCameraMap.values().iterator();
        while (entries.hasNext()) {
            SiteCamera element = entries.next();
            for (CameraDetail detail : element.getCameraDetailList()) {
                if (detail.getBiTemplateType() == 2 ||
                        detail.getBiTemplateType() == 3) {
                    detail.setVIEWState(CameraDetail.VIEW_STATE.NORMAL);
                    // The camera flag is rebuilt from the committed flags of its queue entries,
                    // because the select helpers may have changed the camera's own state.
                    detail.setSelect(false);
                    if (detail.getQueueNameDetailList() != null) {
                        for (QueueNameDetail queueNameDetail : detail.getQueueNameDetailList()) {
                            if (queueNameDetail.isSelect()) {
                                if (queueNameDetail.getVIEWState() == CameraDetail.VIEW_STATE.UNSELECT) {
                                    mSelectedSize++;
                                }
                                detail.setSelect(true);
                            } else {
                                if (queueNameDetail.getVIEWState() == CameraDetail.VIEW_STATE.SELECT) {
                                    mSelectedSize--;
                                }
                            }
                            queueNameDetail.setVIEWState(CameraDetail.VIEW_STATE.NORMAL);
                        }
                    }
                } else {
                    if (detail.isSelect() && detail.getVIEWState() == CameraDetail.VIEW_STATE.UNSELECT) {
                        mSelectedSize++;
                    }
                    if (!detail.isSelect() && detail.getVIEWState() == CameraDetail.VIEW_STATE.SELECT) {
                        mSelectedSize--;
                    }
                    detail.setVIEWState(CameraDetail.VIEW_STATE.NORMAL);
                }
            }
            // Requires every cached site to have an adapter, because each site's list is redrawn
            // after its rollback.
            element.getCameraListAdapter().setNotifyDataSetChanged(element.getCameraDetailList());
        }
    }

    /**
     * Selects the queue entries of one camera, stopping at the cap of 20. tmpQueueLength is the
     * number of leading entries examined. Example: with 17 already selected and 5 entries, 17 + 4
     * = 21 is 20 or more, so only entries 0 to 2 are examined. With 3 entries, 17 + 2 = 19, so all
     * 3 are examined. Once the count is 20 or more, only the toast is shown.
     */
    private void selectViewForAllItem(CameraDetail cameraDetail) {
        // count before this camera's queues are added
        int selectedSizeBefore = mSelectedSize;
        int tmpQueueLength = 20;
        if (mSelectedSize < 20) {
            if (mSelectedSize + (cameraDetail.getQueueNameDetailList().size() - 1) < 20) {
                tmpQueueLength = cameraDetail.getQueueNameDetailList().size();
            } else {
                tmpQueueLength = 20 - mSelectedSize;
            }
            mCameraSiteViewModule.showSelectState(true, cameraDetail.getImageView());
            cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.SELECT);
            // Entries beyond tmpQueueLength are left as they are.
            for (int i = 0; i < tmpQueueLength; i++) {
                QueueNameDetail queueNameDetail = cameraDetail.getQueueNameDetailList().get(i);
                // Only entries that have points and are neither pending SELECT nor committed and
                // still NORMAL are counted, so repeated taps never count an entry twice.
                if (queueNameDetail.isHasPoint() && queueNameDetail.getVIEWState() != CameraDetail.VIEW_STATE.SELECT &&
                        (!queueNameDetail.isSelect() || queueNameDetail.getVIEWState() == CameraDetail.VIEW_STATE.UNSELECT)) {
                    mSelectedSize++;
                    mCameraSiteViewModule.showSelectState(true, queueNameDetail.getImageView());
                    queueNameDetail.setVIEWState(CameraDetail.VIEW_STATE.SELECT);
                }
            }
            // With template 3 the camera stays marked only if every queue entry has a point;
            // otherwise it goes back to UNSELECT, and no toast is shown.
            if (cameraDetail.getBiTemplateType() == 3) {
                boolean isAllPointSet = true;
                for (QueueNameDetail queueNameDetail : cameraDetail.getQueueNameDetailList()) {
                    if (!queueNameDetail.isHasPoint()) {
                        isAllPointSet = false;
                        break;
                    }
                }
                if (!isAllPointSet) {
                    mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
                    cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
                }
            } else {
                // This uses the same test as the truncation check above, against the count before
                // this call. So the camera is unmarked, and the toast shown, exactly when some of
                // its entries were cut off.
                if (selectedSizeBefore + (cameraDetail.getQueueNameDetailList().size() - 1) >= 20) {
                    mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
                    cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
                    mCameraSiteViewModule.showToast(R.string.os_hcm_NoMoreSelected);
                }
            }
        } else {
            mCameraSiteViewModule.showToast(R.string.os_hcm_NoMoreSelected);
        }
        Logger.debug(TAG, "mSelectedSize:" + mSelectedSize);
    }


    /**
     * A camera row uses one slot; at the cap it shows a toast and leaves the state unchanged.
     */
    private void selectViewForCameraItem(CameraDetail cameraDetail) {
        if (mSelectedSize < 20) {
            mSelectedSize++;
            mCameraSiteViewModule.showSelectState(true, cameraDetail.getImageView());
            cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.SELECT);
        } else {
            mCameraSiteViewModule.showToast(R.string.os_hcm_NoMoreSelected);
        }
    }


    /**
     * Marks the entry and, provisionally, its camera. It then scans all entries: the camera keeps
     * SELECT only if every entry is either pending SELECT or committed and still NORMAL. Example:
     * entries [SELECT, NORMAL and unselected] turn the camera to UNSELECT.
     */
    private void selectViewForQueueItem(CameraDetail cameraDetail, QueueNameDetail queueNameDetail) {
        if (mSelectedSize < 20) {
            mSelectedSize++;
            mCameraSiteViewModule.showSelectState(true, queueNameDetail.getImageView());
            queueNameDetail.setVIEWState(CameraDetail.VIEW_STATE.SELECT);
            cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.SELECT);
            mCameraSiteViewModule.showSelectState(true, cameraDetail.getImageView());
            boolean showVSCameraAll = true;
            for (QueueNameDetail queueDetail : cameraDetail.getQueueNameDetailList()) {
                switch (queueDetail.getVIEWState()) {
                    case SELECT:
                        break;
                    case UNSELECT:
                        mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
                        showVSCameraAll = false;
                        break;
                    case NORMAL:
                        if (!queueDetail.isSelect()) {
                            mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
                            showVSCameraAll = false;
                        }
                        break;
                    default:
                        break;
                }
                if (!showVSCameraAll) {
                    break;
                }
            }
            if (!showVSCameraAll) {
                cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
                mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
            }
        } else {
            mCameraSiteViewModule.showToast(R.string.os_hcm_NoMoreSelected);
        }
    }


    /**
     * Marks the camera and every queue entry that has a point as UNSELECT. The count drops only
     * for entries that were counted, that is pending SELECT, or committed and still NORMAL, so an
     * entry already pending UNSELECT is not subtracted twice. Entries without a point are left
     * untouched.
     */
    private void unSelectViewForAllItem(CameraDetail cameraDetail) {
        mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
        cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
        if (cameraDetail.getQueueNameDetailList() != null) {
            for (QueueNameDetail queueNameDetail : cameraDetail.getQueueNameDetailList()) {
                if (queueNameDetail.isHasPoint()) {
                    if (queueNameDetail.getVIEWState() == CameraDetail.VIEW_STATE.SELECT) {
                        mSelectedSize--;
                    } else if (queueNameDetail.isSelect()) {
                        if (queueNameDetail.getVIEWState() == CameraDetail.VIEW_STATE.NORMAL) {
                            mSelectedSize--;
                        }
                    }
                    mCameraSiteViewModule.showSelectState(false, queueNameDetail.getImageView());
                    queueNameDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
                }
            }
        }
    }


    /**
     * Decrements without a check; the callers reach it only when the camera is pending SELECT or
     * is committed and NORMAL, which means it was counted.
     */
    private void unSelectViewForCameraItem(CameraDetail cameraDetail) {
        mSelectedSize--;
        mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
        cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
    }


    private void unSelectViewForQueueItem(CameraDetail cameraDetail, QueueNameDetail queueNameDetail) {
        mSelectedSize--;
        // Unselecting any single entry also clears the camera's mark, because not every entry
        // remains selected.
        cameraDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
        mCameraSiteViewModule.showSelectState(false, cameraDetail.getImageView());
        mCameraSiteViewModule.showSelectState(false, queueNameDetail.getImageView());
        queueNameDetail.setVIEWState(CameraDetail.VIEW_STATE.UNSELECT);
    }

    /**
     * With a site, this records it as the user's current site, updates the selector and the title,
     * and then loads the first page, or redraws the cached list if the site is already cached.
     * Without a site, it redraws whatever is cached under the null key.
     */
    private void updateSubControlData() {
        if (mCurSite != null) {
            ServerSession.getInstance().getUser().setCurrentSite(mCurSite);
            mReportsSiteSelectControl.updateCurrentSite(mCurSite);
            mCameraSiteViewModule.showCurrentSite(mCurSite.getName());
            if (!mSiteCameraMap.containsKey(mCurSite)) {
                requestCameraSitesList(PAGE_SERIAL.PAGE_FIRST);
            } else {
                mCameraSiteViewModule.updateXRecyclerView(mSiteCameraMap, mCurSite);
            }
        } else {
            mCameraSiteViewModule.updateXRecyclerView(mSiteCameraMap, mCurSite);
        }
    }

    /**
     * 返回后和重置对于数据的影响
     */
    @Override
    public void backAndReset() {
        // Asks the reports control to check its item data, and then rolls back the pending
        // choices.
        mIReportsControl.hasItemData();
        resetData();
    }

    /**
     * Commits the pending choices and sends the result to the reports control.
     */
    @Override
    public void completed() {
        recombinedDataAndShow();
    }

    @Override
    public void initData(int biTemplateType) {
        // Stores the template type first, because both getCameraDetails and the camera request
        // read it.
        this.mBiTemplateType = biTemplateType;
        if (ServerSession.getInstance().getServer().getLicenseSupport(1)
                && ServerSession.getInstance().getUser().getSiteListBehavior() != null) {
            List<DOSite> doSites = ServerSession.getInstance().getUser().getSiteListBehavior().getAll();
            // When no site qualifies, mCurSite keeps its previous value, but the view is still
            // updated.
            if (!CollectionUtil.isEmpty(doSites)) {
                for (DOSite doSite : doSites) {
                    if (doSite.getVersion() != null && VersionUtils.isVersionGreater(doSite.getVersion(), "V1.3.0.0")) {
                        mCurSite = doSite;
                        mCameraSiteViewModule.hasSite(true);
                        break;
                    }
                }
                updateSubControlData();
            } else {
                // The site list is not loaded yet, so the first page is fetched;
                // onSiteRequestFinish continues from there.
                TaskExecutor siteTaskExecutor = new TaskExecutor(new SitePageAction(PAGE_SERIAL.PAGE_FIRST, this));
                siteTaskExecutor.start();
            }
        } else {
            mCameraSiteViewModule.hasSite(false);
            // On the no-site path the cameras are requested with mCurSite as it stands, which is
            // null unless a site-change notification set it.
            requestCameraSitesList(PAGE_SERIAL.PAGE_FIRST);
        }


    }

    /**
     * A success or a no-data result is both handled as data. For a site already cached, the
     * current page rebuilds the list, reusing existing CameraDetail objects with the same ID so
     * that their selection and view states survive. Example: cached [A, B] with page [B, C] gives
     * [old B, new C]. On the first load the site's recycler view and adapter are created and
     * stored. On an error it stops the load-more indicator of the current site, if that site is
     * cached.
     */
    @Override
    public void onCameraListBehavior(DOBiTemplateCameraListBehavior behavior, ErrorInfo error) {
        mCameraSiteViewModule.dismissLoading();
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory.isSameError(error, ErrorFactory.noData())) {
            boolean isMoreDataCurPage = behavior.hasMoreData();
            List<DOCamera> list = behavior.getAll();
            if (mSiteCameraMap.containsKey(mCurSite)) {
                SiteCamera siteCamera = mSiteCameraMap.get(mCurSite);
                siteCamera.setBehavior(behavior);
                siteCamera.getXRecyclerView().setVisibility(View.VISIBLE);
                List<CameraDetail> curPageList = getCameraDetails(list);
                List<CameraDetail> nCameraDetails = new ArrayList<>();
                for (CameraDetail detail : curPageList) {
                    boolean isSame = false;
                    for (CameraDetail sitedetail : siteCamera.getCameraDetailList()) {
                        if (detail.getDOCamera().getID().equals(sitedetail.getDOCamera().getID())) {
                            isSame = true;
                            nCameraDetails.add(sitedetail);
                            break;
                        }
                    }
                    if (!isSame) {
                        nCameraDetails.add(detail);
                    }
                }
                // The list is refilled in place, so the SiteCamera keeps the same list object it
                // already holds.
                siteCamera.getCameraDetailList().clear();
                siteCamera.getCameraDetailList().addAll(nCameraDetails);
                siteCamera.setHasMoreData(isMoreDataCurPage);
                updateSubControlData();
            } else {
                SiteCamera siteCamera = new SiteCamera();
                siteCamera.setBehavior(behavior);
                siteCamera.setCameraDetailList(getCameraDetails(list));
                siteCamera.setXRecyclerView(mCameraSiteViewModule.creatXRecyclerView(isMoreDataCurPage));
                siteCamera.setCameraListAdapter(mCameraSiteViewModule.creatCameraListAdapter(siteCamera.getXRecyclerView(), siteCamera.getCameraDetailList()));
                mSiteCameraMap.put(mCurSite, siteCamera);
            }
        } else {
            handleError(error);
            if (!mSiteCameraMap.containsKey(mCurSite)) {
                return;
            }
            if (mSiteCameraMap.get(mCurSite).getXRecyclerView() != null) {
                mSiteCameraMap.get(mCurSite).getXRecyclerView().loadMoreComplete();
            }
        }
    }

    /**
     * Toggles a camera row: SELECT unselects it, UNSELECT selects it, and NORMAL toggles based on
     * the committed flag. For templates 2 and 3 the toggle applies to all of the camera's queue
     * entries.
     */
    @Override
    public void onChangesInQuantityForCameraSite(CameraDetail cameraDetail) {
        if (cameraDetail.getBiTemplateType() == 2 ||
                cameraDetail.getBiTemplateType() == 3) {
            switch (cameraDetail.getVIEWState()) {
                case SELECT:
                    unSelectViewForAllItem(cameraDetail);
                    break;
                case UNSELECT:
                    selectViewForAllItem(cameraDetail);
                    break;
                case NORMAL:
                    if (!cameraDetail.isSelect()) {
                        selectViewForAllItem(cameraDetail);
                    } else {
                        unSelectViewForAllItem(cameraDetail);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (cameraDetail.getVIEWState()) {
                case SELECT:
                    unSelectViewForCameraItem(cameraDetail);
                    break;
                case UNSELECT:
                    selectViewForCameraItem(cameraDetail);
                    break;
                case NORMAL:
                    if (!cameraDetail.isSelect()) {
                        selectViewForCameraItem(cameraDetail);
                    } else {
                        unSelectViewForCameraItem(cameraDetail);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same toggle rule as camera rows, applied to a single queue entry.
     */
    @Override
    public void onChildViewClickListener(QueueNameDetail queueNameDetail, CameraDetail cameraDetail) {
        switch (queueNameDetail.getVIEWState()) {
            case SELECT:
                unSelectViewForQueueItem(cameraDetail, queueNameDetail);
                break;
            case UNSELECT:
                selectViewForQueueItem(cameraDetail, queueNameDetail);
                break;
            case NORMAL:
                if (!queueNameDetail.isSelect()) {
                    selectViewForQueueItem(cameraDetail, queueNameDetail);
                } else {
                    unSelectViewForQueueItem(cameraDetail, queueNameDetail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops site-change notifications, which balances the registration made in the
        // constructor.
        ReportsSiteChangeObservable.getInstance().deleteObserver(this);
    }

    /**
     * Runs after the site page loads, using the same site choice as initData; an empty site list
     * leaves the view unchanged.
     */
    @Override
    public void onSiteRequestFinish(ErrorInfo error) {
        mCameraSiteViewModule.dismissLoading();
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory.isSameError(error, ErrorFactory.noData())) {
            List<DOSite> doSites = ServerSession.getInstance().getUser().getSiteListBehavior().getAll();
            if (!CollectionUtil.isEmpty(doSites)) {
                for (DOSite doSite : doSites) {
                    if (doSite.getVersion() != null && VersionUtils.isVersionGreater(doSite.getVersion(), "V1.3.0.0")) {
                        mCurSite = doSite;
                        mCameraSiteViewModule.hasSite(true);
                        break;
                    }
                }
                updateSubControlData();
            }
        } else {
            handleError(error);
        }
    }

    @Override
    public void requestCameraSitesList(PAGE_SERIAL page_serial) {
        mCameraSiteViewModule.showLoading();
        // Reuses the cached paging behavior so that later pages continue from it; a site not yet
        // cached starts with null. Results arrive in onCameraListBehavior.
        DOBiTemplateCameraListBehavior behavior = mSiteCameraMap.containsKey(mCurSite) ?
                mSiteCameraMap.get(mCurSite).getBehavior() : null;
        TaskExecutor taskExecutor = new TaskExecutor(new BICameraListInterAction(page_serial,
                behavior, mBiTemplateType, mCurSite, this));
        taskExecutor.start();
    }

    /**
     * Clears the committed flags of items removed on the report side, locating each one by its
     * site and stored position, and lowers the count by one per item. Removing a queue entry also
     * clears its parent camera's flag. The stored positions must match the current list indexes,
     * and each item's site must be cached.
     */
    public void resetDataWhatIsDelecting(List<CameraDetail> mSelectedList, List<QueueNameDetail> mQueueSelectedList) {
        for (CameraDetail detail : mSelectedList) {
            SiteCamera siteCamera = mSiteCameraMap.get(detail.getDOSite());
            siteCamera.getCameraDetailList().get(detail.getCurPosition()).setSelect(false);
            siteCamera.getCameraListAdapter().setNotifyDataSetChanged(siteCamera.getCameraDetailList());
            mSiteCameraMap.put(detail.getDOSite(), siteCamera);
            mSelectedSize--;
        }
        for (QueueNameDetail queueDetail : mQueueSelectedList) {
            SiteCamera siteCamera = mSiteCameraMap.get(queueDetail.getDOSite());
            List<CameraDetail> cameraDetailList = siteCamera.getCameraDetailList();
            cameraDetailList.get(queueDetail.getFatherPosition()).getQueueNameDetailList()
                    .get(queueDetail.getCurPosition()).setSelect(false);
            cameraDetailList.get(queueDetail.getFatherPosition()).setSelect(false);
            siteCamera.getCameraListAdapter().setNotifyDataSetChanged(siteCamera.getCameraDetailList());
            mSiteCameraMap.put(queueDetail.getDOSite(), siteCamera);
            mSelectedSize--;
        }
    }


    /**
     * Must be called before completed() or backAndReset(), since both use this control.
     */
    public void setIReportsControl(ReportsContract.IReportsControl iReportsControl) {
        this.mIReportsControl = iReportsControl;
    }

    @Override
    public void showOrHideSiteView() {
        mReportsSiteSelectControl.showOrHideView();
    }

    /**
     * Stores the heat-map type, refreshes the enable flags of the current site's cached cameras,
     * and redraws the list before showing it.
     */
    @Override
    public void showResourceView(int heatMapType) {
        mHeatMapType = heatMapType;
        handleHeatMapTwoEye(mHeatMapType);
        mCameraSiteViewModule.updateXRecyclerView(mSiteCameraMap, mCurSite);
        mCameraSiteViewModule.showResourceView();
    }

    @Override
    public void update(Observable arg0, Object object) {
        if (arg0 instanceof ReportsSiteChangeObservable) {
            // Site changes are ignored while the view is GONE, so a later initData or notification
            // is needed to pick the site up.
            if (mCameraSiteViewModule.getVisibility() == View.GONE) {
                return;
            }
            // The notification payload is cast to Site, so publishers must send a Site.
            mCurSite = (Site) object;
            Logger.info("mCurSite.getName()", mCurSite.getName());
            updateSubControlData();
        }
    }

    /**
     * Stores the value only; cameras already cached keep their enable flags until showResourceView
     * runs or the cameras are rebuilt.
     */
    @Override
    public void updateHeatMapType(int heatMapType) {
        this.mHeatMapType = heatMapType;
    }
}
