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
    private TextView editButton;
    private TextView doneButton;
    private final List<String> pageKeys = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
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
        tabs.removeAllTabs();
        for (MenuItem item : loadShownMenus()) {
            Fragment fragment = HiMenuManager.getInstance().getMenuFragment(item.packageName);
            if (fragment == null) {
                continue;
            }
            addPage(transaction, item.packageName, fragment, menuTitle(item));
        }
        if (PortalConfig.getInstance().isPortalVisible()) {
            int old = oldKeys.indexOf(MENU_PAGE);
            menuFragment = old >= 0 ? (MenuFragment) oldPages.get(old) : MenuFragment.resetState();
            addPage(transaction, MENU_PAGE, menuFragment, getString(R.string.hi_portal_kMenu));
        }
        if (PortalConfig.getInstance().isMeVisible()) {
            int old = oldKeys.indexOf(ME_PAGE);
            addPage(transaction, ME_PAGE, old >= 0 ? oldPages.get(old) : new MeFragment(), getString(R.string.hi_portal_kMe));
        }
        for (Fragment page : pages) {
            if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        transaction.commitNow();
        int selected = Math.max(0, pageKeys.indexOf(selectedKey));
        if (!pages.isEmpty()) {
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
        TabLayout.Tab tab = tabs.newTab().setText(title);
        View titleView = MENU_PAGE.equals(key) || ME_PAGE.equals(key) ? null
                : HiMenuManager.getInstance().getMenuTitle(this, key);
        if (titleView != null) {
            tab.setCustomView(titleView);
        }
        tabs.addTab(tab, false);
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
        String key = pageKeys.get(position);
        updateActions();
        if (PortalConfig.getInstance().getFlurryAnalysis() != null) {
            PortalConfig.getInstance().getFlurryAnalysis().IMainSelectedTab(key);
        }
    }

    /** Opens the menu page (asked by the modules through ReadyChecker). */
    public void showMenuPage() {
        int index = pageKeys.indexOf(MENU_PAGE);
        if (index >= 0) {
            tabs.getTabAt(index).select();
        }
    }

    private boolean isMenuPageShown() {
        int index = pageKeys.indexOf(MENU_PAGE);
        return index >= 0 && index == tabs.getSelectedTabPosition();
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
        super.onBackPressed();
    }
}
