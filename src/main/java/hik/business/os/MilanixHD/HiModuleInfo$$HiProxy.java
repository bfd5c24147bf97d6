/*
 * Supplies the framework with this module's menu entries, package and module name through
 * IHiModuleInfoProxy. getMenuProxyInfoList builds seven entries, each holding a menu key, a menu
 * image and a tab image.
 */
package hik.business.os.MilanixHD;

import hik.common.hi.framework.modulecompiler.info.MenuProxyInfo;
import hik.common.hi.framework.modulecompiler.proxy.IHiModuleInfoProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries must match the menuKey, menuImage and menuTabImage arrays of the annotation on
 * MilaNixHDApplicationDelegate, in the same order.
 */
public class HiModuleInfo$$HiProxy implements IHiModuleInfoProxy {
    @Override
    public List<MenuProxyInfo> getMenuProxyInfoList() {
        // A new list is built on every call, so a caller that changes it doesn't affect later
        // calls.
        List<MenuProxyInfo> array = new ArrayList<>();
        array.add(new MenuProxyInfo("os_hcm_HDMenu_Access_LogicalResource", "os_hchd_tab_access_door_resource_selector",  "os_hchd_tab_access_door_resource_selector"));
        // This is the only entry whose menu image, tab_video_selector, differs from its tab image,
        // os_hchd_tab_resource_selector.
        array.add(new MenuProxyInfo("os_hcm_HDMenu_LogicalResource", "tab_video_selector",  "os_hchd_tab_resource_selector"));
        array.add(new MenuProxyInfo("os_hcm_HDMenu_View", "os_hchd_tab_view_selector",  "os_hchd_tab_view_selector"));
        array.add(new MenuProxyInfo("os_hcm_DoorRecord", "os_hchd_tab_access_log_selector",  "os_hchd_tab_access_log_selector"));
        array.add(new MenuProxyInfo("os_hcm_HDMenu_Alarm", "os_hchd_tab_alarm_selector",  "os_hchd_tab_alarm_selector"));
        array.add(new MenuProxyInfo("os_hcm_HDMenu_Retrieve", "os_hchd_tab_investigation_selector",  "os_hchd_tab_investigation_selector"));
        array.add(new MenuProxyInfo("os_hcm_HDMenu_VideoAnalysis", "os_hchd_tab_video_analysis_selector",  "os_hchd_tab_video_analysis_selector"));

        return array;
    }

    @Override
    public String getModulePackage() {
        return "hik.business.os.MilanixHD";
    }

    @Override
    public String getModuleName() {
        // Equals the moduleName given in the annotation on MilaNixHDApplicationDelegate.
        return "b_os_milaNixHD";
    }

}
