/*
 * Backs a ListView of selected child items (queues or presets), each row showing the child name,
 * an "area < camera" line and a delete button. The parent camera is looked up in the site map by
 * the child's site, then indexed by its father position. Deleting removes the entry from the
 * shared list, redraws, and publishes the removed item through CameraSitesDelectObservable.
 */
package hik.business.os.MilanixHD.videoanalysis.view.CommonViewModule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.business.observable.CameraSitesDelectObservable;
import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.QueueNameDetail;
import hik.business.os.MilanixHD.videoanalysis.entity.SiteCamera;

import java.util.List;
import java.util.Map;

/**
 * Description  : 已选列表
 * CameraQueuesShowAdapter.
 */

public class CameraQueuesShowAdapter extends BaseAdapter {
    private List<QueueNameDetail> mQueueNameDetailList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * For every listed child, this must map its site to a SiteCamera whose camera list has an
     * entry at the child's father position; otherwise the lookup in update fails.
     */
    private Map<DOSite, SiteCamera> mSiteCameraMap;


    public CameraQueuesShowAdapter(Context context, List<QueueNameDetail> queueNameDetailList, Map<DOSite, SiteCamera> siteCameraMap) {
        mContext = context;
        mQueueNameDetailList = queueNameDetailList;
        mSiteCameraMap = siteCameraMap;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mQueueNameDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mQueueNameDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final View sortSiteView;

        // A new row is inflated on every call, and convertView is not used.
        sortSiteView = mInflater.inflate(R.layout.os_hchd_item_list_camera_site_show, parent, false);

        CameraQueuesShowAdapter.CameraShowViewHolder holder = new CameraQueuesShowAdapter.CameraShowViewHolder(sortSiteView);
        sortSiteView.setTag(holder);
        update(holder, position);
        return sortSiteView;
    }


    private void update(CameraShowViewHolder holder, final int position) {


        if (mQueueNameDetailList.isEmpty())
            return;



        final QueueNameDetail queueNameDetail = mQueueNameDetailList.get(position);
        // The father position was set by CameraListAdapter.addChildView from the parent camera's
        // row position.
        DOCamera camera = ((CameraDetail) mSiteCameraMap.get(queueNameDetail.getDOSite()).getCameraDetailList().get(queueNameDetail.getFatherPosition())).getDOCamera();
        holder.tvName.setText(TextUtils.isEmpty(queueNameDetail.getName()) ? "" : queueNameDetail.getName());
        DOArea area = camera.getFatherArea();
        // For example, area "Hall" and camera "Cam1" give "Hall < Cam1". If either name is empty
        // the line stays blank.
        if (area != null && !TextUtils.isEmpty(area.getName()) && !TextUtils.isEmpty(camera.getName())) {
            holder.tvArea.setText(area.getName() + " < " + camera.getName());
        } else {
            holder.tvArea.setText("");
        }
        holder.llDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, so each delete listener then captures
                // its row's new position.
                mQueueNameDetailList.remove(position);
                notifyDataSetChanged();
                CameraSitesDelectObservable.getInstance().notifySiteChange(queueNameDetail);
            }
        });

    }


    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setNotifyDataSetChanged(List<QueueNameDetail> cameraDetailQueueNameDetails){
        mQueueNameDetailList = cameraDetailQueueNameDetails;
        notifyDataSetChanged();
    }

    private class CameraShowViewHolder {
        TextView tvName;
        TextView tvArea;
        LinearLayout llDelect;

        public CameraShowViewHolder(View sortView) {
            tvName = (TextView) sortView.findViewById(R.id.camera_site_name);
            tvArea = (TextView) sortView.findViewById(R.id.camera_site_area);
            llDelect = (LinearLayout) sortView.findViewById(R.id.camera_site_delete_layout);
        }
    }
}
