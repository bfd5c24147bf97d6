package hik.business.os.MilanixHD.videoanalysis.constant;

/**
 * What the report page asks for when it wants a camera's heat map (read from its JSON with Gson,
 * so the field names are the page's keys). Times are "yyyy-MM-dd HH:mm:ss".
 */
public class JSHeatMap {
    public int searchType;
    public String BeginTime;
    public String EndTime;
    public int HeatMapType;
    public String WorkstationID;
    public String CameraElementID;
}
