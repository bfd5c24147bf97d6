package hik.business.os.MilanixHD.retrieval;

/**
 * 搜索view Mvp接口
 */
public interface RetrievalContract {
    /**
     * tab view， 主要操作搜索界面
     */
    interface TabView {

        /**
         * 设置点击监听
         *
         * @param listener 点击事件实现
         */
        void setListener(MenuClickListener listener);

    }

    /**
     * 搜索更多图标点击
     */
    interface MenuClickListener {
        /**
         * 更多图标点击
         */
        void onMenuClick();

    }
}
