/*
 * A page of ImageNamed entries with a flag for whether more follow.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.List;

public interface NamedImageList {
    List<ImageNamed> getImages();

    boolean hasMoreData();
}
