/*
 * Callbacks for moving to the first, previous, next or last page, setting a page title, and
 * refreshing.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks;

public interface PageListener {
    void onPageFirst();

    void onPagePrevious();

    void onPageNext();

    void onPageLast();

    void onPageTitle(String title);

    void onPageRefresh();
}
