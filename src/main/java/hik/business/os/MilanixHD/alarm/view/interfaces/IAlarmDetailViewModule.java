/*
 * View contract for an alarm's detail screen, built from video, picture, information, person and
 * process sub-views that are shown or hidden one at a time. The control passed to setControl
 * drives it, and the getters hand out the concrete sub-view objects so callers can work with them
 * directly.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import hik.business.os.MilanixHD.alarm.view.AlarmInformationViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmPictureViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmProcessViewModule;
import hik.business.os.MilanixHD.alarm.view.AlarmVideoViewModule;
import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

public interface IAlarmDetailViewModule extends ViewContract {
    void setControl(IAlarmDetailControl control);

    void showAlarmVideoViewModule(boolean show);

    void showAlarmPictureViewModule(boolean show);

    void showAlarmInformationViewModule(boolean show);

    AlarmPictureViewModule getAlarmPictureViewModule();

    void showAlarmPersonViewModule(boolean show);

    void setAlarm(AlarmDetail alarmDetail);

    void updateAlarmMarkStatus();

   AlarmProcessViewModule getAlarmProcessViewModule();

   @Override
   void onDestroy();

    void showNoData(boolean showNo);

    AlarmInformationViewModule getAlarmInformationViewModule();

    AlarmVideoViewModule getAlarmVideoViewModule();

}
