/*
 * Maps the framework's menu keys to tab fragments and tab title views. getMenuFragment chooses a
 * fragment by key, and ProjectManager's project type decides which keys get one. Access projects
 * get the access resource tab and the door record tab, and other projects get the plain resource,
 * view and video analysis tabs. Alarm and retrieve are returned for both kinds of project.
 * getMenuTitle inflates the title layout for a key and stores it in TabViewCache, so other code
 * can fetch that view by key later.
 */
package hik.business.os.MilanixHD;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.access.messagelist.view.MessageListTabFragment;
import hik.business.os.MilanixHD.alarm.AlarmTabFragment;
import hik.business.os.MilanixHD.logicalresource.LogicalResourceTabFragment;
import hik.business.os.MilanixHD.retrieval.RetrievalTabFragment;
import hik.business.os.MilanixHD.videoanalysis.VideoAnalysisTabFragment;
import hik.business.os.MilanixHD.view.ViewTabFragment;
import hik.business.os.MilanixMobile.core.access.ProjectManager;
import hik.business.os.MilanixMobile.core.access.ProjectType;
import hik.common.hi.framework.menu.interfaces.IHiMenuDelegateV2;

/**
 * 功能模块代理类 用于在主应用的主界面Tab中提供对应界面的Fragment
 */

public class MenuDelegate implements IHiMenuDelegateV2 {

    @Override
    public Fragment getMenuFragment(String menuKey) {
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (menuKey == null ) {
            return null;
        }
        switch (menuKey) {
            case "os_hcm_HDMenu_LogicalResource":
                if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS){
                    return null;
                }else {
                    return new LogicalResourceTabFragment();
                }

            // This key returns the same LogicalResourceTabFragment class as the plain resource
            // key. The project type means at most one of the two keys yields a fragment.
            case "os_hcm_HDMenu_Access_LogicalResource":
                if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS){
                    return new LogicalResourceTabFragment();
                }
                return null;
            case "os_hcm_HDMenu_View":
                if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS){
                    return null;
                }else {
                    return new ViewTabFragment();
                }

            case "os_hcm_HDMenu_Alarm":
                return new AlarmTabFragment();
            case "os_hcm_HDMenu_VideoAnalysis":
                if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS){
                    return null;
                }else {
                    return new VideoAnalysisTabFragment();
                }


            case "os_hcm_HDMenu_Retrieve":
                return new RetrievalTabFragment();

            case "os_hcm_DoorRecord":
                if (ProjectManager.getInstance().getProjectType() == ProjectType.ACCESS){
                    return new MessageListTabFragment();
                }else {
                    return null;
                }
        }
        // Unknown keys fall through to here and get no fragment.
        return null;
    }

    @Override
    public View getMenuTitle(Context context, String menuKey) {
        // The title is chosen in two steps, from key to index and then from index to layout. An
        // unknown key keeps -1, matches no layout case and yields null.
        int index = -1;
        // Unlike getMenuFragment, there is no null check here, so a null menuKey makes this switch
        // throw NullPointerException.
        switch (menuKey){
            case "os_hcm_HDMenu_VideoAnalysis":
                index = 5;
                break;
            case "os_hcm_HDMenu_LogicalResource":
                index = 0;
                break;
            case "os_hcm_HDMenu_View":
                index = 2;
                break;

            case "os_hcm_HDMenu_Alarm":
                index = 3;
                break;

            case "os_hcm_HDMenu_Retrieve":
                index = 4;
                break;
            case "os_hcm_DoorRecord":
                index = 6;
                break;
            case "os_hcm_HDMenu_Access_LogicalResource":
                index = 1;
                break;
        }
        View view = null;
        switch (index){
            case 5:
                // Passing a null root means the layout's root is not given layout parameters from
                // a parent at inflation time.
                view = LayoutInflater.from(context).inflate(R.layout.os_hchd_videoanalysistitleview, null);
                TabViewCache.getInstance().setTabView("os_hcm_HDMenu_VideoAnalysis", view);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.os_hchd_logicalres_tab_title, null);
                TabViewCache.getInstance().setTabView("os_hcm_HDMenu_LogicalResource", view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.os_hchd_access_logicalres_tab_title, null);
                // The access resource title is cached under the plain resource key, not its own. A
                // lookup by "os_hcm_HDMenu_LogicalResource" returns whichever of the two titles
                // was inflated last.
                TabViewCache.getInstance().setTabView("os_hcm_HDMenu_LogicalResource", view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.os_hchd_view_tab_title, null);
                TabViewCache.getInstance().setTabView("os_hcm_HDMenu_View", view);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.os_hchd_acces_log_tab_title, null);
                // The text is set from a string resource in code, and the cast requires
                // access_log_tab_title to be a TextView in that layout.
                TextView textView = (TextView) view.findViewById(R.id.access_log_tab_title);
                textView.setText(R.string.os_hcm_DoorRecord);
                TabViewCache.getInstance().setTabView("os_hcm_DoorRecord", view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.os_hchd_alarm_tab_title, null);
                TabViewCache.getInstance().setTabView("os_hcm_HDMenu_Alarm", view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.os_hchd_retrieval_tab_title, null);
                TabViewCache.getInstance().setTabView("os_hcm_HDMenu_Retrieve", view);
                break;
        }
        return view;
    }

    @Override
    public boolean startMenuActivity(Context context, String s) {
        // Always false; no activity is started from here.
        return false;
    }
}
