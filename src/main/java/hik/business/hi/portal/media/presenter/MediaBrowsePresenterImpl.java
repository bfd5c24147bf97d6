/*
 * Presenter for the media browser. loadMedia reads the grouped media on a new thread and posts the
 * result, then the end of loading, to the main thread through a main-looper Handler. deleteMedia
 * deletes files on the caller's thread and tells the view which items were removed. shareMedia
 * offers one file in a chooser through a FileProvider content URI.
 */
package hik.business.hi.portal.media.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.media.manager.MediaManager;
import hik.common.hi.core.function.media.manager.MediaFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 媒体浏览：读取（后台线程）、删除、分享
 */
public class MediaBrowsePresenterImpl implements MediaContract.BrowsePresenter {
    private final MediaContract.MediaBrowseView view;
    /**
     * Bound to the main looper, so view callbacks from the loader thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MediaBrowsePresenterImpl(MediaContract.MediaBrowseView view) {
        this.view = view;
    }

    @Override
    public void loadMedia(final String key, boolean refresh) {
        // Loading is shown before the thread starts; it is turned off only after onDataLoaded in
        // the posted runnable.
        view.onLoadingChanged(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, List<MediaViewModel>> groups = MediaManager.getInstance().load(key);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onDataLoaded(groups);
                        view.onLoadingChanged(false);
                    }
                });
            }
        }, "portal-media-load").start();
    }

    @Override
    public void deleteMedia(List<MediaViewModel> items) {
        // deleted stays true only if every file was deleted; removed collects the items whose
        // files did go.
        boolean deleted = true;
        List<MediaViewModel> removed = new ArrayList<MediaViewModel>();
        for (MediaViewModel item : items) {
            if (MediaFileManager.getInstance().deleteMediaFile(item.getFile())) {
                removed.add(item);
            } else {
                deleted = false;
            }
        }
        // Three outcomes. If all were deleted, the full list is reported with the success message.
        // If some were, only those are reported, with the failure message; for example, 2 of 3
        // deleted gives 2 items. If none were, only a toast is shown. An empty list leaves deleted
        // true and reports success.
        if (deleted) {
            view.onItemsDeleted(view.getStringRes(R.string.hi_portal_kDeleted), items);
        } else if (!removed.isEmpty()) {
            view.onItemsDeleted(view.getStringRes(R.string.hi_portal_kDeleteFailed), removed);
        } else {
            view.showToast(view.getStringRes(R.string.hi_portal_kDeleteFailed));
        }
    }

    @Override
    public void shareMedia(Activity activity, MediaViewModel item) {
        // getUriForFile throws IllegalArgumentException if the file is not under a path the
        // configured provider authority serves.
        Uri uri = FileProvider.getUriForFile(activity, PortalConfig.getInstance().getFileProviderAuthority(),
                new File(item.getMediaPath()));
        Intent send = new Intent(Intent.ACTION_SEND);
        // A wildcard MIME type chosen by media kind.
        send.setType(item.isVideo() ? "video/*" : "image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, view.getStringRes(R.string.hi_portal_kShare)));
    }
}
