/*
 * Serves a list of fragments and their titles to a ViewPager, and builds a custom tab view for
 * each title. Nothing is shown until setData supplies the lists, and the same index selects both a
 * page's fragment and its title.
 */
package hik.business.os.MilanixHD.view.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;

import java.util.List;


public class ResultPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles;

    private Context context;

    public ResultPagerAdapter(Context c,FragmentManager fm) {
        super(fm);
        this.context = c;
    }

    public View createTabView(int index){
        // Inflated with no parent, so the tab layout sets its layout params when the view is
        // added.
        View v = LayoutInflater.from(context).inflate(R.layout.os_hchd_item_tablayout_tab, null);
        TextView text = (TextView) v.findViewById(R.id.tab_title_text);
        text.setText(titles.get(index));
        return v;
    }


    public void setData(List<Fragment> list,List<String> titles){
        // Keeps the caller's lists rather than copies, so the caller must not change them
        // afterwards without calling setData again.
        fragments = list;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports no pages before setData.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
