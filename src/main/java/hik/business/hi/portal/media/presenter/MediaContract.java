/*
 * The MVP contract for media browsing: the presenter loads, deletes and shares, and reports back
 * only through the view's methods, such as loading changes, loaded groups, deleted items and
 * toasts.
 */
package hik.business.hi.portal.media.presenter;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 媒体浏览 MVP 协议
 */
public interface MediaContract {
    interface MediaBrowseView {
        String getStringRes(int resId);

        void showToast(String message);

        void onReset();

        /**
         * items are the ones actually removed, and message says whether all or only some of them
         * went.
         */
        void onItemsDeleted(String message, List<MediaViewModel> items);

        /** The media grouped by day ("yyyy-MM-dd"), newest day first. */
        void onDataLoaded(Map<String, List<MediaViewModel>> groups);

        /**
         * true when a load starts, false after its data has been delivered.
         */
        void onLoadingChanged(boolean loading);
    }

    interface BrowsePresenter {
        void loadMedia(String key, boolean refresh);

        void deleteMedia(List<MediaViewModel> items);

        void shareMedia(Activity activity, MediaViewModel item);
    }
}
