/*
 * Gives callers one place to read and toggle the message push, hardware decode and private-data
 * rendering flags. Each call passes straight through to the shared PreferenceStore instance, which
 * is created on first use. The class keeps no state of its own, so values outlive the process only
 * through the preferences.
 */
package hik.common.hi.core.function.toggle;

import hik.common.hi.core.function.storage.PreferenceStore;

/**
 * 开关类
 */

public class FeatureSwitches {
    /**
     * volatile lets the double-checked lock below hand other threads a fully built instance.
     */
    private static volatile FeatureSwitches instance;

    public static FeatureSwitches getInstance() {
        if (instance == null) {
            synchronized (FeatureSwitches.class) {
                if (instance == null) {
                    instance = new FeatureSwitches();
                }
            }
        }
        return instance;
    }

    /**
     * 开启/关闭消息推送
     */
    public void setMessagePush(boolean message) {
        PreferenceStore.getInstance().setMessagePush(message);
    }

    public boolean isMessagePush() {
        return PreferenceStore.getInstance().isMessagePush();
    }

    /**
     * 开启/关闭硬件解码
     */
    public void setHardDecode(boolean enable) {
        PreferenceStore.getInstance().setHardDecode(enable);
    }

    /**
     * 开启/关闭渲染浮层数据
     */
    public void setRenderPrivateData(boolean device) {
        PreferenceStore.getInstance().setRenderPrivateData(device);
    }

    public boolean isHardDecode() {
        return PreferenceStore.getInstance().isHardDecode();
    }

    public boolean isRenderPrivateData() {
        return PreferenceStore.getInstance().isRenderPrivateData();
    }
}
