/*
 * View contract for the event-rule list: it receives its control and data, reports its visibility,
 * and is told whether more pages can load.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

import java.util.ArrayList;

/**
 * @describe:alarm event module abstract interface
 */

public interface IAlarmEventViewModule {

    void setVisible(boolean visible);

    int getVisibility();

    void setCanLoadMore(boolean canLoadMore);

    void setControl(IAlarmEventControl control);

    void setData(ArrayList<EventRule> eventInfoList);

    void requestEventListComplete();
}
