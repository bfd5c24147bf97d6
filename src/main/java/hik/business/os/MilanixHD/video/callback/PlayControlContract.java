package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

import java.util.List;

public interface PlayControlContract {

    /**
     * Vertical toolbar. The function list comes from setFunctions, after which each function is
     * enabled, selected or given ids one at a time. The speed and play mode setters adjust what is
     * shown.
     */
    interface VerticalToolbarViewInterface {
        /**
         * Get function ids.
         *
         * @param function the function type.
         * @return the result.
         */
        int[] getFunctionIds(PlayFunction function);

        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(VerticalToolbarPresenter presenter);

        /**
         * Set playback speed.
         *
         * @param speed the play speed.
         */
        void setSpeed(PLAYBACK_SPEED speed);

        /**
         * Set play mode.
         *
         * @param playMode the play mode.
         */
        void setPlayMode(PLAY_MODE playMode);

        /**
         * Set enable state for specific function.
         *
         * @param function the function type.
         * @param enabled the enabled flag.
         */
        void setFunctionEnabled(PlayFunction function, boolean enabled);

        /**
         * Set functions.
         *
         * @param functions the function list.
         */
        void setFunctions(List<PlayFunction> functions);

        /**
         * 设置选中状态
         *
         * @param type 功能类型
         * @param isSelected 是否选中
         */
        void setFunctionSelected(PlayFunction type, boolean isSelected);

        /**
         * Enabled or disable this view.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);
    }

    /**
     * Receives a click on one toolbar function. The view holds this through setPresenter.
     */
    interface VerticalToolbarPresenter {
        /**
         * 功能点击
         * @param function 功能
         */
        void onFunctionClick(PlayFunction function);
    }
}
