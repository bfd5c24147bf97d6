/*
 * Pairs a search view, which a presenter can show, enable, fill, set a type on and reset, with the
 * callback that reports submit, clear, cancel, toggle and focus.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;

public interface ResourceSearchContract {
    public interface SearchView extends ViewContract {
        void setSearchVisible(boolean visible);

        void setSearchText(String text);

        void setSearchCallback(SearchCallback callback);

        void setSearchType(int type);

        void resetSearch();

        void setSearchEnabled(boolean enabled);
    }

    public interface SearchCallback {
        void onSearchSubmit();

        void onSearchClear();

        void onSearchCancel();

        void onSearchToggle(boolean toggle);

        void onSearchFocus();

    }
}
