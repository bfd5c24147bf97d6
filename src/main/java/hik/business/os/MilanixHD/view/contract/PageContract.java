/*
 * Pairs a paged list of IUIView items with its presenter: the view shows a page of views, a page
 * number or an empty state, and the presenter turns pages, selects an item and refreshes.
 */
package hik.business.os.MilanixHD.view.contract;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.IUIView;

import java.util.List;

public interface PageContract {
    interface PageView {
        void setPresenter(PagePresenter presenter);

        void showViews(List<IUIView> views, boolean isMore);

        void showPageNumber(int page);

        void showEmpty();
    }

    interface PagePresenter {
        void turnPage(PAGE_SERIAL page);

        void selectItem(IUIView view);

        void refresh();
    }
}
