/*
 * Presents the top title bar of the video screen: the camera title, favorite toggle, playback
 * retrieval entry, add-to-playlist button and custom event button. It binds itself as the view's
 * presenter and learns the current play window controller through ControlObservable. Six further
 * singleton observables (pause, message, play mode, resource change, first frame, selection)
 * either refresh the bar or update single view parts in update. Favorite toggling runs a
 * FavoriteToggleTask on a TaskExecutor, and the result comes back through onFavoriteFinish.
 * onDestroy unregisters from all seven observables.
 */
package hik.business.os.MilanixHD.video.control;

import android.app.Activity;
import android.content.Intent;

import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.LogicalResourceDialogFragment;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixHD.video.VideoActivity;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.FirstFrameObservable;
import hik.business.os.MilanixHD.video.business.observable.MessageObservable;
import hik.business.os.MilanixHD.video.business.observable.PauseObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayModeObservable;
import hik.business.os.MilanixHD.video.business.observable.ReloadObservable;
import hik.business.os.MilanixHD.video.business.observable.SelectionObservable;
import hik.business.os.MilanixHD.video.callback.PtzControlContract;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.business.os.MilanixMobile.core.business.interaction.FavoriteToggleTask;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.ClickUtils;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * 顶部工具栏的控制类
 */
public class TopBarControl extends BasePresenter implements PtzControlContract.TitleBarPresenter, FavoriteToggleTask.FavoriteCallback, Observer {

    /**
     * Set only from ControlObservable notifications; refreshUi does nothing while it is null.
     */
    private PlayWindowController windowStruct;
    private Activity activity;
    private PtzControlContract.TitleBarView view;

    public TopBarControl(Activity activity, PtzControlContract.TitleBarView view) {
        super(activity);
        this.activity = activity;

        this.view = view;
        this.view.setPresenter(this);

        // Event button visibility is decided once here from the server session, not on later
        // notifications.
        initCustomEvent();
        addObservers();
    }

    private void setWindowStruct(PlayWindowController windowStruct) {
        this.windowStruct = windowStruct;
        refreshUi();
    }

    private void refresh() {
        refreshUi();
    }

    private void refreshUi() {
        // No controller, or an empty status cache, means there is nothing to show yet, so the
        // title, favorite and retrieval controls keep their previous state.
        if (windowStruct == null || windowStruct.getPlayModel().getCache().getStatus().isEmpty()) {
            return;
        }

        updateTitle();
        updateFavoriteState();
        // The play mode switch is shown only when the model reports that retrieval is supported.
        view.setPlayModeVisible(windowStruct.getPlayModel().isRetrievalSupported());
    }

    /**
     * 更新收藏状态
     */
    private void updateFavoriteState() {
        // With no current camera the favorite toggle is unchecked and disabled. Otherwise the
        // checked state follows control.isFavorite().
        boolean checked = false;
        boolean enabled = false;
        CameraResource control = windowStruct.getPlayModel().getCurrentControl();
        if (control != null) {
            checked = control.isFavorite();
            enabled = true;
        }
        view.setCollectSelected(checked);
        view.setCollectEnabled(enabled);
    }

    /**
     * 更新Title
     */
    private void updateTitle() {
        // Defaults to an empty title when there is no current camera, so the previous camera's
        // name is not left showing.
        String name = "";
        CameraResource control = windowStruct.getPlayModel().getCurrentControl();
        if (control != null) {
            name = control.getName();
        }
        view.setTitle(name);
    }

    private void initCustomEvent() {
        Server server = ServerSession.getInstance().getServer();
        // With no server in the session, the event button keeps whatever visibility the view
        // already has.
        if (server == null) {
            return;
        }
        view.setEventVisible(server.isFunctionSupported(Server.Function.CUSTOM_EVENT));
    }

    private void addObservers() {
        ControlObservable.getInstance().addObserver(this);
        PauseObservable.getInstance().addObserver(this);
        MessageObservable.getInstance().addObserver(this);
        PlayModeObservable.getInstance().addObserver(this);
        ResourceChangeObservable.getInstance().addObserver(this);
        FirstFrameObservable.getInstance().addObserver(this);
        SelectionObservable.getInstance().addObserver(this);
    }

    private void removeObservers() {
        ControlObservable.getInstance().deleteObserver(this);
        PauseObservable.getInstance().deleteObserver(this);
        MessageObservable.getInstance().deleteObserver(this);
        PlayModeObservable.getInstance().deleteObserver(this);
        ResourceChangeObservable.getInstance().deleteObserver(this);
        FirstFrameObservable.getInstance().deleteObserver(this);
        SelectionObservable.getInstance().deleteObserver(this);
    }

    private void showLogicalResourceDialog() {
        // Taps that ClickUtils counts as too fast are dropped, so repeated taps do not stack
        // dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The 4 passed here is the same type value that update filters ResourceChangeObservable
        // notifications on.
        LogicalResourceDialogFragment logicalResourceDialogFragment = LogicalResourceDialogFragment.newInstance(4, LOGICAL_RESOURCE_TYPE.ALL);
        logicalResourceDialogFragment.show(((VideoActivity) activity).getSupportFragmentManager(), "LogicalResourceDialogFragment");
    }

