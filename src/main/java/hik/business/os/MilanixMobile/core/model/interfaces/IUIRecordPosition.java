/*
 * Serializable record position naming a storage, its types and whether it is remote.
 */
package hik.business.os.MilanixMobile.core.model.interfaces;

import java.io.Serializable;

public interface IUIRecordPosition extends Serializable{
    String getStorageLocationType();

    int getType();

    String getStorageName();

    boolean isRemote();
}
