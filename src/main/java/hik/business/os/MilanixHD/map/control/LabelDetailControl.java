/*
 * Shows the detail panel for a map label. On construction it reads the label and a remote-site
 * flag from ComponentHub, pushes them to the view, and goes back through the navigator when no
 * label is stored. It also registers with EditLabelObservable, so an edit notification closes the
 * page, and onDestroy removes that registration. Deleting sends a DeleteLabelObservable
 * notification and then goes back, while editing opens a dialog filled with the label's current
 * name and description.
 */
package hik.business.os.MilanixHD.map.control;

import com.milanix.sdk.domain.DOMapLabel;

import hik.business.os.MilanixHD.map.business.observable.DeleteLabelObservable;
import hik.business.os.MilanixHD.map.business.observable.EditLabelObservable;
import hik.business.os.MilanixHD.map.contract.LabelDetailContract;
import hik.business.os.MilanixHD.map.view.LabelEditDialogFragment;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.base.Navigator;
import hik.business.os.MilanixMobile.core.model.interfaces.DescribedItem;

import java.util.Observable;
import java.util.Observer;

/**
 * @description: 图元标注信息控制层
 */
public class LabelDetailControl extends BasePresenter implements LabelDetailContract.IControl,
        Observer {
    private Navigator mRouter;
    private LabelDetailContract.IView mViewModule;
    private DOMapLabel mMapLabel;

    public LabelDetailControl(Navigator router, LabelDetailContract.IView view) {
        super(view);
        mRouter = router;
        mViewModule = view;
        mViewModule.setControl(this);
        // initData may call goBack and return early, but the observer is still added afterwards,
        // so the removal in onDestroy matches it in both cases.
        initData();
        //编辑图元标注观察者
        addObserver();
    }

    /* ******************************************************方法****************************************************** */

    /**
     * Method: 编辑图元标注观察者
     */
    private void addObserver() {
        EditLabelObservable.getInstance().addObserver(this);
    }

    private void deleteObserver() {
        EditLabelObservable.getInstance().deleteObserver(this);
    }

    /**
     * Method: 初始化数据
     */
    private void initData() {
        //获取详情页数据
        mMapLabel = (DOMapLabel) ComponentHub.getInstance().get("detail_data");
        // If nothing is stored under "detail_data", the page closes instead of showing empty
        // details, and the remote-site flag is never read.
        if (mMapLabel == null) {
            mRouter.goBack();
            return;
        }
        //获取当前地图是否为远程地图
        boolean isRemoteSite = (Boolean) ComponentHub.getInstance().get("is_remote_site");
        //更新侧拉详情页面数据
        mViewModule.updateLabelDetail((DescribedItem) mMapLabel, isRemoteSite);
    }

    /* ********************************************************ViewControl，生命周期的感知********************************************************************* */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this control from the singleton observable so that it no longer receives edit
        // notifications or calls the navigator once the page is gone.
        deleteObserver();
    }

    /**
     * Method: 删除图元标注
     */
    @Override
    public void deleteLabel() {
        //发送删除图元标注的通知
        DeleteLabelObservable.getInstance().notifyDeleteLabel();
        // The delete notification is sent with no argument, and only then does the detail page
        // close.
        mRouter.goBack();
    }

    /**
     * Method: 用来弹出编辑图元标注窗口
     */
    @Override
    public void editLabel() {
        // Fills the dialog with the label's current name and description. mMapLabel is non-null
        // here only because initData found it and did not go back.
        LabelEditDialogFragment dialog = LabelEditDialogFragment.newInstance(false, mMapLabel.getName(), mMapLabel.getDescription());
        mRouter.showDialog(dialog, "fragment_label_edit");
    }

    @Override
    public void update(Observable o, Object arg) {
        //编辑图元标注后，关闭详情页
        if (o instanceof EditLabelObservable) {
            // Any notification from EditLabelObservable closes the page, whatever the argument
            // holds.
            mRouter.goBack();
        }
    }
}
