package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixMobile.core.model.interfaces.EventRule;

import java.util.List;

/**
 * View/presenter pair for the playback list.
 */
public interface PlaybackContract {
    /**
     * The list of user-defined events that can be triggered from the live view.
     */
    interface IView {
        void setPanelVisible(boolean visible);

        void setCallback(IPresenter callback);

        void showHint(String hintText);

        void showUnconfiguredState();

        void showItems(List<EventRule> items, boolean hasMore);

        void showLoading();

        void showUploadResult(boolean isSuccess);
    }

    /**
     * Loads the events page by page and triggers the chosen one.
     */
    interface IPresenter {
        void loadEventRules();

        void loadMoreEventRules();

        void onEventRuleClick(EventRule rule);
    }
}
