/*
 * Drives a screen with two search panels, a tag panel and a VCA panel, each with its own parameter
 * rows and its own expandable result list. currentMode (0 or 1) decides which panel and result
 * container are visible and which widgets the mode-dependent setters write to. User actions reach
 * the presenter given to setListener: parameter rows send a string key through onError, the search
 * row goes through dispatchSearch, the seek bar reports on release, and result-list child clicks
 * pass the tapped item. The presenter pushes state back through the FaceSearchView methods, which
 * set texts, images and visibility or show toasts.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.videosearch.contract.FaceSearchContract;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraLink;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceCapture;
import hik.business.os.MilanixMobile.core.model.interfaces.RecordSearchItem;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 视频检索布局界面
 * </pre>
 */

public class VideoSearchView extends BaseView implements View.OnClickListener, FaceSearchContract.FaceSearchView {

    /**
     * Tab labels for the two modes; their selected state marks which mode is active.
     */
    private TextView tagText;
    private TextView vcaText;

    /**
     * Tag panel: each clickable parameter row is paired with the text view that shows its current
     * value.
     */
    private LinearLayout tagSearchLayout;
    private LinearLayout tagParamNameLayout;
    private TextView tagNameText;
    private LinearLayout tagParamCameraLayout;
    private TextView tagCameraStateText;
    private LinearLayout tagParamStorageLayout;
    private TextView tagStorageInfoText;
    private LinearLayout tagParamTimeLayout;
    private TextView tagTimeText;

    /**
     * VCA panel rows and value texts, plus the person image, the add-image button and the
     * similarity controls.
     */
    private LinearLayout vcaSearchLayout;
    private LinearLayout vcaParamCameraLayout;
    private TextView vcaCameraStateText;
    private LinearLayout vcaParamTimeLayout;
    private TextView vcaTimeText;
    private LinearLayout vcaParamPersonLayout;
    private TextView vcaPersonText;
    private ImageView vcaPersonImage;
    private ImageView vcaAddImage;
    /**
     * Starts at 80 in initData and is set back to 80 by shareResult; similarityText mirrors the
     * value as a percentage.
     */
    private SeekBar similaritySeekBar;
    private TextView similarityText;

    /**
     * Single search trigger shared by both modes; dispatchSearch picks the presenter call by
     * currentMode.
     */
    private TextView searchText;

    /**
     * Each result container holds an empty placeholder and a list; the show methods toggle one
     * against the other.
     */
    private FrameLayout tagResultLayout;
    private LinearLayout tagResultEmptyLayout;
    private ExpandableListView tagResultList;

    private FrameLayout vcaResultLayout;
    private LinearLayout vcaEmptyLayout;
    private ExpandableListView vcaResultList;

    /**
     * Created in initData, so they are null before it runs; startSearch and saveResult check for
     * null for that reason.
     */
    private TagSearchResultAdapter tagResultAdapter;
    private VcaSearchResultAdapter vcaResultAdapter;

    /**
     * Tag-type filter row, shown only when the server version check in initView passes.
     */
    private LinearLayout tagTypeLayout;
    private TextView tagTypeText;

    // 0->Tag; 1->VCA;
    private int currentMode = 0;

    /**
     * Null until setListener is called, so click and seek-bar handlers need setListener to have
     * run first.
     */
    private FaceSearchContract.FaceSearchListener presenter;


    /**
     * Private, so within this code instances come only from create.
     */
    private VideoSearchView(View view) { super(view); }


    /**
     * 创建[VideoSearchView]实例
     *
     * @param topView 布局对象
     *
     * @return 创建后实例
     */
    public static VideoSearchView create(View topView) {
        VideoSearchView view = new VideoSearchView(topView);
        // Run before returning so callers get a view whose widgets have been set up.
        view.onCreateView();
        return view;
    }

    /* 根据当前检索版块不同, 调用不同的检索 */
    private void dispatchSearch() {
        // Mode 0 calls onStart2 and every other value calls onFinish, so a mode such as 2 set
        // through showCount takes the VCA branch.
        if (currentMode == 0) {
            presenter.onStart2();
        } else {
            presenter.onFinish();
        }
    }


