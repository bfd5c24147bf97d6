/*
 * Abstract fragment base that inflates a subclass layout once, reruns optional setup hooks each
 * time the view is requested, and implements Navigator through its host activity. Forward calls
 * start activities from the fragment, so results come back to the fragment's own onActivityResult.
 * Back calls finish the whole host activity, optionally with a result. A lazily built loading
 * dialog and a toast helper are kept for older callers.
 */
package hik.business.os.MilanixMobile.core.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hik.business.os.MilanixMobile.core.R;
import hik.common.os.hikcentral.widget.LoadingDialog;
import hik.common.os.hikcentral.widget.ToastHelper;

public abstract class BaseFragment extends Fragment implements Navigator {
    private   Dialog mLoadingDialog;
    protected View   mRootView;

    /**
     * Return view layout id
     */
    protected abstract int getResourceId();

    /**
     * Initialize view
     */
    protected void initView() {

    }

    /**
     * Initialize data
     */
    protected void initData() {

    }

    /**
     * Initialize listener
     */
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is kept across onDestroyView, so a later onCreateView, for example when the
        // fragment returns from the back stack, hands back the same view instead of inflating a
        // new one.
        if (null == mRootView) {
            mRootView = inflater.inflate(getResourceId(), container, false);
        }
        // These hooks run on every onCreateView, even when the view is reused, so overrides must
        // cope with being called more than once on the same views.
        initView();
        initData();
        initListener();
        return mRootView;
    }

    /**
     * Return view container
     *
     * @return rootView
     */
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        dialog.show(fragmentTransaction, tag);
    }

    public void goForwardForResult(Class<?> cls, int requestCode) {
        if (null == getActivity()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void goForwardForResult(Class<?> cls, int requestCode, Bundle bundle) {
        if (null == getActivity()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void goForward(Class<?> cls) {
        if (null == getActivity()) {
            return;
        }
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public void goForward(Class<?> cls, Bundle bundle) {
        if (null == getActivity()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public void goBack() {
        if (null == getActivity()) {
            return;
        }
        // Finishes the entire host activity rather than popping this fragment.
        getActivity().finish();
    }

    public void goBackWithResult(int result) {
        if (null == getActivity()) {
            return;
        }
        getActivity().setResult(result);
        getActivity().finish();
    }

    public void goBackWithResult(int resultCode, Bundle bundle) {
        if (null == getActivity()) {
            return;
        }
        Intent in1 = new Intent();
        in1.putExtras(bundle);
        getActivity().setResult(resultCode, in1);
        getActivity().finish();
    }

    private Dialog createLoadingDialog() {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(this.getString(R.string.os_hcm_Loading));
        return loadingDialog;
    }

    @Deprecated
    public void showToast(String msg) {
        ToastHelper.show(getActivity(), msg, 1);
    }

    @Deprecated
    public void showLoadingDialog() {
        // Built once and reused, and the isShowing check keeps repeated calls from showing it
        // again; it needs an attached activity when it is first built.
        if (null == mLoadingDialog) {
            mLoadingDialog = createLoadingDialog();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Deprecated
    public void dismissLoadingDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
