/*
 * Backs a RecyclerView of camera rows, each showing the camera name, its parent area and a select
 * icon. Cameras with template type 2 (queue) or 3 (thermometry) also get an expand arrow and a
 * nested list of child rows (person queues or thermometry presets). Those child names are loaded
 * the first time they are needed: requestNames runs a BiQueueNameInterAction through TaskExecutor,
 * and MyOnQueueNamesListener fills the CameraDetail's QueueNameDetail list and expands the row.
 * Clicks are reported through OnCameraListAdapterListener. Each CameraDetail carries its position,
 * select ImageView and expanded flag between binds and callbacks.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOPersonQueue;
import com.milanix.sdk.domain.DOThermometryPreset;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.interAction.BiQueueNameInterAction;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.error.ErrorMessages;
import hik.business.os.MilanixMobile.core.business.interaction.task.TaskExecutor;
import hik.common.os.hikcentral.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  : 相机列表适配器
 * CameraListAdapter.
 */

public class CameraListAdapter extends RecyclerView.Adapter {
    /**
     * Rows index straight into this list by adapter position, and setNotifyDataSetChanged swaps it
     * out whole.
     */
    private List<CameraDetail> mCameraDetailList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Select-icon and child-row clicks return early while this is null.
     */
    private OnCameraListAdapterListener mOnCameraListAdapterListener;
    // 是否点击相机查询列表数据
    private boolean isRlCamera = true;