    @Override
    public int getSearchLimit() {
        // Returns the raw mode, 0 for tag and 1 for VCA, or whatever value showCount last stored.
        return currentMode;
    }

    @Override
    public void showCount(int count) {
        // Unlike the tab clicks in onClick, this changes the mode even when it is already current.
        // It swaps tagResultLayout and vcaResultLayout to match the mode and hides the two result
        // lists. showResults and showTargets make the lists visible again.
        currentMode = count;
        // Any count other than 0 selects the VCA layouts; for example 2 shows the VCA panel while
        // getSearchLimit returns 2.
        if (currentMode == 0) {
            tagText.setSelected(true);
            tagSearchLayout.setVisibility(View.VISIBLE);

            vcaText.setSelected(false);
            vcaSearchLayout.setVisibility(View.GONE);

            tagResultLayout.setVisibility(View.VISIBLE);
            vcaResultLayout.setVisibility(View.GONE);
        } else {
            tagText.setSelected(false);
            tagSearchLayout.setVisibility(View.GONE);

            vcaText.setSelected(true);
            vcaSearchLayout.setVisibility(View.VISIBLE);

            tagResultLayout.setVisibility(View.GONE);
            vcaResultLayout.setVisibility(View.VISIBLE);
        }

        tagResultList.setVisibility(View.GONE);
        vcaResultList.setVisibility(View.GONE);
    }

