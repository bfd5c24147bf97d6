/*
 * Reports to the framework the fully qualified class name of HostApplicationDelegate.
 */
package com.hikvision.MilaNixHD;

import hik.common.hi.framework.modulecompiler.proxy.IHiApplicationDelegateProxy;

public class HiApplicationDelegate$$HiProxy implements IHiApplicationDelegateProxy {

  @Override public String getCanonicalName() {
    return "com.hikvision.MilaNixHD.HostApplicationDelegate";
  }
}
