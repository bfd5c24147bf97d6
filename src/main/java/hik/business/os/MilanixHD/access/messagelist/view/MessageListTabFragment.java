/*
 * Hosts the door-record message list tab. On its first data load it builds the list view, a door
 * control panel and a MessageListPresenter that links them, then forwards lifecycle events to that
 * presenter. The first time the tab becomes visible it refreshes the messages, and pause, resume
 * and destroy are passed on only once the presenter exists.
 */
package hik.business.os.MilanixHD.access.messagelist.view;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.access.messagelist.presenter.MessageListPresenter;
import hik.business.os.MilanixHD.video.callback.DoorOperationContract;
import hik.business.os.MilanixHD.video.view.DoorControlPanel;
import hik.business.os.MilanixMobile.core.base.BaseTabFragment;

public class MessageListTabFragment extends BaseTabFragment {
    private MessageListPresenter presenter;
    private MessageListView messageView;
    private DoorOperationContract.DoorControlContract doorVideo;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_video_access_message_layout;
    }

    @Override
    protected void initData() {
        // The guard makes repeated initData calls reuse the views and presenter built the first
        // time.
        if (null == presenter) {
            messageView = MessageListView.create(getRootView());
            // Looked up from the top of the view hierarchy, so the door panel may sit outside this
            // fragment's own layout.
            doorVideo = DoorControlPanel.create(mRootView.getRootView().findViewById(R.id.video_door_root));
            presenter = new MessageListPresenter(getActivity(), messageView, doorVideo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (null != presenter) {
            presenter.refreshMessageList();
        }

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.onResume();
        }

    }

}
