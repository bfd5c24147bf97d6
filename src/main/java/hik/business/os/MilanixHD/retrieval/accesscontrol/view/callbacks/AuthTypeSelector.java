/*
 * Lets a caller register an AuthTypeListCallback and choose a single AUTH_TYPE value.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;

public interface AuthTypeSelector {
    void setAuthTypeCallback(AuthTypeListCallback callback);

    void selectAuthType(AUTH_TYPE authType);
}
