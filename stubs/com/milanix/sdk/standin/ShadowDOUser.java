// Stands in for the SDK's native user object (DOUser): the logged-in user's lists (sites, areas,
// searches, favourites, alarms, views), favourites kept, alarm categories and priorities.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOAlarmCategory;
import com.milanix.sdk.domain.DOAlarmListBehavior;
import com.milanix.sdk.domain.DOAlarmPriority;
import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOAreaListBehavior;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.domain.DOLogicalResourceListBehavior;
import com.milanix.sdk.domain.DOMapBehavior;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.domain.DOSubscriptionBehavior;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOCardSwipeRecord;
import com.milanix.sdk.domain.DOCardSwipeRecordListBehavior;
import com.milanix.sdk.domain.DOFacialMatchGroup;
import com.milanix.sdk.domain.DOFacialMatchGroupListBehavior;
import com.milanix.sdk.domain.DOLogicalResource;
import com.milanix.sdk.domain.DOModifyPerson;
import com.milanix.sdk.domain.DOPTZBehavior;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DOPersonListBehavior;
import com.milanix.sdk.domain.DOVehicleList;
import com.milanix.sdk.domain.DOVehicleLogListBehavior;
import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.AlarmSourceInfo;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

@Implements(DOUser.class)
public class ShadowDOUser {

    @RealObject
    private DOUser real;

    private Platform.User user() {
        Platform.User u = Platform.get().rec(real, Platform.User.class);
        return u != null ? u : new Platform.User();
    }

    @Implementation
    protected String getName() {
        return user().name;
    }

    @Implementation
    protected DOSiteListBehavior getSiteListBehavior() {
        return Platform.get().once("sites " + user().name, () -> getSearchSiteListBehavior(""));
    }

    @Implementation
    protected DOSiteListBehavior getSearchSiteListBehavior(String keyword) {
        Platform p = Platform.get();
        return Pager.list("SiteListBehavior", DOSiteListBehavior.class, "Site", DOSite.class,
                () -> Platform.named(p.data.sites, keyword, s -> s.name));
    }

    @Implementation
    protected DOAreaListBehavior getSearchAreaListBehavior(String keyword) {
        Platform p = Platform.get();
        return Pager.list("AreaListBehavior", DOAreaListBehavior.class, "Area", DOArea.class,
                () -> Platform.named(p.data.areas, keyword, a -> a.name));
    }

    @Implementation
    protected DOArea getRootArea() {
        Platform p = Platform.get();
        return p.obj(p.rootArea(p.currentSite()), "Area", DOArea.class);
    }

    @Implementation
    protected void setCurrentSite(DOSite site) {
        Platform.get().currentSite = Platform.get().rec(site, Platform.Site.class);
    }

    @Implementation
    protected DOCameraListBehavior getSearchCameraListBehavior(String keyword) {
        return ShadowDOArea.cameras(() -> Platform.named(Platform.get().data.cameras, keyword, r -> r.name));
    }

    @Implementation
    protected DODoorListBehavior getSearchDoorListBehavior(String keyword) {
        return ShadowDOArea.doors(() -> Platform.named(Platform.get().data.doors, keyword, r -> r.name));
    }

    @Implementation
    protected DOCameraListBehavior getFavoriteCameraListBehavior() {
        return ShadowDOArea.cameras(() -> favorites(Platform.get().data.cameras));
    }

    @Implementation
    protected DODoorListBehavior getFavoriteDoorListBehavior() {
        return ShadowDOArea.doors(() -> favorites(Platform.get().data.doors));
    }

    @Implementation
    protected DOLogicalResourceListBehavior getFavoriteLogicalResourceListBehavior(int[] types) {
        return ShadowDOArea.resources(types, r -> user().favorites.contains(r.id));
    }

    private List<Platform.Res> favorites(List<Platform.Res> all) {
        List<Platform.Res> out = new ArrayList<>();
        for (Platform.Res r : all) {
            if (user().favorites.contains(r.id)) {
                out.add(r);
            }
        }
        return out;
    }

