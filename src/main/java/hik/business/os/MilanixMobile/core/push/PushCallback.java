/*
 * Signals that a push registration attempt has ended, whether it succeeded or failed.
 */
package hik.business.os.MilanixMobile.core.push;

/**
 * 推送链接回调接口
 */
public interface PushCallback {
    void onFinish();
}
