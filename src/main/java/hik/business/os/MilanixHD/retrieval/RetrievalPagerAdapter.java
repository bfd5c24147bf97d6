/*
 * Feeds a ViewPager with a fixed list of fragments and builds a matching custom tab view for each
 * page. Fragments and titles are paired by index. titles needs at least as many entries as
 * fragments for getPageTitle and createTabView to work on every page.
 */
package hik.business.os.MilanixHD.retrieval;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索外层Tab适配器
 */
public class RetrievalPagerAdapter extends FragmentPagerAdapter {
    /** fragment列表 */
    private List<Fragment> fragments = new ArrayList<>();
    /** tab标题 */
    private List<String> titles = new ArrayList<>();
    /** 应用上下文句柄 */
    private Context context;

    /**
     * Copies both lists into the adapter's own lists, so later changes to the caller's lists do
     * not change the pages.
     */
    public RetrievalPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles.clear();
        this.titles.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows fragments alone; the length of titles is not checked against it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * 创建tab View
     *
     * @param position tab位置
     * @return tab view
     */
    public View createTabView(int position) {
        // Inflated without a parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.os_hchd_item_tablayout_tab, null);
        final TextView titleTextView = (TextView) view.findViewById(R.id.tab_title_text);
        // The color state list lets the title change color when the tab's custom view is marked
        // selected.
        titleTextView.setTextColor(context.getResources().getColorStateList(R.color.black_tab_text_color_selector));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setText(titles.get(position));
        return view;
    }

}
