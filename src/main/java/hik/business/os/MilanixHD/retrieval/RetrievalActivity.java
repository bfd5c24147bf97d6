/*
 * Opens one search screen for a message handed over through ComponentHub under the key "message".
 * initView begins a fragment transaction and finds the title and back views, initData picks the
 * search fragment and title from the message's runtime type, puts the fragment into the container
 * and commits, and initListener makes the back image finish the activity. initData uses the
 * transaction and title view that initView sets up, so initView has to run first. A PersonMessage
 * also leaves its snap image in ComponentHub under "bitmap".
 */
package hik.business.os.MilanixHD.retrieval;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.accesscontrol.AccessControlFragment;
import hik.business.os.MilanixHD.retrieval.vehicleactivities.VehicleActivitiesFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.VideoSearchFragment;
import hik.business.os.MilanixMobile.core.ComponentHub;
import hik.business.os.MilanixMobile.core.base.BaseActivity;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SnapMessage;
import hik.business.os.MilanixMobile.core.model.interfaces.SubscriptionMessage;

/**
 * 智能检索Activity
 * 根据传入消息的类型显示门禁、视频或车辆检索
 */
public class RetrievalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Begun in initView and committed once in initData; a FragmentTransaction cannot be committed
     * a second time.
     */
    private FragmentTransaction transaction;

    private ImageView backImg;

    private TextView titleText;

    @Override
    protected int getResourceId() {
        return R.layout.os_hchd_activity_retrieval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 判断是门禁详情，车辆详情还是人脸
        // 传输的都是SubscriptionMessage
        SubscriptionMessage subscriptionMessage = (SubscriptionMessage) ComponentHub.getInstance().get("message");
        // Writes the message back under the same key, so the entry is still in ComponentHub after
        // this read, whatever get does with it.
        ComponentHub.getInstance().put("message", subscriptionMessage);
        // SnapMessage selects access control search and PersonMessage selects video search. Every
        // other case falls to vehicle search, including a null message, because instanceof is
        // false for null.
        if(subscriptionMessage instanceof SnapMessage){
            titleText.setText(getString(R.string.os_hcm_AccessControlSearch));
            transaction.replace(R.id.search_fragment_layout, new AccessControlFragment());
        }else if(subscriptionMessage instanceof PersonMessage){
            PersonMessage personMessage = (PersonMessage) subscriptionMessage;
            // Shares the person's snap image under "bitmap" alongside the message.
            ComponentHub.getInstance().put("bitmap", personMessage.getSnapImage());
            titleText.setText(getString(R.string.os_hcm_VideoSearch));
            transaction.replace(R.id.search_fragment_layout, new VideoSearchFragment());
        }else{
            titleText.setText(getString(R.string.os_hcm_VehicleSearch));
            transaction.replace(R.id.search_fragment_layout, new VehicleActivitiesFragment());
        }
        transaction.commit();
    }

    @Override
    protected void initView() {
        // Only begun here; nothing is added to it until initData.
        transaction = getSupportFragmentManager().beginTransaction();
        backImg = findViewById(R.id.back_img);
        titleText = findViewById(R.id.search_title);
    }

    @Override
    protected void initListener() {
        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; clicks from other views are ignored.
        if(v == backImg){
            finish();
        }
    }
}
