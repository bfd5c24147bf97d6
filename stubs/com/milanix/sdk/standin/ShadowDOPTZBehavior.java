// Stands in for the SDK's native PTZ control (DOPTZBehavior): presets set, deleted and gone to are
// kept per camera on the in-memory platform; moves leave the last command on the camera.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOPTZBehavior;
import com.milanix.sdk.param.Point;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DOPTZBehavior.class)
public class ShadowDOPTZBehavior {

    @RealObject
    private DOPTZBehavior real;

    private Platform.Res cam() {
        return Resources.of(real);
    }

    private void command(String what, int direction, int speed) {
        cam().ptz = what + " " + direction + " " + speed;
    }

    @Implementation
    protected void ptz_3DZoom(Point point1, Point point2, int speed) {
        cam().ptz = "3DZoom " + speed;
    }

    @Implementation
    protected void ptz_Focus(int direction, int speed) {
        command("Focus", direction, speed);
    }

    @Implementation
    protected void ptz_Move(int direction, int speed) {
        command("Move", direction, speed);
    }

    @Implementation
    protected void ptz_Zoom(int direction, int speed) {
        command("Zoom", direction, speed);
    }

    @Implementation
    protected void ptz_Iris(int direction, int speed) {
        command("Iris", direction, speed);
    }

    @Implementation
    protected void ptz_AutoPan(int type, int speed) {
        command("AutoPan", type, speed);
    }

    @Implementation
    protected void ptz_MoveToPreset(int presetIndex) {
        if (cam().presets.contains(presetIndex)) {
            cam().preset = presetIndex;
        }
    }

    @Implementation
    protected void ptz_DeletePreset(int presetIndex) {
        cam().presets.remove(Integer.valueOf(presetIndex));
    }

    @Implementation
    protected void ptz_SetPreset(int presetIndex) {
        if (!cam().presets.contains(presetIndex)) {
            cam().presets.add(presetIndex);
        }
        cam().preset = presetIndex;
    }
}
