/*
 * Groups native map operations: a GIS API request, factories that build hot zone, hot spot, label
 * and GIS info objects from a guid (three also take a map type), and cached access to the
 * electronic-map list object.
 */
package com.milanix.sdk.domain;

import com.milanix.sdk.error.ErrorInfo;

/**
 * 地图行为
 */
public class DOMapBehavior {

    /**
     * Filled by the first _getEmapListBehavior call, then reused.
     */
    private DOEmapListBehavior mEmapListBehavior;

    /**
     * 请求GISAPI信息
     * @param error
     * @return
     */
    public native boolean requestGISAPI(ErrorInfo error);

    /**
     * 获取电子地图列表对象对象
     * @return
     */
    public DOEmapListBehavior _getEmapListBehavior(){
        // If native returns null, the cache stays null and the next call asks native again.
        if (mEmapListBehavior == null) {
            mEmapListBehavior = getEmapListBehavior();
        }
        return mEmapListBehavior;
    }

    public native DOEmapListBehavior getEmapListBehavior();

    /**
     * 创建热区域对象
     * @param mapType
     * @param guid
     * @return
     */
    public native DOHotZone createHotZone(int mapType, String guid);

    /**
     * 创建热点对象
     * @return
     */
    public native DOHotSpot createHotSpot(int mapType, String guid);

    /**
     * 创建地图标签对象
     * @return
     */
    public native DOMapLabel createMapLabel(int mapType, String guid);

    /**
     * 创建地理信息点
     * @return
     */
    public native DOGISInfo createGISInfo(String guid);
}
