package hik.business.os.MilanixHD.video.business.observable.param;

/**
 * What of the time bar must be redrawn: everything (segments and time) or only the time.
 */
public class UpdateTimeBarEvent {
    public enum TYPE {
        ALL,
        TIME
    }

    public TYPE type;
}
