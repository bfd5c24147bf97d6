/*
 * A process-wide singleton runs one background thread that, every 3 seconds, reads a long from
 * each registered TimeProvider and passes it to TrafficStats.getInstance().addTraffic. addCallback
 * starts the thread when the provider list goes from empty to one entry, and removeCallback stops
 * it once the list is empty again. The callbacks list is the shared state, and its monitor guards
 * both registration and the per-tick loop.
 */
package hik.business.os.MilanixHD.video.business;

import hik.common.hi.core.function.traffic.TrafficStats;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * 轮询管理类,按固定时间间隔汇总数据流量
 *
 */
public class PollingManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PollingManager instance = null;
    /**
     * Holds the registered providers without duplicates, because addCallback checks contains
     * first; it also serves as the lock for add, remove and tick.
     */
    private final ArrayList<PollingManager.TimeProvider> callbacks;
    /**
     * Built once in the constructor and handed to every new PollingThread, so each restart uses
     * the same tick logic.
     */
    private PollingThread.TickListener stateCallback = null;
    /**
     * The running thread, or null while no provider is registered.
     */
    private PollingThread pollingThread = null;

    private PollingManager() {
        callbacks = new ArrayList<>();
        this.stateCallback = new PollingThread.TickListener() {
            @Override
            public void onTick() {
                // Locking here means add or remove cannot change the list while it is being
                // iterated, which would otherwise throw ConcurrentModificationException.
                synchronized (PollingManager.this.callbacks) {
                    Iterator<TimeProvider> iterator = PollingManager.this.callbacks.iterator();

                    while(iterator.hasNext()) {
                        TimeProvider observable = iterator.next();
                        // Example: providers returning 100 and 250 cause two addTraffic calls in
                        // one tick, adding 350 in total.
                        long traffic = observable.getTime();
                        TrafficStats.getInstance().addTraffic(traffic);
                    }

                }
            }
        };
    }

    /**
     * Synchronized so that two threads calling at the same time still create only one instance.
     */
    public static synchronized PollingManager getInstance() {
        if (instance == null) {
            instance = new PollingManager();
        }

        return instance;
    }

    public void addCallback(TimeProvider observable) {
        synchronized (this.callbacks) {
            if (this.callbacks.contains(observable)) {
                return;
            }

            this.callbacks.add(observable);
            // Only the change from zero to one provider starts a thread; later additions reuse it.
            // Any leftover thread is stopped before the new one starts.
            if (this.callbacks.size() == 1) {
                if (this.pollingThread != null) {
                    this.pollingThread.stopPolling();
                    this.pollingThread = null;
                }

                this.pollingThread = new PollingThread(this.stateCallback);
                this.pollingThread.start();
            }

        }
    }

    public void removeCallback(TimeProvider observable) {
        synchronized (this.callbacks) {
            this.callbacks.remove(observable);
            // Removing a provider that is not registered changes nothing, but the thread is still
            // stopped if the list is empty.
            if (this.callbacks.isEmpty() && this.pollingThread != null) {
                this.pollingThread.stopPolling();
                this.pollingThread = null;
            }
        }
    }
    public static class PollingThread extends Thread {
        private PollingManager.PollingThread.TickListener listener = null;
        /**
         * After stopPolling the loop exits within one 3-second sleep, because no interrupt is
         * sent; the check after the sleep skips the tick that was pending.
         */
        private boolean stopped = false;

        public void stopPolling() {
            this.stopped = true;
        }

        PollingThread(PollingManager.PollingThread.TickListener listener) {
            this.listener = listener;
        }

        public void run() {
            while(!this.stopped) {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the sleep short; the loop keeps running unless
                    // stopped is set.
                    e.printStackTrace();
                }

                if (this.listener != null && !this.stopped) {
                    this.listener.onTick();
                }
            }

        }

        public interface TickListener {
            void onTick();
        }
    }

    /**
     * The value returned on each tick is added to TrafficStats.
     */
    public interface TimeProvider {
       long getTime();
    }
}
