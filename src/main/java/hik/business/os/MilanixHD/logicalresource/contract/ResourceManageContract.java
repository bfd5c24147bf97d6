/*
 * Pairs the manage view with the callback that reports management steps, from onManageStart to
 * onManageEnd. The view can be filled with tree node items all at once or by appending, and each
 * call carries an isMovePage flag. It also offers keywords that can be chosen and paged.
 */
package hik.business.os.MilanixHD.logicalresource.contract;

import hik.business.os.MilanixMobile.core.base.ViewContract;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.TreeNodeItem;

import java.util.List;

public interface ResourceManageContract {
    public interface ManageView extends ViewContract {
        void setManageCallback(ManageCallback listener);

        void showManagePage();

        void hideManagePage();

        void setManageItems(List<TreeNodeItem> children, boolean isMovePage);

        void setManageLoading(boolean loading);

        void refreshManage();

        void addManageItem(TreeNodeItem node);

        void setManageKeywords(List<String> keywords);

        void appendManageItems(List<TreeNodeItem> children, boolean isMovePage);

    }

    public interface ManageCallback {
        void onManageStart();

        void onManagePage(PAGE_SERIAL pageSerial);

        void onManageResource(TreeNodeItem item);

        void onManageKeyword(String keyword);

        /**
         * Paging under a keyword passes both the keyword and the PAGE_SERIAL, unlike onManagePage,
         * which passes only the page.
         */
        void onManageKeywordPage(String keyword, PAGE_SERIAL pageCode);

        void onManageEnd();
    }
}
