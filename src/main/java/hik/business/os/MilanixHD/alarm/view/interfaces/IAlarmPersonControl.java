/*
 * Control that loads a person's details and image from a PersonInfo, and is released through
 * onDestroy.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

public interface IAlarmPersonControl {
    void requestPersonDetail(PersonInfo mPersonInfo);

    void requestPersonImage(PersonInfo mPersonInfo);

    void onDestroy();
}
