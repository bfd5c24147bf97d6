/*
 * Same shape as IdNameEntry; FaceGroupInfo.getItems returns a list of these.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

public interface IdNameItem {
    int getId();

    String getName();
}
