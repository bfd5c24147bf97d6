/*
 * Splits the resource picker into a display-only view and a presenter that receives the user's
 * actions. The view shows the site and area names, the resource rows, the chosen count, and the
 * filter and select-all states. The presenter answers actions by sending the view the new
 * selection through addItems or removeItems, and pages of rows through setItems.
 */
package hik.business.os.MilanixHD.common.resource;

import com.milanix.sdk.domain.DOSite;

import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeItem;

import java.util.List;

/**
 * The resource picker (LogicalResourceDialogFragment): its view and its presenter.
 */
public interface LogicalResourceContract {

    interface View {
        void setPresenter(Presenter presenter);

        android.view.View getSiteSelectLayout();

        android.view.View getAreaListView();

        void showSelectedCount(int count);

        void showSiteName(DOSite site);

        void showAreaName(boolean isRoot, TreeItem area);

        void showAreaList(boolean show);

        void setSiteFilterSelected(boolean selected);

        void setSelectAllText(boolean selected);

        /**
         * Marks these resources as chosen.
         */
        void addItems(List<CameraResource> items);

        /**
         * hasMoreData comes with each page of rows and says whether another page exists.
         */
        void setItems(List<CameraResource> items, boolean hasMoreData);

        /**
         * Takes the whole selection: exactly these resources show as chosen.
         */
        void removeItems(List<CameraResource> items);

        void stopRefresh();
    }

    interface Presenter {
        void onConfirm();

        void onPageRequested(PAGE_SERIAL serial);

        void onSiteFilterToggled(boolean open);

        void onAreaFilterToggled(boolean open);

        void onItemSelectionChanged(boolean selected, CameraResource item);

        void onSelectAllChanged(boolean selectAll);
    }
}
