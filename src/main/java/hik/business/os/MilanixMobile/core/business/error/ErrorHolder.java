/*
 * Wraps a single ErrorInfo in a public, mutable field that starts out null.
 */
package hik.business.os.MilanixMobile.core.business.error;

import com.milanix.sdk.error.ErrorInfo;

public class ErrorHolder {
    public ErrorInfo errorInfo;
}
