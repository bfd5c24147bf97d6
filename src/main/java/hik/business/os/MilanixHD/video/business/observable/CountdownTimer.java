/*
 * Wraps Android's CountDownTimer so a listener is told once the given duration elapses. start
 * restarts the countdown from the full duration, and cancel stops it without calling the listener.
 */
package hik.business.os.MilanixHD.video.business.observable;

import android.os.CountDownTimer;

/**
 * A timer for counting down.<br>
 */

public class CountdownTimer {
    private long durationMs;
    private CountDownTimer timer;
    private TimeoutListener listener;

    public CountdownTimer(long durationMs, TimeoutListener listener) {
        this.durationMs = durationMs;
        this.listener = listener;
        // Ticks arrive every 300 ms but are ignored; only the finish callback is used.
        timer = new CountDownTimer(durationMs, 300) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (CountdownTimer.this.listener != null) {
                    CountdownTimer.this.listener.onTimeout();
                }
            }
        };
    }

    public void start() {
        // Cancelling first resets any running countdown, so a repeated start restarts the full
        // duration.
        timer.cancel();
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public interface TimeoutListener {
        /**
         * The timer will invoke this method when it counted down the duration milliseconds.
         */
        void onTimeout();
    }
}