    private boolean favorite(Object resource, boolean add, ErrorInfo error) {
        Platform p = Platform.get();
        Platform.Res r = p.rec(resource, Platform.Res.class);
        if (!p.session(error)) {
            return false;
        }
        if (r == null) {
            return Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
        }
        List<String> favorites = user().favorites;
        if (add && !favorites.contains(r.id)) {
            favorites.add(r.id);
        } else if (!add) {
            favorites.remove(r.id);
        }
        return true;
    }

    @Implementation
    protected boolean favoriteCamera(DOCamera camera, ErrorInfo error) {
        return favorite(camera, true, error);
    }

    @Implementation
    protected boolean unfavoriteCamera(DOCamera camera, ErrorInfo error) {
        return favorite(camera, false, error);
    }

    @Implementation
    protected boolean favoriteDoor(DODoor door, ErrorInfo error) {
        return favorite(door, true, error);
    }

    @Implementation
    protected boolean unfavoriteDoor(DODoor door, ErrorInfo error) {
        return favorite(door, false, error);
    }

    @Implementation
    protected DOTagBehavior getTagBehavior() {
        return Platform.get().obj(Platform.get().data.tags, "TagBehavior", DOTagBehavior.class);
    }

    @Implementation
    protected DOSubscriptionBehavior getSubscription() {
        return Platform.get().obj(user(), "Subscription", DOSubscriptionBehavior.class);
    }

    /**
     * Alarms in the time range, filtered as the alarm list asks: mark state and acknowledge state
     * (-1 for all), priority and category (an empty one for all) and the event sources.
     */
    @Implementation
    protected DOAlarmListBehavior getAlarmListBehavior(XCTime startTime, XCTime endTime, int markState,
                                                       int acknowledgeState, DOAlarmPriority priority,
                                                       DOAlarmCategory category,
                                                       ArrayList<AlarmSourceInfo> sources, int timeZone) {
        Platform p = Platform.get();
        Platform.Priority pr = p.rec(priority, Platform.Priority.class);
        Platform.Category ca = p.rec(category, Platform.Category.class);
        return Pager.list("AlarmListBehavior", DOAlarmListBehavior.class, "Alarm",
                com.milanix.sdk.domain.DOAlarm.class, () -> {
                    List<Platform.Alarm> out = new ArrayList<>();
                    for (Platform.Alarm a : p.data.alarms) {
                        long t = Platform.millis(a.time);
                        boolean in = (startTime == null || t >= startTime.timeStamp)
                                && (endTime == null || t <= endTime.timeStamp)
                                && (markState < 0 || a.marked == (markState == 1))
                                && (acknowledgeState < 0 || a.acknowledged == (acknowledgeState == 1))
                                && (pr == null || a.priority == pr.level)
                                && (ca == null || a.category == ca.number)
                                && fromSources(a, sources);
                        if (in) {
                            out.add(a);
                        }
                    }
                    out.sort((x, y) -> Long.compare(Platform.millis(y.time), Platform.millis(x.time)));
                    return out;
                });
    }

