/*
 * Public-field data holder for one map: IDs, view position, file path and name.
 */
package hik.business.os.MilanixHD.map.entity;

public class JSMap {
    public int ID;
    public String AreaID;
    public int ViewXPos;
    public int ViewYPos;
    public String FilePath;
    public String Name;
    public String AreaIDs;
}
