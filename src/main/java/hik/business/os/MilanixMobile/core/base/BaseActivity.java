/*
 * Abstract activity base that inflates a subclass layout, runs the subclass setup hooks in a fixed
 * order and implements Navigator by starting or finishing activities with Intents. onCreate
 * inflates the layout named by getResourceId and keeps it as the root view. It then calls
 * initView, initData and initListener before starting Flurry tracking. Navigation helpers start
 * another activity by class, optionally with a Bundle or request code, or finish this one with a
 * result. The class also keeps one lazily built loading dialog and shows dialog fragments with a
 * replace-by-tag rule.
 */
package hik.business.os.MilanixMobile.core.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import hik.business.os.MilanixMobile.core.R;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.common.os.hikcentral.widget.LoadingDialog;
import hik.common.os.hikcentral.widget.ToastHelper;

public abstract class BaseActivity extends AppCompatActivity implements Navigator {
    protected final String TAG = getClass().getSimpleName();
    private   Dialog       mLoadingDialog;
    private   View         mRootView;

    /**
     * Return view layout id
     */
    protected abstract int getResourceId();

    /**
     * Initialize view
     */
    protected abstract void initView();

    /**
     * Initialize data
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Initialize listener
     */
    protected abstract void initListener();

    /**
     * Return view container
     */
    public View getRootView() {
        return mRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so that the same View object can be handed to setContentView and
        // returned later by getRootView.
        mRootView = LayoutInflater.from(this).inflate(getResourceId(), null);
        setContentView(mRootView);
        // initView runs first so that initData and initListener can use the views it has found;
        // only initData gets the saved state, which is null on a fresh start.
        initView();
        initData(savedInstanceState);
        initListener();
        FlurryHelper.initFlurry(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void goBack() {
        this.finish();
    }

    public void goBackWithResult(int result) {
        // Sets only the result code, with no data Intent, before finishing; the caller receives it
        // in onActivityResult for the request code it used.
        setResult(result);
        this.finish();
    }

    public void goBackWithResult(int resultCode, Bundle bundle) {
        Intent in1 = new Intent();
        in1.putExtras(bundle);
        setResult(resultCode, in1);
        this.finish();
    }

    public void goForwardForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void goForwardForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void goForward(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    public void goForward(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Deprecated
    public void showLoadingDialog() {
        // The dialog is built once on first use and then reused, and the isShowing check keeps
        // repeated calls from stacking dialogs.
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

    private Dialog createLoadingDialog() {
        LoadingDialog loadingDialog = new LoadingDialog(BaseActivity.this);
        loadingDialog.setMessage(this.getString(R.string.os_hcm_Loading));
        return loadingDialog;
    }

    @Deprecated
    public void showToast(String msg) {
        ToastHelper.show(BaseActivity.this, msg, 1);
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Any fragment already added under the same tag is removed in the same transaction, so a
        // second showDialog with that tag replaces the first instead of adding a duplicate.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (null != prev) {
            transaction.remove(prev);
        }
        // Putting the transaction on the back stack lets Back pop the dialog and reverse the
        // removal of the earlier fragment.
        transaction.addToBackStack(null);
        dialog.show(transaction, tag);
    }
}
