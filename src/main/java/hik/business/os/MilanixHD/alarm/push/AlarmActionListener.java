/*
 * Callback contract with three hooks, each handed the AlarmDetail that one of the detail, mark or
 * later actions concerns.
 */
package hik.business.os.MilanixHD.alarm.push;

import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

public interface AlarmActionListener {

    void alarmDetailAction(AlarmDetail data);

    void alarmMarkAction(AlarmDetail data);

    void alarmLaterAction(AlarmDetail data);
}
