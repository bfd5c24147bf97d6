/*
 * Callback that receives a single string result, named here as name.
 */
package hik.business.os.MilanixHD.retrieval.accesscontrol.view.callbacks;

public interface StringCallback {
    void onResult(String name);
}
