/*
 * An int id with a name; FaceGroupInfo.getSubItems returns a list of these.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface IdNameEntry {
    int getId();

    String getName();
}
