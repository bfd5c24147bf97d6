package hik.business.os.MilanixHD;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.LOGICAL_RESOURCE_TYPE;
import hik.business.os.MilanixMobile.core.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class LogicalResourceTypes {

  /**
   * volatile lets the double-checked lock in getInstance publish a fully built instance to other
   * threads.
   */
  private static volatile LogicalResourceTypes instance;

  public static LogicalResourceTypes getInstance() {
    if (instance == null) {
      synchronized (LogicalResourceTypes.class) {
        if (instance == null) {
          instance = new LogicalResourceTypes();
        }
      }
    }
    return instance;
  }

  private List<LOGICAL_RESOURCE_TYPE> buildTypeList() {
    List<LOGICAL_RESOURCE_TYPE> typeList = new ArrayList<>();
    typeList.add(LOGICAL_RESOURCE_TYPE.CAMERA);
    String originVersion = "V1.4.0.0";
    String version = ServerSession.getInstance().getServer().getVersion();
    // When this is false, the list stays at CAMERA alone, whatever the licenses allow.
    boolean b = VersionUtils.isVersionGreater(version, originVersion);
    if (b) {

      if (ServerSession.getInstance().getServer().getLicenseSupport(2)) {
        typeList.add(LOGICAL_RESOURCE_TYPE.DOOR);
      }

      if (ServerSession.getInstance().getServer().getLicenseSupport(3)) {
        typeList.add(LOGICAL_RESOURCE_TYPE.UVSS);
      }

      // For example, CAMERA and DOOR become [ALL, CAMERA, DOOR], while CAMERA alone gets no ALL
      // entry.
      if (typeList.size() > 1) {
        typeList.add(0, LOGICAL_RESOURCE_TYPE.ALL);
      }
    }

    return typeList;
  }

  public int[] getTypeValues() {
    List<LOGICAL_RESOURCE_TYPE> typeList = buildTypeList();
    int[] array;
    int j = 0;
    // Skip the leading ALL entry when several types are present
    if (typeList.size() > 1) {
      array = new int[typeList.size() - 1];
      j = 1;
    }else {
      array = new int[typeList.size()];
    }

    // i walks the output and j walks the source from its start offset. For [ALL, CAMERA, DOOR], j
    // starts at 1 and the array of length 2 gets the values of CAMERA and DOOR. For [CAMERA], j
    // starts at 0.
    for (int i = 0; j < typeList.size(); j++) {
      array[i++] = typeList.get(j).getValue();
    }
    return array;
  }
}
