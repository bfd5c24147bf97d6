// Stand-in for the module framework's interface (hik.common.hi.framework, outside code): a module
// that takes data handed to the app from outside (a link or another app).
package hik.common.hi.framework.module.interfaces;

public interface IHiRouterDelegate {
    void parseIntentData(String intentData);
}
