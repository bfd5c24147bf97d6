/*
 * Shows the live subscription messages in a list with filter and setting buttons, and routes every
 * tap through one shared click listener. Row taps go to the presenter: the mark image selects the
 * message, the action image opens the add-vehicle dialog for vehicle messages or hands person and
 * snap messages on, and the search image opens retrieval. The filter popup's confirmed choice is
 * kept in filterData and subscriptionMap and applied again to each new batch in showMessages. The
 * setting popup's door and face flags live in static fields, so every instance shares them and
 * they carry over between popups.
 */
package hik.business.os.MilanixHD.video.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.common.vehicle.AddVehicleDialog;
import hik.business.os.MilanixHD.video.callback.SubscriptionContract;
import hik.business.os.MilanixHD.video.view.component.AnchorInfo;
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

public class MessageListViewModule extends BaseView implements SubscriptionContract.MessageListContractView {
    private ListView listView;
    private ImageView filterButton;
    private ImageView settingButton;

    private ResourceFilterPopup filterPopup;
    private MessageSettingPopup settingPopup;

    private SubscriptionContract.MessageListContractPresenter presenter;
    private MessageListAdapter adapter;

    /**
     * Last confirmed filter choice; while subscriptionMap is null, incoming lists are shown as
     * given.
     */
    private Object filterData;
    private Map<SUBSCRIPTION_MSG_TYPE, List<CameraResource>> subscriptionMap;
    /**
     * Static, so every instance and every new setting popup starts from the values reported when a
     * setting popup was last dismissed.
     */
    public static boolean isDoorsChecked;
    public static boolean isFacesChecked;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Logged for every tap that reaches this listener, before its id is checked.
            FlurryHelper.logEvent(FlurryAnalysisEnum.LIVEVIEW_MESSAGELIST);
            switch (view.getId()) {
                case R.id.mark_img:
                    SubscriptionMessage messageMark = (SubscriptionMessage) view.getTag();

                    if (null == messageMark) {
                        break;
                    }

                    if (null == presenter) {
                        break;
                    }

                    presenter.onMessageSelected(messageMark);
                    break;
                case R.id.lock_img:
                    SubscriptionMessage message = (SubscriptionMessage) view.getTag();

                    if (null == message) {
                        break;
                    }

                    if (null == presenter) {
                        break;
                    }

                    AddVehicleDialog dialog = null;
                    String plateLicense = "";
                    // Vehicle messages open a non-cancelable add-vehicle dialog, shown first and
                    // then filled with the plate below; a person message goes to onFacialMatch and
                    // returns at once, and a snap message goes to onMessageClicked with no dialog.
                    if (message instanceof AlarmMessage) {
                        dialog = new AddVehicleDialog(getContext());
                        dialog.show();
                        dialog.setCancelable(false);
                        plateLicense = ((AlarmMessage) message).getVehicleInfo().getPlateLicense();

                    } else if (message instanceof VehicleLogMessage) {
                        dialog = new AddVehicleDialog(getContext());
                        dialog.show();
                        dialog.setCancelable(false);
                        plateLicense = ((VehicleLogMessage) message).getVehicleLog().getPlateLicense();
                    } else if (message instanceof PersonMessage) {
                        PersonMessage personMessage = (PersonMessage) message;
                        presenter.onFacialMatch(personMessage);
                        return;
                    } else if (message instanceof SnapMessage) {
                        presenter.onMessageClicked(message);
                    }

                    if (null != dialog) {
                        dialog.setPlateNumber(plateLicense);
                    }

                    break;
                case R.id.search_img:
                    SubscriptionMessage messageSearch = (SubscriptionMessage) view.getTag();

                    if (null == messageSearch) {
                        break;
                    }

                    // Requires setPresenter to have run, as the presenter is called here without a
                    // check; only a missing tag is skipped.
                    presenter.openRetrieval(getContext(), messageSearch);
                    break;
                case R.id.filter:
                    // Flips the button's selected look; the dismiss listener set below turns it
                    // off when the popup closes.
                    filterButton.setSelected(!filterButton.isSelected());
                    if (filterPopup != null && filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    }

                    // The anchor is the button's rectangle on screen: a button at (100, 40)
                    // measuring 48 by 48 gives left 100, top 40, right 148, bottom 88.
                    int[] location = new int[2];
                    filterButton.getLocationOnScreen(location);
                    AnchorInfo anchorInfo = new AnchorInfo(location[0], location[1],
                            location[0] + filterButton.getMeasuredWidth(),
                            location[1] + filterButton.getMeasuredHeight());
                    // A fresh popup is built on every tap from the presenter's subscriptions and
                    // the last confirmed filterData and map.
                    filterPopup = new ResourceFilterPopup(getContext(),
                            presenter.getSubscriptions(),
                            filterData,
                            subscriptionMap);
                    filterPopup.showAt(filterButton, anchorInfo);
                    filterPopup.setCallback(new ResourceFilterPopup.FilterCallback() {
                        @Override
                        public void onFilterConfirmed(Object data, Map<SUBSCRIPTION_MSG_TYPE,
                                List<CameraResource>> map) {
                            // Stored so showMessages filters later batches the same way; the
                            // current rows are replaced by the presenter's filtered result at
                            // once.
                            filterData = data;
                            subscriptionMap = map;
                            List<SubscriptionMessage> iuiBaseMsgs =
                                    presenter.filterMessages(filterData, subscriptionMap);
                            adapter.setItems(iuiBaseMsgs);
                        }
                    });
                    filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            filterButton.setSelected(false);
                        }
                    });
                    break;
                case R.id.setting:
                    settingButton.setSelected(!settingButton.isSelected());
                    // Dismissing an older popup runs its setting listener, which updates the
                    // static flags before the new popup reads them on the next line.
                    if (settingPopup != null && settingPopup.isShowing()) {
                        settingPopup.dismiss();
                    }
                    settingPopup = new MessageSettingPopup(getContext(), isDoorsChecked, isFacesChecked);
                    settingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            settingButton.setSelected(false);
                        }
                    });
                    settingPopup.showAt(settingButton);
                    // The popup reports its flags only when dismissed, so the statics change on
                    // close, not on each switch flip.
                    settingPopup.setListener(new MessageSettingPopup.SettingChangeListener() {
                        @Override
                        public void onSettingChanged(boolean doors, boolean faces) {
                            isDoorsChecked = doors;
                            isFacesChecked = faces;
                            Logger.debug("MessageListViewModule", "mIsDoors:" + isDoorsChecked);
                            Logger.debug("MessageListViewModule", "mIsFaces:" + isFacesChecked);
                        }
                    });
                    break;
            }
        }
    };

    private MessageListViewModule(View containerView) {
        super(containerView);
    }

    public static MessageListViewModule create(View containerView) {
        final MessageListViewModule msgLivingFragment = new MessageListViewModule(containerView);
        // Instances come only from here, and each is returned after onCreateView has run.
        msgLivingFragment.onCreateView();
        return msgLivingFragment;
    }

    @Override
    public int getViewState() {
        // Returns the root view's visibility constant, which setVisible keeps to VISIBLE or GONE.
        return getRootView().getVisibility();
    }

    @Override
    public void setPreviewState(boolean previewing) {
        setVisible(previewing);
    }

    @Override
    public void setPresenter(SubscriptionContract.MessageListContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessages(List<SubscriptionMessage> list) {
        Logger.debug("MessageListViewModule   list", "" + list.size());
        // initData already made an adapter, so this branch runs only if initData never did.
        if (null == adapter) {
            adapter = new MessageListAdapter(getContext(), clickListener);
            listView.setAdapter(adapter);
        }
        // Once a filter has been confirmed, the list to show is the presenter's filterMessages
        // result for the stored choice, and the argument is used only for the first log line.
        if (null != subscriptionMap) {
            list = presenter.filterMessages(filterData, subscriptionMap);
        }
        Logger.debug("MessageListViewModule   iuiBaseMsgs", "" + list.size());
        adapter.setItems(list);
    }

    @Override
    public void setVisible(boolean visible) {
        getRootView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // Relies on initView having already found listView.
        adapter = new MessageListAdapter(getContext(), clickListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        filterButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        getRootView().setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.message_list);
        filterButton = (ImageView) findViewById(R.id.filter);
        settingButton = (ImageView) findViewById(R.id.setting);
    }
}