    /**
     * The caller's list reference itself is kept, so later edits to it appear after a notify.
     */
    public CameraListAdapter(Context context, List<CameraDetail> cameraDetailList) {
        mContext = context;
        mCameraDetailList = cameraDetailList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vieType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.os_hchd_item_list_camera_select, parent, false);
        return new CameraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CameraViewHolder.
        updateView((CameraViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mCameraDetailList.size();
    }

    /**
     * Writes the position and select ImageView back into the CameraDetail for later use by child
     * building and the name callback. It then draws the text, the select, enabled and expanded
     * states, wires clicks, and rebuilds the children for types 2 and 3.
     */
    private void updateView(CameraViewHolder holder, int position) {
        if (mCameraDetailList.isEmpty()){
            return;
        }
        final CameraDetail cameraDetail = mCameraDetailList.get(position);
            // addChildView copies this position into each child as its father position, and
            // CameraQueuesShowAdapter uses that value as an index into a site's camera list.
            cameraDetail.setCurPosition(position);
            // Stored so the async name callback can set the disabled icon when no names come back.
            cameraDetail.setImageView(holder.cameraSelectImage);
        DOCamera camera = cameraDetail.getDOCamera();
        holder.nameText.setText(TextUtils.isEmpty(camera.getName()) ? "" : camera.getName());
        DOArea area = camera.getFatherArea();
        if (area != null && !TextUtils.isEmpty(area.getName())) {
            holder.areaText.setText(area.getName());

        } else {
            holder.areaText.setText("");
        }
        // 显示选择状态
        if ((cameraDetail.isSelect() && CameraDetail.VIEW_STATE.NORMAL == cameraDetail.getVIEWState())
                || CameraDetail.VIEW_STATE.SELECT == cameraDetail.getVIEWState()) {
            // Reached when the item is selected in NORMAL view state, or when its view state is
            // SELECT whatever the flag says. For example, isSelect false with state SELECT still
            // shows the selected icon.
            showSelectState(true, holder.cameraSelectImage);
        } else {
            showSelectState(false, holder.cameraSelectImage);
        }
        // 设置是否可用
        if (!cameraDetail.isEnable()) {
            // A disabled camera replaces the icon just drawn with the disabled image and blocks
            // clicks on both the icon and the row.
            holder.cameraSelectImage.setImageResource(R.mipmap.os_hchd_select2_d);
            holder.cameraSelectImage.setEnabled(false);
            holder.rlCamera.setEnabled(false);
        } else {
            holder.cameraSelectImage.setEnabled(true);
            holder.rlCamera.setEnabled(true);
        }

        // 是否展开名称列表
        if (cameraDetail.isInto()) {
            // The expanded flag drives the arrow image and child visibility, so a recycled view
            // shows this item's own state.
            holder.intoImage.setImageResource(R.mipmap.os_hchd_reports_camera_into2);
            holder.llQueueName.setVisibility(View.VISIBLE);
        } else {
            holder.intoImage.setImageResource(R.mipmap.os_hchd_reports_camera_into);
            holder.llQueueName.setVisibility(View.GONE);
        }

        if (cameraDetail.getQueueNameDetailList() != null && cameraDetail.getQueueNameDetailList().isEmpty()) {
            // An empty list means names were fetched and none exist, so the icon shows as
            // disabled. A null list means nothing has been fetched yet and leaves the icon as
            // drawn.
            holder.cameraSelectImage.setImageResource(R.mipmap.os_hchd_select2_d);
        }

        // One listener serves both views and tells them apart by comparing the clicked view.
        final MyOnClickListener onClickListener = new MyOnClickListener(holder, cameraDetail);
        holder.cameraSelectImage.setOnClickListener(onClickListener);
        holder.rlCamera.setOnClickListener(onClickListener);



        // 判断是否要显示展开的图标 排队为2  测温为3
        if ((cameraDetail.getBiTemplateType()) == 2 || (cameraDetail.getBiTemplateType()) == 3) {
            // Only types 2 and 3 get the arrow and child rows. INVISIBLE, unlike GONE, still keeps
            // the arrow's layout space.
            holder.intoImage.setVisibility(View.VISIBLE);
            addChildView(holder.llQueueName, cameraDetail);
        }else {
            holder.intoImage.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Rebuilds the child rows from the camera's name list on every bind, leaving the container
     * empty when names are not fetched yet. Each QueueNameDetail gets the camera's position, site,
     * template type and camera, so a child click or a selected-list row carries its parent
     * context.
     */
    private void addChildView(LinearLayout llQueueName, CameraDetail cameraDetail) {
        // Row views are recycled and this runs on every bind, so without clearing first the
        // children would pile up.
        llQueueName.removeAllViews();
        List<QueueNameDetail> queueNameDetailList = cameraDetail.getQueueNameDetailList();
        if (queueNameDetailList == null){
            return;
        }
        int size = queueNameDetailList.size();
        for (int i = 0;i < size; i++){
            View childView = mInflater.inflate(R.layout.os_hchd_item_list_camera_queue_name,llQueueName,false);
            ChildViewHolder childViewHolder = new ChildViewHolder(childView);
            QueueNameDetail queueNameDetail = queueNameDetailList.get(i);
            queueNameDetail.setFatherPosition(cameraDetail.getCurPosition());
            queueNameDetail.setCurPosition(i);
            queueNameDetail.setDOSite(cameraDetail.getDOSite());
            queueNameDetail.setBiTemplateType(cameraDetail.getBiTemplateType());
            queueNameDetail.setDOCamera(cameraDetail.getDOCamera());
            queueNameDetail.setImageView(childViewHolder.ivChildeSelect);
            // A child without points always shows the disabled icon. Otherwise it shows as
            // selected when its flag is set or its view state is SELECT.
            if (queueNameDetail.isHasPoint()){
                if (queueNameDetail.isSelect() || CameraDetail.VIEW_STATE.SELECT == queueNameDetail.getVIEWState()){
                    showSelectState(true,childViewHolder.ivChildeSelect);
                }else {
                    showSelectState(false,childViewHolder.ivChildeSelect);
                }
            }else {
                childViewHolder.ivChildeSelect.setImageResource(R.mipmap.os_hchd_select2_d);
            }
            childViewHolder.tvChildName.setText(TextUtils.isEmpty(queueNameDetail.getName()) ? "" : queueNameDetail.getName());
            ChildOnClickListener onClickListener = new ChildOnClickListener(childViewHolder, queueNameDetail, cameraDetail);
            childViewHolder.rlRootView.setOnClickListener(onClickListener);
            llQueueName.addView(childView);
        }
    }

    /**
     * Forwards a child click together with its parent camera only when the child has points.
     * Otherwise it shows the preset-not-point toast.
     */
    class ChildOnClickListener implements View.OnClickListener {
        private ChildViewHolder mChildViewHolder;
        private QueueNameDetail mQueueNameDetail;
        private CameraDetail cameraDetail;

        public ChildOnClickListener(ChildViewHolder childViewHolder, QueueNameDetail queueNameDetail,CameraDetail cameraDetail) {
            mChildViewHolder = childViewHolder;
            mQueueNameDetail = queueNameDetail;
            this.cameraDetail = cameraDetail;
        }

        @Override
        public void onClick(View v) {
            if (v == mChildViewHolder.rlRootView){
                if (mOnCameraListAdapterListener == null){
                    return;
                }
                if (mQueueNameDetail.isHasPoint()){
                    mOnCameraListAdapterListener.onChildViewClickListener(mQueueNameDetail,cameraDetail);
                }else {
                    ToastUtil.show(mContext,mContext.getApplicationContext().getResources().getString(R.string.os_hcm_PresetNotPoint),Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Handles the row and its select icon for one bound CameraDetail. For types 2 and 3, an icon
     * click fetches names if none are loaded, ignores an empty list, and otherwise reports the
     * selection and expands. A row click toggles the child list, fetching names on the first
     * expand. For other types, both clicks just report a selection.
     */
    class MyOnClickListener implements View.OnClickListener {

        CameraViewHolder holder;
        CameraDetail mCameraDetail;

        public MyOnClickListener(CameraViewHolder holder, CameraDetail cameraDetail) {
            this.holder = holder;
            mCameraDetail = cameraDetail;
        }

        @Override
        public void onClick(View v) {
            if (v == holder.cameraSelectImage) {
                if (mOnCameraListAdapterListener == null)
                    return;

                // 排队或测温模型
                if (mCameraDetail.getBiTemplateType() == 2 || mCameraDetail.getBiTemplateType() == 3) {
                    if (mCameraDetail.getQueueNameDetailList() == null){
                        // False marks this request as started by the icon, so addViewAndShow also
                        // calls onChangesInQuantity once the names arrive.
                        isRlCamera = false;
                        requestNames(mCameraDetail, holder);
                    }else if (mCameraDetail.getQueueNameDetailList().isEmpty()){
                        // Names were fetched and none exist, so the click is ignored.
                        return;
                    }else {
                        // Selecting a queue or thermometry camera also expands its children.
                        mOnCameraListAdapterListener.onChangesInQuantity(mCameraDetail);
                        holder.llQueueName.setVisibility(View.VISIBLE);
                        mCameraDetail.setInto(true);
                        holder.intoImage.setImageResource(R.mipmap.os_hchd_reports_camera_into2);
                    }
                }else {
                    mOnCameraListAdapterListener.onChangesInQuantity(mCameraDetail);
                }

            } else if (v == holder.rlCamera) {
                // 排队或测温模型
                if (mCameraDetail.getBiTemplateType() == 2 || mCameraDetail.getBiTemplateType() == 3) {
                    // A visible child list collapses on a row click. Clearing isInto keeps it
                    // collapsed after a rebind.
                    if (holder.llQueueName.getVisibility() != View.GONE) {
                        holder.llQueueName.setVisibility(View.GONE);
                        mCameraDetail.setInto(false);
                        holder.intoImage.setImageResource(R.mipmap.os_hchd_reports_camera_into);
                        return;
                    }
                    if (mCameraDetail.getQueueNameDetailList() == null){
                        // True marks a row-started request, so addViewAndShow only expands and
                        // reports no selection.
                        isRlCamera = true;
                        requestNames(mCameraDetail, holder);
                        return;
                    }else if (mCameraDetail.getQueueNameDetailList().isEmpty()){
                        return;
                    }
                }else {
                    // For other templates, a row click counts as a select click.
                    mOnCameraListAdapterListener.onChangesInQuantity(mCameraDetail);
                    return;
                }

                // Reached only for type 2 or 3 with a collapsed list and loaded, non-empty names.
                holder.llQueueName.setVisibility(View.VISIBLE);
                mCameraDetail.setInto(true);
                holder.intoImage.setImageResource(R.mipmap.os_hchd_reports_camera_into2);
            }
        }
    }
    /**
     * Runs from the name callback once the list is filled. The flag read here is a single
     * adapter-wide field, so it holds whatever the latest requestNames call set.
     */
    private void addViewAndShow(CameraDetail cameraDetail,CameraViewHolder holder){
        addChildView(holder.llQueueName,cameraDetail);
        holder.llQueueName.setVisibility(View.VISIBLE);
        cameraDetail.setInto(true);
        holder.intoImage.setImageResource(R.mipmap.os_hchd_reports_camera_into2);
        if (!isRlCamera) {
            mOnCameraListAdapterListener.onChangesInQuantity(cameraDetail);
        }

    }

    /**
     * The listener is bound to this camera and holder, so the answer updates the row that asked.
     */
    private void requestNames(CameraDetail cameraDetail, CameraViewHolder holder) {
        BiQueueNameInterAction previewInterAction = new BiQueueNameInterAction(cameraDetail.getDOCamera(), cameraDetail.getBiTemplateType(),new MyOnQueueNamesListener(cameraDetail, holder));
        new TaskExecutor(previewInterAction).start();
    }
    /**
     * Turns a fetch result into QueueNameDetail entries: type 2 casts to a DOPersonQueue list, and
     * type 3 casts to a DOThermometryPreset list and also copies the point count. On an error the
     * list is not touched, so a null list stays null and the next click fetches again.
     */
    class MyOnQueueNamesListener implements BiQueueNameInterAction.OnQueueNamesListener {

        CameraDetail cameraDetail;
        CameraViewHolder holder;

        public MyOnQueueNamesListener(CameraDetail cameraDetail, CameraViewHolder holder) {
            this.cameraDetail = cameraDetail;
            this.holder = holder;
        }


        @Override
        public void onQueueNames(Object queues, ErrorInfo info) {
            // 排队
            if (cameraDetail.getBiTemplateType() == 2) {
                if (ErrorFactory.isSameError(info, ErrorFactory.success())) {
                    List<DOPersonQueue> cameraQueueList = (List<DOPersonQueue>) queues;
                    // The fresh list is set before the empty check. A null or empty answer
                    // therefore leaves an empty list, which disables the icon and makes later
                    // clicks return, rather than null, which would fetch again.
                    cameraDetail.setQueueNameDetailList(new ArrayList<QueueNameDetail>());
                    if (cameraQueueList == null || cameraQueueList.isEmpty()) {
                        cameraDetail.getImageView().setImageResource(R.mipmap.os_hchd_select2_d);
                        return;
                    }
                    for (DOPersonQueue queue : cameraQueueList) {
                        QueueNameDetail nameDetail = new QueueNameDetail();
                        nameDetail.setDOPersonQueue(queue);
                        nameDetail.setName(queue.getName());
                        cameraDetail.getQueueNameDetailList().add(nameDetail);
                    }
                    addViewAndShow(cameraDetail,holder);
                } else {
                    showErrorToast(info);
                }
            // 测温预置点
            } else if (cameraDetail.getBiTemplateType() == 3) {
                if (ErrorFactory.isSameError(info, ErrorFactory.success())) {
                    List<DOThermometryPreset> queueList = (List<DOThermometryPreset>) queues;
                    cameraDetail.setQueueNameDetailList(new ArrayList<QueueNameDetail>());
                    if (queueList == null || queueList.isEmpty()) {
                        cameraDetail.getImageView().setImageResource(R.mipmap.os_hchd_select2_d);
                        return;
                    }
                    for (DOThermometryPreset queue : queueList) {
                        QueueNameDetail nameDetail = new QueueNameDetail();
                        nameDetail.setDOThermometryPreset(queue);
                        nameDetail.setName(queue.getName());
                        nameDetail.setPointCount(queue.getPointCount());
                        cameraDetail.getQueueNameDetailList().add(nameDetail);
                    }
                    addViewAndShow(cameraDetail,holder);
                } else {
                    showErrorToast(info);
                }
            }
        }
    }
    /**
     * ErrorMessages maps the ErrorInfo to display text for a short toast.
     */
    private void showErrorToast(ErrorInfo errorInfo) {
        String errorMsg = ErrorMessages.getErrorMessage(errorInfo);
        ToastUtil.show(mContext, errorMsg, Toast.LENGTH_SHORT);
    }
    /**
     * Only switches between the selected and unselected images; the disabled image is set directly
     * by callers.
     */
    private void showSelectState(boolean isShow, ImageView selectImage) {
            // isShow为true显示为选中状态
            selectImage.setImageResource(isShow ? R.mipmap.os_hchd_select2_s : R.mipmap.os_hchd_select2_dark_n);

    }

    /**
     * Every row rebinds afterwards, which also rebuilds each camera's children.
     */
    public void setNotifyDataSetChanged(List<CameraDetail> cameraDetails){
        this.mCameraDetailList = cameraDetails;
        notifyDataSetChanged();
    }

    public void setOnCameraListAdapterListener(OnCameraListAdapterListener onCameraListAdapterListener) {
        mOnCameraListAdapterListener = onCameraListAdapterListener;
    }

    /**
     * Implemented by the screen hosting the list to react to selections.
     */
    public interface OnCameraListAdapterListener {
        /**
         * 点击相机图标
         * @param cameraDetail
         */
        void onChangesInQuantity(CameraDetail cameraDetail);

        /**
         * 点击选项item
         * @param queueNameDetail
         * @param parentCameraDetail
         */
        void onChildViewClickListener(QueueNameDetail queueNameDetail, CameraDetail parentCameraDetail);
    }

    /**
     * llQueueName is the container that addChildView fills and the click handlers show or hide.
     */
    public class CameraViewHolder extends RecyclerView.ViewHolder {
        ImageView intoImage;
        ImageView cameraSelectImage;
        TextView nameText;
        TextView areaText;
        LinearLayout llQueueName;
        RelativeLayout rlCamera;
        public CameraViewHolder(View itemView) {
            super(itemView);
            cameraSelectImage = (ImageView) itemView.findViewById(R.id.camera_select_image_view);
            intoImage = (ImageView) itemView.findViewById(R.id.camera_into_image_view);
            nameText = (TextView) itemView.findViewById(R.id.camera_site_name);
            areaText = (TextView) itemView.findViewById(R.id.camera_site_area);
            llQueueName = (LinearLayout) itemView.findViewById(R.id.queue_name_linear_layout);
            rlCamera = (RelativeLayout) itemView.findViewById(R.id.camera_select_parent_relative_layout);
        }
    }

    /**
     * A plain holder, not a RecyclerView one, created anew for each child row in addChildView.
     */
    public class ChildViewHolder{
        TextView tvChildName;
        ImageView ivChildeSelect;
        RelativeLayout rlRootView;

        public ChildViewHolder(View itemView){
            ivChildeSelect = (ImageView)itemView.findViewById(R.id.queue_select_image_view);
            tvChildName = (TextView)itemView.findViewById(R.id.queue_name);
            rlRootView = (RelativeLayout) itemView.findViewById(R.id.queue_parent_relative);
        }
    }
}
