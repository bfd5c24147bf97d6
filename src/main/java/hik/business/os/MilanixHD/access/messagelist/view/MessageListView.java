/*
 * Binds the door-record message list and its toolbar buttons to a MessageListContractPresenter.
 * The list is found in this view's layout and the filter, settings and title buttons in a cached
 * tab view. One shared click listener routes every tap by view id: row actions go to the presenter
 * or open a vehicle dialog, the filter button opens FilterPopupWindow and the settings button
 * opens MessageSettingPopup. The filter confirmed in the popup is kept here and applied again
 * through the presenter each time new messages are shown.
 */
package hik.business.os.MilanixHD.access.messagelist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.TabViewCache;
import hik.business.os.MilanixHD.access.messagelist.presenter.MessageListPresenter;
import hik.business.os.MilanixHD.common.vehicle.AddVehicleDialog;
import hik.business.os.MilanixHD.video.callback.SubscriptionContract;
import hik.business.os.MilanixHD.video.view.MessageListAdapter;
import hik.business.os.MilanixHD.video.view.MessageSettingPopup;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.SUBSCRIPTION_MSG_TYPE;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.VehicleLogMessage;
import hik.business.os.MilanixMobile.core.util.FlurryAnalysisEnum;
import hik.business.os.MilanixMobile.core.util.FlurryHelper;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.List;
import java.util.Map;

public class MessageListView extends BaseView implements SubscriptionContract.MessageListContractView {

