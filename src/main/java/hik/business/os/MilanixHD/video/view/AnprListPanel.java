/*
 * Shows a list of person-match messages next to the video windows, with each message and bitmap
 * pushed by the presenter forwarded to a FaceListAdapter. The list height follows the window mode:
 * the full screen height in single-window mode and one row otherwise. getRowCount estimates how
 * many rows fit on the screen. A tap on a row's compare-result view hands the tagged PersonMessage
 * back to the presenter, and showList reports real visibility changes to it in single-window mode.
 */
package hik.business.os.MilanixHD.video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.video.callback.WindowListContract;
import hik.business.os.MilanixHD.video.control.PlayState;
import hik.business.os.MilanixHD.video.view.component.window.WindowGroup.WINDOW_MODE;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;
import hik.business.os.MilanixMobile.core.util.CollectionUtil;
import hik.business.os.MilanixMobile.core.util.Logger;

import java.util.List;

/**
 * 主要功能：展示人脸识别匹配的结果。
 */
public class AnprListPanel extends BaseView implements WindowListContract.AnprListView
{
    private ListView listView;
    
    /**
     * Created in initData. addMessage and updateMessagePicture ignore calls made before it exists,
     * while setMessages uses it without a check.
     */
    private FaceListAdapter adapter;
    
    private WindowListContract.AnprListPresenter presenter;
    
    /**
     * Cached result of computeRowCount, refreshed on every getRowCount call.
     */
    private int rowCount;
    
    private AnprListPanel(View rootView)
    {
        super(rootView);
    }
    
    /**
     * 创建实例
     * @param rootView 子窗口ContentView
     * @return 特殊事件列表实例
     */
    public static AnprListPanel create(View rootView)
    {
        // The constructor is private, so create is the only way to get a panel, and it runs
        // onCreateView before returning it.
        AnprListPanel instance = new AnprListPanel(rootView);
        instance.onCreateView();
        return instance;
    }

    private void computeRowCount()
    {
        float itemHeight = getContext().getResources().getDimension(R.dimen.video_face_item_height);
        float dividerHeight = getContext().getResources().getDimension(R.dimen.video_anpr_list_divider_height);
        int height = CollectionUtil.getScreenSize(getContext())[1];
        // Rounds up so a partly visible row still counts. With a screen height of 2000 px, 180 px
        // items and 12 px dividers, 2000 / 192 = 10.4, which gives 11 rows.
        rowCount = (int) Math.ceil((float) height / (itemHeight + dividerHeight));
    }
    
    /**
     * 获取条目数量。
     * @return 条目数量（行）
     */
    @Override
    public int getRowCount()
    {
        // Recomputed on every call from the current screen size rather than reusing an earlier
        // result.
        computeRowCount();
        return rowCount;
    }
    
    /**
     * 添加比对成功消息。
     * @param capture 抓拍图片
     * @param message 比对成功消息
     */
    @Override
    public void addMessage(Bitmap capture, PersonMessage message)
    {
        if (adapter != null)
        {
            adapter.setCaptureBitmap(capture, message);
        }
    }
    
    /**
     * 传入装饰图片，更新对应的匹配成功消息图片
     * @param decoratedPic 传入对应的装饰过的图片
     * @param message 传入人脸的返回信息
     */
    @Override
    public void updateMessagePicture(Bitmap decoratedPic, PersonMessage message)
    {
        if (adapter != null)
        {
            adapter.setMatchedBitmap(decoratedPic, message);
        }
    }
    
    /**
     * 设置交互方法
     * @param presenter 交互接口
     */
    @Override
    public void setPresenter(WindowListContract.AnprListPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void updateListHeight(WINDOW_MODE index)
    {
        LayoutParams params = listView.getLayoutParams();
        // Single-window mode stretches the list to the screen height. Every other mode shows
        // exactly one row, item height plus divider height.
        if (index == WINDOW_MODE.ONE)
        {
            params.height = CollectionUtil.getScreenSize(getContext())[1];
        }
        else
        {
            params.height = (int) (getContext().getResources().getDimension(R.dimen.video_face_item_height)
                    + getContext().getResources().getDimension(R.dimen.video_anpr_list_divider_height));
        }
        listView.setLayoutParams(params);
    }

    @Override
    public void setMessages(List<SubscriptionMessage> msgList)
    {
        adapter.setFaceList(msgList);
    }

    /**
     * 设置人脸识别列表是否展示
     * @param show 人脸识别列表是否展示
     */
    @Override
    public void showList(boolean show)
    {
        // Acts only when the requested state differs from the current one, so a repeated call
        // neither re-sets visibility nor notifies the presenter again. Hiding uses GONE, so the
        // list gives up its space.
        if (show != (getVisibility() == View.VISIBLE))
        {
            setVisibility(show ? View.VISIBLE : View.GONE);
            // The presenter is told only in single-window mode, and it must already be set because
            // it is called without a null check.
            if (PlayState.getWindowMode() == WINDOW_MODE.ONE)
            {
                presenter.onPlayBackChanged(show);
            }
        }
    }

    @Override
    public int getListVisibility()
    {
        return getVisibility();
    }

    @Override
    protected void initView()
    {
        listView = (ListView) findViewById(R.id.video_anpr_list);
        LayoutParams params = listView.getLayoutParams();
        // Starts at the full screen height, as in single-window mode, until updateListHeight
        // changes it.
        params.height = CollectionUtil.getScreenSize(getContext())[1];
        listView.setLayoutParams(params);
    }

    @Override
    protected void initData()
    {
        // The adapter receives the row click listener, so taps on its rows arrive in
        // faceMatchClickListener.
        adapter = new FaceListAdapter(getContext(), faceMatchClickListener);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener()
    {
    }
    
    private OnClickListener faceMatchClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only the compare-result view is handled. It carries its PersonMessage in the view
            // tag, and nothing happens if the tag or the presenter is missing.
            if (v.getId() == R.id.face_compare_result)
            {
                PersonMessage msg = (PersonMessage) v.getTag();
                Logger.info("IUIFaceMatchMsg", "------111111111111111---------");
                if (presenter != null && msg != null)
                {
                    Logger.info("IUIFaceMatchMsg", "------2222222222222---------");
                    presenter.onPersonMessageSelected(msg);
                }
            }
        }
    };
}
