/*
 * A numbered, named group with two id-and-name lists of distinct types.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.ArrayList;

public interface FaceGroupInfo {
    int getGroupId();

    String getGroupName();

    ArrayList<IdNameItem> getItems();

    ArrayList<IdNameEntry> getSubItems();
}
