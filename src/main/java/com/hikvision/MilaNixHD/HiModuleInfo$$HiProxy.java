/*
 * Describes this module to the framework: its package, a module name matching
 * HostApplicationDelegate's annotation, and a menu list that is always a new empty list.
 */
package com.hikvision.MilaNixHD;

import hik.common.hi.framework.modulecompiler.info.MenuProxyInfo;
import hik.common.hi.framework.modulecompiler.proxy.IHiModuleInfoProxy;

import java.util.ArrayList;
import java.util.List;

public class HiModuleInfo$$HiProxy implements IHiModuleInfoProxy {
    @Override
    public String getModulePackage() {
        return "com.hikvision.MilaNixHD";
    }

    @Override
    public String getModuleName() {
        return "b_os_milaNixHD";
    }

    @Override
    public List<MenuProxyInfo> getMenuProxyInfoList() {
        return new ArrayList<>();
    }
}
