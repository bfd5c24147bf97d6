/*
 * Callback that receives the list of AUTH_TYPE values offered for selection.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.AUTH_TYPE;

import java.util.List;

public interface AuthTypeListCallback {
    void setAuthTypes(List<AUTH_TYPE> authTypes);
}
