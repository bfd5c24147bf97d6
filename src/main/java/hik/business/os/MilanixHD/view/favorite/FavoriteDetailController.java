/*
 * Drives the favorite detail activity. The constructor attaches itself as the activity's
 * presenter, builds the tab fragments from the server version and licences, and subscribes to
 * ResourceObservable. Camera selection lives in the shared ResourceSelection. Each change
 * notification refreshes the activity's play count and, on newer servers, reloads every tab.
 * onPlay turns the current selection into live-view play data and opens VideoActivity. onDestroy
 * unsubscribes, since the observable singleton keeps a reference to this controller.
 */
package hik.business.os.MilanixHD.view.favorite;

import android.content.Intent;
import android.support.v4.app.Fragment;

import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.PlayData.LiveViewData;
import hik.business.os.MilanixHD.view.contract.Callbacks;
import hik.business.os.MilanixHD.view.resource.ResourceSelection;
import hik.business.os.MilanixHD.view.resource.observer.ResourceObservable;
import hik.business.os.MilanixHD.view.resource.observer.ResourceRefreshManager;
import hik.business.os.MilanixHD.view.view.FavoriteDetailActivity;
import hik.business.os.MilanixHD.view.view.FavoriteLoginResourceFragment;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.VersionUtils;
import hik.common.hi.core.function.toggle.FeatureSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FavoriteDetailController extends BasePresenter implements Callbacks.Listener, Observer {
    private FavoriteDetailActivity activity;
    /**
     * Holds only FavoriteLoginResourceFragment instances, in tab order, which refreshFragments
     * relies on when it casts.
     */
    private List<Fragment> fragments;

    public FavoriteDetailController(FavoriteDetailActivity view) {
        super(view);

        activity = view;
        activity.setPresenter(this);
        initFragments();
        // Subscribing last means update can fire only after the fragments exist, so
        // refreshFragments never sees a null list.
        registerObserver();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        List<Integer> titles = new ArrayList<>();

        // Type 3 needs server V1.4.0.0 or later, types 1 and 2 depend on the server licences
        if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
            fragments.add(FavoriteLoginResourceFragment.newInstance(3));
            titles.add(3);
        }

        // Type 0 is always added. With a newer server and only licence 2, the tabs come out as
        // types 3, 0, 1.
        fragments.add(FavoriteLoginResourceFragment.newInstance(0));
        titles.add(0);

        Server server = ServerSession.getInstance().getServer();

        if (server.getLicenseSupport(2) || server.getLicenseSupport(3)) {
            if (server.getLicenseSupport(2)) {
                fragments.add(FavoriteLoginResourceFragment.newInstance(1));
                titles.add(1);
            }

            if (server.getLicenseSupport(3)) {
                fragments.add(FavoriteLoginResourceFragment.newInstance(2));
                titles.add(2);
            }
        } else {
            // With neither licence the list holds type 0 and possibly type 3, and the activity is
            // told to hide its tabs.
            activity.setTabVisible(false);
        }

        activity.initTabs(fragments, titles);
    }

    private void registerObserver() {
        ResourceObservable.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        ResourceObservable.getInstance().deleteObserver(this);
    }

    private void refreshFragments() {
        for (Fragment item : fragments) {
            FavoriteLoginResourceFragment createdFragment = (FavoriteLoginResourceFragment) item;
            createdFragment.reload();
        }
    }

    @Override
    public void onPlay() {
        // An empty or missing selection starts nothing.
        List<CameraResource> list = ResourceSelection.getInstance().getResources();

        if (CollectionUtil.isEmpty(list))
            return;

        LiveViewData data = new LiveViewData();
        data.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
        // The same list object from ResourceSelection is passed as both cameras and selected
        // cameras, not a copy.
        data.setCameras(list);
        data.setSelectedCameras(list);
        data.setHardDecode(FeatureSwitches.getInstance().isHardDecode());
        // Play settings travel through ComponentHub under the key play_param rather than as Intent
        // extras, so they are stored before the activity is started.
        ComponentHub.getInstance().put("play_param", data);

        Intent intent = new Intent();
        intent.setClass(activity, VideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onToggle(boolean checked) {
        ResourceRefreshManager.getInstance().setChecked(checked);

        // Only unchecking updates the play count, setting it to the size of the current selection.
        if (!checked) {
            activity.setPlayCount(ResourceSelection.getInstance().getResources().size());
        }
    }

    @Override
    public void update(Observable observable, Object obj) {
        if (observable instanceof ResourceObservable) {
            // Guards against a notification arriving without an activity.
            if (null == activity) {
                return;
            }

            activity.setPlayCount(ResourceSelection.getInstance().getResources().size());

            // Uses the same version test that adds the type 3 tab, so on older servers the
            // fragments are not reloaded.
            if (VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0")) {
                refreshFragments();
            }
        }
    }
}
