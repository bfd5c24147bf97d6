package hik.business.hi.portal.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import hik.business.hi.portal.R;
import hik.business.hi.portal.config.PortalConfig;
import hik.business.hi.portal.me.MeFragment;
import hik.business.hi.portal.menu.presenter.MenuContract;
import hik.business.hi.portal.menu.presenter.MenuItem;
import hik.business.hi.portal.menu.presenter.MenuPresenter;
import hik.business.hi.portal.menu.view.MenuFragment;
import hik.business.hi.portal.module.CheckVersionService;
import hik.business.hi.portal.widget.toast.ToastHelper;
import hik.common.hi.framework.manager.HiMenuManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：每个显示中的模块菜单一个标签页（页面由模块给出），然后是菜单页和“我的”页
 */
public class MainActivity extends FragmentActivity {
    private static final String MENU_PAGE = "hi_portal_menu";
    private static final String ME_PAGE = "hi_portal_me";

    private TabLayout tabs;
    private ViewGroup pageTitle;
    private TextView editButton;
    private TextView doneButton;
    private final List<String> pageKeys = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    /** Each page's own title bar (null for the menu and Me pages), shown above it while it shows. */
    private final List<View> pageTitles = new ArrayList<>();
    private int shownPage = -1;
    private MenuFragment menuFragment;
    private boolean normalActionsVisible = true;
    /** Told by CheckVersionService when the server has a newer version of the app. */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastHelper.show(MainActivity.this,
                    getString(R.string.hi_portal_kNewVersion, intent.getStringExtra("NEW_VERSION")), Toast.LENGTH_LONG);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hi_portal_activity_main);
        tabs = findViewById(R.id.hi_portal_main_tabs);
        pageTitle = findViewById(R.id.hi_portal_main_page_title);
        editButton = findViewById(R.id.hi_portal_main_edit);
        doneButton = findViewById(R.id.hi_portal_main_done);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuFragment.setEditMode(true);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuFragment.setEditMode(false);
            }
        });
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }
        });
        buildPages(null);
        registerReceiver(updateReceiver, new IntentFilter("hik.business.hi.portal.UPDATE_VERSION"));
        CheckVersionService.startCheckVersion(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * (Re)builds the tabs from the shown menus in their saved order. Module pages are made anew;
     * the menu and Me pages are kept. The page that was selected stays selected if it still shows.
     */
    private void buildPages(String selectedKey) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (!MENU_PAGE.equals(pageKeys.get(i)) && !ME_PAGE.equals(pageKeys.get(i)) && pages.get(i).isAdded()) {
                transaction.remove(pages.get(i));
            }
        }
        List<Fragment> oldPages = new ArrayList<>(pages);
        List<String> oldKeys = new ArrayList<>(pageKeys);
        pages.clear();
        pageKeys.clear();
        pageTitles.clear();
        tabs.removeAllTabs();
        // the shown menus are those with a page (MenuItemConverter)
        for (MenuItem item : loadShownMenus()) {
            addPage(transaction, item.packageName, HiMenuManager.getInstance().getMenuFragment(item.packageName),
                    menuTitle(item));
        }
        if (PortalConfig.getInstance().isPortalVisible()) {
            int old = oldKeys.indexOf(MENU_PAGE);
            menuFragment = old >= 0 ? (MenuFragment) oldPages.get(old) : MenuFragment.resetState();
            addPage(transaction, MENU_PAGE, menuFragment, getString(R.string.hi_portal_kMenu));
        }
        int oldMe = oldKeys.indexOf(ME_PAGE);
        Fragment me = oldMe >= 0 ? oldPages.get(oldMe) : new MeFragment();
        if (PortalConfig.getInstance().isMeVisible()) {
            addPage(transaction, ME_PAGE, me, getString(R.string.hi_portal_kMe));
        } else {
            // No tab (mode 3): the title bars' account buttons open it (showMenuPage).
            pages.add(me);
            pageKeys.add(ME_PAGE);
            pageTitles.add(null);
        }
        for (Fragment page : pages) {
            if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        transaction.commitNow();
        int selected = Math.max(0, pageKeys.indexOf(selectedKey));
        if (tabs.getTabCount() > 0) {
            TabLayout.Tab tab = tabs.getTabAt(selected);
            if (tab.isSelected()) {
                showPage(selected);
            } else {
                tab.select();
            }
        }
    }

    private void addPage(FragmentTransaction transaction, String key, Fragment fragment, String title) {
        pages.add(fragment);
        pageKeys.add(key);
        pageTitles.add(MENU_PAGE.equals(key) || ME_PAGE.equals(key) ? null
                : HiMenuManager.getInstance().getMenuTitle(this, key));
        tabs.addTab(tabs.newTab().setText(title), false);
    }

    private String menuTitle(MenuItem item) {
        return item.titleResId != 0 ? getString(item.titleResId) : item.packageName;
    }

    /** The shown menus in the order the menu page keeps (hidden ones left out). */
    private List<MenuItem> loadShownMenus() {
        final List<MenuItem> shown = new ArrayList<>();
        new MenuPresenter(new MenuContract.View2() {
            @Override
            public void showMenus(List<MenuItem> orderedItems, List<MenuItem> hiddenItems) {
                shown.addAll(orderedItems);
            }

            @Override
            public void exitEditMode() {
            }

            @Override
            public android.content.Context getContext() {
                return MainActivity.this;
            }
        }).loadMenus();
        return shown;
    }

    private void showPage(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (i == position) {
                // A page is added when its tab is first chosen, as a tab host does: it is first
                // visible before it resumes (the video analysis tab loads on resume).
                if (!pages.get(i).isAdded()) {
                    transaction.add(R.id.hi_portal_main_container, pages.get(i), pageKeys.get(i));
                }
                transaction.show(pages.get(i));
            } else if (pages.get(i).isAdded()) {
                transaction.hide(pages.get(i));
            }
        }
        transaction.commitNow();
        shownPage = position;
        pageTitle.removeAllViews();
        View title = pageTitles.get(position);
        if (title != null) {
            pageTitle.addView(title);
        }
        pageTitle.setVisibility(title != null ? View.VISIBLE : View.GONE);
        String key = pageKeys.get(position);
        updateActions();
        if (PortalConfig.getInstance().getFlurryAnalysis() != null) {
            PortalConfig.getInstance().getFlurryAnalysis().IMainSelectedTab(key);
        }
    }

    /**
     * Opens the menu page (asked by the modules through ReadyChecker), or the Me page where there
     * is no menu page.
     */
    public void showMenuPage() {
        showMenu(pageKeys.contains(MENU_PAGE) ? MENU_PAGE : ME_PAGE);
    }

    /** Opens the page of the menu key (a tile of the menu page); a page without a tab shows over the tabs. */
    public void showMenu(String key) {
        int index = pageKeys.indexOf(key);
        if (index >= 0 && index < tabs.getTabCount()) {
            tabs.getTabAt(index).select();
        } else if (index >= 0) {
            showPage(index);
        }
    }

    private boolean isMenuPageShown() {
        int index = pageKeys.indexOf(MENU_PAGE);
        return index >= 0 && index == shownPage;
    }

    private void updateActions() {
        boolean editing = menuFragment != null && menuFragment.isEditMode();
        editButton.setVisibility(isMenuPageShown() && normalActionsVisible && !editing ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(isMenuPageShown() && editing ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the menu page when it leaves (true) or enters (false) edit mode. Leaving edit mode
     * means the menus may have been reordered or hidden, so the tabs are built again.
     */
    public void setNormalActionsVisible(boolean visible) {
        boolean leftEditMode = visible && !normalActionsVisible;
        normalActionsVisible = visible;
        if (leftEditMode) {
            buildPages(MENU_PAGE);
        }
        updateActions();
    }

    public void setEditActionsVisible(boolean visible) {
        updateActions();
    }

    @Override
    public void onBackPressed() {
        if (menuFragment != null && menuFragment.isEditMode() && isMenuPageShown()) {
            menuFragment.setEditMode(false);
            return;
        }
        if (shownPage >= tabs.getTabCount()) {
            showPage(tabs.getSelectedTabPosition());
            return;
        }
        super.onBackPressed();
    }
}
