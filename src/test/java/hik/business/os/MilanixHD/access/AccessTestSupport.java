package hik.business.os.MilanixHD.access;

import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.logicalresource.ResourceTestSupport;
import hik.business.os.MilanixHD.video.business.SubscribeManager;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.model.interfaces.CameraResource;

import java.util.ArrayList;
import java.util.List;

/** An access platform with doors and barriers of every status, logged in as admin. */
final class AccessTestSupport {
    private AccessTestSupport() {
    }

    /** Doors [magnet, lock, policy, policy-out]; policy 2 remain open, 3 remain closed, 4 normal. */
    static final String DOORS = "["
            + "{id:'201',name:'Front',area:'12',online:true,status:[0,0,4,4],cameras:['101']},"
            + "{id:'202',name:'Store',area:'12',online:true,status:[0,1,2,4]},"
            + "{id:'203',name:'Yard',area:'12',online:true,status:[1,0,3,4]},"
            + "{id:'204',name:'Hall',area:'12',online:true,status:[1,1,4,4]},"
            + "{id:'205',name:'Gate',area:'12',online:true,deviceType:2,status:[0,0,4,4]},"
            + "{id:'206',name:'Back',area:'12',online:false,status:[0,0,4,4]},"
            + "{id:'207',name:'Car Park',area:'12',online:true,deviceType:1,status:[0,0,4,2]}]";

    /** Logs in to an access platform holding DOORS; users as given (null: the default users). */
    static void login(String users) throws Exception {
        ResourceTestSupport.login(users == null
                ? ResourceTestSupport.data("serverType", "3", "pageSize", "20", "doors", DOORS)
                : ResourceTestSupport.data("serverType", "3", "pageSize", "20", "doors", DOORS, "users", users));
    }

    /** Drops the subscriptions of an earlier session and the messages they brought. */
    static void dropSubscriptions() {
        SubscribeManager.recentMessages.clear();
        SubscribeManager.messageHistory.clear();
        SubscribeManager.getInstance().clearInstance();
    }

    static void logout() {
        dropSubscriptions();
        ResourceTestSupport.logoutOfPlatform();
    }

    /** The doors as the door search lists them. */
    static List<CameraResource> doors() {
        DODoorListBehavior list = ServerSession.getInstance().getUser()._getSearchDoorListBehavior("");
        list.getFirstPage(new ErrorInfo());
        List<CameraResource> doors = new ArrayList<>();
        for (DODoor door : list.getAll()) {
            doors.add((CameraResource) door);
        }
        return doors;
    }

    static CameraResource door(String name) {
        for (CameraResource door : doors()) {
            if (door.getName().equals(name)) {
                return door;
            }
        }
        throw new AssertionError("no door " + name);
    }
}
