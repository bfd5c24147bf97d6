/*
 * Turns fragment visibility signals into two lazy-loading hooks: onFirstVisible fires the first
 * time the fragment is seen with a view, and onVisibilityChanged reports later shows and hides.
 * onHiddenChanged and setUserVisibleHint both set the same visible flag and run the same state
 * machine, which fires nothing until onViewCreated has set viewCreated. dataLoaded records whether
 * the last event delivered was a show, so a repeated signal in the same direction gets no second
 * callback. rootView comes from the base class; createView builds it once and it is kept across
 * view recreation until onCreate or onDestroy resets it.
 */
package hik.business.hi.portal.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTabFragment extends BaseFragment {
	/**
	 * 是否是第一次走生命周期
	 */
	private boolean firstVisit = true;

	/**
	 * 数据是否加载完成
	 */
	private boolean dataLoaded;

	/**
	 * 最后一次可见获取USE_VISIBLE_HINT状态
	 */
	private boolean visible = true;
	/**
	 * 是否加载完毕View
	 */
	private boolean viewCreated = false;

	/**
	 * 返回根控件
	 *
	 * @return 根控件
	 */
	public final View getRootView() {
		return rootView;
	}

	/**
	 * 返回所在的 Activity 作为上下文
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetState();
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first onCreateView builds the view; calls after onDestroyView return the same
		// rootView.
		if (rootView == null) {
			rootView = createView(inflater, container, savedInstanceState);
			// visible starts true, so a fragment outside a pager gets onFirstVisible here. A pager
			// tab already marked invisible waits for setUserVisibleHint instead.
			if (visible) {
				if (firstVisit) {
					onFirstVisible();
					firstVisit = false;
				} else {
					onVisibilityChanged(true);
				}
				dataLoaded = true;
			}
		} else if (visible) {
			onVisibilityChanged(true);
			dataLoaded = true;
		}


		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		resetState();
	}

	@Override
	public void onDestroyView() {
		// Visibility events that arrive between onDestroyView and the next onViewCreated only
		// update visible and fire no hook.
		viewCreated = false;
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		visible = !hidden;
		if (null == rootView || !viewCreated) {
			return;
		}
		// Example: a hide after a show finds dataLoaded true, so the third branch clears it and
		// reports false. A second hide then falls to the final else and does nothing.
		if (firstVisit && visible) {
			onFirstVisible();
			firstVisit = false;
		} else if (visible && !dataLoaded) {
			onVisibilityChanged(true);
		} else if (!visible && dataLoaded) {
			dataLoaded = false;
			onVisibilityChanged(false);
			return;
		} else {
			return;
		}
		dataLoaded = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreated = true;
	}

	/**
	 * 重置状态
	 */
	private void resetState() {
		firstVisit = true;
		dataLoaded = false;
		// Clearing rootView makes the next onCreateView build a fresh view through createView.
		rootView = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visible = isVisibleToUser;
		if (null == rootView || !viewCreated) {
			return;
		}
		if (firstVisit && visible) {
			onFirstVisible();
			firstVisit = false;
		} else if (visible && !dataLoaded) {
			onVisibilityChanged(true);
		} else if (!visible && dataLoaded) {
			dataLoaded = false;
			onVisibilityChanged(false);
			return;
		} else {
			return;
		}
		dataLoaded = true;
	}

	/**
	 * 第一次变为用户可见时调用
	 */
	protected void onFirstVisible() {

	}

	/**
	 * 可将数据懒加载
	 *
	 * @param visible true-界面的可见性 Fragment是否可见，true为可见，false为不可见
	 */
	protected void onVisibilityChanged(boolean visible) {

	}

	/**
	 * 数据是否被加载
	 *
	 * @return true - 已经加载，false - 未加载
	 */
	protected boolean isDataLoaded() {
		return dataLoaded;
	}
}
