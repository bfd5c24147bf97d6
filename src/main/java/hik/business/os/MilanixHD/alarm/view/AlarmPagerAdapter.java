/*
 * Spreads an alarm's camera resources over up to four video fragments created in advance, four
 * resources per page. setData recomputes the page count and gives each needed fragment its slice
 * together with the alarm. Because getItemPosition returns POSITION_NONE, the pager rebuilds its
 * pages after each change. Resources beyond the sixteenth are not shown.
 */
package hik.business.os.MilanixHD.alarm.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;
import hik.business.os.MilanixMobile.core.model.interfaces.AlarmDetail;

import java.util.ArrayList;

/**
 * 报警关联视频ViewPager适配器
 */
public class AlarmPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Number of pages shown; it is 0 until setData runs, and it never exceeds the four fragments.
     */
    private int mCount;
    private ArrayList<AlarmVideoFragment> mFragments = new ArrayList<AlarmVideoFragment>();
    private ArrayList<CameraResource> mResources = new ArrayList<>();

    public AlarmPagerAdapter(FragmentManager fm) {
        super(fm);
        mCount = 0;
        //提前创建4页
        for (int i = 0; i < 4; i++) {
            mFragments.add(new AlarmVideoFragment());
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public AlarmVideoFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged makes the pager rebuild them with
        // their new data.
        return POSITION_NONE;
    }

    /**
     * 为碎片绑定数据
     */
    public void setData(AlarmDetail alarmDetail) {
        mResources.clear();
        if (alarmDetail.getCameraResources() != null) {
            mResources.addAll(alarmDetail.getCameraResources());
        }
        // Pages are ceil(n/4), capped at 4. For example, 6 resources give ceil(1.5) = 2, 20 give 5
        // capped to 4, and 0 give 0.
        mCount = Math.min(mFragments.size(), (int) Math.ceil(mResources.size() / 4.0f));
        ArrayList<CameraResource> datas1 = new ArrayList<>();
        ArrayList<CameraResource> datas2 = new ArrayList<>();
        ArrayList<CameraResource> datas3 = new ArrayList<>();
        ArrayList<CameraResource> datas4 = new ArrayList<>();
        // The first fragment hides its second line when there are two resources or fewer.
        if (mResources.size() <= 2) {
            mFragments.get(0).hideLayoutLineTwo(true);
        } else {
            mFragments.get(0).hideLayoutLineTwo(false);
        }
        // 每页4个视频，最多4页
        for (int i = 0; i < mResources.size(); i++) {
            if (i < 4) {
                datas1.add(mResources.get(i));
            } else if (i >= 4 && i < 8) {
                datas2.add(mResources.get(i));
            } else if (i >= 8 && i < 12) {
                datas3.add(mResources.get(i));
            } else if (i >= 12 && i < 16) {
                datas4.add(mResources.get(i));
            }
        }
        int videoSize = mResources.size();
        // Only fragments for pages in use get new data; the others keep their old data but lie
        // beyond getCount. With no resources, fragment 0 still receives an empty list.
        if (videoSize <= 4) {
            mFragments.get(0).setData(datas1, alarmDetail);
        } else if (videoSize <= 8) {
            mFragments.get(0).setData(datas1, alarmDetail);
            mFragments.get(1).setData(datas2, alarmDetail);
        } else if (videoSize <= 12) {
            mFragments.get(0).setData(datas1, alarmDetail);
            mFragments.get(1).setData(datas2, alarmDetail);
            mFragments.get(2).setData(datas3, alarmDetail);
        } else {
            mFragments.get(0).setData(datas1, alarmDetail);
            mFragments.get(1).setData(datas2, alarmDetail);
            mFragments.get(2).setData(datas3, alarmDetail);
            mFragments.get(3).setData(datas4, alarmDetail);
        }
        notifyDataSetChanged();
    }

}
