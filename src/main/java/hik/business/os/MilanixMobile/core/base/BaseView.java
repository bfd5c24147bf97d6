/*
 * Base for MVP view objects that wrap an inflated root view and its context. It looks up child
 * views, shows toasts, manages one lazily made loading dialog, and shows or hides the soft
 * keyboard. Subclasses fill in initView, initData and initListener, which onCreateView calls in
 * that order. The lifecycle hooks are empty, so callers can forward activity or fragment events
 * without each subclass overriding them.
 */
package hik.business.os.MilanixMobile.core.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import hik.business.os.MilanixMobile.core.R;
import hik.common.os.hikcentral.widget.LoadingDialog;
import hik.common.os.hikcentral.widget.ToastUtil;

/**
 * 实现 MVP 架构中 View 的相关方法
 */
public abstract class BaseView implements ViewContract {

    private Context mContext;

    private View mRootView;

    private Dialog mLoadingDialog;

    public BaseView(Context context, View view) {
        mContext = context;
        mRootView = view;
    }

    public BaseView(View view) {
        // The context is taken from the view, so the view must not be null here.
        mContext = view.getContext();
        mRootView = view;
    }

    protected <T extends View> T findViewById(int id) {
        // Returns null rather than throwing when no root view was given; getVisibility and
        // setVisibility need a non-null root.
        if (null != mRootView) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 初始化等待动画界面
     *
     * @return 等待动画界面
     */
    protected Dialog createLoadingDialog() {
        // Subclasses may override this to supply a different dialog; showLoading calls it at most
        // once per view and keeps the result.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessage(getString(R.string.os_hcm_Loading));
        return loadingDialog;
    }

    public void onCreateView() {
        initView();
        initData();
        initListener();
    }

    public String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    public int getVisibility() {
        return mRootView.getVisibility();
    }

    public void setVisibility(int visibility) {
        mRootView.setVisibility(visibility);
    }

    public Context getContext() {
        return mContext;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 显示提示信息
     *
     * @param id string Id
     */
    @Override
    public void showToast(int id) {
        ToastUtil.showToast(mContext, id, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示信息
     *
     * @param msg 提示内容
     */
    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(mContext, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示等待动画
     */
    @Override
    public void showLoading() {
        // The dialog is built on first use and reused afterwards, and the isShowing checks make
        // repeated showLoading or dismissLoading calls harmless.
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog();
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭等待动画
     */
    @Override
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示软键盘
     *
     * @param v View
     */
    public void showSoftKeyboard(View v) {
        InputMethodManager inputMgr = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 request the default show behavior.
        inputMgr.showSoftInput(v, 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param v View
     */
    public void hideSoftKeyboard(View v) {
        InputMethodManager inputMgr = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so any view in the same window can be passed.
        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
