/*
 * Turns alarm push on or off when the portal's alarm switch changes, by registering or
 * unregistering with the PushManager singleton. Each branch passes a callback that forwards the
 * requested state and the push layer's error string to the listener given by the caller.
 */
package com.hikvision.MilaNixHD;

import hik.business.hi.portal.config.delegate.IHiAlarmSwitchDelegate;
import hik.business.hi.portal.config.delegate.IHiSwitchEventFinishListener;
import hik.business.os.MilanixHD.push.PushManager;

public class AlarmSwitchDelegate implements IHiAlarmSwitchDelegate {

    @Override
    public void onSwitchChange(final boolean isOpen, final IHiSwitchEventFinishListener iHiSwitchEventFinishListener) {
        if (isOpen) {
            PushManager.getInstance().registerPush(new PushManager.PushCallback() {
                @Override
                public void onEventFinish(String error) {
                    iHiSwitchEventFinishListener.onSwitchEventFinish(isOpen, error);
                }
            });
        } else {
            PushManager.getInstance().unregisterPush(new PushManager.PushCallback() {
                @Override
                public void onEventFinish(String error) {
                    iHiSwitchEventFinishListener.onSwitchEventFinish(isOpen, error);
                }
            });
        }
    }

}
