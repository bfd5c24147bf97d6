/*
 * Fetches pages of card-swipe records through the logged-in server user and reports whether the
 * page request succeeded. The first page is requested with the full filter set and the configured
 * time zones. Previous and next pages go through the behavior the user returns from its
 * last-behavior accessor, so those calls ignore the filter arguments. Failures are recorded in the
 * shared error manager for callers to read.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.query;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;

import java.util.ArrayList;

public class CardSwipeRecordLoader {

    private static volatile CardSwipeRecordLoader instance = null;
    private final String tag = "AlarmListBusiness";

    public CardSwipeRecordLoader() {}

    /**
     * Double-checked locking on the class; the volatile field keeps another thread from seeing a
     * partly built instance.
     */
    public static CardSwipeRecordLoader getInstance() {
        if (instance == null) {
            synchronized (CardSwipeRecordLoader.class) {
                if (instance == null) {
                    instance = new CardSwipeRecordLoader();
                }
            }
        }
        return instance;
    }

    public boolean queryPage(PAGE_SERIAL type, XCTime startTime, XCTime endTime, ArrayList<DODoor> doorResList, ArrayList<Integer> authTypes, int authResult, String name) {
        boolean result = true;
        ErrorInfo errorInfo = new ErrorInfo();
        DOUser user = ServerSession.getInstance().getUser();
        // Without a session user there is nothing to query, so false is returned and no error is
        // recorded.
        if (user == null) {
            return false;
        }
        switch (type) {
            case PAGE_FIRST:
                user._getCardSwipeRecordListBehavior(startTime, endTime, doorResList, authTypes, authResult, name, PreferenceStore.getInstance().getTimeZones())
                        .getFirstPage(errorInfo);
                break;
            case PAGE_PREVIOUS:
                user._getCardSwipeRecordListBehaviorLast().getPrevPage(errorInfo);
                break;
            case PAGE_NEXT:
                user._getCardSwipeRecordListBehaviorLast().getNextPage(errorInfo);
                break;
        }
        // An empty result still counts as a successful query
        if (ErrorFactory.isSameError(errorInfo, ErrorFactory.success())
                || ErrorFactory.isSameError(errorInfo, ErrorFactory.noData())) {
            result = true;
        } else {
            // Any other error is copied into the error manager as module, code and description,
            // and the call reports false.
            ErrorManager.getInstance()
                    .setLastError(errorInfo.getErrorModule(), errorInfo.getErrorCode(), errorInfo.getErrorDes());
            result = false;
        }


        return result;
    }
}
