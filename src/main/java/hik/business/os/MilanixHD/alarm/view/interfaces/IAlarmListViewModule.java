/*
 * View contract for the alarm list: it takes its control, receives the alarm list along with
 * person and alarm images, and shows refresh, load-more and empty states.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import android.graphics.Bitmap;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;
import hik.business.os.MilanixMobile.core.model.interfaces.ImageProvider;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

import java.util.ArrayList;

/**
 * @describe:Alarm List abstract interface
 */
public interface IAlarmListViewModule extends ViewContract {
    /**
     * @param control control module
     */
    void setControl(IAlarmListControl control);


    void setHasMoreData(boolean hasMoreData);

    void updateAlarmList(ArrayList<AlarmDetail> accessControlAlarmList);

    void notifydatachange();

    void onRefreshComplete();

    void setUnrefreshable();

    void refreshOrLoadFinished();

    void showNoData(boolean show);

    /**
     * Each image call pairs a Bitmap with the PersonInfo or ImageProvider it was loaded for.
     */
    void updatePersonImage(PersonInfo personInfo, Bitmap imageBitmap);

    void setAlarmImage(Bitmap bitmap, ImageProvider imageProvider);

}
