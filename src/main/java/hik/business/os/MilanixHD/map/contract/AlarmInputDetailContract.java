/*
 * Pairs the alarm input detail panel view with its control: the view shows a DescribedCamera and
 * receives the control that handles the history alarm action.
 */
package hik.business.os.MilanixHD.map.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedCamera;

/**
 * 防区详情面板
 */
public interface AlarmInputDetailContract {
    interface IView extends ViewContract {

        void updateAlarmInputDetail(DescribedCamera alarmInput);

        void setControl(IControl control);

    }

    interface IControl {
        void goHistoryAlarm();
    }
}
