/*
 * Connects a source type view to the logical type store and an optional listener. The constructor
 * creates the view and registers for its selections. Each selection is published to
 * LogicalTypeStore before the listener, if set, is told. showLogicalType pushes a type into the
 * view from outside.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.presenter;

import android.content.Context;
import android.view.View;

import hik.business.os.MilanixHD.retrieval.vehicleactivities.store.LogicalTypeStore;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.SourceTypeView;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ResourceTypeListener;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.view.callbacks.ResourceTypeSelectionListener;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;

public class LogicalTypePresenter implements ResourceTypeListener {
    private LogicalTypeListener listener;

    private ResourceTypeSelectionListener view;

    public LogicalTypePresenter(Context context, View root) {
        view = SourceTypeView.create(context, root);
        view.setResourceTypeListener(this);
    }

    public void setListener(LogicalTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceType(LOGICAL_RESOURCE_TYPE type) {
        // Store observers are notified first, whether or not a listener is set. The type is passed
        // on unchecked, null included.
        LogicalTypeStore.getInstance().publishType(type);
        if (listener != null) {
            listener.onLogicalTypeSelected(type);
        }
    }

    public void showLogicalType(LOGICAL_RESOURCE_TYPE type) {
        if (view != null) {
            view.onResourceTypeSelected(type);
        }
    }

    public interface LogicalTypeListener {
        /**
         * 当逻辑资源类型变化时回调.返回逻辑资源类型
         */
        void onLogicalTypeSelected(LOGICAL_RESOURCE_TYPE type);
    }
}
