/*
 * Access control search page. initData builds the presenter on this fragment's root view and keeps
 * the fragment manager. Each public show method opens one dialog: door resources, authentication
 * type, certification result, time range, record detail or name input. Dialogs go through
 * getFragmentManager, the manager that holds this fragment and not its child manager. Inside
 * RetrievalActivity that is the activity's manager; inside the search pager it is the tab
 * fragment's child manager. The shared ResourceSelection is cleared whenever the page becomes
 * visible.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol;

import android.support.v4.app.FragmentManager;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.LogicalResourceDialogFragment;
import hik.business.os.MilanixHD.common.resource.ResourceSelection;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AccessControlDetailDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.AuthenticationTypeDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.CertificationResultDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.InputNameDialogFragment;
import hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks.AccessControlPresenter;
import hik.business.os.MilanixHD.retrieval.common.TimeFilterDialogFragment;
import hik.business.os.MilanixMobile.core.base.BaseFragment;
import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;
import hik.business.os.MilanixMobile.core.constant.CERTIFICATION_RESULT;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.TIME_FILTER_INTERVAL;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;

import java.util.Calendar;

/**
 * 门禁页面
 */
public class AccessControlFragment extends BaseFragment {
    private FragmentManager fragmentManager;
    private AccessControlPresenter presenter;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_fragment_access_control;
    }

    @Override
    protected void initData() {
        // The field is typed by the callbacks interface. The concrete presenter comes from the
        // presenter package and receives this fragment along with the activity and root view.
        presenter = new hik.business.os.MilanixHD.retrieval.accesscontrol.presenter.AccessControlPresenter(getActivity(), getRootView(), this);
        fragmentManager = getFragmentManager();
    }

    /** 显示资源树 */
    public void showLogicalResourceDialog() {
        // Passes the door resource type and the number 3 as given; showTimeFilter passes the same
        // value to setFrom.
        LogicalResourceDialogFragment fragment = LogicalResourceDialogFragment.newInstance(3, LOGICAL_RESOURCE_TYPE.DOOR);
        fragment.show(fragmentManager, "LogicalResourceDialogFragment");
    }

    /**
     * 显示认证方式
     *
     * @param authType 当前认证方式类型
     */
    public void showAuthenticationType(AUTH_TYPE authType) {
        AuthenticationTypeDialogFragment fragment = new AuthenticationTypeDialogFragment();
        // Each show method calls show first and its setter after. show only commits a transaction,
        // so the dialog's views do not exist yet when the setter runs.
        fragment.show(fragmentManager, "AuthenticationTypeDialogFragment");
        fragment.setAuthType(authType);
    }

    /**
     * 显示认证结果
     *
     * @param result 当前认证结果类型
     */
    public void showCertificationResult(CERTIFICATION_RESULT result) {
        CertificationResultDialogFragment fragment = new CertificationResultDialogFragment();
        fragment.show(fragmentManager, "CertificationResultDialogFragment");
        fragment.setResult(result);
    }

    /**
     * 显示时间过滤
     *
     * @param timeFilter 当前时间过滤类型
     * @param startCal 开始时间
     * @param endCal 结束时间
     */
    public void showTimeFilter(TIME_FILTER_INTERVAL timeFilter, Calendar startCal, Calendar endCal) {
        TimeFilterDialogFragment fragment = new TimeFilterDialogFragment();
        fragment.show(fragmentManager, "TimeFilterDialogFragment");
        fragment.setFilter(timeFilter, startCal, endCal);
        // Same number as the one given to the resource dialog in showLogicalResourceDialog.
        fragment.setFrom(3);
    }

    /** 显示记录详细信息 */
    public void showAccessControlDetail(FaceSnapItem record) {
        AccessControlDetailDialogFragment fragment = new AccessControlDetailDialogFragment();
        fragment.show(fragmentManager, "AccessControlDetailDialogFragment");
        fragment.setRecord(record);
    }

    /** 显示输入姓名页面 */
    public void showInputName(String name) {
        InputNameDialogFragment fragment = new InputNameDialogFragment();
        fragment.show(fragmentManager, "InputNameDialogFragment");
        // A null name leaves the dialog's name unset.
        if (name != null) fragment.setName(name);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // FragmentPagerAdapter calls this as pages become current, so a resource selection
            // made on another search page does not carry over.
            ResourceSelection.getInstance().clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter exists only after initData, so resume and destroy skip it until then.
        if (null != presenter) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }
}
