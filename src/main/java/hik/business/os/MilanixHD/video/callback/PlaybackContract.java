package hik.business.os.MilanixHD.video.callback;

import hik.business.os.MilanixMobile.core.model.interfaces.ListItem;

import java.util.List;

/**
 * View/presenter pair for the playback list.
 */
public interface PlaybackContract {

    /**
     * The hasMore flag passed to setItems tells the view whether onLoadMore can still be asked
     * for.
     */
    interface PlaybackView {
        /**
         * Set presenter.
         *
         * @param presenter the presenter.
         */
        void setPresenter(PlaybackPresenter presenter);

        /**
         * Set visible state.
         *
         * @param visible the visible flag.
         */
        void setVisible(boolean visible);

        /**
         * Set enabled state.
         *
         * @param enabled the enabled flag.
         */
        void setEnabled(boolean enabled);

        /**
         * Set list data.
         *
         * @param items the list items.
         * @param hasMore more data exists.
         */
        void setItems(List<ListItem> items, boolean hasMore);

        /**
         * Set text.
         *
         * @param text the text to show.
         */
        void setText(String text);

        /**
         * Show loading view.
         */
        void showLoading();

        /**
         * Empties the list.
         */
        void clear();
    }

    /**
     * onRefresh reloads the list from the start, while onLoadMore appends.
     */
    interface PlaybackPresenter {
        /**
         * Load more list item.
         */
        void onLoadMore();

        /**
         * Refresh list item.
         */
        void onRefresh();

        /**
         * List item click.
         *
         * @param item the item entity.
         */
        void onItemSelected(ListItem item);
    }
}
