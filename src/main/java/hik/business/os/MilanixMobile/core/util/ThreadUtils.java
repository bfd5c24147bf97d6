package hik.business.os.MilanixMobile.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on shared thread pools. execute(n, task) uses the pool of n threads (made on first
 * use and kept); the task's doInBackground runs there and onPostExecute on the main thread.
 */
public class ThreadUtils {
    private static final Map<Integer, ExecutorService> POOLS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void execute(int poolSize, final Task<T> task) {
        ExecutorService pool;
        synchronized (POOLS) {
            pool = POOLS.get(poolSize);
            if (pool == null) {
                pool = Executors.newFixedThreadPool(Math.max(1, poolSize));
                POOLS.put(poolSize, pool);
            }
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final T result = task.doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }

    public abstract static class Task<T> {
        public abstract T doInBackground();

        public void onPostExecute(T result) {
        }
    }
}