    @Override
    public void showImage(Bitmap bitmap) {
        // A null bitmap shows the capture-failure drawable instead of keeping the previous image.
        if (bitmap != null) {
            vcaPersonImage.setImageBitmap(bitmap);
        } else {
            vcaPersonImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.os_hchd_camera_capture_failure));
        }
    }

    @Override
    public void setListener(FaceSearchContract.FaceSearchListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTargetImage(FaceCapture target, Bitmap bitmap) {
        // The adapter receives the target together with its bitmap and handles the update itself.
        vcaResultAdapter.updateFaceImage(target, bitmap);
    }

    @Override
    public void showText(String text) {
        // Writes into the tag panel's name row only, whatever the current mode.
        tagNameText.setText(text);
    }

    @Override
    public void showResults(List<CameraLink> cameras, List<List<RecordSearchItem>> children) {
        // An empty camera list shows the placeholder and hides the list with INVISIBLE; setData is
        // not called, so the adapter is not updated in that case.
        if (cameras.size() == 0) {
            tagResultEmptyLayout.setVisibility(View.VISIBLE);
            tagResultList.setVisibility(View.INVISIBLE);
        } else {
            tagResultEmptyLayout.setVisibility(View.INVISIBLE);
            tagResultList.setVisibility(View.VISIBLE);
            tagResultAdapter.setData(cameras, children);
            // Every group is expanded after setData, so all child rows are visible without tapping
            // group headers.
            for (int i = 0; i < tagResultAdapter.getGroupCount(); i++) {
                tagResultList.expandGroup(i);
            }
        }
    }

    @Override
    public void setBusy(boolean startOrFinish) {
        // Writes only to the camera-state row of the current mode: true shows the Selected string,
        // false shows Unselected.
        if (currentMode == 0) {
            tagCameraStateText.setText(!startOrFinish ? R.string.os_hcm_Unselected : R.string.os_hcm_Selected);
        } else {
            vcaCameraStateText.setText(!startOrFinish ? R.string.os_hcm_Unselected : R.string.os_hcm_Selected);
        }
    }

    @Override
    public void clearResults() {
        // Shows the os_hcm_PleaseEnterNecessary string as a toast; no result widget is touched.
        showToast(getString(R.string.os_hcm_PleaseEnterNecessary));
    }

    @Override
    public void selectIndex(int index) {
        // Indexes 0 to 3 map to four stream and storage labels; any other index keeps the initial
        // value, so 5 shows the same label as 0.
        int position = R.string.os_hcm_MainStreamMainStorage;
        switch (index) {
            case 0:
                position = R.string.os_hcm_MainStreamMainStorage;
                break;
            case 1:
                position = R.string.os_hcm_SubStreamMainStorage;
                break;
            case 2:
                position = R.string.os_hcm_MainStreamAuxiliaryStorage;
                break;
            case 3:
                position = R.string.os_hcm_SubStreamAuxiliaryStorage;
                break;
        }
        tagStorageInfoText.setText(position);
    }

    @Override
    public void showName(String text) {
        // Writes to the time row of whichever panel the current mode selects.
        if (currentMode == 0) {
            tagTimeText.setText(text);
        } else {
            vcaTimeText.setText(text);
        }
    }

    @Override
    public void showTargets(List<CameraLink> cameras, List<List<FaceCapture>> children) {
        // Same pattern as showResults, applied to the VCA placeholder, list and adapter.
        if (cameras.size() == 0) {
            vcaEmptyLayout.setVisibility(View.VISIBLE);
            vcaResultList.setVisibility(View.INVISIBLE);
        } else {
            vcaEmptyLayout.setVisibility(View.INVISIBLE);
            vcaResultList.setVisibility(View.VISIBLE);
            vcaResultAdapter.setData(cameras, children);
            for (int i = 0; i < vcaResultAdapter.getGroupCount(); i++) {
                vcaResultList.expandGroup(i);
            }
        }
    }

    @Override
    public void startSearch() {
        // Refreshes the tag result rows from the adapter's current data; the null check covers
        // calls before initData.
        if (tagResultAdapter != null) {
            tagResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPage(int page) {
        // Values 0 to 3 map to four tag-type labels; any other value leaves pageString null, which
        // a TextView shows as empty text.
        String pageString = null;
        switch (page) {
            case 0:
                pageString = getString(R.string.os_hcm_All);
                break;
            case 1:
                pageString = getString(R.string.os_hcm_Other);
                break;
            case 2:
                pageString = getString(R.string.os_hcm_TagTypeEvent);
                break;
            case 3:
                pageString = getString(R.string.os_hcm_TagTypeManual);
                break;
        }
        tagTypeText.setText(pageString);
    }

    @Override
    public void setKeyword(String text) {
        // Sets the VCA person text; the image callback in initListener clears it with an empty
        // string before a new search image is used.
        vcaPersonText.setText(text);
    }

    @Override
    public void showProgress() {
        // Only shows a fixed toast; no progress widget in this view is touched. hideProgress,
        // openPreview and closePreview below work the same way with their own strings.
        showToast(getString(R.string.os_hcm_AndroidCameraPermissionHint));
    }

    @Override
    public void hideProgress() {
        showToast(getString(R.string.os_hcm_AndroidStoragePermissionHint));
    }

    @Override
    public void openPreview() {
        showToast(getString(R.string.os_hcm_FaceModelingFailure));
    }

    @Override
    public void closePreview() {
        showToast(R.string.os_hcm_NoData);
    }

    @Override
    public void saveResult() {
        // Refreshes the VCA result rows from the adapter's current data; null before initData.
        if (vcaResultAdapter != null) {
            vcaResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void shareResult() {
        // Resets both panels to their starting values and shows both empty placeholders;
        // currentMode, the tag-type text and adapter data stay as they are.
        tagNameText.setText("");
        tagCameraStateText.setText(getString(R.string.os_hcm_Unselected));
        tagStorageInfoText.setText(getString(R.string.os_hcm_MainStreamMainStorage));
        tagTimeText.setText(getString(R.string.os_hcm_Today));
        tagResultEmptyLayout.setVisibility(View.VISIBLE);
        tagResultList.setVisibility(View.INVISIBLE);

        vcaCameraStateText.setText(getString(R.string.os_hcm_Unselected));
        vcaTimeText.setText(getString(R.string.os_hcm_Today));
        vcaPersonText.setText("");
        vcaPersonImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.os_hchd_cameraimage));
        // When the value actually changes, the seek-bar listener also updates similarityText to
        // 80%.
        similaritySeekBar.setProgress(80);
        vcaEmptyLayout.setVisibility(View.VISIBLE);
        vcaResultList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The label is written here as well, because onProgressChanged fires only when a listener
        // is attached and the progress value changes.
        similaritySeekBar.setProgress(80);
        similarityText.setText(String.format(Locale.getDefault(), "%d%%", 80));

        // The VCA adapter must exist before initListener calls setImageCallback on it.
        tagResultAdapter = new TagSearchResultAdapter(getContext());
        vcaResultAdapter = new VcaSearchResultAdapter(getContext());
        tagResultList.setAdapter(tagResultAdapter);
        vcaResultList.setAdapter(vcaResultAdapter);
    }

    @Override
    protected void initListener() {
        tagText.setOnClickListener(this);
        vcaText.setOnClickListener(this);

        tagParamNameLayout.setOnClickListener(this);
        tagParamCameraLayout.setOnClickListener(this);
        tagParamStorageLayout.setOnClickListener(this);
        tagParamTimeLayout.setOnClickListener(this);

        vcaParamCameraLayout.setOnClickListener(this);
        vcaParamTimeLayout.setOnClickListener(this);
        vcaParamPersonLayout.setOnClickListener(this);
        vcaPersonImage.setOnClickListener(this);
        vcaAddImage.setOnClickListener(this);

        searchText.setOnClickListener(this);
        tagTypeLayout.setOnClickListener(this);

        // The label follows every change while dragging, but the presenter hears only the value at
        // release; dragging from 80 to 60 sends a single onProgress(60).
        similaritySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                similarityText.setText(String.format(Locale.getDefault(), "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.onProgress(seekBar.getProgress());
            }
        });

        tagResultList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true marks the child click as handled.
                RecordSearchItem item = tagResultAdapter.getChildItem(groupPosition, childPosition);
                presenter.onFaceSelected(item);
                return true;
            }
        });

        vcaResultList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                FaceCapture item = vcaResultAdapter.getChildItem(groupPosition, childPosition);
                presenter.onTargetSelected(item);
                return true;
            }
        });

        // onSearchClick clears the person text, shows the bitmap as the person image (a failure
        // image if null) and then passes it on; onAddClick only forwards the bitmap.
        vcaResultAdapter.setImageCallback(new VcaSearchResultAdapter.OnVcaImageClickListener() {
            @Override
            public void onSearchClick(Bitmap bitmap) {
                setKeyword("");
                showImage(bitmap);
                presenter.onImage(bitmap);
            }

            @Override
            public void onAddClick(Bitmap bitmap) {
                presenter.onImageCaptured(bitmap);
            }
        });
    }


    @Override
    protected void initView() {
        tagText = (TextView) findViewById(R.id.video_search_tag_text);
        // Starts selected to match the initial currentMode of 0.
        tagText.setSelected(true);
        vcaText = (TextView) findViewById(R.id.video_search_vca_text);

        tagSearchLayout = (LinearLayout) findViewById(R.id.tag_search_layout);
        tagParamNameLayout = (LinearLayout) findViewById(R.id.tag_param_name_layout);
        tagNameText = (TextView) findViewById(R.id.tag_name_text);

        tagParamCameraLayout = (LinearLayout) findViewById(R.id.tag_param_camera_layout);
        tagCameraStateText = (TextView) findViewById(R.id.tag_camera_state_text);
        tagParamStorageLayout = (LinearLayout) findViewById(R.id.tag_param_storage_layout);
        tagStorageInfoText = (TextView) findViewById(R.id.tag_storage_info_text);
        tagParamTimeLayout = (LinearLayout) findViewById(R.id.tag_param_time_layout);
        tagTimeText = (TextView) findViewById(R.id.tag_time_text);

        vcaSearchLayout = (LinearLayout) findViewById(R.id.vca_search_layout);
        vcaParamCameraLayout = (LinearLayout) findViewById(R.id.vca_param_camera_layout);
        vcaCameraStateText = (TextView) findViewById(R.id.vca_camera_state_text);
        vcaParamTimeLayout = (LinearLayout) findViewById(R.id.vca_param_time_layout);
        vcaTimeText = (TextView) findViewById(R.id.vca_time_text);
        vcaParamPersonLayout = (LinearLayout) findViewById(R.id.vca_param_person_layout);
        vcaPersonText = (TextView) findViewById(R.id.vca_person_text);
        vcaPersonImage = (ImageView) findViewById(R.id.vca_param_person_image);
        vcaAddImage = (ImageView) findViewById(R.id.vca_param_add_image);
        similaritySeekBar = (SeekBar) findViewById(R.id.vca_param_similarity_seekbar);
        similarityText = (TextView) findViewById(R.id.vca_param_similarity_text);

        searchText = (TextView) findViewById(R.id.video_search_search_text);

        tagResultLayout = (FrameLayout) findViewById(R.id.tag_search_result_layout);
        tagResultEmptyLayout = (LinearLayout) findViewById(R.id.tag_search_result_empty_layout);
        tagResultList = (ExpandableListView) findViewById(R.id.tag_search_result_list);

        vcaResultLayout = (FrameLayout) findViewById(R.id.vca_search_result_layout);
        vcaEmptyLayout = (LinearLayout) findViewById(R.id.vca_search_result_empty_layout);
        vcaResultList = (ExpandableListView) findViewById(R.id.vca_search_result_list);

        tagTypeLayout = (LinearLayout) findViewById(R.id.tag_param_tag_type_layout);
        // ServerSession must already hold a server when initView runs, because the next statement
        // reads its version.
        tagTypeText = (TextView) findViewById(R.id.tag_type_info_text);

        // 标签类型筛选[1.4.0.0]之后支持
        tagTypeLayout.setVisibility(VersionUtils.isVersionGreater(ServerSession.getInstance().getServer().getVersion(), "V1.4.0.0") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Routes every registered click by view id; ids that match no branch are ignored.
        int id = v.getId();
        if (id == R.id.video_search_tag_text) {
            // Clicking the tab that is already active does nothing. Unlike showCount, a switch
            // here leaves the visibility of the result lists unchanged.
            if (currentMode != 0) {
                currentMode = 0;
                tagText.setSelected(true);
                tagSearchLayout.setVisibility(View.VISIBLE);
                vcaText.setSelected(false);
                vcaSearchLayout.setVisibility(View.GONE);

                tagResultLayout.setVisibility(View.VISIBLE);
                vcaResultLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.video_search_vca_text) {
            if (currentMode != 1) {
                currentMode = 1;
                tagText.setSelected(false);
                tagSearchLayout.setVisibility(View.GONE);
                vcaText.setSelected(true);
                vcaSearchLayout.setVisibility(View.VISIBLE);

                tagResultLayout.setVisibility(View.GONE);
                vcaResultLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tag_param_name_layout) {
            // Parameter rows pass a fixed string key to the presenter's onError. The camera and
            // time rows of both panels send the same keys, so the key alone does not tell the
            // panels apart; getSearchLimit exposes the mode.
            presenter.onError("fragment_tag_input");
        } else if (id == R.id.tag_param_camera_layout) {
            presenter.onError("fragment_logical_resource");
        } else if (id == R.id.tag_param_storage_layout) {
            presenter.onError("fragment_storage_select");
        } else if (id == R.id.tag_param_time_layout) {
            presenter.onError("fragment_time_select");
        } else if (id == R.id.vca_param_camera_layout) {
            presenter.onError("fragment_logical_resource");
        } else if (id == R.id.vca_param_time_layout) {
            presenter.onError("fragment_time_select");
        } else if (id == R.id.vca_param_person_layout) {
            presenter.onError("fragment_person_search");
        } else if (id == R.id.vca_param_person_image) {
            presenter.onError("fragment_image_process");
        } else if (id == R.id.vca_param_add_image) {
            presenter.onError("fragment_image_select");
        } else if (id == R.id.video_search_search_text) {
            // The same search row serves both modes; dispatchSearch chooses the presenter call.
            dispatchSearch();
        } else if (id == R.id.tag_param_tag_type_layout) {
            presenter.onError("fragment_tag_type_select");
        }
    }


}
