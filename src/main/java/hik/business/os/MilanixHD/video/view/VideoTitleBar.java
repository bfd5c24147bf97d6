/*
 * Controls the video title bar, which has two layouts that show in turn. The first holds the back,
 * favourite, event, search and add-playlist buttons and the name text. The second is a banner with
 * a center image and text. Taps on the first layout's buttons become presenter calls in onClick,
 * while the presenter's setters change visibility, enabled and selected state. showDeleteState and
 * setSecondTitleVisible both write the second layout's color and text, so whichever runs last
 * decides them.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.PtzControlContract.TitleBarPresenter;
import hik.business.os.MilanixHD.video.callback.PtzControlContract.TitleBarView;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.util.Logger;

public class VideoTitleBar extends BaseView implements View.OnClickListener,
        TitleBarView {
    private ImageView backButton;
    private TextView nameText;
    private View collectButton;
    private View eventButton;
    private View addPlaylistButton;
    private View searchButton;

    private View firstTitleLayout;
    private View secondTitleLayout;
    private ImageView centerImage;
    private TextView centerText;

    private TitleBarPresenter presenter;

    private VideoTitleBar(View parentView) {
        super(parentView);
    }

    public static VideoTitleBar create(View parent) {
        VideoTitleBar instance = new VideoTitleBar(parent);
        instance.onCreateView();
        return instance;
    }

    @Override
    public void setPresenter(TitleBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTitle(String name) {
        nameText.setText(name);
    }

    @Override
    public void setVisible(boolean visible) {
        getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * show decides which layout is visible, and the two are always opposite. release picks either
     * the confirm color with the release-to-delete text, or the accent color with the drag-here
     * text; both cases use 0.7 alpha. The center image's selected flag follows release, so the
     * single delete_selector drawable can show either state.
     */
    @Override
    public void showDeleteState(boolean show, boolean release) {
        firstTitleLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        secondTitleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (release) {
            secondTitleLayout.setBackgroundColor(
                    getContext().getResources().getColor(R.color.video_delete_view_confirm_color));
            secondTitleLayout.setAlpha(0.7f);
            centerText.setText(getString(R.string.os_hcm_ReleaseFingerToDelete));
        } else {
            secondTitleLayout.setBackgroundColor(
                    getContext().getResources().getColor(R.color.accent_color));
            secondTitleLayout.setAlpha(0.7f);
            centerText.setText(getString(R.string.os_hcm_DragToHereToDelete));
        }
        centerImage.setSelected(release);
        centerImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.delete_selector));
    }

    @Override
    public void setCollectSelected(boolean pSelected) {
        collectButton.setSelected(pSelected);
    }

    @Override
    public void setCollectEnabled(boolean pEnabled) {
        collectButton.setEnabled(pEnabled);
    }

    /**
     * Shows or removes the search button and logs the change under the PlayModeChangedObservable
     * tag.
     */
    @Override
    public void setPlayModeVisible(boolean pIsVisible) {
        if (pIsVisible) {
            searchButton.setVisibility(View.VISIBLE);
            Logger.info("PlayModeChangedObservable","----------------VISIBLE----------");
        } else {
            searchButton.setVisibility(View.GONE);
            Logger.info("PlayModeChangedObservable","----------------GONE----------");
        }
    }

    /**
     * If eventButton is null, the change is skipped.
     */
    @Override
    public void setEventVisible(boolean visible) {
        if (null != eventButton) {
            eventButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Playback gets the back icon; any other state gets the close icon.
     */
    @Override
    public void setBackIcon(boolean isPlayback) {
        if (isPlayback) {
            backButton.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.os_hchd_back_n));
        } else {
            backButton.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.os_hchd_close_n));
        }
    }

    /**
     * Uses the second layout as a plain header. It sets the title-bar background and the add-tag
     * text, and hides the center image while the layout is shown (the image is visible while the
     * layout is hidden). This replaces the color and text that showDeleteState may have set.
     */
    @Override
    public void setSecondTitleVisible(boolean visible) {
        secondTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        secondTitleLayout.setBackgroundColor(
                getContext().getResources().getColor(R.color.title_bar_background));
        centerImage.setVisibility(visible ? View.GONE : View.VISIBLE);
        centerText.setText(getString(R.string.os_hcm_AddTag));
    }

    @Override
    public void setAddPlaylistEnabled(boolean enabled) {
        addPlaylistButton.setEnabled(enabled);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        eventButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        addPlaylistButton.setOnClickListener(this);
    }

    /**
     * secondTitleLayout, centerImage and centerText are used only by showDeleteState and
     * setSecondTitleVisible.
     */
    @Override
    protected void initView() {
        firstTitleLayout = findViewById(R.id.video_first_title_layout);

        backButton = (ImageView) findViewById(R.id.video_title_back_btn);
        nameText = (TextView) findViewById(R.id.video_title_name_tv);
        collectButton = findViewById(R.id.video_title_collect_btn);
        eventButton = findViewById(R.id.video_title_event_btn);
        addPlaylistButton = findViewById(R.id.video_title_add_multiplay_list);
        searchButton = findViewById(R.id.video_title_serach_btn);

        secondTitleLayout = findViewById(R.id.video_second_title_layout);
        centerImage = (ImageView) findViewById(R.id.video_title_center_image);
        centerText = (TextView) findViewById(R.id.video_title_center_text);
    }

    /**
     * Identifies the button by reference and calls the matching presenter method. Back calls
     * onBack, favourite calls onFavoriteClick, event calls onSwitchClick, search calls
     * onRetrievalClick and add-playlist calls onLogicalResourceClick. The first four skip the call
     * when no presenter is set.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (null != presenter) {
                presenter.onBack();
            }
        } else if (v == collectButton) {
            if (null != presenter) {
                presenter.onFavoriteClick();
            }
        } else if (v == eventButton) {
            if (null != presenter) {
                presenter.onSwitchClick();
            }
        } else if (v == searchButton) {
            if (null != presenter) {
                presenter.onRetrievalClick();
            }
        } else if (v == addPlaylistButton) {
            presenter.onLogicalResourceClick();
        }
    }
}
