// Stand-in for the module framework's interface (hik.common.hi.framework, outside code): a module
// gives rows for the portal's Me and Settings pages; a row's page goes into containerId.
package hik.common.hi.framework.itemview.interfaces;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface IHiItemViewDelegateV2 {
    List<View> getMeItemViewsOfModule(Context context, int containerId, String moduleName, List<String> itemEnNameList);

    List<View> getSettingItemViewsOfModule(Context context, int containerId, String moduleName, List<String> itemEnNameList);
}
