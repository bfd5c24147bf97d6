/*
 * A name paired with one Bitmap; LocatedItem and NamedImageList use it.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import android.graphics.Bitmap;

public interface ImageNamed {
    String getName();

    Bitmap getBitmap();
}
