/*
 * Abstract dialog fragment base that inflates a subclass layout, calls optional setup hooks once
 * its view exists, and sizes the root view each time the fragment starts. Width and height come
 * from overridable getters, which by default wrap the content and fill the parent. Navigator calls
 * start activities from the host activity and do nothing while the fragment is detached. goBack
 * dismisses the dialog.
 */
package hik.business.os.MilanixMobile.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseDialogFragment extends DialogFragment implements Navigator {
    private View mRootView;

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

    /**
     * Return the width of view
     *
     * @return width of view
     */
    protected int getLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Return the height of view
     *
     * @return height of view
     */
    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it, because the fragment framework adds
        // the returned view itself.
        mRootView = inflater.inflate(getResourceId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run here, after onCreateView has stored mRootView, so initView can look up
        // child views; the base versions do nothing.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Layout params are rebuilt from the two getters on every onStart, so an override such as
        // returning MATCH_PARENT for the width takes effect the next time the dialog starts.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getLayoutWidth(), getLayoutHeight());
        mRootView.setLayoutParams(lp);
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        // Uses the child fragment manager and, unlike the activity base, neither removes a
        // fragment with the same tag nor adds the transaction to the back stack.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        dialog.show(fragmentTransaction, tag);
    }

    public void goForwardForResult(Class<?> cls, int requestCode) {
        // Returns quietly when detached, since getActivity is null then and the Intent needs a
        // Context.
        if (null == getActivity()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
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
        dismiss();
    }

    public void goBackWithResult(int result) {

    }

    public void goBackWithResult(int resultCode, Bundle bundle) {

    }
}
