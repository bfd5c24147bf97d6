/*
 * Runs the overlay panel for choosing a custom event rule. The presenter drives it through
 * showLoading, showItems, showHint and showUnconfiguredState, each of which switches the loading
 * view, hint text, refresh button and OK button into one consistent state. Tapping a row selects
 * it, and OK is enabled only while a rule is selected. Pressing OK logs an analytics event, passes
 * the selection to the presenter and closes the panel. Pull-to-refresh, the refresh button and
 * load-more all ask the presenter for rules, and closing the panel clears the list.
 */
package hik.business.os.MilanixHD.video.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PlaybackContract;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.common.os.hikcentral.widget.TipDialog;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 自定义事件
 *
 */
public class CustomEventView extends BaseView
    implements View.OnClickListener, PlaybackContract.IView {

  private CustomEventAdapter mAdapter;
  private XRecyclerView mRecyclerView;
  private View mCompleteBtn;
  private View mLoadingView;
  private View mRefreshView;
  private TextView mHintTv;
  private PlaybackContract.IPresenter mCallback;
  private TipDialog mUploadResultDialog;

  private CustomEventView(View root) {
    super(root);
  }

  public static CustomEventView create(View root) {
    CustomEventView customEventView = new CustomEventView(root);
    customEventView.onCreateView();
    return customEventView;
  }

  @Override protected void initListener() {
    // Clicks that reach the root view close the panel.
    getRootView().setOnClickListener(this);
    mCompleteBtn.setOnClickListener(this);
    mRefreshView.setOnClickListener(this);

    mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override public void onRefresh() {
        // These callbacks use mCallback without a null check, so setCallback must run before the
        // user can scroll the list.
        mCallback.loadEventRules();
      }

      @Override public void onLoadMore() {
        mCallback.loadMoreEventRules();
      }
    });
  }

  @Override protected void initData() {
    mAdapter = new CustomEventAdapter(getContext(), new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The tag was set to the row's rule when the adapter bound it.
        EventRule clickItem = (EventRule) v.getTag();
        mAdapter.setSelectedItem(clickItem);
        updateOkButton();
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override protected void initView() {
    mRecyclerView = findViewById(R.id.video_customevent_list);
    mCompleteBtn = findViewById(R.id.video_customevent_ok);
    mLoadingView = findViewById(R.id.video_customevent_loading);
    mHintTv = findViewById(R.id.video_customevent_hint);
    mRefreshView = findViewById(R.id.video_customevent_refresh);
  }

  @Override public void onClick(View v) {
    if (v == getRootView()) {
      setPanelVisible(false);
    } else if (v == mCompleteBtn) {
      // Picks the analytics event by play mode: live view gets its own event, and every other mode
      // logs the playback one.
      FlurryHelper.logEvent(
          PlayState.getPlayMode() == PLAY_MODE.PLAY_MODE_LIVEVIEW ? FlurryAnalysisEnum.LIVEVIEW_EVENTLISTCLICK
              : FlurryAnalysisEnum.PLAYBACK_EVENTLISTCLICK);
      if (null != mCallback) {
        // The selection is normally non-null here because updateOkButton keeps OK disabled without
        // one.
        mCallback.onEventRuleClick(mAdapter.getSelectedItem());
      }

      setPanelVisible(false);
    } else if (v == mRefreshView) {
      if (null != mCallback) {
        mCallback.loadEventRules();
      }
    }
  }

  @Override public void setPanelVisible(boolean visible) {
    setVisibility(visible ? View.VISIBLE : View.GONE);
    // Opening shows the loading view, expecting the presenter to follow with showItems, showHint
    // or showUnconfiguredState. Closing empties the list and its selection.
    setLoadingVisible(visible);
    if (!visible && mAdapter != null) {
      mAdapter.clear();
    }
  }

  private void setLoadingVisible(boolean loadingVisible) {
    int visible = loadingVisible ? View.VISIBLE : View.GONE;
    mLoadingView.setVisibility(visible);
  }

  @Override public void setCallback(PlaybackContract.IPresenter callback) {
    mCallback = callback;
  }

  private void updateOkButton() {
    boolean enable = mAdapter.getSelectedItem() != null;
    mCompleteBtn.setEnabled(enable);
  }

  /**
   * The unconfigured message and showHint share mHintTv, so callers switch one off before turning
   * the other on.
   */
  private void showUnconfigured(boolean show) {
    if (show) {
      mHintTv.setVisibility(View.VISIBLE);
      mHintTv.setText(R.string.os_hcm_UnconfiguredCustomEvent);
    } else {
      mHintTv.setVisibility(View.GONE);
    }
  }

  private void showHint(boolean hint, String hintText) {
    mRefreshView.setVisibility(hint ? View.VISIBLE : View.GONE);
    if (hint) {
      mHintTv.setVisibility(View.VISIBLE);
      mHintTv.setText(hintText);
    } else {
      mHintTv.setVisibility(View.GONE);
    }
  }

  @Override public void showHint(String hintText) {
    // An error state shows the text with a refresh button and hides OK.
    setLoadingVisible(false);
    showUnconfigured(false);
    showHint(true, hintText);
    mCompleteBtn.setVisibility(View.GONE);
  }

  @Override public void showUnconfiguredState() {
    setLoadingVisible(false);
    showHint(false, "");
    showUnconfigured(true);
    mCompleteBtn.setVisibility(View.GONE);
  }

  @Override public void showItems(List<EventRule> items, boolean hasMore) {
    // Both loading animations are ended because this one call answers both refresh and load-more.
    mRecyclerView.refreshComplete();
    mRecyclerView.loadMoreComplete();

    // setItems replaces the whole list, so after a load-more the presenter must pass every rule
    // loaded so far, not just the new page.
    mAdapter.setItems(items);

    mCompleteBtn.setVisibility(View.VISIBLE);
    // The OK state is recomputed because the kept selection may or may not still apply.
    updateOkButton();

    setLoadingVisible(false);
    showHint(false, "");
    showUnconfigured(false);
  }

  @Override public void showLoading() {
    mRefreshView.setVisibility(View.GONE);
    mLoadingView.setVisibility(View.VISIBLE);
    mCompleteBtn.setVisibility(View.GONE);
  }

  @Override public void showUploadResult(boolean isSuccess) {
    // A success reuses one lazily created dialog, while a failure only closes that dialog if it is
    // showing.
    if (isSuccess) {
      if (null == mUploadResultDialog) {
        mUploadResultDialog = new TipDialog(getContext());
      }
      mUploadResultDialog.setIcon(R.mipmap.os_hchd_successful);
      mUploadResultDialog.setMessage(R.string.os_hcm_UploadCustomEventSuccess);
      mUploadResultDialog.show();
    } else {
      if (mUploadResultDialog != null && mUploadResultDialog.isShowing()) {
        mUploadResultDialog.dismiss();
      }
    }
  }
}
