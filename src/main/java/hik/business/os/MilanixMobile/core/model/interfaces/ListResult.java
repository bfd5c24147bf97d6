/*
 * A list of FaceGroupInfo with a flag telling whether it holds data.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.util.ArrayList;

public interface ListResult {
    ArrayList<FaceGroupInfo> getItems();

    boolean hasData();
}
