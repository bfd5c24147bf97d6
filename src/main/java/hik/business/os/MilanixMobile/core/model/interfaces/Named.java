/*
 * Exposes a single name string and nothing else, like NamedItem.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface Named {
    String getName();
}
