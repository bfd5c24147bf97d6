/*
 * Concrete subclass of the SDK area list behavior that adds nothing to it.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOAreaListBehavior;

public class AreaListBehavior extends DOAreaListBehavior {
}
