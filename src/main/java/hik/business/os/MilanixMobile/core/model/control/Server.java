/*
 * Decides from server type and version which app features a server supports, and which BI flavor
 * it uses. Feature checks go through one switch. ACW servers are handled first, types other than
 * MILANIX or ISECUREVMS are refused, and the rest are compared against a per-feature version floor
 * with VersionUtils.
 */
package hik.business.os.MilanixMobile.core.model.control;

import com.milanix.sdk.constant.ServerType;
import com.milanix.sdk.domain.DOServer;

import hik.business.os.MilanixMobile.core.util.VersionUtils;

/**
 * 服务器控件
 */
public class Server extends DOServer {
    public boolean isFunctionSupported(Function function) {
        // 版本
        String version = getVersion();

        // 版本号比对
        switch (function) {
            // 自定义事件
            case CUSTOM_EVENT:
            // 事件订阅
            case SUBSCRIBE:
            // 事件检索
            case RETRIEVAL:
            // 添加人员
            case ADD_PERSON:
                if (super.getServerType() == ServerType.SERVER_TYPE_ACW) {
                    return true;
                }
                if (super.getServerType() != ServerType.SERVER_TYPE_MILANIX && super.getServerType() != ServerType.SERVER_TYPE_ISECUREVMS) {
                    return false;
                }
                // The version comes from getVersion(); how equal or malformed versions compare is
                // left to VersionUtils.isVersionGreater.
                return VersionUtils.isVersionGreater(version, "V1.2.0.0");
            case MAP:
                if (super.getServerType() == ServerType.SERVER_TYPE_ACW) {
                    return true;
                }
                if (super.getServerType() != ServerType.SERVER_TYPE_MILANIX && super.getServerType() != ServerType.SERVER_TYPE_ISECUREVMS) {
                    return false;
                }
                return VersionUtils.isVersionGreater(version, "V1.3.0.0");
            case ALARM_AFFIRM:
                if (super.getServerType() == ServerType.SERVER_TYPE_ACW) {
                    return true;
                }
                if (super.getServerType() != ServerType.SERVER_TYPE_MILANIX && super.getServerType() != ServerType.SERVER_TYPE_ISECUREVMS) {
                    return false;
                }
                return VersionUtils.isVersionGreater(version, "V1.3.0.0");
            case DSQ:
            case DST:
                if (super.getServerType() == ServerType.SERVER_TYPE_ACW) {
                    return false;
                }
                if (super.getServerType() != ServerType.SERVER_TYPE_MILANIX && super.getServerType() != ServerType.SERVER_TYPE_ISECUREVMS) {
                    return false;
                }
                return VersionUtils.isVersionGreater(version, "V1.4.0.0");
            default:
                break;
        }
        // Reached only by a Function value with no case above, which is then reported as
        // unsupported.
        return false;
    }

    /**
     * 获取大数据类型
     */
    public BIType getBiType() {
        // Only MILANIX maps to HIK_CENTRAL_BI; every other server type, including ISECUREVMS and
        // ACW, gets BLAZER_PRO_BI.
        if (super.getServerType() == ServerType.SERVER_TYPE_MILANIX) {
            return BIType.HIK_CENTRAL_BI;
        }
        return BIType.BLAZER_PRO_BI;
    }

    /**
     * 大数据类型
     */
    public enum BIType {
        HIK_CENTRAL_BI,
        BLAZER_PRO_BI
    }

    /**
     * 功能项
     */
    public enum Function {
        // 自定义事件
        CUSTOM_EVENT,
        // 事件订阅
        SUBSCRIBE,
        // 事件检索
        RETRIEVAL,
        // 添加人员
        ADD_PERSON,
        // 报警确认
        ALARM_AFFIRM,
        // 地图
        MAP,
        DST,
        DSQ
    }
}
