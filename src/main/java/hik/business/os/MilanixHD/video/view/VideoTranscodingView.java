/*
 * Lists entries built from FaceGroupInfo items and a CameraInfo in a vertical RecyclerView, and
 * sends the adapter's selection to the presenter through onStreamChanged when OK is tapped.
 * setData creates the adapter on first use and refreshes it on later calls. onClick either reads
 * the selection on OK or resets the adapter's expansion on a backdrop tap; both paths normally end
 * by hiding the panel.
 */
package hik.business.os.MilanixHD.video.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.RecordContract.TranscodingPresenter;
import hik.business.os.MilanixHD.video.callback.RecordContract.TranscodingView;
import hik.business.os.MilanixHD.video.entity.CameraInfo;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceGroupInfo;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;

import java.util.List;

/**
 * 转码选择界面
 */

public class VideoTranscodingView extends BaseView
        implements View.OnClickListener, TranscodingView {

    private TextView okButton;
    private RecyclerView transcodingList;
    private TranscodingAdapter adapter;
    private TranscodingPresenter presenter;

    public static VideoTranscodingView create(View parent) {
        VideoTranscodingView instance = new VideoTranscodingView(parent);
        instance.onCreateView();
        return instance;
    }

    private VideoTranscodingView(View parent) {
        super(parent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(this);
        // The root also listens, so a tap on the backdrop outside the list and the button reaches
        // onClick and closes the panel.
        getRootView().setOnClickListener(this);
    }

    @Override
    protected void initView() {
        okButton = (TextView) findViewById(R.id.video_transcoding_ok);
        transcodingList = (RecyclerView) findViewById(R.id.transcoding_recyclerview);
        transcodingList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        transcodingList.setLayoutManager(manager);
    }

    @Override
    public void setPresenter(TranscodingPresenter pPresenter) {
        presenter = pPresenter;
    }

    /**
     * If the camera info is null but the list is non-empty, an empty CameraInfo is passed instead,
     * so the adapter gets a non-null one whenever it has items. The first call builds the adapter
     * and attaches it; later calls reuse it through updateData.
     */
    @Override
    public void setData(List<FaceGroupInfo> pFaceGroupInfoList,
                        CameraInfo pCameraInfo) {
        if (pCameraInfo == null && !CollectionUtil.isEmpty(pFaceGroupInfoList)) {
            pCameraInfo = new CameraInfo();
        }

        if (null == adapter) {
            adapter = new TranscodingAdapter(getContext(), pFaceGroupInfoList,
                    pCameraInfo);
            transcodingList.setAdapter(adapter);
        } else {
            adapter.updateData(pFaceGroupInfoList, pCameraInfo);
        }
    }

    /**
     * On OK with a presenter set, the selection is reported only when it and its selected option
     * are present; otherwise the method returns and the panel stays open. On OK with no presenter,
     * the panel simply closes. A root tap collapses expanded items and closes the panel; any other
     * view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == okButton) {
            if (null != presenter) {
                if (null == adapter.getSelectionCopy() ||
                        null == adapter.getSelectionCopy().getSelectedOption()) {
                    return;
                }
                presenter.onStreamChanged(adapter.getSelectionCopy());
            }
        } else {
            if (view != getRootView()) {
                return;
            }
            adapter.resetExpansion();
        }
        setVisible(false);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
