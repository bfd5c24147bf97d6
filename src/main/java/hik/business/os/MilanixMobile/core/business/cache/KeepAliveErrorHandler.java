package hik.business.os.MilanixMobile.core.business.cache;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixMobile.core.business.error.ErrorHolder;

import java.util.Observable;

/**
 * Hands session-wide errors (keep-alive broken, session invalid, licence, protocol mismatch) to
 * the global error observers. Observers get an ErrorHolder carrying the error.
 */
public class KeepAliveErrorHandler extends Observable {

    private static volatile KeepAliveErrorHandler instance = null;

    public static KeepAliveErrorHandler getInstance() {
        if (instance == null) {
            synchronized (KeepAliveErrorHandler.class) {
                if (instance == null) {
                    instance = new KeepAliveErrorHandler();
                }
            }
        }
        return instance;
    }

    public void handleError(ErrorInfo errorInfo) {
        notifyObservers(errorInfo);
    }

    /**
     * An ErrorInfo passed here is wrapped in an ErrorHolder, so that observers always receive a
     * holder.
     */
    @Override
    public void notifyObservers(Object arg) {
        if (arg instanceof ErrorInfo) {
            ErrorHolder holder = new ErrorHolder();
            holder.errorInfo = (ErrorInfo) arg;
            arg = holder;
        }
        setChanged();
        super.notifyObservers(arg);
    }
}
