/*
 * Registers a StringCallback and selects a string value by name.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

public interface StringSelector {
    void setStringCallback(StringCallback stringCallback);

    void selectString(String name);
}
