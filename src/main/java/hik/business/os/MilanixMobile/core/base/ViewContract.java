package hik.business.os.MilanixMobile.core.base;

/**
 * MVP 中 View 接口
 */
public interface ViewContract {

    /**
     * 显示提示信息
     *
     * @param id string Id
     */
    void showToast(int id);

    /**
     * 显示提示信息
     *
     * @param msg 提示内容
     */
    void showToast(String msg);

    /**
     * 显示等待动画
     */
    void showLoading();

    /**
     * 关闭等待动画
     */
    void dismissLoading();

    /**
     * These are lifecycle hooks forwarded from the host. BaseView implements them as no-ops.
     */
    void onResume();

    void onDestroy();

    void onStop();
}
