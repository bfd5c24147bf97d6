/*
 * A named, described item with one ImageNamed and a location string.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface LocatedItem {
    ImageNamed getImage();

    String getName();

    String getDescription();

    String getLocation();
}
