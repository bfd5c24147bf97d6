/*
 * Drives a split-screen video player. It owns an ordered list of PlayWindowController objects and
 * keeps a list of camera resources, plus the SelectionManager selection, in index order with them.
 * User actions arrive as java.util.Observer notifications from singleton observables, and update()
 * casts each payload by observable type and routes it to a handler. Each handler acts on
 * currentWindow, on every window of the visible page, or on the synchronous-playback group held in
 * PlayState.getStateHolder(). A separate liveWindow controller serves the picture-in-picture
 * display; while the cache flag read by isRecordingSpeed is on, it gets currentWindow's control
 * and play parameter. Handlers such as changeResource and applyRecordPosition make their model
 * changes between startLive and stopLive calls on the window, and refreshVisibleWindows must run
 * after windowList or the page layout changes so page-level loops see the right windows.
 */
package hik.business.os.MilanixHD.video.control;

import android.os.Handler;
import android.os.Looper;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.resource.ResourceChangeObservable;
import hik.business.os.MilanixHD.common.vehicle.AddVehicleDialog;
import hik.business.os.MilanixHD.logicalresource.selection.SelectionManager;
import hik.business.os.MilanixHD.video.CameraSelector;
import hik.business.os.MilanixHD.video.PlayData.RecordItem;
import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixHD.video.business.observable.CalendarObservable;
import hik.business.os.MilanixHD.video.business.observable.ControlObservable;
import hik.business.os.MilanixHD.video.business.observable.LoadingObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayFunctionObservable;
import hik.business.os.MilanixHD.video.business.observable.PlaybackSpeedObservable;
import hik.business.os.MilanixHD.video.business.observable.PlayerObservable;
import hik.business.os.MilanixHD.video.business.observable.RecordPositionObservable;
import hik.business.os.MilanixHD.video.business.observable.RecordSearchManager;
import hik.business.os.MilanixHD.video.business.observable.SearchDateObservable;
import hik.business.os.MilanixHD.video.business.observable.SearchRecordObservable;
import hik.business.os.MilanixHD.video.business.observable.StreamFlagObservable;
import hik.business.os.MilanixHD.video.business.observable.StreamObservable;
import hik.business.os.MilanixHD.video.business.observable.SyncObservable;
import hik.business.os.MilanixHD.video.business.observable.VisibilityObservable;
import hik.business.os.MilanixHD.video.business.observable.WindowSwitchObservable;
import hik.business.os.MilanixHD.video.constant.WindowStatus;
import hik.business.os.MilanixHD.video.constant.WindowType;
import hik.business.os.MilanixHD.video.callback.AudioContract;
import hik.business.os.MilanixHD.video.callback.PlayerContract;
import hik.business.os.MilanixHD.video.callback.SplitWindowContract;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixHD.video.view.component.MessageDialog;
import hik.business.os.MilanixHD.video.view.component.window.SubWindow;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;
import hik.business.os.MilanixMobile.core.constant.play.STREAM_TYPE;
import hik.business.os.MilanixMobile.core.constant.play.WALKIE_STATUS;
import hik.business.os.MilanixMobile.core.model.control.Door;
import hik.business.os.MilanixMobile.core.model.control.Server;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIRecordPosition;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.ListUtil;
import hik.business.os.MilanixMobile.core.util.Logger;
import hik.business.os.MilanixMobile.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MediaControlPresenter implements SplitWindowContract.MediaControlListener, Observer {
	private static String TAG = "MediaControl";
	/**
	 * Set through setCallback; onWindowRemoved calls selectCamera on it, so it must be set before
	 * any window is removed.
	 */
	private SplitWindowContract.MediaControlCallback callback;
	private SplitWindowContract.MediaControlView view;
	private List<PlayWindowController> windowList; // 窗口列表，存放窗口及其数据
	private List<PlayWindowController> visibleWindows = new ArrayList<>(); // 当前页实际显示窗口列表，指针指向 windowList 中的元素

	private List<CameraResource> resources = new ArrayList<>(); // 播放资源列表
	private List<CameraResource> pendingResources = new ArrayList<>(); // 待拨资源列表
	/**
	 * Bound to the main looper, so walkieRunnable runs on the main thread once its delay expires.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Logs the talkback event and runs handleWalkie; destroy removes it so it cannot fire after
	 * the presenter is torn down.
	 */
	private Runnable walkieRunnable = new Runnable() {
		@Override
		public void run() {
			FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_OPENTALKBACK);
			handleWalkie();
		}
	};
	/**
	 * The window that single-window actions target. initWindows and appendWindows set it to the
	 * controller whose window index is 0, and ControlObservable notifications change it. Many
	 * handlers use it without a null check, so it must be set before any observer callback
	 * arrives.
	 */
	private PlayWindowController currentWindow;
	/**
	 * Controller for the picture-in-picture display, created as LIVEVIEW_ONLY; its control and
	 * play parameter are copied from currentWindow while the PIP flag is on.
	 */
	private PlayWindowController liveWindow;
	/**
	 * Panel contract that receives sync-play state, single-window mode and window count updates.
	 */
	private AudioContract panel;
	/**
	 * Created lazily on the first transcode request and then reused; its OK listener is replaced
	 * on every request.
	 */
	private MessageDialog transcodeDialog;

	/**
	 * Order matters here. The view gets its presenter and window count before initWindows reads
	 * view.getPlayWindows(). Observers are registered last, so no notification reaches the
	 * presenter before its windows exist.
	 */
	public MediaControlPresenter(SplitWindowContract.MediaControlView view, int windowIndex, AudioContract panel) {
		this.panel = panel;
		this.view = view;
		view.setPresenter(this);
		view.initWindowCount(windowIndex);
		initWindows(windowIndex);
		registerObservers();
	}

	/**
	 * Sorts by PlayWindowController's natural order, which the page slicing and the index-based
	 * resource assignment below rely on.
	 */
	private void sortWindowList() {
		Collections.sort(windowList);
	}

	/**
	 * Rebuilds the current page's window slice. Example: page 1 with a four-window page mode and a
	 * four-window displayed mode gives start 4 and end 8, so windowList entries 4 to 7 are shown.
	 * Indexes past the end of the list are skipped, which leaves a short last page.
	 */
	private void refreshVisibleWindows() {
		sortWindowList();
		visibleWindows.clear();
		int start = view.getPageIndex() * view.getCurrentPageWindowMode().getCount();
		int end = start + view.getDisplayedWindowMode().getCount();
		for (int i = start; i < end; i++) {
			if (i < windowList.size()) {
				visibleWindows.add(windowList.get(i));
			}
		}
	}

	/**
	 * Returns the first visible window whose talk state is STARTING or SUCCESS, or null; windows
	 * on other pages are not checked.
	 */
	private PlayWindowController findWalkieWindow() {
		for (PlayWindowController window : visibleWindows) {
			WALKIE_STATUS walkieStatus = window.getPlayModel().getWalkieState();
			if (walkieStatus == WALKIE_STATUS.STARTING || walkieStatus == WALKIE_STATUS.SUCCESS) {
				return window;
			}
		}
		return null;
	}

	/**
	 * Stores the view's maximum mode globally in PlayState and pushes it to every visible window.
	 * Callers run it after refreshVisibleWindows, so newly visible windows get the mode too.
	 */
	private void applyWindowParams() {
		PlayState.setWindowMode(view.getMaxWindowMode());
		for (PlayWindowController window : visibleWindows) {
			window.setWindowMode(view.getMaxWindowMode());
		}
	}

	/**
	 * Sorts visibleWindows in place, then picks the first available window that is playing or
	 * holds a resource. With no such window it falls back to index 0, which throws
	 * IndexOutOfBoundsException on an empty page.
	 */
	private PlayWindowController findPrimaryWindow() {
		Collections.sort(visibleWindows);
		for (PlayWindowController window : visibleWindows) {
			if (window.isAvailable() && (window.getStatus() == WindowStatus.PLAYING || window.getPlayModel().getCurrentControl() != null)) {
				return window;
			}
		}
		return visibleWindows.get(0);
	}

	/**
	 * The observables are singletons obtained with getInstance, so the presenter stays subscribed
	 * until unregisterObservers runs in destroy.
	 */
	private void registerObservers() {
		PlayFunctionObservable.getInstance().addObserver(this);
		PlaybackSpeedObservable.getInstance().addObserver(this);
		StreamObservable.getInstance().addObserver(this);
		RecordPositionObservable.getInstance().addObserver(this);
		SearchDateObservable.getInstance().addObserver(this);
		PlayerObservable.getInstance().addObserver(this);
		CalendarObservable.getInstance().addObserver(this);
		SyncObservable.getInstance().addObserver(this);
		SearchRecordObservable.getInstance().addObserver(this);
		ControlObservable.getInstance().addObserver(this);
		ResourceChangeObservable.getInstance().addObserver(this);
	}

	/**
	 * Must remove the same set registered above; an entry left out would keep notifying this
	 * presenter after destroy.
	 */
	private void unregisterObservers() {
		PlayFunctionObservable.getInstance().deleteObserver(this);
		PlaybackSpeedObservable.getInstance().deleteObserver(this);
		StreamObservable.getInstance().deleteObserver(this);
		RecordPositionObservable.getInstance().deleteObserver(this);
		SearchDateObservable.getInstance().deleteObserver(this);
		PlayerObservable.getInstance().deleteObserver(this);
		CalendarObservable.getInstance().deleteObserver(this);
		SyncObservable.getInstance().deleteObserver(this);
		SearchRecordObservable.getInstance().deleteObserver(this);
		ControlObservable.getInstance().deleteObserver(this);
		ResourceChangeObservable.getInstance().deleteObserver(this);
	}

	/**
	 * Stops audio on the outgoing window if it is playing. Audio starts on the new window only
	 * when it is playing, its sound flag from isRegionActive is on, and getWalkieStatus is NONE or
	 * FAILED; other talk states leave audio off. Passing the current window again does nothing.
	 */
	private void setCurrentWindow(PlayWindowController window) {
		if (window == currentWindow) {
			return;
		}
		if (currentWindow.getStatus() == WindowStatus.PLAYING) {
			currentWindow.stopAudio();
		}
		currentWindow = window;
		if (currentWindow.getStatus() == WindowStatus.PLAYING && currentWindow.getPlayModel().isRegionActive()
				&& (currentWindow.getPlayModel().getWalkieStatus() == WALKIE_STATUS.NONE || currentWindow.getPlayModel().getWalkieStatus() == WALKIE_STATUS.FAILED)) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			currentWindow.startAudio();
		}
	}

	/**
	 * Handles a search-record selection. If another window already plays the same device, the
	 * change waits for OK in a confirmation dialog. Otherwise the new CameraInfo is stored on
	 * currentWindow's cache and stopPlayback is called at once.
	 */
	private void transcodeAndPlay(CameraInfo cameraInfo) {
		final PlayWindowController sameCameraWindow = findSameCameraWindow();
		FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SELECTTRANSCODE);
		if (sameCameraWindow != null) {
			if (transcodeDialog == null) {
				transcodeDialog = new MessageDialog(view.getContext(), R.style.os_hchd_style_custom_dialog);
				transcodeDialog.setMessage(R.string.os_hcm_TransCodeMessage);
				transcodeDialog.setLeftButton(R.string.os_hcm_Cancel, null);
			}
			// Reset on every call so the listener captures this call's sameCameraWindow and
			// cameraInfo, not those of the request that first built the dialog.
			transcodeDialog.setRightButton(R.string.os_hcm_OK, new MessageDialog.OnButtonClickListener() {
				@Override
				public void onClick() {
					// startLive and stopLive run back to back on the other window before
					// currentWindow's CameraInfo is changed.
					sameCameraWindow.startLive();
					sameCameraWindow.stopLive();
					currentWindow.getPlayModel().getCache().setCameraInfo(cameraInfo);
					currentWindow.stopPlayback();
				}
			});
			// Keeps a second request that arrives while the dialog is open from showing it again.
			if (!transcodeDialog.isShowing()) {
				transcodeDialog.show();
			}
		} else {
			currentWindow.getPlayModel().getCache().setCameraInfo(cameraInfo);
			currentWindow.stopPlayback();
		}
	}

	/**
	 * Applies the mode only to visible windows that hold a resource; empty windows keep their
	 * previous mode.
	 */
	private void setWindowMode(WindowGroup.WINDOW_MODE mode) {
		for (PlayWindowController window : visibleWindows) {
			if (window.getPlayModel().getCurrentControl() != null) {
				window.setWindowMode(mode);
			}
		}
	}

	/**
	 * In synchronous mode, every visible playing or paused window gets the speed. Otherwise only
	 * currentWindow gets it, and only when it is playing and its cached speed differs, so a
	 * repeated speed is not sent again.
	 */
	private void setPlaybackSpeed(PLAYBACK_SPEED speed) {
		if (PlayState.getStateHolder().isSynchronous()) {
			for (PlayWindowController window : visibleWindows) {
				if (window.getStatus() == WindowStatus.PLAYING || window.getStatus() == WindowStatus.PAUSE) {
					window.setPlaybackSpeed(speed);
				}
			}
		} else if (currentWindow.getStatus() == WindowStatus.PLAYING && currentWindow.getPlayModel().getCache().getPlaybackSpeed() != speed) {
			currentWindow.setPlaybackSpeed(speed);
		}
	}

	/**
	 * Dispatches a toolbar action to its handler; capture, record, PIP and play-mode switches log
	 * an analytics event first.
	 */
	private void handlePlayFunction(PlayFunction function) {
		switch (function) {
			case TAG:
				VisibilityObservable.getInstance().notifyVisibility(true);
				break;
			case FISHEYE_CORRECTION:
				toggleFisheye();
				break;
			case CAPTURE:
				FlurryHelper.logEvent(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_CAPTURE : FlurryAnalysisEnum.PLAYBACK_CAPTURE);
				capture();
				break;
			case RECORD:
				FlurryHelper.logEvent(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_RECORD : FlurryAnalysisEnum.PLAYBACK_RECORD);
				toggleRecord();
				break;
			case SOUND:
				toggleSound();
				break;
			case PAUSE_AND_RESUME:
				togglePauseResume();
				break;
			case PTZ:
				openPtz();
				break;
			case WALKIE:
				// 延迟执行，连续点击时只处理最后一次
				handler.removeCallbacks(walkieRunnable);
				handler.postDelayed(walkieRunnable, 600);
				break;
			case SYNCHRONOUS:
				toggleSynchronous();
				break;
			case PIP:
				FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_OPENPICINPIC);
				togglePip();
				break;
			// The stay-time timers swap before the switch: leaving live view starts the playback
			// timer and ends the live-view one, and leaving playback does the reverse.
			case PLAY_MODE:
				if (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW) {
					FlurryHelper.logTimedEvent(FlurryAnalysisEnum.APP_PLAYBACK_STAYTIME);//点击回放按钮（实时转回放）、添加计时事件
					FlurryHelper.endTimedEvent(FlurryAnalysisEnum.APP_LIVEVIEW_STAYTIME);
					FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_SWITCHTOPLAYBACK);
				} else {
					FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SWITCHTOLIVEVIEW);
					FlurryHelper.logTimedEvent(FlurryAnalysisEnum.APP_LIVEVIEW_STAYTIME);
					FlurryHelper.endTimedEvent(FlurryAnalysisEnum.APP_PLAYBACK_STAYTIME);
				}

				switchPlayMode();
				break;
			// Acts only in single-window mode, which toggleMultiSingle records through
			// PlayState.setFirstFrame; it returns the layout to multiple windows with splitting
			// disabled.
			case BACK:
				if (PlayState.isFirstFrame()) {
					view.setSplitEnabled(false);
					toggleMultiSingle(false);
				}
				break;
			case CAR_CHECK_SWITCH:
				toggleCarCheck();
				break;
			case CAR_CHECK_ADD:
				showCarCheckDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Logs one of four events chosen by stream type and play mode, then changes the stream of
	 * currentWindow only.
	 */
	private void setStreamType(STREAM_TYPE streamType) {
		FlurryHelper.logEvent(streamType == STREAM_TYPE.STREAM_MAIN ? (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_SETMAINSTREAM : FlurryAnalysisEnum.PLAYBACK_SETMAINSTREAM)
		: (PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_SETSUBSTREAM : FlurryAnalysisEnum.PLAYBACK_SETSUBSTREAM));
		currentWindow.setStreamType(streamType);
	}

	/**
	 * Stores the chosen record position on currentWindow and rewinds its playback time to the
	 * cached start time. It also clears the cached segments before RecordSearchManager.search is
	 * started.
	 */
	private void applyRecordPosition(IUIRecordPosition item) {
		PlayState playState = currentWindow.getPlayModel();
		currentWindow.startLive();
		playState.getCache().setPlaybackTime(playState.getCache().getStartTime().getTimeInMillis());
		playState.getCache().setRecordPosition(item);
		playState.getCache().setSegments((List) null);
		currentWindow.stopLive();
		RecordSearchManager.getInstance().search();
	}

	/**
	 * Replaces the resource in currentWindow and returns at once if that resource is already
	 * there. The new resource takes the old one's slot in resources, or is appended when indexOf
	 * returns -1, for example when the window was empty.
	 */
	private void changeResource(CameraResource resource) {
		if (currentWindow.getPlayModel().getCurrentControl() == resource) {
			return;
		}
		// Subscriptions are dropped before the switch, and the vehicle and linkage message flags
		// are cleared for the new resource.
		SubscribeManager.getInstance().unsubscribeAll();
		// The PIP flag is read before setPlayable and written back after, so it keeps its value
		// whatever the reassignment does to the cache. When it is on, liveWindow also gets the new
		// control and play parameter.
		boolean isSubWindowEnabled = currentWindow.getPlayModel().getCache().isRecordingSpeed();
		currentWindow.startLive();
		int resourceIndex = resources.indexOf(currentWindow.getPlayModel().getCurrentControl());
		if (resourceIndex >= 0) {
			resources.set(resourceIndex, resource);
		} else {
			resources.add(resource);
		}
		currentWindow.getPlayModel().setVehicleMessageArrived(false);
		currentWindow.getPlayModel().setLinkageMessageArrived(false);
		currentWindow.setPlayable(resource);
		currentWindow.stopLive();
		currentWindow.getPlayModel().getCache().setRecordingSpeed(isSubWindowEnabled);
		if (isSubWindowEnabled) {
			liveWindow.startLive();
			liveWindow.getPlayModel().setCurrentControl(currentWindow.getPlayModel().getCurrentControl());
			liveWindow.getPlayModel().setCurrentPlayParam(currentWindow.getPlayModel().getCurrentPlayParam());
			liveWindow.stopLive();
		}
	}

	/**
	 * In synchronous mode the time goes to every visible window that has both a control and a play
	 * parameter; otherwise it goes to currentWindow only. Nothing happens when currentWindow has
	 * no cached segments, even in synchronous mode.
	 */
	private void setRecordingLimit(Calendar limit) {
		// the time bar's record items (the day's segments), not its tags
		if (ListUtil.isEmpty(currentWindow.getPlayModel().getCache().getRecordSegments())) {
			return;
		}
		if (PlayState.getStateHolder().isSynchronous()) {
			for (PlayWindowController window : visibleWindows) {
				PlayState playState = window.getPlayModel();
				if (playState.getCurrentControl() != null && playState.getCurrentPlayParam() != null) {
					window.setPlaybackTime(limit);
				}
			}
		} else {
			currentWindow.setPlaybackTime(limit);
		}
	}

	/**
	 * Returns -1 when the resource is not in the list.
	 */
	private int indexOfResource(CameraResource resource) {
		return resources.indexOf(resource);
	}

	/**
	 * Builds one controller per view play window, takes the one whose window index is 0 as
	 * currentWindow, and adds the PIP controller. CameraSelector gets the window index before any
	 * controller is constructed.
	 */
	private void initWindows(int index) {
		windowList = new ArrayList<>();
		CameraSelector.getInstance().setWindowIndex(index);
		for (PlayerContract.PlayWindowDisplay playWindowCallback : view.getPlayWindows()) {
			PlayWindowController playWindowController = new PlayWindowController(playWindowCallback);
			windowList.add(playWindowController);
			if (playWindowController.getWindowIndex() == 0) {
				currentWindow = playWindowController;
			}
		}
		liveWindow = new PlayWindowController(view.getPipWindow(), WindowType.LIVEVIEW_ONLY, true);
	}

	/**
	 * Sets a one-day range: end is start plus 86400000 ms, so a start of 00:00 gives 00:00 of the
	 * next day on a day without a clock change.
	 */
	private void searchRecord(Calendar start) {
		FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SEARCHRECORD);
		PlayState playState = currentWindow.getPlayModel();
		PlaybackStateHolder holder = PlayState.getStateHolder();
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(start.getTimeInMillis() + 86400000L);
		// In synchronous mode, every visible window with a resource gets the same range. Idle
		// windows are then refreshed, and the holder is reset and marked synchronous again so the
		// group stays in sync mode.
		if (holder.isSynchronous()) {
			stopAllWindows();
			for (PlayWindowController window : visibleWindows) {
				PlayState state = window.getPlayModel();
				if (state.getCurrentControl() != null) {
					PlaybackTimeline info = state.getCache();
					info.setStartTime(start);
					info.setEndTime(end);
					info.setPlaybackTime(start.getTimeInMillis());
				}
			}
			refreshIdleWindows();
			holder.reset();
			holder.setSynchronous(true);
		} else {
			currentWindow.startLive();
			playState.getCache().setStartTime(start);
			playState.getCache().setEndTime(end);
			playState.getCache().setPlaybackTime(start.getTimeInMillis());
			currentWindow.stopLive();
		}
	}

	/**
	 * Adds controllers for the view's play windows from the old resource count upward. Example:
	 * with 2 resources and 5 view windows, controllers for view windows 2, 3 and 4 are appended,
	 * and the existing controllers are kept.
	 */
	private void appendWindows(int index) {
		CameraSelector.getInstance().setWindowIndex(index);
		for (int i = resources.size(); i < view.getPlayWindows().size(); i++) {
			PlayWindowController playWindowController = new PlayWindowController(view.getPlayWindows().get(i));
			windowList.add(playWindowController);
			if (playWindowController.getWindowIndex() == 0) {
				currentWindow = playWindowController;
			}
		}
	}

	/**
	 * Toggles the picture-in-picture display, whose state lives in the cache flag read by
	 * isRecordingSpeed; it returns if the flag already has the requested value. Enabling copies
	 * currentWindow's control and play parameter into liveWindow before calling stopLive on it.
	 * Disabling calls startLive on liveWindow.
	 */
	private void setSubWindowEnabled(boolean subWindowEnabled) {
		PlaybackTimeline info = currentWindow.getPlayModel().getCache();
		if (info.isRecordingSpeed() == subWindowEnabled) {
			return;
		}
		info.setRecordingSpeed(subWindowEnabled);
		view.setPipShown(subWindowEnabled);
		liveWindow.setWindowVisible(subWindowEnabled);
		if (subWindowEnabled) {
			liveWindow.getPlayModel().setCurrentControl(currentWindow.getPlayModel().getCurrentControl());
			liveWindow.getPlayModel().setCurrentPlayParam(currentWindow.getPlayModel().getCurrentPlayParam());
			liveWindow.stopLive();
		} else {
			liveWindow.startLive();
		}
	}

	// 用待拨资源替换资源列表，并把新增的资源分配给对应窗口
	private void loadResources() {
		// size is the count before replacement, so only windows from that index upward get a
		// resource. With 2 old and 5 pending resources, windows 2 to 4 are assigned and windows 0
		// and 1 keep what they had; if the pending list is not longer, nothing is assigned.
		// windowList needs at least pendingResources.size() entries.
		int size = resources.size();
		resources.clear();
		resources.addAll(pendingResources);
		SelectionManager.getInstance().getSelected().clear();
		SelectionManager.getInstance().getSelected().addAll(resources);
		for (; size < resources.size(); size++) {
			CameraResource resource = resources.get(size);
			windowList.get(size).setPlayable(resource);
		}
	}

	/**
	 * Rebuilds from SelectionManager's selection. The view's window count is updated before
	 * appendWindows reads view.getPlayWindows(), and loadResources needs the appended controllers
	 * to exist.
	 */
	private void reloadResources() {
		pendingResources.clear();
		pendingResources.addAll(SelectionManager.getInstance().getSelected());
		updateResourceCount(pendingResources);
		appendWindows(pendingResources.size());
		loadResources();
		view.setMaxWindowMode(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? WindowGroup.WINDOW_MODE.THREE : WindowGroup.WINDOW_MODE.TWO);
		refreshVisibleWindows();
		refreshIdleWindows();
	}

	private void capture() {
		currentWindow.capture();
	}

	/**
	 * Does nothing unless currentWindow is playing and not playback-only; otherwise it flips
	 * recording on or off.
	 */
	private void toggleRecord() {
		if (currentWindow.getStatus() != WindowStatus.PLAYING || currentWindow.getPlayModel().isPlaybackOnly()) {
			return;
		}
		if (currentWindow.getPlayModel().isRecordActive()) {
			currentWindow.stopRecord();
			return;
		}
		currentWindow.startRecord();
	}

	/**
	 * Flips the sound flag on the current playing window and starts or stops audio to match; a
	 * window that is not playing is left unchanged.
	 */
	private void toggleSound() {
		PlayState playState = currentWindow.getPlayModel();
		if (currentWindow.getStatus() != WindowStatus.PLAYING) {
			return;
		}
		currentWindow.getPlayModel().setRegionActive(!playState.isRegionActive());
		if (playState.isRegionActive()) {
			FlurryHelper.logEvent(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_OPENSOUND : FlurryAnalysisEnum.PLAYBACK_OPENSOUND);
			currentWindow.startAudio();
		} else {
			FlurryHelper.logEvent(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_CLOSEDSOUND : FlurryAnalysisEnum.PLAYBACK_CLOSESOUND);
			currentWindow.stopAudio();
		}
	}

	/**
	 * Chooses start or stop from currentWindow's fisheye flag.
	 */
	private void toggleFisheye() {
		if (!currentWindow.getPlayModel().isFisheyeActive()) {
			currentWindow.startFishEye();
		} else {
			currentWindow.stopFishEye();
		}
	}

	private void openPtz() {
		currentWindow.openPtz();
	}

	/**
	 * In synchronous mode, the holder's pending flag is the shared pause state: when it is set,
	 * each visible playing or paused window resumes, otherwise each pauses, and the flag is then
	 * flipped. Outside sync mode, a paused window whose playback has ended gets onPlaybackFinished
	 * instead of resumePlay.
	 */
	private void togglePauseResume() {
		PlaybackStateHolder holder = PlayState.getStateHolder();
		if (holder.isSynchronous()) {
			for (PlayWindowController control : visibleWindows) {
				WindowStatus status = control.getStatus();
				if (status == WindowStatus.PLAYING || status == WindowStatus.PAUSE) {
					if (holder.isPending()) {
						control.resumePlay();
					} else {
						control.pausePlay();
					}
				}
			}
			holder.setPending(!holder.isPending());
		} else {
			if (currentWindow.getStatus() == WindowStatus.PAUSE) {
				if (currentWindow.getPlayModel().getCache().isPlaybackEnded()) {
					currentWindow.onPlaybackFinished();
				} else {
					currentWindow.resumePlay();
				}
			} else if (currentWindow.getStatus() == WindowStatus.PLAYING) {
				currentWindow.pausePlay();
			}
		}
	}

	/**
	 * Order matters here. PIP is turned off and the target mode is computed from the old mode
	 * before anything changes. Windows are cleared before setPlayMode, and resources are
	 * reassigned by index after the new mode is set. The maximum window mode becomes THREE for
	 * live view and TWO for playback.
	 */
	private void switchPlayMode() {
		if (currentWindow.getPlayModel().getCache().isRecordingSpeed()) {
			setSubWindowEnabled(false);
		}
		//切换之后的播放模式
		PLAY_MODE mode = PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? PLAY_MODE.PLAY_MODE_PLAYBACK : PLAY_MODE.PLAY_MODE_LIVEVIEW;
		stopAllWindows();
		updateAllWindows();
		PlayState.setPlayMode(mode);
		syncResourceList();
		view.setSplitEnabled(false);
		view.setPipShown(false);
		view.selectWindow(0);
		view.setMaxWindowMode(mode == PLAY_MODE.PLAY_MODE_LIVEVIEW ? WindowGroup.WINDOW_MODE.THREE : WindowGroup.WINDOW_MODE.TWO);
		// Entering playback drops all subscriptions and clears the vehicle and linkage message
		// flags on every window, not just the visible ones.
		if (mode == PLAY_MODE.PLAY_MODE_PLAYBACK) {
			if (!CollectionUtil.isEmpty(SubscribeManager.getInstance().getSubscribedResources())) {
				SubscribeManager.getInstance().unsubscribeAll();
			}
			for (PlayWindowController controller : windowList) {
				controller.getPlayModel().setVehicleMessageArrived(false);
				controller.getPlayModel().setLinkageMessageArrived(false);
			}
		}
		refreshVisibleWindows();
		refreshIdleWindows();
		applyWindowParams();
	}

	/**
	 * The check reads the flag after setSubWindowEnabled has flipped it. Turning PIP on calls
	 * startLive on the other windows that have resources; turning it off refreshes idle windows.
	 */
	private void togglePip() {
		PlaybackTimeline timeline = currentWindow.getPlayModel().getCache();
		setSubWindowEnabled(!timeline.isRecordingSpeed());
		if (timeline.isRecordingSpeed()) {
			stopOtherWindows();
		} else {
			refreshIdleWindows();
		}
		applyWindowParams();
	}

	/**
	 * Shows a toast and stops when currentWindow does not support sync. Entering sync makes
	 * currentWindow the reference window, or findPrimaryWindow's pick if currentWindow failed to
	 * play. It takes the speed from that window and adds each visible playing, paused or failed
	 * window to the group. Leaving sync calls exitSync on playing or failed windows and resets the
	 * holder; either way the panel is told the resulting state.
	 */
	private void toggleSynchronous() {
		if (!currentWindow.isFunctionEnabled(PlayFunction.SYNCHRONOUS)) {
			currentWindow.showToast(R.string.os_hcm_NotSupportEnlarge);
			return;
		}
		PlaybackStateHolder holder = PlayState.getStateHolder();
		if (!holder.isSynchronous()) {
			FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_OPENSYNCGROUP);
			currentWindow.showToast(R.string.os_hcm_SyncPlayback);
			holder.setSynchronous(true);
			holder.setWindowContext(currentWindow);
			if (currentWindow.getStatus() == WindowStatus.PLAY_FAIL) {
				holder.setWindowContext(findPrimaryWindow());
			}
			holder.setSpeed(holder.getWindowContext().getPlayModel().getCache().getPlaybackSpeed());
			for (PlayWindowController window : visibleWindows) {
				if (window.getStatus() == WindowStatus.PLAYING || window.getStatus() == WindowStatus.PAUSE || window.getStatus() == WindowStatus.PLAY_FAIL) {
					window.startSync();
					holder.addSyncItem(window.getPlayModel().getCache().getSelected());
				}
			}
		} else {
			currentWindow.showToast(R.string.os_hcm_AsyncPlayback);
			holder.setSynchronous(false);
			for (PlayWindowController window : visibleWindows) {
				if (window.getStatus() == WindowStatus.PLAYING || window.getStatus() == WindowStatus.PLAY_FAIL) {
					window.exitSync();
				}
			}
			holder.reset();
		}
		panel.setSyncPlay(PlayState.getStateHolder().isSynchronous());
	}

	/**
	 * Switches currentWindow to the other camera of its door. Example: with child cameras [A, B],
	 * playing A gives B and playing B gives A; with one child camera the play parameter becomes
	 * null. A control that is not a Door makes the cast throw ClassCastException. With PIP on,
	 * liveWindow gets the new parameter too.
	 */
	private void refreshDoorLinkage() {
		Door door = (Door) currentWindow.getPlayModel().getCurrentControl();
		CameraLink linkage = currentWindow.getPlayModel().getCurrentPlayParam();
		currentWindow.startLive();
		List cameraLinkages = door.getChildCameras();
		CameraLink device = cameraLinkages.size() > 1 ? (CameraLink) (cameraLinkages.get(0) == linkage ? cameraLinkages.get(1) : cameraLinkages.get(0)) : null;
		currentWindow.getPlayModel().setCurrentPlayParam(device);
		currentWindow.stopLive();
		if (currentWindow.getPlayModel().getCache().isRecordingSpeed()) {
			liveWindow.startLive();
			liveWindow.getPlayModel().setCurrentPlayParam(currentWindow.getPlayModel().getCurrentPlayParam());
			liveWindow.stopLive();
		}
	}

	/**
	 * Flips the car-check flag on currentWindow between startLive and stopLive.
	 */
	private void toggleCarCheck() {
		currentWindow.startLive();
		boolean isChecked = currentWindow.getPlayModel().isCarCheckOriginal();
		FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_BOTTOMBAR_CARUNITSWITCH);
		currentWindow.getPlayModel().setCarCheckOriginal(!isChecked);
		currentWindow.stopLive();
	}

	/**
	 * Prefills the plate from the playback info: an alarm's source or a vehicle log's plate
	 * number. Other info types and empty strings leave the dialog's field unset. The dialog is
	 * shown before the plate is set.
	 */
	private void showCarCheckDialog() {
		AddVehicleDialog dialog = new AddVehicleDialog(view.getContext());
		dialog.show();
		dialog.setCancelable(false);
		SubscriptionMessage playbackInfo = currentWindow.getPlaybackInfo();
		String plateNumber = "";
		if (playbackInfo instanceof AlarmMessage) {
			plateNumber = ((AlarmMessage) playbackInfo).getAlarmSource();
		} else if (playbackInfo instanceof VehicleLogMessage) {
			plateNumber = ((VehicleLogMessage) playbackInfo).getPlateNumber();
		}
		if (!ListUtil.isEmpty(plateNumber)) {
			dialog.setPlateNumber(plateNumber);
		}
	}

	// 查找正在播放同一设备的其他窗口
	private PlayWindowController findSameCameraWindow() {
		// Scans every window, not only the visible page. It skips currentWindow, windows without
		// CameraInfo, and windows that are not playing, paused or requesting playback. Both play
		// parameters are cast to DOCamera, so any other play parameter type throws
		// ClassCastException.
		DOCamera camera = (DOCamera) currentWindow.getPlayModel().getCurrentPlayParam();
		for (int i = 0; i < windowList.size(); i++) {
			PlayWindowController window = windowList.get(i);
			WindowStatus status = window.getStatus();
			PlayState playState = window.getPlayModel();
			PlaybackTimeline timeline = playState.getCache();
			if (window != currentWindow && timeline.getCameraInfo() != null && (status == WindowStatus.PLAYING || status == WindowStatus.PAUSE
					|| status == WindowStatus.REQUEST_PLAYING) && camera.isTheSameDevice((DOCamera) playState.getCurrentPlayParam())) {
				return window;
			}
		}
		return null;
	}

	/**
	 * Calls stopLive on each available visible window that has a resource but is not playing,
	 * paused or requesting playback; active windows are left alone.
	 */
	private void refreshIdleWindows() {
		for (PlayWindowController window : visibleWindows) {
			if (window.isAvailable() && window.getPlayModel().getCurrentControl() != null && window.getStatus() != WindowStatus.PLAYING && window.getStatus() != WindowStatus.PAUSE
					&& window.getStatus() != WindowStatus.REQUEST_PLAYING) {
				window.stopLive();
			}
		}
	}

	/**
	 * Calls startLive on every visible window with a resource; windows on other pages are not
	 * touched.
	 */
	private void stopAllWindows() {
		for (PlayWindowController window : visibleWindows) {
			if (window.getPlayModel().getCurrentControl() != null) {
				window.startLive();
			}
		}
	}

	/**
	 * Same as stopAllWindows but skips currentWindow, which single-window and PIP modes keep as it
	 * is.
	 */
	private void stopOtherWindows() {
		for (PlayWindowController window : visibleWindows) {
			if (window.getPlayModel().getCurrentControl() != null && window != currentWindow) {
				window.startLive();
			}
		}
	}

	/**
	 * Calls clearWindow on every window in windowList, including windows off the current page.
	 */
	private void updateAllWindows() {
		for (PlayWindowController window : windowList) {
			window.clearWindow();
		}
	}

	/**
	 * Drops subscriptions, re-sorts the windows and assigns resource i to the i-th window in
	 * sorted order, so windowList must be at least as long as resources.
	 */
	private void syncResourceList() {
		SubscribeManager.getInstance().unsubscribeAll();
		sortWindowList();
		int size = resources.size();
		for (int i = 0; i < size; i++) {
			CameraResource resource = resources.get(i);
			windowList.get(i).setPlayable(resource);
		}
	}

	@Override
	public void onReturnToLiveView() {
		CameraResource resource = liveWindow.getPlayModel().getCurrentControl();
		CameraLink currentPlayParam = liveWindow.getPlayModel().getCurrentPlayParam();
		setSubWindowEnabled(false);
		stopAllWindows();
		updateAllWindows();
		syncResourceList();
		final int index = indexOfResource(resource);
		view.selectWindow(index);
		// 把记录的参数设置进去
		currentWindow.getPlayModel().setCurrentPlayParam(currentPlayParam);
		// 设置播放模式为实时预览
		view.setMaxWindowMode(WindowGroup.WINDOW_MODE.THREE);
		PlayState.setPlayMode(PLAY_MODE.PLAY_MODE_LIVEVIEW);
		if (view.getDisplayedWindowMode() == WindowGroup.WINDOW_MODE.ONE) {
			view.setSplitEnabled(false);
		} else {
			view.setSplitEnabled(true);
		}
		refreshVisibleWindows();
		refreshIdleWindows();
		applyWindowParams();
	}

	@Override
	public void onWindowCountChanged(int count) {
		stopAllWindows();
		PlayState.getStateHolder().reset();
		panel.setSyncPlay(false);
		refreshVisibleWindows();
		refreshIdleWindows();
		applyWindowParams();
	}

	@Override
	public void swapWindows(int fromWindowPos, int toWindowPos) {
		// 交换两个位置上的窗口、资源和选中项
		windowList.add(fromWindowPos, windowList.get(toWindowPos));
		windowList.add(toWindowPos + 1, windowList.get(fromWindowPos + 1));
		windowList.remove(fromWindowPos + 1);
		windowList.remove(toWindowPos + 1);
		resources.add(fromWindowPos, resources.get(toWindowPos));
		resources.add(toWindowPos + 1, resources.get(fromWindowPos + 1));
		resources.remove(fromWindowPos + 1);
		resources.remove(toWindowPos + 1);

		SelectionManager.getInstance().getSelected().add(fromWindowPos, SelectionManager.getInstance().getSelected().get(toWindowPos));
		SelectionManager.getInstance().getSelected().add(toWindowPos + 1, SelectionManager.getInstance().getSelected().get(fromWindowPos + 1));
		SelectionManager.getInstance().getSelected().remove(fromWindowPos + 1);
		SelectionManager.getInstance().getSelected().remove(toWindowPos + 1);
	}

	@Override
	public void onWindowRemoved(int count, SubWindow window) {
		Logger.debug(TAG, "onWindowDelete windowSerial == " + count + "   currentWindow.getWindowSerial()===" + window.getWindowSerial());
		currentWindow.startLive();
		currentWindow.restartWalkie();
		windowList.remove(currentWindow);
		resources.remove(currentWindow.getPlayModel().getCurrentControl());
		panel.onCountChanged(windowList.size());
		SelectionManager.getInstance().remove(currentWindow.getPlayModel().getCurrentControl());
		view.setMaxWindowMode(PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? WindowGroup.WINDOW_MODE.THREE : WindowGroup.WINDOW_MODE.TWO);
		refreshVisibleWindows();
		refreshIdleWindows();
		Logger.debug("删除窗口","mWindowDeleteCallBack");
		callback.selectCamera();

		applyWindowParams();
		PlaybackStateHolder holder = PlayState.getStateHolder();
		if (holder.isSynchronous()) {
			holder.removeSyncItem(currentWindow.getPlayModel().getCache().getSelected());
			panel.setSyncPlay(PlayState.getStateHolder().isSynchronous());
		}
	}

	public void setCallback(SplitWindowContract.MediaControlCallback callback) {
		this.callback = callback;
	}

	/**
	 * ControlObservable is notified with currentWindow itself. This presenter's setCurrentWindow
	 * returns early because the window is unchanged, while other observers learn the current
	 * window. The first window is then selected and the page rebuilt for the new mode.
	 */
	public void setPlayMode(PLAY_MODE mode) {
		ControlObservable.getInstance().notifyControl(currentWindow);
		view.selectWindow(0);
		PlayState.setPlayMode(mode);
		view.setMaxWindowMode(mode == PLAY_MODE.PLAY_MODE_LIVEVIEW ? WindowGroup.WINDOW_MODE.THREE : WindowGroup.WINDOW_MODE.TWO);
		refreshVisibleWindows();
		applyWindowParams();
	}

	/**
	 * Copies the given list, mirrors it into SelectionManager, assigns it to windows by index and
	 * resizes the view; the caller's list is not kept.
	 */
	public void setResources(List<CameraResource> resources) {
		this.resources.clear();
		this.resources.addAll(resources);
		SelectionManager.getInstance().getSelected().clear();
		SelectionManager.getInstance().getSelected().addAll(this.resources);
		syncResourceList();
		view.updateWindowCount(this.resources.size());
	}

	/**
	 * resources is filled from the segments' items in order, and applyRecordSegments puts segment
	 * i into window i after sorting, so windowList needs at least as many windows as there are
	 * segments.
	 */
	public void setRecordSegments(List<RecordItem> segmentList, long startMillis, XCTime startTime) {
		resources.clear();
		for (RecordItem segment : segmentList) {
			resources.add(segment.getItem());
		}
		applyRecordSegments(segmentList, startMillis, startTime);
		view.updateWindowCount(resources.size());
	}

	/**
	 * Like setRecordSegments, but also sets each window's end time from endMillis or endTime.
	 */
	public void setRecordSegmentsRanged(List<RecordItem> segmentList, long startMillis, XCTime startTime, long endMillis, XCTime endTime) {
		resources.clear();
		for (RecordItem segment : segmentList) {
			resources.add(segment.getItem());
		}
		applyRecordSegmentsRanged(segmentList, startMillis, startTime, endMillis, endTime);
		view.updateWindowCount(resources.size());
	}

	/**
	 * The start moment is built from startMillis with the local offset and moved with
	 * toDateOfGmtOff(28800000L). Playback begins there, and the start time becomes that day's
	 * start. On servers supporting DSQ, with the time-zone preference at 0 and a non-null
	 * startTime, both values are replaced by d. Example: with a local offset of 3600000 ms, d is
	 * startTime.timeStamp minus 25200000.
	 */
	private void applyRecordSegments(List<RecordItem> segmentList, long startMillis, XCTime startTime) {
		SubscribeManager.getInstance().unsubscribeAll();
		sortWindowList();
		int i = 0;
		for (int size = segmentList.size(); i < size; i++) {
			RecordItem segment = segmentList.get(i);
			PlayWindowController window = windowList.get(i);
			PlayState playState = window.getPlayModel();
			window.setPlayable(segment.getItem());
			playState.getCache().setRecordPosition(segment.getRecordPosition());
			XCTime date0 = new XCTime(startMillis, TimeUtil.getTimeZoneOffset(startMillis));
			date0.toDateOfGmtOff(28800000L);
			playState.getCache().setPlaybackTime(date0.timeStamp);
			playState.getCache().setStartTime(TimeUtil.getDayStart(date0.timeStamp));
			if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)) {
				if (PreferenceStore.getInstance().getTimeZones() == 0) {
					if (startTime != null) {
						long d = startTime.timeStamp - (28800000L - TimeUtil.getTimeZoneOffset(startTime.timeStamp));
						playState.getCache().setPlaybackTime(d);
						playState.getCache().setStartTime(TimeUtil.getDayStart(d));
					}
				}
			}
		}
	}

	/**
	 * In the DSQ branch, endTime is dereferenced whenever startTime is non-null, so the two must
	 * be given together. The end time is the day end of the converted end moment.
	 */
	private void applyRecordSegmentsRanged(List<RecordItem> segmentList, long startMillis, XCTime startTime, long endMillis, XCTime endTime) {
		SubscribeManager.getInstance().unsubscribeAll();
		sortWindowList();
		int i = 0;
		for (int size = segmentList.size(); i < size; i++) {
			RecordItem segment = segmentList.get(i);
			PlayWindowController window = windowList.get(i);
			PlayState playState = window.getPlayModel();
			window.setPlayable(segment.getItem());
			playState.getCache().setRecordPosition(segment.getRecordPosition());
			XCTime date0 = new XCTime(startMillis, TimeUtil.getTimeZoneOffset(startMillis));
			date0.toDateOfGmtOff(28800000L);
			XCTime date1 = new XCTime(endMillis, TimeUtil.getTimeZoneOffset(endMillis));
			date1.toDateOfGmtOff(28800000L);
			playState.getCache().setPlaybackTime(date0.timeStamp);
			playState.getCache().setStartTime(TimeUtil.getDayStart(date0.timeStamp));
			playState.getCache().setEndTime(TimeUtil.getDayEnd(date1.timeStamp));
			if (ServerSession.getInstance().getServer().isFunctionSupported(Server.Function.DSQ)) {
				if (PreferenceStore.getInstance().getTimeZones() == 0) {
					if (startTime != null) {
						long d1 = startTime.timeStamp - (28800000L - TimeUtil.getTimeZoneOffset(startTime.timeStamp));
						long d2 = endTime.timeStamp - (28800000L - TimeUtil.getTimeZoneOffset(endTime.timeStamp));
						playState.getCache().setPlaybackTime(d1);
						playState.getCache().setStartTime(TimeUtil.getDayStart(d1));
						playState.getCache().setEndTime(TimeUtil.getDayEnd(d2));
					}
				}
			}
		}
	}

	@Override
	public void toggleMultiSingle(boolean toSingle) {
		FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_MULTITOSINGLE);
		if (toSingle) {
			stopOtherWindows();
			if (PlayState.getStateHolder().isSynchronous() && currentWindow != PlayState.getStateHolder().getWindowContext()
					&& currentWindow.getStatus() == WindowStatus.PLAYING) {
				PlayState.getStateHolder().setWindowContext(currentWindow);
			}
			view.setIndicatorVisible(false);
			if (currentWindow.getPlayModel().getWalkieState() != WALKIE_STATUS.SUCCESS) {
				if (visibleWindows != null && !visibleWindows.isEmpty()) {
					for (PlayWindowController window : visibleWindows) {
						window.setWalkieStatus(WALKIE_STATUS.NONE, "");
					}
				}
			} else {
				currentWindow.setWalkieStatus(WALKIE_STATUS.SUCCESS, "");
			}
			Logger.debug(TAG, "语音 mCurrentWindowStruct.getWindowParam().getGloabalWalkieStatus():" + currentWindow.getPlayModel().getWalkieStatus());
			Logger.debug(TAG, "语音 mCurrentWindowStruct.getWindowParam().getWalkieStatus():" + currentWindow.getPlayModel().getWalkieState());
			if (currentWindow.getStatus() == WindowStatus.PLAYING && currentWindow.getPlayModel().isRegionActive()
					&& (currentWindow.getPlayModel().getWalkieStatus() == WALKIE_STATUS.NONE || currentWindow.getPlayModel().getWalkieStatus() == WALKIE_STATUS.FAILED)) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				currentWindow.startAudio();
			}
		} else {
			refreshIdleWindows();
			view.setIndicatorVisible(true);
		}
		PlayState.setFirstFrame(toSingle);
		panel.setSingleWindow(toSingle);
		applyWindowParams();
		WindowSwitchObservable.getInstance().notifyChanged(false);
		currentWindow.setActive(true);
	}

	@Override
	public void onStreamFlagChanged(boolean oldFlag, boolean newFlag) {
		StreamFlagObservable.getInstance().notifyChanged(oldFlag, newFlag);
	}

	/**
	 * Refreshes idle windows, calls stopLive on liveWindow while PIP is on, and reapplies the
	 * displayed window mode.
	 */
	public void refresh() {
		refreshIdleWindows();
		if (currentWindow.getPlayModel().getCache().isRecordingSpeed()) {
			liveWindow.stopLive();
		}
		refreshWindowMode();
	}

	/**
	 * Only the list's size is used.
	 */
	public void updateResourceCount(List<CameraResource> resources) {
		view.updateWindowCount(resources.size());
	}

	@Override
	public void onRemoteControlChanged(boolean hideController) {
		LoadingObservable.getInstance().notifyLoading(hideController);
	}

	public void refreshWindowMode() {
		setWindowMode(view.getDisplayedWindowMode());
	}

	/**
	 * Calls startLive on visible windows with resources, and on liveWindow when PIP is on; windows
	 * on other pages are not touched.
	 */
	public void onStop() {
		stopAllWindows();
		if (currentWindow.getPlayModel().getCache().isRecordingSpeed()) {
			liveWindow.startLive();
		}
	}

	/**
	 * Pending talk requests are cancelled first so walkieRunnable cannot run against released
	 * windows. windowList ends empty, PlayState.reset clears the shared static state, and all
	 * subscriptions are dropped.
	 */
	public void destroy() {
		handler.removeCallbacks(walkieRunnable);
		unregisterObservers();
		updateAllWindows();
		for (PlayWindowController window : windowList) {
			window.restartWalkie();
		}
		windowList.clear();
		liveWindow.restartWalkie();

		PlayState.reset();
		SubscribeManager.getInstance().unsubscribeAll();
	}

	/**
	 * Ends talk on another visible window that is starting or talking, then toggles talk on
	 * currentWindow. A successful session is stopped, a FAILED or NONE state starts one, and
	 * STARTING leaves the window alone.
	 */
	public void handleWalkie() {
		final PlayWindowController walkieWindow = findWalkieWindow();
		if ((walkieWindow != null) && (walkieWindow != currentWindow)) {
			walkieWindow.stopTalk();
		}
		PlayState playState = currentWindow.getPlayModel();
		WALKIE_STATUS walkieStatus = playState.getWalkieState();
		Logger.debug(TAG, "语音 walkie_status:" + walkieStatus);
		if (playState.isWalkieSuccess()) {
			currentWindow.stopTalk();
		} else if (walkieStatus == WALKIE_STATUS.FAILED || walkieStatus == WALKIE_STATUS.NONE) {
			currentWindow.startTalk();
		}
	}

	@Override
	public void update(Observable observable, Object object) {
		if (observable instanceof PlayFunctionObservable) {
			handlePlayFunction((PlayFunction) object);
		} else if (observable instanceof CalendarObservable) {
			setRecordingLimit((Calendar) object);
		} else if (observable instanceof PlaybackSpeedObservable) {
			setPlaybackSpeed((PLAYBACK_SPEED) object);
		} else if (observable instanceof StreamObservable) {
			if (currentWindow.getPlayModel().isPlaybackOnly()) {
				return;
			}
			setStreamType((STREAM_TYPE) object);
		} else if (observable instanceof SearchRecordObservable) {
			transcodeAndPlay((CameraInfo) object);
		} else if (observable instanceof RecordPositionObservable) {
			applyRecordPosition((IUIRecordPosition) object);
			FlurryHelper.logEvent(FlurryAnalysisEnum.PLAYBACK_SELECTSTORAGE);
		} else if (observable instanceof SearchDateObservable) {
			searchRecord((Calendar) object);
		} else if (observable instanceof ControlObservable) {
			setCurrentWindow((PlayWindowController) object);
		} else if (observable instanceof PlayerObservable) {
			// Selecting a resource replaces currentWindow's resource and makes it the only
			// selected item.
			CameraResource resource = (CameraResource) object;
			changeResource(resource);
			//点击后选中
			SelectionManager.getInstance().getSelected().clear(); // 先清除已选中的类容
			SelectionManager.getInstance().add(resource); // 再添加
		} else if (observable instanceof SyncObservable) {
			refreshDoorLinkage();
		} else if (observable instanceof ResourceChangeObservable) {
			// Only the integer 4 triggers a reload; any other value is ignored. PIP is turned off
			// before the reload, and in single-window mode the indicator stays hidden afterwards.
			if (((Integer) object).intValue() != 4) {
				return;
			}
			if (currentWindow.getPlayModel().getCache().isRecordingSpeed()) {
				setSubWindowEnabled(false);
			}
			reloadResources();
			applyWindowParams();
			if (PlayState.isFirstFrame()) {
				view.setIndicatorVisible(false);
			}
		}
	}
}
