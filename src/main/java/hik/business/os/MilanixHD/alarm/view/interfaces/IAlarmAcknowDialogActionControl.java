/*
 * Control side of the acknowledge dialog: it loads alarm category and priority data, and opens a
 * dialog for a chosen category or priority.
 */
package hik.business.os.MilanixHD.alarm.view.interfaces;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmPriority;

public interface IAlarmAcknowDialogActionControl {
    void getAlarmCategoryData();
    void getAlarmPriorityData();
    void createCategoryDialog(DOAlarmCategory object);
    void createPriorityDialog(DOAlarmPriority object);
}
