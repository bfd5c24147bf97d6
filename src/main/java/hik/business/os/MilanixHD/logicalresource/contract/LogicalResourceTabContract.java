/*
 * Pairs the tab view, which shows titles and fragment pages, with the callback that reports tab
 * changes, selection, refresh and errors.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import android.support.v4.app.Fragment;

import hik.business.os.MilanixMobile.core.base.ViewContract;

import java.util.List;

public interface LogicalResourceTabContract {

    public interface TabView extends ViewContract {
        void showTabTitles(List<String> titles);

        void setTabPages(List<Fragment> pages, List<Integer> pageResRange);

        void setTabCallback(TabCallback callback);
    }

    public interface TabCallback {
        void onTabsChanged();

        /**
         * The selected tab is reported as a String, not as an index.
         */
        void onTabSelected(String alarmType);

        void onRefresh();

        void onTabError(int errorCode, String errorMsg);
    }
}
