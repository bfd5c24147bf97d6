/*
 * Control for an alarm's detail view: it takes the alarm and a FragmentManager, marks alarms,
 * updates mark state, shows a dialog, and is released through onDestroy.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import android.support.v4.app.FragmentManager;

import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

public interface IAlarmDetailControl {
    void setAlarm(AlarmDetail mAlarmDetail);
    void setMarkState();
    void setFragment(FragmentManager fragmentManager);
    void onDestroy();
    void mark(AlarmDetail object);
    void showDialog();
}
