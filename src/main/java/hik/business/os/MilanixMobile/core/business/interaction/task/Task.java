package hik.business.os.MilanixMobile.core.business.interaction.task;

import com.milanix.sdk.error.ErrorInfo;

/**
 * 一个抽象的任务
 */
public abstract class Task {

    /**
     * 执行
     */
    public abstract ErrorInfo run();

    /**
     * 该方法被TaskExecutor在ui线程中调用
     */
    public void onActionFinish(ErrorInfo result) {

    }
}
