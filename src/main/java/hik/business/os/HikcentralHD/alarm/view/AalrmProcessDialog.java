package hik.business.os.HikcentralHD.alarm.view;

import hik.business.os.HikcentralHD.common.BaseRightDialogFragment;

/**
 * Common base type for alarm processing dialogs; it adds nothing of its own.
 */
public abstract class AalrmProcessDialog extends BaseRightDialogFragment {
}
