/*
 * Reports elapsed milliseconds to a listener about once a second. An AsyncTask's background loop
 * publishes the current time, and its main-thread progress callback subtracts the start time.
 * start replaces any running task, and stop ends it.
 */
package hik.business.os.MilanixHD.video.business.observable;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

public class TickTimer {
    public interface TickListener {
        void onTick(long timeMillis);
    }

    private TickListener listener;
    private TickTimer.TickTask task;

    public TickTimer(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        stop();
        task = new TickTimer.TickTask();
        // The task runs on a newly made cached thread pool rather than AsyncTask's default serial
        // executor.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public void stop() {
        if (task != null) {
            task.cancelTicks();
        }
        task = null;
    }

    private class TickTask extends AsyncTask<Void, Long, Void> {
        private long startTime;
        /**
         * cancelTicks sets this to end the loop; cancel(true) also interrupts the sleep, whose
         * exception is only printed before the loop rechecks the flag.
         */
        private boolean cancelled;

        public TickTask() {
            startTime = System.currentTimeMillis();
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (!cancelled) {
                publishProgress(System.currentTimeMillis());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void cancelTicks() {
            cancelled = true;
            cancel(true);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            if (listener != null) {
                // This is the time elapsed since the task was built; for example, a tick published
                // at start plus 2003 ms reports 2003.
                listener.onTick(values[0] - startTime);
            }
        }
    }
}
