/*
 * Wraps one public int map point number and has no behaviour.
 */
package hik.business.os.MilanixHD.map.entity;

public class JSMapID {
    public int mapID;   //地图点位编号
}
