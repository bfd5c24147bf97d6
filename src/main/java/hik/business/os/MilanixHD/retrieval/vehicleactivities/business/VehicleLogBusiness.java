/*
 * Pages through vehicle pass logs on the server for the logged-in user. turnPage either builds a
 * fresh log list query from the time range, resources, plate filters, country and stored time
 * zones and loads its first page, or moves the user's last query one page back or forward. So a
 * PAGE_FIRST call must come before previous or next. Success and no-data both count as success;
 * any other error is copied into ErrorManager before false is returned.
 */
package hik.business.os.MilanixHD.retrieval.vehicleactivities.business;

import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOVehicleLogListBehavior;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.error.ErrorManager;
import com.milanix.sdk.param.XCTime;

import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.config.PreferenceStore;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;

import java.util.ArrayList;

public class VehicleLogBusiness {

    /**
     * volatile so the double-checked getInstance publishes a fully built instance. The public
     * constructor still allows separate instances.
     */
    private static volatile VehicleLogBusiness instance;
    private final String tag = "AlarmListBusiness";


    public VehicleLogBusiness() {
    }

    public static VehicleLogBusiness getInstance() {

        if (instance == null) {
            synchronized (VehicleLogBusiness.class) {
                if (instance == null) {
                    instance = new VehicleLogBusiness();
                }
            }
        }

        return instance;
    }

    /**
     * 翻页处理
     *
     * @return 是否成功
     */
    public boolean turnPage(PAGE_SERIAL type,
                            int serialNo,
                            final XCTime startTime,
                            final XCTime stopTime,
                            ArrayList<DOLogicalResource> logicResources,
                            final int plateColor,
                            final int lpsType,
                            final String plateNo,
                            String country) {
        ErrorInfo error = new ErrorInfo();

        DOUser loginUser = ServerSession.getInstance().getUser();
        // With no session user it returns false without recording any error in ErrorManager.
        if (loginUser == null) return false;

        switch (type) {
            case PAGE_FIRST:
                DOVehicleLogListBehavior behavior = loginUser._getVehicleLogListBehavior(startTime, stopTime, logicResources, plateColor, lpsType, plateNo, country, PreferenceStore.getInstance().getTimeZones());
                // A null behavior skips the fetch and leaves error as it was created.
                if (behavior != null) {
                    behavior.getFirstPage(error);
                }
                break;
            case PAGE_PREVIOUS:
                // Previous and next use the user's last behavior and ignore the filter arguments.
                DOVehicleLogListBehavior behaviorLast = loginUser._getVehicleLogListBehaviorLast();
                if (behaviorLast != null) {
                    behaviorLast.getPrevPage(error);
                }
                break;
            case PAGE_NEXT:
                behaviorLast = loginUser._getVehicleLogListBehaviorLast();
                if (behaviorLast != null) {
                    behaviorLast.getNextPage(error);
                }
                break;
        }

        // No data counts as a successful page turn; for example, an empty first page returns true.
        if (ErrorFactory.isSameError(error, ErrorFactory.success()) || ErrorFactory.isSameError(error, ErrorFactory.noData())) {
            return true;
        }

        ErrorManager.getInstance().setLastError(error.getErrorModule(), error.getErrorCode(), error.getErrorDes());
        return false;
    }
}
