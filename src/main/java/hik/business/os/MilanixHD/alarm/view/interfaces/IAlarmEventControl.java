/*
 * Control for the alarm-event panel: it sets or toggles its visibility, triggers a chosen event
 * rule, and requests event lists page by page.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

/**
 * @describe: Alarm event module control
 */
public interface IAlarmEventControl {
    void setVisible(boolean visible);

    void showOrHide();

    void triggerEvent(EventRule eventInfo);

    void requestEventList(PAGE_SERIAL pageSerial);
}
