/*
 * Exposes a single name string, matching Named in shape.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface NamedItem {
    abstract String getName();
}
