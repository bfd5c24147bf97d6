/*
 * Pairs a name string with a description string.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface DescribedItem {
    String getName();

    String getDescription();
}
