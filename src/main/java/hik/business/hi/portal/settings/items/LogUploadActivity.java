/*
 * Controls local logging and uploads the collected logs. The switch saves its state, shows or
 * hides the upload action, and either starts GLog writing and crash monitoring or deletes all log
 * files and terminates logging. Each upload runs on a new thread and covers two items, the log
 * files and any new crash report. The GLog callbacks count the outcomes in successCount and
 * failCount under this activity's lock, then post toast decisions to the UI thread. A success
 * toast appears once two items succeed, and a failure toast appears on the first failure.
 */
package hik.business.hi.portal.settings.items;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gxlog.GLog;
import com.gxlog.send.SendLogCallback;

import hik.business.hi.portal.R;
import hik.business.hi.portal.base.BasePortalActivity;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.storage.PortalPreferences;
import hik.business.hi.portal.widget.toast.ToastHelper;
import hik.business.hi.portal.widget.switcher.ShSwitchButton;

/**
 * 日志上报
 */
public class LogUploadActivity extends BasePortalActivity implements SendLogCallback {

    private TextView uploadActionView;
    private Toast uploadToast;
    /**
     * Shared between the upload thread, the GLog callbacks and UI-thread runnables; every access
     * is synchronized on this activity. Reset at the start of each upload.
     */
    private int successCount = 0;
    private int failCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.hi_portal_activity_upload_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        // Must run before setupLogSwitch, which sets uploadActionView's visibility.
        setupUploadAction();
        setupLogSwitch();
    }

    @Override
    protected void onStop() {
        // Cancels any pending toast so it does not stay on screen after the activity stops.
        if (uploadToast != null) {
            uploadToast.cancel();
            uploadToast = null;
        }
        super.onStop();
    }

    private void setupToolbar() {
        this.setTitle(R.string.hi_portal_kLogUpload);
        this.setTitleBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupLogSwitch() {
        final ShSwitchButton uploadLogSwitch = findViewById(
                R.id.hi_portal_upload_log_switcher);
        uploadLogSwitch.setOnCheckedChangeListener(
                new ShSwitchButton.SwitchCheckListener() {
                    @Override
                    public void onCheckedChanged(ShSwitchButton shSwitchButton, boolean b) {
                        uploadLogSwitch.setChecked(b);
                        PortalPreferences.getInstance().setLogSwitcher(b);
                        uploadActionView.setVisibility(b ? View.VISIBLE : View.GONE);
                        if (b) {
                            // 启动日志记录
                            GLog.getInstance().initWriteLogger("", false);
                            GLog.getInstance().startCrashMonitoring();
                        } else {
                            // 删除所有log及crash log
                            GLog.getInstance().removeAllLogFiles();
                            // 终止日志记录
                            GLog.getInstance().terminate();
                        }
                    }
                });
        // The initial state comes from preferences, and the upload action's visibility is synced
        // to it.
        boolean logOpen = PortalPreferences.getInstance().isLogSwitcher();
        uploadLogSwitch.setChecked(logOpen);
        uploadActionView.setVisibility(logOpen ? View.VISIBLE : View.GONE);
    }

    private void setupUploadAction() {
        uploadActionView = findViewById(R.id.hi_portal_upload_log_action);
        uploadActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A worker thread keeps the uploads off the UI thread; results come back only
                // through the callbacks below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadLogs();
                    }
                }).start();
            }
        });
    }


    private void uploadLogs() {
        synchronized (this) {
            // Counts from an earlier upload are cleared under the lock before the new pair of
            // items starts.
            successCount = 0;
            failCount = 0;
        }
        // Set before both uploads so each one uses the configured key.
        GLog.getInstance().setSecretKey(PortalConfig.getInstance().getSecretKey());
        GLog.getInstance().uploadLogFiles("https://upload.example/api/1.0/send", this);
        if (GLog.getInstance().isAppExistNewCrash()) {
            GLog.getInstance().upLoadCrashReport("https://upload.example/api/1.0/send", this);
        } else {
            // 没有新的崩溃报告时直接计为一项完成
            synchronized (this) {
                successCount++;
            }
        }
    }

    @Override
    public synchronized void sendLogFail(final int code, String reason, boolean allLogSuccess) {
        // Code 301 is counted as a success; every other code counts as a failure.
        if (code == 301) {
            successCount++;
        } else {
            failCount++;
        }
        GLog.e("LogUploadActivity", "upload log failed" + code + reason);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LogUploadActivity.this) {
                    // Only the first failure shows a toast; later failures reach the final else
                    // branch and return without one.
                    if (failCount == 1) {
                        if (uploadToast != null) {
                            uploadToast.cancel();
                        }
                        String text = getString(R.string.hi_portal_kLogUploadFailed);
                        uploadToast = ToastHelper.createFailToast(LogUploadActivity.this, text);
                    } else if (successCount == 2) {
                        if (uploadToast != null) {
                            uploadToast.cancel();
                        }
                        String text = getString(R.string.hi_portal_kLogUploadSuccess);
                        uploadToast = ToastHelper.createSuccessToast(LogUploadActivity.this, text);
                        successCount = 0;
                        failCount = 0;
                    } else {
                        return;
                    }
                    uploadToast.show();
                }
            }
        });
    }

    @Override
    public synchronized void sendLogSuccess(boolean allLogSuccess) {
        // The counter is incremented under the method lock, and the posted runnable re-reads it
        // under the same lock, so it acts on the value at run time. For example, two quick
        // successes may leave both runnables seeing 2, but the first resets the counters and the
        // second then sees 0.
        successCount++;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LogUploadActivity.this) {
                    // 日志和崩溃报告两项都完成后才提示成功
                    if (successCount == 2) {
                        if (uploadToast != null) {
                            uploadToast.cancel();
                        }
                        String text = getString(R.string.hi_portal_kLogUploadSuccess);
                        uploadToast = ToastHelper.createSuccessToast(LogUploadActivity.this, text);
                        successCount = 0;
                        failCount = 0;
                        uploadToast.show();
                    }
                }
            }
        });
    }
}