    private SubscriptionContract.MessageListContractPresenter presenter;
    private ListView listView;
    private MessageListAdapter adapter;
    private FilterPopupWindow filterPopup;
    /**
     * Last confirmed source selection per message type, null until a filter is first confirmed;
     * once set, showMessages filters every incoming list with it.
     */
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectionMap;
    /**
     * Message type reported with the last confirmed filter, passed back to the presenter together
     * with selectionMap.
     */
    private Object selectedObject;
    private ImageView filterButton;
    private ImageView settingButton;
    private MessageSettingPopup settingsPopup;
    private ImageView titleImage;
    /**
     * Static, so the doors and faces switches are shared by every instance and outlive each
     * settings popup, which is built from them.
     */
    public static boolean doorsFilter;
    public static boolean facesFilter;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged before any id check, so every click routed here is counted, including one on
            // the root view.
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_MESSAGELIST);
            int id = v.getId();
            if (id == R.id.mark_img) {
                // Row buttons carry their message in the view tag; an untagged view is ignored.
                SubscriptionMessage msg = (SubscriptionMessage) v.getTag();
                if (null == msg) {
                    return;
                }
                if (null != presenter) {
                    presenter.onMessageSelected(msg);
                }
            } else if (id == R.id.lock_img) {
                SubscriptionMessage msg = (SubscriptionMessage) v.getTag();
                if (null == msg) {
                    return;
                }
                if (null != presenter) {
                    AddVehicleDialog dialog;
                    String number;
                    // The first matching type wins. Alarm and vehicle log messages open the
                    // add-vehicle dialog prefilled with the plate number, person messages go to
                    // facial match and snap messages count as a click; any other type does
                    // nothing.
                    if (msg instanceof AlarmMessage) {
                        dialog = new AddVehicleDialog(getContext());
                        dialog.show();
                        // Made non-cancelable after showing, so neither the back key nor an
                        // outside tap closes it.
                        dialog.setCancelable(false);
                        number = ((AlarmMessage) msg).getVehicleInfo().getPlateLicense();
                        dialog.setPlateNumber(number);
                    } else if (msg instanceof VehicleLogMessage) {
                        dialog = new AddVehicleDialog(getContext());
                        dialog.show();
                        dialog.setCancelable(false);
                        number = ((VehicleLogMessage) msg).getVehicleLog().getPlateLicense();
                        dialog.setPlateNumber(number);
                    } else if (msg instanceof PersonMessage) {
                        PersonMessage pMsg = (PersonMessage) msg;
                        presenter.onFacialMatch(pMsg);
                    } else if (msg instanceof SnapMessage) {
                        presenter.onMessageClicked(msg);
                    }
                }
            } else if (id == R.id.search_img) {
                SubscriptionMessage msg = (SubscriptionMessage) v.getTag();
                if (null == msg) {
                    return;
                }
                presenter.openRetrieval(getContext(), msg);
            } else if (id == R.id.alarm_fragment_filter_button) {
                // Toggles the highlight; the popup's dismiss listener below resets it.
                filterButton.setSelected(!filterButton.isSelected());
                // A popup that is still showing is closed and a new one built, so each opening
                // starts from the current subscriptions and the last confirmed selection.
                if (null != filterPopup && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                // Once a filter has been confirmed, the popup receives the very map kept here, so
                // its lists change as rows are toggled in the popup.
                filterPopup = new FilterPopupWindow(getContext(), presenter.getSubscriptions(), selectedObject,
                        selectionMap);
                //显示控件
                filterPopup.show(filterButton);
                filterPopup.setFilterCallback(new FilterPopupWindow.FilterCallback() {
                    @Override
                    public void onFilterConfirmed(Object msgType,
                                                  Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> selectedMap) {
                        // The confirmed type and map are kept so that later message updates are
                        // filtered the same way.
                        selectedObject = msgType;
                        selectionMap = selectedMap;
                        List<SubscriptionMessage> list = presenter.filterMessages(msgType, selectedMap);
                        adapter.setItems(list);
                    }
                });
                // PopupWindow holds a single dismiss listener, so this one replaces the listener
                // the popup set on itself.
                filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        filterButton.setSelected(false);
                    }
                });
            } else if (id == R.id.alarm_fragment_event_trigger_button) {
                settingButton.setSelected(!settingButton.isSelected());
                if (settingsPopup != null && settingsPopup.isShowing()) {
                    settingsPopup.dismiss();
                }
                // Built from the static flags, and its listener writes the new choice back to
                // them; nothing in this class filters the list again on that change.
                settingsPopup = new MessageSettingPopup(getContext(), doorsFilter, facesFilter);
                settingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        settingButton.setSelected(false);
                    }
                });
                settingsPopup.showAt(settingButton);
                settingsPopup.setListener(new MessageSettingPopup.SettingChangeListener() {
                    @Override
                    public void onSettingChanged(boolean isDoors, boolean isFaces) {
                        doorsFilter = isDoors;
                        facesFilter = isFaces;
                        Logger.info("MessageListViewModule", "mIsDoors:" + doorsFilter);
                        Logger.info("MessageListViewModule", "mIsFaces:" + facesFilter);
                    }
                });
            } else if (id == R.id.title_me_image) {
                ((MessageListPresenter) presenter).openPortal();
            }
        }
    };

    /**
     * The constructor is private, so this is the only way to get an instance, and onCreateView
     * runs right after construction.
     */
    public static MessageListView create(View root) {
        MessageListView impl = new MessageListView(root);
        impl.onCreateView();
        return impl;
    }


    private MessageListView(View root) {
        super(root);
    }


    @Override
    public void setPresenter(SubscriptionContract.MessageListContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessages(List<SubscriptionMessage> iuiBaseMsgs) {
        Logger.info("MessageListViewModule   list", iuiBaseMsgs.size() + "");
        if (null == adapter) {
            adapter = new MessageListAdapter(getContext(), clickListener);
            listView.setAdapter(adapter);
        }
        List<SubscriptionMessage> filteredMsg = iuiBaseMsgs;
        if (null != selectionMap) {
            filteredMsg = presenter.filterMessages(selectedObject, selectionMap);
        }
        Logger.info("MessageListViewModule   iuiBaseMsgs", filteredMsg.size() + "");
        adapter.setItems(filteredMsg);
    }

    @Override
    public void setVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        getRootView().setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setPreviewState(boolean previewing) {
        // The door records are a tab of their own, not a layer over the live picture, so the
        // list stays shown whatever the preview state.
    }

    @Override
    public int getViewState() {
        // Returns the root's View visibility constant: VISIBLE, INVISIBLE or GONE.
        return getRootView().getVisibility();
    }

    @Override
    protected void initData() {
        adapter = new MessageListAdapter(getContext(), clickListener);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        filterButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        titleImage.setOnClickListener(clickListener);
        // The root view shares the same listener; its clicks reach a branch only if its id matches
        // one.
        getRootView().setOnClickListener(clickListener);

    }

    @Override
    protected void initView() {
        /**在布局中查找对应的View*/
        View tabView = TabViewCache.getInstance().getTabView("os_hcm_DoorRecord");
        listView = (ListView) findViewById(R.id.message_list);
        filterButton = (ImageView) tabView.findViewById(R.id.alarm_fragment_filter_button);
        settingButton = (ImageView) tabView.findViewById(R.id.alarm_fragment_event_trigger_button);
        titleImage = (ImageView) tabView.findViewById(R.id.title_me_image);
    }
}
