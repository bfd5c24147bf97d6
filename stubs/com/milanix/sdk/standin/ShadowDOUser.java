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
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOSiteListBehavior;
import com.milanix.sdk.domain.DOSubscriptionBehavior;
import com.milanix.sdk.domain.DOTagBehavior;
import com.milanix.sdk.domain.DOUser;
import com.milanix.sdk.domain.DOView;
import com.milanix.sdk.domain.DOViewListBehavior;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.AlarmSourceInfo;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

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
    protected int getUserType() {
        return user().type;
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

    @Implementation
    protected DOViewListBehavior getViewListBehavior(int viewIndex) {
        Platform p = Platform.get();
        return Pager.list("ViewListBehavior", DOViewListBehavior.class, "View", DOView.class,
                () -> p.data.views);
    }
}
