package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.domain.DOMapLabel;

import hik.business.os.MilanixMobile.core.model.interfaces.DescribedItem;

/**
 * 地图标签
 */
public class MapLabel extends DOMapLabel implements DescribedItem {
}