    private void updateLogicalResourceState() {
        int size = SelectionManager.getInstance().getSelected().size();
        // Adding is disabled only when exactly 64 items are selected: 63 selected keeps it
        // enabled, and 64 disables it.
        view.setAddPlaylistEnabled(size != 64);
    }

    @Override
    public void onBack() {
        // Once the first frame has arrived, back is broadcast as PlayFunction.BACK to play
        // function observers instead of finishing the activity directly.
        if (PlayState.isFirstFrame()) {
            PlayFunctionObservable.getInstance().notifyFunction(PlayFunction.BACK);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFavoriteFinish(ErrorInfo error) {
        // On success the toast reports the state after the toggle: isFavorite() true means the
        // camera was added, false means it was removed.
        if (ErrorFactory.isSameError(ErrorFactory.success(), error)) {
            CameraResource control = windowStruct.getPlayModel().getCurrentControl();
            if (control != null) {
                if (control.isFavorite()) {
                    view.showToast(R.string.os_hcm_FavoriteSuccess);
                } else {
                    view.showToast(R.string.os_hcm_CancelFavoritySuccess);
                }
            }
            // Runs after both toasts, and also when no camera is current, in which case the toggle
            // is unchecked and disabled.
            updateFavoriteState();
        } else {
            // On failure the error goes to handleError, and the toggle is not refreshed.
            handleError(error);
        }
    }

    public void setControlsEnabled(boolean enable) {
        // Enabling here means showing or hiding the whole bar; the individual buttons are not
        // touched.
        view.setVisible(enable);
    }

    @Override
    public void onFavoriteClick() {
        CameraResource control = windowStruct.getPlayModel().getCurrentControl();
        if (control == null) {
            return;
        }
        // The analytics event depends on the state before the toggle and on the play mode: a
        // favorite camera in live view logs LIVEVIEW_UNFAVORITE, while a non-favorite camera in
        // playback logs PLAYBACK_FAVORITE.
        if (control.isFavorite()) {
            FlurryHelper.logEvent(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW? FlurryAnalysisEnum.LIVEVIEW_UNFAVORITE : FlurryAnalysisEnum.PLAYBACK_UNFAVORITE);
        }else{
            FlurryHelper.logEvent(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW? FlurryAnalysisEnum.LIVEVIEW_FAVORITE : FlurryAnalysisEnum.PLAYBACK_FAVORITE);
        }

        // Passing this as the callback routes the task's outcome to onFavoriteFinish.
        FavoriteToggleTask favoriteTask = new FavoriteToggleTask(control, this);
        new TaskExecutor(favoriteTask).start();
    }

    @Override
    public void onSwitchClick() {
        ReloadObservable.getInstance().notifyReload();
    }

    @Override
    public void onRetrievalClick() {
        SubscriptionMessage playbackInfo = windowStruct.getPlaybackInfo();
        // Without playback info there is nothing to search for, so the click is ignored.
        if (playbackInfo == null) {
            return;
        }
        // The message is handed over through ComponentHub under the key "message" rather than as
        // an intent extra.
        ComponentHub.getInstance().put("message", playbackInfo);
        Intent intent = new Intent();
        // Named rather than referenced, so that live view does not need the search area to build.
        intent.setClassName(activity, "hik.business.os.MilanixHD.retrieval.RetrievalActivity");
        activity.startActivity(intent);
    }

    @Override
    public void onLogicalResourceClick() {
        showLogicalResourceDialog();
    }

    public void showProgress() {
        // The second title line serves as the progress indicator.
        view.setSecondTitleVisible(true);
    }

    public void hideProgress() {
        view.setSecondTitleVisible(false);
    }

    @Override
    public void onDestroy() {
        removeObservers();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ControlObservable) {
            setWindowStruct((PlayWindowController) arg);
            // A new window controller also rechecks the 64-item selection limit.
            updateLogicalResourceState();
            return;
        }

        if (o instanceof PauseObservable) {
            refresh();
            return;
        }

        if (o instanceof MessageObservable) {
            refreshUi();
            return;
        }

        if (o instanceof PlayModeObservable) {
            PLAY_MODE mode = (PLAY_MODE) arg;
            // Only a switch to playback refreshes the bar; other modes leave it as it is.
            if (mode == PLAY_MODE.PLAY_MODE_PLAYBACK) {
                refreshUi();
            }
            return;
        }

        if (o instanceof ResourceChangeObservable) {
            Integer type = (Integer) arg;
            // Notifications with any type other than 4, the type the logical resource dialog is
            // opened with, are ignored.
            if (type != 4) {
                return;
            }

            Logger.debug("PlayList", "SelectLogicalResourceObserver");
            updateLogicalResourceState();
        }

        if (o instanceof FirstFrameObservable) {
            boolean firstFrame = PlayState.isFirstFrame();
            // Favorite is enabled only once the first frame is reported; this overrides the state
            // set by updateFavoriteState until the next refresh.
            view.setCollectEnabled(firstFrame);
        }

        if (o instanceof SelectionObservable) {
            SelectionObservable.SelectionState state = (SelectionObservable.SelectionState) arg;
            // The selection state's enabled flag shows or hides the whole bar, and together with
            // visible it drives the delete state.
            view.setVisible(state.enabled);
            view.showDeleteState(state.enabled, state.visible);
        }
    }
}
