/*
 * Runs one Task through AsyncTask: run() executes on a worker thread, and its ErrorInfo is passed
 * to onActionFinish on the UI thread.
 */
package hik.business.os.MilanixMobile.core.business.interaction.task;

import android.os.AsyncTask;

import com.milanix.sdk.error.ErrorInfo;

import java.util.concurrent.Executors;

/**
 * <p>类名称：TaskExecutor</p>
 * <p>描述：用于执行Task对象的类，其内部使用AsyncTask的线程模型</p>
 */
public class TaskExecutor extends AsyncTask<Void, Void, ErrorInfo> {

    private Task task;

    public TaskExecutor(Task action) {
        this.task = action;
    }

    public void start() {
        // Each start builds a new cached thread pool, so tasks do not wait behind one another on
        // AsyncTask's default serial executor. An AsyncTask can execute only once, so start() may
        // be called once per TaskExecutor.
        this.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    protected ErrorInfo doInBackground(Void... params) {
        return task.run();
    }

    @Override
    protected void onPostExecute(ErrorInfo result) {
        super.onPostExecute(result);
        task.onActionFinish(result);
    }
}
