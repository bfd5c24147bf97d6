/*
 * Shows captured images in a Gallery overlay and shares the one currently selected. The adapter is
 * created in initData and filled through setCapturePaths. Selecting a gallery item stores its path
 * in currentPath, and the throttled share button later turns that path into a FileProvider content
 * URI for an ACTION_SEND chooser. Tapping the root view hides the overlay, and hiding also empties
 * the adapter, so reopening needs a new setCapturePaths call.
 */
package hik.business.os.MilanixHD.video.view;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.TimelineContract.CaptureBrowsePresenter;
import hik.business.os.MilanixHD.video.callback.TimelineContract.CaptureBrowseView;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.ScreenUtils;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.io.File;
import java.util.List;

public class CaptureBrowseViewModule extends BaseView implements View.OnClickListener, CaptureBrowseView {
    private Gallery gallery;
    private View shareEmailBtn;
    private CaptureBrowsePresenter presenter;
    /**
     * This field is static, so the one-second window is shared by every instance and by every
     * throttled listener.
     */
    private static long lastClickTime;
    CaptureBrowseAdapter adapter;
    String currentPath;

    private CaptureBrowseViewModule(View rootView) {
        super(rootView);
    }

    /**
     * Instances come only from here, because the constructor is private; onCreateView is called
     * before the instance is handed out.
     */
    public static CaptureBrowseViewModule create(View rootView) {
        CaptureBrowseViewModule instance = new CaptureBrowseViewModule(rootView);
        instance.onCreateView();
        return instance;
    }

    @Override
    protected void initView() {
        gallery = (Gallery) findViewById(R.id.video_capture_browse_gallery);
        // Uses the same formula as the adapter's item height, so the gallery is exactly one item
        // tall.
        int galleryHeight = (ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext())) / 2;
        ViewGroup.LayoutParams layoutParams = gallery.getLayoutParams();
        layoutParams.height = galleryHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gallery.setLayoutParams(layoutParams);
        shareEmailBtn = findViewById(R.id.video_capture_browse_share_email);
    }

    @Override
    protected void initListener() {
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection, not a click, drives currentPath: sharing always uses whatever item
                // the Gallery last reported as selected.
                currentPath = adapter.getItemPath(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        shareEmailBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSafeClick(View v) {
                shareCapturedImage();
            }
        });

        getRootView().setOnClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new CaptureBrowseAdapter(getContext());
        gallery.setAdapter(adapter);
    }

    /**
     * The window is measured from the last accepted click, and rejected clicks do not move it. For
     * example, a click at 5000 ms is accepted and stored; one at 5600 ms gives 600 < 1000 and is
     * rejected; one at 6100 ms gives 1100 and is accepted.
     */
    public static boolean isFastClick() {
        synchronized (CaptureBrowseViewModule.class) {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            if (timeD < 1000) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shareEmailBtn) {
            shareCapturedImage();
        } else if (v == getRootView()) {
            setVisible(false);
        }
    }

    /**
     * Filters taps through isFastClick before calling onSafeClick, so a double tap on share opens
     * only one chooser.
     */
    abstract class ThrottledClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                return;
            }
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }

    final void shareCapturedImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        Logger.debug("包名", "CaptureBrowseViewModule 分享路径 :" + currentPath);
        String providerName = HiFrameworkApplication.getInstance().getPackageName() + ".fileprovider";
        // The authority is the app's package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException for a file outside the paths the provider exposes.
        Uri uri = FileProvider.getUriForFile(getContext(), providerName, new File(currentPath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // A chooser with a null title lets the user pick the target app for each share.
        getContext().startActivity(Intent.createChooser(shareIntent, null));

        FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_SHOWCAPTURESHARE);

        // The presenter is told only after the chooser has been launched. Because of the null
        // check, sharing still works before setPresenter is called.
        if(presenter != null) {
            presenter.onViewReady();
        }
    }

    @Override
    public void setPresenter(CaptureBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCapturePaths(List<String> paths) {
        adapter.setItems(paths);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ?
                View.VISIBLE : View.GONE);
        if (!visible) {
            adapter.setItems(null);
        }
    }
}
