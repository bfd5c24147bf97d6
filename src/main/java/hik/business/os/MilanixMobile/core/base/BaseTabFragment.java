/*
 * Gives tab fragments lazy setup and visibility tracking. The first time the fragment is both
 * created and visible, onFragmentFirstVisible runs initView, initData and initListener, and later
 * show or hide changes are reported once each through onFragmentVisibleChange. Visibility comes
 * from setUserVisibleHint for pager tabs or onHiddenChanged for show/hide transactions, and both
 * write mIsVisible. mIsFragmentVisible remembers what was last reported, so a repeated hint fires
 * nothing. Hints that arrive before the view exists are only stored and acted on in onCreateView,
 * and onCreate and onDestroy reset all flags and drop the root view.
 */
package hik.business.os.MilanixMobile.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实现了懒加载和 Fragment 可见性状态监测
 */

public abstract class BaseTabFragment extends BaseFragment {

    /**
     * 是否第一次可见
     */
    private boolean mIsFirstVisible = true;
    /**
     * 是否可见
     */
    private boolean mIsVisible = true;
    /**
     * 是否对用户可见（HIDE/SHOW）
     */
    private boolean mIsFragmentVisible;
    /**
     * View 是否被创建
     */
    private boolean mIsViewCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initVariable in onCreate nulls the root view, so a new fragment instance always inflates
        // here. mIsVisible starts true, so a fragment that is never given a hint sets itself up as
        // soon as its view is made.
        if (mRootView == null) {
            mRootView = inflater.inflate(getResourceId(), container, false);
            // Example: a pager tab built off screen gets setUserVisibleHint(false) first, so
            // nothing runs here; when the user swipes to it, setUserVisibleHint(true) takes the
            // first-visible branch.
            if (mIsVisible) {
                if (mIsFirstVisible) {
                    onFragmentFirstVisible();
                    mIsFirstVisible = false;
                } else {
                    onFragmentVisibleChange(true);
                }
                mIsFragmentVisible = true;
            }
        } else {
            // The root view was reused. Setup runs here if it has not run yet; otherwise the
            // fragment is only reported as visible again.
            if (mIsVisible) {
                if (mIsFirstVisible) {
                    onFragmentFirstVisible();
                    mIsFirstVisible = false;
                } else {
                    onFragmentVisibleChange(true);
                }
                mIsFragmentVisible = true;
            }
        }
        return mRootView;
    }

    private void initVariable() {
        mIsVisible = mIsFirstVisible = true;
        mIsFragmentVisible = false;
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        // Before the view exists, or after onDestroyView, only the flag is stored; onCreateView
        // reads it later.
        if (mRootView == null || !mIsViewCreated) {
            return;
        }
        if (mIsFirstVisible && mIsVisible) {
            onFragmentFirstVisible();
            mIsFirstVisible = false;
            mIsFragmentVisible = true;
        } else if (mIsVisible && !mIsFragmentVisible) {
            onFragmentVisibleChange(true);
            mIsFragmentVisible = true;
        } else if (!mIsVisible && mIsFragmentVisible) {
            mIsFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisible = !hidden;
        if (mRootView == null || !mIsViewCreated) {
            return;
        }
        if (mIsFirstVisible && mIsVisible) {
            onFragmentFirstVisible();
            mIsFirstVisible = false;
            mIsFragmentVisible = true;
        } else if (mIsVisible && !mIsFragmentVisible) {
            onFragmentVisibleChange(true);
            mIsFragmentVisible = true;
        } else if (!mIsVisible && mIsFragmentVisible) {
            mIsFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onDestroyView() {
        mIsViewCreated = false;
        super.onDestroyView();
    }

    /**
     * 每个 Tab 对应的界面第一次可见
     */
    protected void onFragmentFirstVisible() {
        // Runs once per created instance, because mIsFirstVisible is set false right after each
        // call site.
        initView();
        initData();
        initListener();
    }

    /**
     * 每个 Tab 对应的界面可见状态改变
     *
     * @param isVisible true：可见，false：由可见变为不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }
}
