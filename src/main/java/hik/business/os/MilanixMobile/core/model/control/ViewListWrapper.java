/*
 * Subclasses the SDK view list behaviour. getViewItems returns every view as an app IUIView, and
 * hasMoreData is forwarded unchanged.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewListBehavior;

import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewListWrapper extends DOViewListBehavior {
    public List<IUIView> getViewItems()
    {
        ArrayList<DOView> items = super.getAll();
        List<IUIView> UIItems = new ArrayList<IUIView>();
        // Builds a new list on every call. An empty SDK list gives an empty result, and each view
        // is cast to IUIView.
        if(!CollectionUtil.isEmpty(items)) {
            for (DOView item : items) {
                UIItems.add((IUIView) item);
            }
        }
        return UIItems;
    }

    @Override
    public boolean hasMoreData() {
        return super.hasMoreData();

    }
}
