/*
 * Lets an SDK vehicle list serve as a NamedItem; the class adds no members of its own.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOVehicleList;

import hik.business.os.MilanixMobile.core.model.interfaces.NamedItem;

public class VehicleListItem  extends DOVehicleList implements NamedItem {

}
