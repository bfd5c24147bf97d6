/*
 * Shows a list of media items full screen, one per swipeable page, with a title bar that carries
 * an "n/total" counter and delete and share buttons. openBrowser must run first: it stores the
 * keyword, start index and a copy of the browse data in static fields, then starts the activity.
 * Each resume asks the presenter to load media, and onDataLoaded fills models, which the
 * PageAdapter pages over. Paging keeps currentModel, currentFragment and currentIndex in step.
 * Deletes pass through a confirm dialog to the presenter and return in onItemsDeleted, and the
 * static state is cleared only when the activity finishes.
 */
package hik.business.hi.portal.media.view.browse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.HiPortalUserInterfaceIdiom;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.config.TitleBarConfig;
import hik.business.hi.portal.media.manager.MediaManager;
import hik.business.hi.portal.media.presenter.MediaBrowsePresenterImpl;
import hik.business.hi.portal.media.presenter.MediaContract;
import hik.business.hi.portal.media.presenter.MediaViewModel;
import hik.business.hi.portal.media.view.MediaBrowseData;
import hik.business.hi.portal.widget.dialog.ConfirmDialog;
import hik.business.hi.portal.widget.toast.ToastHelper;
import hik.business.hi.portal.widget.photoview.HackyViewPager;
import hik.common.hi.framework.manager.HiFrameworkApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MediaBrowseActivity extends FragmentActivity implements View.OnClickListener, MediaContract.MediaBrowseView, MediaBrowseFragment.FragmentCallback {

    /**
     * Static so that openBrowser can set these before any instance exists; each new instance reads
     * them, and release resets them.
     */
    private static String loadKey = "";
    private static int currentIndex = 0;
    private static MediaBrowseData browseData;

    /**
     * Page that receives forwarded touch-up and delete-confirm calls; onPageScrolled takes it from
     * the adapter's primary fragment.
     */
    public MediaBrowseFragment currentFragment;

    private HackyViewPager viewPager;

    private PageAdapter pagerAdapter;

    private RelativeLayout titleBar;

    private ImageView leftImage;

    private TextView titleText;

    private ImageView deleteImage;

    private ImageView shareImage;

    MediaContract.BrowsePresenter presenter;

    MediaViewModel currentModel;

    /**
     * Backing list for PageAdapter; it is refilled from browseData on load and shrunk on delete.
     */
    private final List<MediaViewModel> models = new ArrayList<>();

    private FrameLayout rootLayout;

    private long lastClickTime;

    /**
     * Set by a share click and cleared again on each resume; fragments read it through
     * isShareRequested.
     */
    public boolean shareRequested = false;

    /**
     * Denominator of the title counter; it is set on load and by updateCounter, and also
     * decremented before a delete.
     */
    private int totalCount;

    private static void launchBrowser(Context context) {

        if (context == null) {
            return;
        }

        // The application context starts the activity, so FLAG_ACTIVITY_NEW_TASK is required
        // outside an activity context.
        Context appContext = HiFrameworkApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(appContext, MediaBrowseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    @Override
    public String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public void showToast(String message) {
        ToastHelper.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onItemsDeleted(String message, List<MediaViewModel> items) {
        ToastHelper.show(this, message, Toast.LENGTH_SHORT);

        // Order matters: browseData and models shrink first, then the index is clamped and the
        // pager rebuilt, so no page points past the end.
        browseData.updateItems(items);
        models.remove(currentModel);

        // finish() only requests closing; the steps below still run on the emptied list.
        if(models.size() == 0) {
            finish();
        }

        // Clamps when the last page was removed; with 5 items at index 4, one delete leaves 4
        // items, so the index becomes 3.
        if(currentIndex == models.size()) {
            currentIndex = models.size() -1;
        }

        // Rebuilding works because getItemPosition returns POSITION_NONE, so every page is
        // recreated with its new position and count.
        pagerAdapter.bumpVersion(1);
        pagerAdapter.notifyDataSetChanged();

        titleText.setText((currentIndex + 1) + "/" + models.size());
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onDataLoaded(Map<String, List<MediaViewModel>> groups) {

        // Only applies the result when the manager reports load state 0; otherwise the pages are
        // left as they are.
        if (MediaManager.getInstance().getLoadState() == 0) {
            models.clear();
            browseData.setGroups(groups);
            List<MediaViewModel> browseContents = browseData.getItems();
            models.addAll(browseContents);
            pagerAdapter.notifyDataSetChanged();
            // Restores the page chosen in openBrowser, or the one reached before the reload.
            viewPager.setCurrentItem(currentIndex);
            totalCount = models.size();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // do nothing in here.
    }

    @Override
    public void onActionToggle(boolean on) {
        setActionsEnabled(on);
    }

    @Override
    public boolean isShareRequested() {
        return shareRequested;
    }

    public void refreshPages(){
        if( pagerAdapter!=null ){
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void updateCounter(boolean enableAll){
        // With true the total is re-read from browseData; with false it is the previous total plus
        // one.
        totalCount = enableAll ? browseData.getCount() : totalCount+1;
        titleText.setText((currentIndex + 1) + "/" + totalCount);
    }

    /**
     * Forwards touch-up events to the current fragment.
     * @param ev motion event
     * @return is consumed
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The fragment sees the release first, and the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            if(currentFragment != null){
                currentFragment.onTouchUp(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setChromeVisible(boolean isVisible) {
        // Chrome on means a visible title bar on white; chrome off hides it and turns the
        // background black.
        if (isVisible) {
            titleBar.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundColor(HiFrameworkApplication.getInstance().getApplicationContext().getResources().getColor(android.R.color.white));
        } else {
            titleBar.setVisibility(View.GONE);
            rootLayout.setBackgroundColor(HiFrameworkApplication.getInstance().getApplicationContext().getResources().getColor(android.R.color.black));
        }
    }

    public void setActionsEnabled(boolean enabled) {
        deleteImage.setEnabled(enabled);
        shareImage.setEnabled(enabled);
    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.hi_portal_media_browse_title_bar);
        //防止点击titlebar透传下来到fragment
        titleBar.setClickable(true);
        titleText = (TextView) findViewById(R.id.hi_portal_title_text);
        titleText.setText("图片浏览");
        int barBgResId = TitleBarConfig.getInstance().getTitleBackgroundRes();
        // The configured alpha is applied only when a configured background (not -1) is also
        // applied.
        if (barBgResId != -1 && titleBar != null) {
            titleBar.setBackgroundResource(barBgResId);
            float alpha = TitleBarConfig.getInstance().getTitleAlpha();
            if (alpha != -1) {
                titleBar.setAlpha(alpha);
            }
        }

        leftImage = (ImageView) findViewById(R.id.hi_portal_title_left_image);
        deleteImage = (ImageView) findViewById(R.id.hi_portal_title_delete_image);
        deleteImage.setOnClickListener(this);

        shareImage = (ImageView) findViewById(R.id.hi_portal_title_share_image);

        final MediaBrowseActivity self = this;
        // The share click is debounced so that a quick second tap within a second does not start a
        // second share.
        shareImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                shareRequested = true;
                presenter.shareMedia(self, currentModel);

            }
        });

        leftImage.setOnClickListener(this);
    }

    private void initViewPager() {
        viewPager = (HackyViewPager) findViewById(R.id.media_browse_viewpager);
        viewPager.setPagingEnabled(true);
        rootLayout = (FrameLayout) findViewById(R.id.media_browse_root_layout);
        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises values below 1 to 1, so one page on each side stays alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Runs repeatedly while dragging with the leftmost visible position, so the
                // counter and index follow the scroll; the count comes from browseData, not from
                // models.
                int count = browseData.getCount();
                MediaBrowseActivity.currentIndex = position;
                titleText.setText((position + 1) + "/" + count);

                currentFragment = (MediaBrowseFragment) pagerAdapter.getPrimaryFragment();

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void release() {

        // Clears the statics so that a later openBrowser starts fresh, then releases
        // MediaManager's shared state.
        if (browseData != null) {
            browseData = null;
        }
        currentIndex = 0;
        loadKey = null;

        ToastHelper.cancel();
        
        //释放下
        MediaManager.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == leftImage.getId()) {
            finish();

        } else if (v.getId() == deleteImage.getId()) {

            // The cancel button has no listener, so cancelling only closes the dialog.
            ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(this);
            dialogBuilder.setIcon(R.mipmap.hi_portal_dialog_confirm)
                    .setMessage(R.string.hi_portal_kConfirmDelete)
                    .setPositiveButton(R.string.hi_portal_kOK,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    if (currentFragment != null) {
                                        currentFragment.onDeleteConfirmed();
                                    }

                                    List<MediaViewModel> items = new ArrayList<MediaViewModel>();
                                    items.add(currentModel);
                                    // updateCounter(true) below then replaces this total with
                                    // browseData's count; the page list itself changes only when
                                    // onItemsDeleted arrives.
                                    totalCount=totalCount-items.size();
                                    presenter.deleteMedia(items);
                                    updateCounter(true);
                                }
                            }).setNegativeButton(R.string.hi_portal_kCancel, null).show();
        }

    }

    /**
     * set current index
     * @param index  the current index
     */
    public static void openBrowser(String keyWord, Context context, MediaBrowseData browseData, int index) {

        MediaBrowseActivity.loadKey = keyWord;
        MediaBrowseActivity.currentIndex = index;
        // Stores the result of copy() rather than the caller's object; the context argument is not
        // used for launching.
        MediaBrowseActivity.browseData = browseData.copy();

        launchBrowser(HiFrameworkApplication.getInstance().getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PortalConfig portalConfig = PortalConfig.getInstance();
        if (portalConfig.getUserInterfaceIdiom() == HiPortalUserInterfaceIdiom.PAD) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.hi_portal_activity_media_browse);
        // The presenter must exist before the title bar is set up, because the share listener
        // calls it.
        presenter=new MediaBrowsePresenterImpl(this);

        initTitleBar();
        initViewPager();


    }

    @Override
    protected void onDestroy() {
        try{
            // onDestroy runs on the UI thread, so runOnUiThread runs the Glide memory clear
            // immediately.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(MediaBrowseActivity.this).clearMemory();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
        // release runs after super.onDestroy and also releases MediaManager's shared state. A
        // configuration change recreates the activity on the same statics, so only a finish releases.
        if (isFinishing()) {
            release();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        final PortalConfig portalConfig = PortalConfig.getInstance();
        // On pads the landscape request is repeated on resume unless the requested orientation is
        // fixed landscape.
        if (portalConfig.getUserInterfaceIdiom() == HiPortalUserInterfaceIdiom.PAD && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // Reloads on every resume, so returning from a share or another screen refreshes the pages
        // through onDataLoaded.
        presenter.loadMedia(loadKey, true);
        shareRequested = false;

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    private class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Grows by the page count plus the argument on each bumpVersion call; with 4 pages,
         * bumpVersion(1) adds 5.
         */
        private long version = 0;
        private Fragment primaryFragment = null;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getPrimaryFragment() {
            return primaryFragment;
        }

        public void bumpVersion(int count) {
            version += getCount()+count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the model at that position and is told its position and the
            // current total.
            return MediaBrowseFragment.newInstance(models.get(position), position, models.size());
        }

        @Override
        public int getItemPosition(Object object) {
            // forces every page to be recreated on notifyDataSetChanged()
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Skipped when the list is empty, which happens after the last item is deleted, so
            // models.get cannot fail.
            if (models.size() == 0) {
                return;
            }
            // Tracks the page the pager settles on; share and delete act on currentModel.
            currentModel = models.get(position);
            primaryFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    public boolean isRapidClick(){
        synchronized(this) {
            long now = System.currentTimeMillis();
            // The 1000 ms window is measured from the last accepted click, since ignored clicks do
            // not move lastClickTime: clicks at 0, 600 and 1100 ms give accept, ignore, accept.
            if ((now - lastClickTime) < 1000) {
                return true;
            }
            lastClickTime = now;
            return false;
        }
    }

    // ignores clicks that follow the previous one within a second
    abstract class DebouncedClickListener implements View.OnClickListener {

        public abstract void onDebouncedClick(View view);

        @Override
        public void onClick(View view) {
            // Passes only clicks that isRapidClick lets through to the subclass.
            if(isRapidClick()){
                return;
            }
            onDebouncedClick(view);
        }
    }

}
