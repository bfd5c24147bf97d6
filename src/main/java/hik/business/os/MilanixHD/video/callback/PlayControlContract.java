package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixMobile.core.constant.play.PLAYBACK_SPEED;
import hik.business.os.MilanixMobile.core.constant.play.PLAY_MODE;
import hik.business.os.MilanixMobile.core.constant.play.PlayFunction;

import java.util.List;

public interface PlayControlContract {
    /**
     * The vertical toolbar of play functions beside the windows.
     */
    interface VerticalToolbarViewInterface {
        void setPresenter(VerticalToolbarPresenter presenter);

        void setPlayMode(PLAY_MODE playMode);

        void setPlaybackSpeed(PLAYBACK_SPEED playbackSpeed);

        void setFunctionsVisible(List<PlayFunction> functions);

        void setFunctionEnabled(PlayFunction function, boolean enabled);

        void setFunctionSelected(PlayFunction function, boolean selected);

        void setVisible(boolean visible);

        /**
         * The screen position (x, y) of a function's button.
         */
        int[] getButtonLocation(PlayFunction playFunction);
    }

    /**
     * Told which function was tapped.
     */
    interface VerticalToolbarPresenter {
        void onFunctionClick(PlayFunction playFunction);
    }
}
