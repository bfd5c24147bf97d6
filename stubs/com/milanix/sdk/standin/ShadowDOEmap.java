// Stands in for the SDK's native map object (DOEmap): its picture is a real JPEG, saved in the
// folder the app named for documents.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;

@Implements(DOEmap.class)
public class ShadowDOEmap {

    @RealObject
    private DOEmap real;

    private Platform.EMap map() {
        Platform.EMap m = Platform.get().rec(real, Platform.EMap.class);
        return m != null ? m : new Platform.EMap();
    }

    @Implementation
    protected String getName() {
        return map().name;
    }

    @Implementation
    protected String getID() {
        return map().id;
    }

    @Implementation
    protected int getViewXPos() {
        return map().x;
    }

    @Implementation
    protected int getViewYPos() {
        return map().y;
    }

    /** Where requestPicture saved the map picture; empty before. */
    @Implementation
    protected String getFilePath() {
        File f = file();
        return f != null && f.isFile() ? f.getPath() : "";
    }

    private File file() {
        String dir = Platform.get().documentPath;
        return dir == null || map().id == null ? null : new File(dir, "emap_" + map().id + ".jpg");
    }

    @Implementation
    protected boolean requestEmapInfo(ErrorInfo error) {
        Platform p = Platform.get();
        return p.session(error) && (p.data.maps.contains(map())
                || Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST()));
    }

    @Implementation
    protected byte[] requestPicture(ErrorInfo error) {
        if (!requestEmapInfo(error)) {
            return null;
        }
        byte[] picture = Images.jpeg(map().name);
        if (file() != null) {
            Images.write(file().getPath(), picture, false);
        }
        return picture;
    }
}
