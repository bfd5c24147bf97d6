/*
 * Holds a play function together with a flag saying whether it is enabled.
 */
package hik.business.os.MilanixHD.video.business.observable.param;

import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

public class PlayParam {
    public boolean enabled;

    public PlayFunction playFunction;
}
