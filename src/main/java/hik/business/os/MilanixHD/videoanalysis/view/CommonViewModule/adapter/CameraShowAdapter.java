/*
 * Backs a ListView of selected cameras, each row showing the camera name, its parent area and a
 * delete button. Deleting removes the camera from the list the adapter holds, redraws, and
 * publishes the removed camera through CameraSitesDelectObservable so other views can drop it too.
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

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.videoanalysis.business.observable.CameraSitesDelectObservable;
import hik.business.os.MilanixHD.videoanalysis.entity.CameraDetail;

import java.util.List;

/**
 * Description  : 已选列表
 * CameraShowAdapter.
 */

public class CameraShowAdapter extends BaseAdapter {
    /**
     * The list reference is shared with the caller, so a delete here also removes the item from
     * the caller's list.
     */
    private List<CameraDetail> mCameraDetailList;
    private Context mContext;
    private LayoutInflater mInflater;

    public CameraShowAdapter(Context context, List<CameraDetail> cameraDetailList) {
        mContext = context;
        mCameraDetailList = cameraDetailList;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mCameraDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCameraDetailList.get(position);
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

        CameraShowAdapter.CameraShowViewHolder holder = new CameraShowAdapter.CameraShowViewHolder(sortSiteView);
        sortSiteView.setTag(holder);
        update(holder, position);
        return sortSiteView;
    }



    private void update(CameraShowViewHolder holder, final int position) {


        if (mCameraDetailList.isEmpty())
            return;



        final CameraDetail cameraDetail = mCameraDetailList.get(position);

        DOCamera camera = cameraDetail.getDOCamera();
        // An empty name is shown as blank text.
        holder.tvName.setText(TextUtils.isEmpty(camera.getName()) ? "" : camera.getName());
        DOArea area = camera.getFatherArea();
        // The area line is blank when there is no parent area or its name is empty.
        if (area != null && !TextUtils.isEmpty(area.getName())) {
            holder.tvArea.setText(area.getName());
        } else {
            holder.tvArea.setText("");
        }
        holder.llDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing, redrawing and then notifying means observers see the list without this
                // camera. The redraw also gives each row's listener a fresh position.
                mCameraDetailList.remove(position);
                notifyDataSetChanged();
                CameraSitesDelectObservable.getInstance().notifySiteChange(cameraDetail);
            }
        });

    }


    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setNotifyDataSetChanged(List<CameraDetail> cameraDetails){
        mCameraDetailList = cameraDetails;
        notifyDataSetChanged();
    }

    /**
     * Caches the name, area and delete views of one inflated row.
     */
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
