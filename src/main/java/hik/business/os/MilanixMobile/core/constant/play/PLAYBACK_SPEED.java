package hik.business.os.MilanixMobile.core.constant.play;

/**
 * Playback speeds. index is what DOPlayer.changePlaySpeed takes: the power of two of the speed,
 * so 1/4 is -2, normal speed 0 and 4x is 2.
 */
public enum PLAYBACK_SPEED {
    QUARTER(-2),
    HALF(-1),
    ONE(0),
    DOUBLE(1),
    FOURFOLD(2);

    public final int index;

    PLAYBACK_SPEED(int index) {
        this.index = index;
    }
}
