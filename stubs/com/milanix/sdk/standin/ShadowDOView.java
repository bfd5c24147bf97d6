// Stands in for the SDK's native view object (DOView): a saved window layout of cameras.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewItem;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;

@Implements(DOView.class)
public class ShadowDOView {

    @RealObject
    private DOView real;

    private Platform.View view() {
        Platform.View v = Platform.get().rec(real, Platform.View.class);
        return v != null ? v : new Platform.View();
    }

    @Implementation
    protected String getName() {
        return view().name;
    }

    @Implementation
    protected int getSpliteType() {
        return view().split;
    }

    /** One item per camera, in window order. */
    @Implementation
    protected ArrayList<DOViewItem> getViewItems() {
        Platform p = Platform.get();
        ArrayList<DOViewItem> out = new ArrayList<>();
        for (int i = 0; i < view().items.size(); i++) {
            Platform.Res r = p.resource(view().items.get(i));
            if (r == null) {
                continue;
            }
            DOViewItem item = p.fresh(r, "ViewItem", DOViewItem.class);
            item.windowNo = i;
            item.doLogicalResource = (DOLogicalResource) p.resObj(r);
            item.resourceType = p.type(r);
            out.add(item);
        }
        return out;
    }
}