    private static boolean fromSources(Platform.Alarm a, List<AlarmSourceInfo> sources) {
        if (sources == null || sources.isEmpty()) {
            return true;
        }
        for (AlarmSourceInfo s : sources) {
            if (s.mSourceIDs != null && java.util.Arrays.asList(s.mSourceIDs.split(",")).contains(a.source)) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected ArrayList<DOAlarmCategory> getAlarmCategoryList() {
        return Platform.get().objs(Platform.get().data.categories, "AlarmCategory", DOAlarmCategory.class);
    }

    @Implementation
    protected ArrayList<DOAlarmPriority> getAlarmPriorityList() {
        return Platform.get().objs(Platform.get().data.priorities, "AlarmPriority", DOAlarmPriority.class);
    }

    @Implementation
    protected boolean requestAlarmCategoryList(ErrorInfo error) {
        return Platform.get().session(error);
    }

    @Implementation
    protected boolean requestAlarmPriorityList(ErrorInfo error) {
        return Platform.get().session(error);
    }

    /** Views of a kind: 0 public, 1 the user's private ones, -1 both. */
    @Implementation
    protected DOViewListBehavior getViewListBehavior(int viewIndex) {
        Platform p = Platform.get();
        String name = user().name;
        return Pager.list("ViewListBehavior", DOViewListBehavior.class, "View", DOView.class, () -> {
            List<Platform.View> out = new ArrayList<>();
            for (Platform.View v : p.data.views) {
                boolean mine = v.owner != null && v.owner.equals(name);
                if (viewIndex == 0 && v.owner == null || viewIndex == 1 && mine
                        || viewIndex < 0 && (v.owner == null || mine)) {
                    out.add(v);
                }
            }
            return out;
        });
    }

    /** PTZ control of a camera with the PTZ ability, for a user with PTZ permission. */
    @Implementation
    protected DOPTZBehavior getPTZBehavior(DOCamera camera, ErrorInfo error) {
        Platform p = Platform.get();
        Platform.Res r = p.rec(camera, Platform.Res.class);
        if (!p.session(error)) {
            return null;
        }
        if (r == null || !r.abilities.contains(1)) {
            Platform.fail(error, ErrorDefine.ERROR_DEVICE_NOT_SUPPORT());
            return null;
        }
        if (!p.permitted(9)) {
            Platform.fail(error, ErrorDefine.ERROR_PERMISSION_DENIED());
            return null;
        }
        return p.obj(r, "PTZBehavior", DOPTZBehavior.class);
    }

    @Implementation
    protected ArrayList<DOVehicleList> requestVehicleList(ErrorInfo error) {
        Platform p = Platform.get();
        return p.session(error) ? p.objs(p.data.vehicleLists, "VehicleList", DOVehicleList.class) : new ArrayList<>();
    }

    @Implementation
    protected boolean addVehicle(String plateLicense, String ownerName, String contact, DOVehicleList vehicleList,
                                 ErrorInfo error) {
        Platform p = Platform.get();
        Platform.VehicleList list = p.rec(vehicleList, Platform.VehicleList.class);
        if (!p.session(error)) {
            return false;
        }
        if (list == null || plateLicense == null || plateLicense.trim().isEmpty()) {
            return Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
        }
        if (p.vehicle(plateLicense.trim()) != null) {
            return Platform.fail(error, ErrorDefine.ERROR_LPR_VEHICLE_EXIST());
        }
        Platform.Vehicle v = new Platform.Vehicle();
        v.plate = plateLicense.trim();
        v.owner = ownerName;
        v.contact = contact;
        list.vehicles.add(v);
        return true;
    }

    /**
     * Vehicle passes in the time range at the given cameras (none: all), newest first, filtered by
     * mark (-1 all, 1 marked, 0 not), country code (-1 all), plate and owner. The parameters are
     * named as the app's search passes them.
     */
    @Implementation
    protected DOVehicleLogListBehavior getVehicleLogListBehavior(XCTime startTime, XCTime endTime,
                                                                 ArrayList<DOLogicalResource> resources,
                                                                 int mark, int country, String plate,
                                                                 String owner, int timeZone) {
        Platform p = Platform.get();
        List<String> cameras = new ArrayList<>();
        if (resources != null) {
            for (DOLogicalResource r : resources) {
                Platform.Res res = p.rec(r, Platform.Res.class);
                if (res != null) {
                    cameras.add(res.id);
                }
            }
        }
        return Pager.list("VehicleLogListBehavior", DOVehicleLogListBehavior.class, null, Object.class, () -> {
                    List<Platform.Pass> out = new ArrayList<>();
                    for (Platform.Pass pass : p.data.vehiclePasses) {
                        long t = Platform.millis(pass.time);
                        if ((startTime == null || t >= startTime.timeStamp) && (endTime == null || t <= endTime.timeStamp)
                                && (cameras.isEmpty() || cameras.contains(pass.camera))
                                && (plate == null || pass.plate.toLowerCase().contains(plate.toLowerCase()))
                                && (mark < 0 || pass.marked == (mark == 1))
                                && (country < 0 || pass.country == country)
                                && (owner == null || owner.isEmpty() || p.vehicle(pass.plate) != null
                                    && p.vehicle(pass.plate).owner.toLowerCase().contains(owner.toLowerCase()))) {
                            out.add(pass);
                        }
                    }
                    out.sort((x, y) -> Long.compare(Platform.millis(y.time), Platform.millis(x.time)));
                    return out;
                });
    }

    /**
     * Access records in the time range at the given doors (none: all), of the given event types
     * (none: all), with the given result (0: all, 1 success, 2 failure), by card number or person
     * name, newest first.
     * The parameters are named as the app's search passes them.
     */
    @Implementation
    protected DOCardSwipeRecordListBehavior getSearchCardSwipeRecordListBehavior(XCTime startTime, XCTime endTime,
                                                                                 ArrayList<DODoor> doorList,
                                                                                 int authResult,
                                                                                 ArrayList<Integer> eventTypes,
                                                                                 String cardOrName, int timeZone) {
        Platform p = Platform.get();
        List<String> doors = new ArrayList<>();
        if (doorList != null) {
            for (DODoor d : doorList) {
                Platform.Res res = p.rec(d, Platform.Res.class);
                if (res != null) {
                    doors.add(res.id);
                }
            }
        }
        String key = cardOrName == null ? "" : cardOrName.toLowerCase();
        return Pager.list("CardSwipeRecordListBehavior", DOCardSwipeRecordListBehavior.class, "CardSwipeRecord",
                DOCardSwipeRecord.class, () -> {
                    List<Platform.Swipe> out = new ArrayList<>();
                    for (Platform.Swipe s : p.data.accessRecords) {
                        long t = Platform.millis(s.time);
                        Platform.Person who = p.personByCard(s.card);
                        boolean byKey = key.isEmpty() || s.card.toLowerCase().contains(key)
                                || who != null && who.fullName().toLowerCase().contains(key);
                        if ((startTime == null || t >= startTime.timeStamp) && (endTime == null || t <= endTime.timeStamp)
                                && (doors.isEmpty() || doors.contains(s.door))
                                && (eventTypes == null || eventTypes.isEmpty() || eventTypes.contains(s.eventType))
                                && (authResult <= 0 || s.result == authResult) && byKey) {
                            out.add(s);
                        }
                    }
                    out.sort((x, y) -> Long.compare(Platform.millis(y.time), Platform.millis(x.time)));
                    return out;
                });
    }

    /** Persons whose name or code holds the keyword; with needCardNumber 1 only those with a card. */
    @Implementation
    protected DOPersonListBehavior getSearchPersonListBehavior(String keyword, int needCardNumber) {
        Platform p = Platform.get();
        String key = keyword == null ? "" : keyword.toLowerCase();
        return Pager.list("PersonListBehavior", DOPersonListBehavior.class, "Person", DOPerson.class, () -> {
            List<Platform.Person> out = new ArrayList<>();
            for (Platform.Person person : p.data.persons) {
                if ((person.fullName().toLowerCase().contains(key) || person.code.toLowerCase().contains(key))
                        && (needCardNumber != 1 || person.card != null)) {
                    out.add(person);
                }
            }
            return out;
        });
    }

    @Implementation
    protected DOFacialMatchGroupListBehavior getFacialMatchGroupListBehavior() {
        Platform p = Platform.get();
        return Pager.list("FacialMatchGroupListBehavior", DOFacialMatchGroupListBehavior.class, "FacialMatchGroup",
                DOFacialMatchGroup.class, () -> p.data.faceGroups);
    }

    @Implementation
    protected DOModifyPerson createModifyPerson() {
        return Platform.get().fresh(new Platform.Person(), "ModifyPerson", DOModifyPerson.class);
    }

    @Implementation
    protected boolean addPerson(DOModifyPerson form, ErrorInfo error) {
        return Persons.add(form, new ArrayList<>(), error);
    }

    @Implementation
    protected boolean addPerson(DOModifyPerson form, List<Pair<DOFacialMatchGroup, ErrorInfo>> groups) {
        List<Platform.Group> in = new ArrayList<>();
        ErrorInfo error = groups.isEmpty() ? new ErrorInfo() : groups.get(0).second;
        for (Pair<DOFacialMatchGroup, ErrorInfo> g : groups) {
            Platform.Group group = Platform.get().rec(g.first, Platform.Group.class);
            if (group == null) {
                Platform.fail(g.second, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
            } else {
                in.add(group);
            }
        }
        return Persons.add(form, in, error);
    }

    /** Map service of a site; no site gives one over all maps. */
    @Implementation
    protected DOMapBehavior getMapBehavior(DOSite site) {
        Platform p = Platform.get();
        Platform.Site s = p.rec(site, Platform.Site.class);
        return s != null ? p.obj(s, "MapBehavior", DOMapBehavior.class)
                : p.once("maps " + user().name, () -> p.fresh(null, "MapBehavior", DOMapBehavior.class));
    }

    @Implementation
    protected com.milanix.sdk.domain.DOBi getBi() {
        return Platform.get().obj(user(), "Bi", com.milanix.sdk.domain.DOBi.class);
    }

    @Implementation
    protected com.milanix.sdk.domain.DOCarCheckUnitListBehavior getSearchCarCheckUnitListBehavior(String keyword) {
        return ShadowDOArea.carCheckUnits(() -> Platform.named(Platform.get().data.carCheckUnits, keyword, r -> r.name));
    }

    @Implementation
    protected com.milanix.sdk.domain.DOCarCheckUnitListBehavior getFavoriteCarCheckUnitListBehavior() {
        return ShadowDOArea.carCheckUnits(() -> favorites(Platform.get().data.carCheckUnits));
    }

    @Implementation
    protected boolean favoriteCarCheckUnit(com.milanix.sdk.domain.DOCarCheckUnit unit, ErrorInfo error) {
        return favorite(unit, true, error);
    }

    @Implementation
    protected boolean unfavoriteCarCheckUnit(com.milanix.sdk.domain.DOCarCheckUnit unit, ErrorInfo error) {
        return favorite(unit, false, error);
    }

    @Implementation
    protected com.milanix.sdk.domain.DOUserDefinedEventRuleListBehavior getUserDefinedEventRuleListBehavior() {
        Platform p = Platform.get();
        return Pager.list("UserDefinedEventRuleListBehavior", com.milanix.sdk.domain.DOUserDefinedEventRuleListBehavior.class,
                "UserDefinedEventRule", com.milanix.sdk.domain.DOUserDefinedEventRule.class, () -> p.data.eventRules);
    }

    /** Triggers the event: the platform raises an alarm of it now, with the first priority and category. */
    @Implementation
    protected boolean userDefinedEventMsg(com.milanix.sdk.domain.DOUserDefinedEventRule rule, ErrorInfo error) {
        Platform p = Platform.get();
        Platform.Rule r = p.rec(rule, Platform.Rule.class);
        if (!p.session(error)) {
            return false;
        }
        if (r == null || !p.data.eventRules.contains(r)) {
            return Platform.fail(error, ErrorDefine.ERROR_RESOURCE_NOT_EXIST());
        }
        Platform.Alarm a = new Platform.Alarm();
        a.id = "event-" + (p.data.alarms.size() + 1);
        a.name = r.name;
        a.eventType = r.eventType;
        a.time = Platform.text(System.currentTimeMillis());
        a.priority = p.data.priorities.isEmpty() ? 0 : p.data.priorities.get(0).level;
        a.category = p.data.categories.isEmpty() ? 0 : p.data.categories.get(0).number;
        p.data.alarms.add(a);
        return true;
    }

    @Implementation
    protected com.milanix.sdk.domain.DOVCASearchBehavior getVCASearchBehavior() {
        return Platform.get().obj(user(), "VCASearchBehavior", com.milanix.sdk.domain.DOVCASearchBehavior.class);
    }
}
