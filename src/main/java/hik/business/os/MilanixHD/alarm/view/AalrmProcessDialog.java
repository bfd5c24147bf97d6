/*
 * Declares an abstract subtype of BaseRightDialogFragment that adds no members.
 */
package hik.business.os.MilanixHD.alarm.view;

import hik.business.os.MilanixHD.common.BaseRightDialogFragment;

public abstract class AalrmProcessDialog extends BaseRightDialogFragment {
}
