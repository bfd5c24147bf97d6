/*
 * Adapts the SDK e-map list behavior into a NamedImageList by casting each currently loaded SDK
 * e-map to ImageNamed.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOEmapListBehavior;

import hik.business.os.MilanixMobile.core.model.interfaces.ImageNamed;
import hik.business.os.MilanixMobile.core.model.interfaces.NamedImageList;
import hik.business.os.MilanixMobile.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class EmapListBehavior extends DOEmapListBehavior implements NamedImageList {

    @Override
    public List<ImageNamed> getImages() {
        List<DOEmap> doEmapList = super.getAll();
        List<ImageNamed> emapList = new ArrayList<>();
        // An empty or missing list gives an empty result; each element must be an Emap or the cast
        // throws.
        if (!ListUtil.isEmpty(doEmapList)) {
            for (DOEmap doEmap : doEmapList) {
                emapList.add((ImageNamed) doEmap);
            }
        }
        return emapList;
    }
}
