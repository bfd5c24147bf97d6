/*
 * Pages server-side resource lists for the current session user through the SDK list-behavior
 * objects. turnViewPage moves a numbered view list. turnFavoritePage moves either the favorite
 * logical-resource list or the favorite camera list. Both map a PAGE_SERIAL to a first, next or
 * previous page request and report success as a boolean. On an SDK error, both record the error
 * module and code in ErrorManager. A single shared instance is reached through getInstance.
 */
package hik.business.os.MilanixHD.view.resource;

import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOLogicalResourceListBehavior;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.util.Logger;

public class ResourcePager {
    private final String tag = "ResourceBusiness";

    private static ResourcePager instance;

    /**
     * Double-checked locking: the outer check skips synchronization once the instance exists, and
     * the inner one stops two threads that both saw null from creating two instances.
     */
    public static ResourcePager getInstance() {
        if (null == instance) {
            synchronized (ResourcePager.class) {
                if (null == instance)
                    instance = new ResourcePager();
            }
        }

        return instance;
    }

    public ResourcePager() {
    }

    public boolean turnViewPage(PAGE_SERIAL page, int pageNo) {
        ErrorInfo error = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();

        // With no logged-in user this returns false without recording an error in ErrorManager.
        if (null == user) {
            return false;
        }

        // pageNo selects which view list behavior object the user returns, while page chooses the
        // direction.
        DOViewListBehavior models = user._getViewListBehavior(pageNo);
        Logger.log(tag, "Create-------------DOViewListBehavior:" + models);

        switch (page) {
            case PAGE_FIRST:
                models.getFirstPage(error);
                break;
            case PAGE_NEXT:
                models.getNextPage(error);
                break;
            case PAGE_PREVIOUS:
                models.getPrevPage(error);
                break;
        }

        // The SDK fills error during the page call. Any non-zero code is recorded and reported as
        // failure.
        if (error.getErrorCode() != 0) {
            ErrorManager.getInstance().setLastError(error.getErrorModule(), error.getErrorCode());
            return false;
        }

        return true;
    }


    // Several resource types page through logical resources, otherwise through favorite cameras only
    public boolean turnFavoritePage(PAGE_SERIAL page, int[] ids) {
        ErrorInfo error = new ErrorInfo();

        // An empty or one-element ids array goes to the camera branch, where ids is not used. For
        // example, {5} pages favorite cameras, while {5, 6} pages logical resources with both ids
        // passed to the SDK.
        if (ids.length > 1) {
            DOUser user = ServerSession.getInstance().getUser();

            if (null == user) {
                return false;
            }

            DOLogicalResourceListBehavior models = user._getFavoriteLogicalResourceListBehavior(ids);

            switch (page) {
                case PAGE_FIRST:
                    models.getFirstPage(error);
                    break;
                case PAGE_NEXT:
                    models.getNextPage(error);
                    break;
                case PAGE_PREVIOUS:
                    models.getPrevPage(error);
                    break;
            }
        } else {
            DOUser user = ServerSession.getInstance().getUser();

            if (null == user) {
                return false;
            }

            DOCameraListBehavior models = user._getFavoriteCameraListBehavior();

            switch (page) {
                case PAGE_FIRST:
                    models.getFirstPage(error);
                    break;
                case PAGE_NEXT:
                    models.getNextPage(error);
                    break;
                case PAGE_PREVIOUS:
                    models.getPrevPage(error);
                    break;
            }
        }

        if (error.getErrorCode() != 0) {
            ErrorManager.getInstance().setLastError(error.getErrorModule(), error.getErrorCode());
            return false;
        }

        return true;
    }
}
