/*
 * Callbacks the access-control search view calls on its presenter, covering paging, opening a
 * record, opening the filter pickers, running the search and lifecycle teardown.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.FaceSnapItem;

public interface AccessControlPresenter {
    void start();

    void openPage(PAGE_SERIAL pageSerial);

    void setPerson(FaceSnapItem personInfo);

    void refresh();

    void loadNext();

    void clearResults();

    void showDetail();

    void hideDetail();

    void onDestroy();

    void onResume();
}
