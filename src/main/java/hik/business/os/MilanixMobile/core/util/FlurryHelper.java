/*
 * Wraps FlurryAgent calls and catches every Throwable, so analytics failures do not reach callers.
 * logEvent and logTimedEvent also increment EventCounter when it is enabled, before sending the
 * event's mKey to Flurry.
 */
package hik.business.os.MilanixMobile.core.util;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class FlurryHelper {

    /**
     * 初始化Flurry
     * @param context 上下文
     */
    public static final void initFlurry(Context context) {
        try {
            FlurryAgent.init(context, "YOUR_FLURRY_API_KEY");
        } catch (Throwable ignored) {
            Logger.log("FlurryEvent", "init Flurry Failed");
        }
    }

    /**
     * 记录事件
     * @param flurryAnalysisEnum 事件
     */
    public static final void logEvent(FlurryAnalysisEnum flurryAnalysisEnum) {
        try {
            if (EventCounter.getInstance().isEnabled()) {
                // Counting shares the try with the Flurry call, so if counting throws, the event
                // is not sent.
                EventCounter.getInstance().countEvent(flurryAnalysisEnum);
            }
            FlurryAgent.logEvent(flurryAnalysisEnum.mKey);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 记录带时间的事件
     * @param flurryAnalysisEnum 事件
     */
    public static final void logTimedEvent(FlurryAnalysisEnum flurryAnalysisEnum) {
        try {
            if (EventCounter.getInstance().isEnabled()) {
                EventCounter.getInstance().countEvent(flurryAnalysisEnum);
            }
            FlurryAgent.logEvent(flurryAnalysisEnum.mKey, true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 结束带时间的事件
     * @param flurryAnalysisEnum 事件
     */
    public static final void endTimedEvent(FlurryAnalysisEnum flurryAnalysisEnum) {
        try {
            // Ends a timed event started by logTimedEvent, matching it by the same mKey.
            FlurryAgent.endTimedEvent(flurryAnalysisEnum.mKey);
        } catch (Throwable ignored) {
        }
    }
}
