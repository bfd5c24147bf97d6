/*
 * Base for presenters that holds either a view contract or, through the deprecated constructor,
 * only a context, and gives subclasses empty lifecycle hooks to override. handleError is the
 * shared error path: session, license, keep-alive limit and HTTP/HTTPS scheme errors go to the
 * keep-alive handler, and every other error becomes a short toast.
 */
package hik.business.os.MilanixMobile.core.base;

import android.content.Context;
import android.widget.Toast;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.cache.KeepAliveErrorHandler;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.common.os.hikcentral.widget.ToastUtil;

/**
 * 基类Presenter
 */
public abstract class BasePresenter {
    private Context mContext;

    private ViewContract mViewModule;

    @Deprecated
    public BasePresenter(Context context) {
        mContext = context;
    }

    public BasePresenter(ViewContract viewContract) {
        mViewModule = viewContract;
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

    protected void handleError(ErrorInfo error) {
        if (ErrorFactory.isSameError(error, ErrorFactory.sessionInvalid())
                || ErrorFactory.isSameError(error, ErrorFactory.licenseNotActivated())
                || ErrorFactory.isSameError(error, ErrorFactory.keepAliveMaxFailed())
                || ErrorFactory.isSameError(error, ErrorFactory.useHttp())
                || ErrorFactory.isSameError(error, ErrorFactory.useHttps())) {
            // These five errors show no toast here; the keep-alive handler alone deals with them.
            KeepAliveErrorHandler.getInstance().handleError(error);
            return;
        }
        String errorMsg = ErrorMessages.getErrorMessage(error);
        // Each constructor sets only one of mViewModule and mContext, so the toast goes through
        // the view when there is one and through the context otherwise.
        if (mViewModule != null) {
            mViewModule.showToast(errorMsg);
        } else {
            ToastUtil.showToast(mContext, errorMsg, Toast.LENGTH_SHORT);
        }
    }

}
