// Stand-in for the module framework's generated-proxy interface (hik.common.hi.framework, outside
// code): <module package>.HiModuleInfo$$HiProxy implements it.
package hik.common.hi.framework.modulecompiler.proxy;

import hik.common.hi.framework.modulecompiler.info.MenuProxyInfo;

import java.util.List;

public interface IHiModuleInfoProxy {
    String getModulePackage();

    String getModuleName();

    List<MenuProxyInfo> getMenuProxyInfoList();
}
