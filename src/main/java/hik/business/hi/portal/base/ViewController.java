/*
 * Base for classes that manage an existing view tree. The constructor reads the Context from the
 * root view at once, so the root view must be non-null. findView looks up ids under that root, and
 * the keyboard helpers go through the system InputMethodManager. initialize runs initViews,
 * initData and then initListeners, so data setup can use the views found first.
 */
package hik.business.hi.portal.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import hik.business.hi.portal.utils.HiLog;

public abstract class ViewController {
	private Context context;
	private View rootView;

	public ViewController(View rootView) {
		context = rootView.getContext();
		this.rootView = rootView;
	}

	public Context getContext() {
		return context;
	}

	protected View findView(int idRes) {
		View view = null;
		if (rootView != null) {
			view = rootView.findViewById(idRes);
		}
		return view;
	}

	/**
	 * 弹出键盘
	 *
	 * @param view 当前焦点控件
	 */
	public void showKeyboard(View view) {
		InputMethodManager inputManager =
				(InputMethodManager) getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, 0);
	}

	public View getView() {
		return rootView;
	}

	/**
	 * 隐藏键盘
	 *
	 * @param view 当前焦点控件
	 */
	public void hideKeyboard(View view) {
		InputMethodManager imm =
				(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		HiLog.d("Constraints", "隐藏");
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

	public void initialize() {
		initViews();
		initData();
		initListeners();
	}
}
