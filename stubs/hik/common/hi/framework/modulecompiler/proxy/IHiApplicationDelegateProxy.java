// Stand-in for the module framework's generated-proxy interface (hik.common.hi.framework, outside
// code): <module package>.HiApplicationDelegate$$HiProxy names the module's application delegate.
package hik.common.hi.framework.modulecompiler.proxy;

public interface IHiApplicationDelegateProxy {
    String getCanonicalName();
}
