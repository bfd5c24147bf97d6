// Stands in for the SDK's native area object (DOArea): the area tree and the resources of an area.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOAreaListBehavior;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOCameraListBehavior;
import com.milanix.sdk.domain.DOCarCheckUnit;
import com.milanix.sdk.domain.DOCarCheckUnitListBehavior;
import com.milanix.sdk.domain.DODoor;
import com.milanix.sdk.domain.DODoorListBehavior;
import com.milanix.sdk.domain.DOLogicalResourceListBehavior;
import com.milanix.sdk.domain.DOSite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

@Implements(DOArea.class)
public class ShadowDOArea {

    @RealObject
    private DOArea real;

    private Platform.Area area() {
        Platform.Area a = Platform.get().rec(real, Platform.Area.class);
        return a != null ? a : new Platform.Area();
    }

    static DOCameraListBehavior cameras(Callable<List<?>> query) {
        return Pager.list("CameraListBehavior", DOCameraListBehavior.class, "Camera", DOCamera.class, query);
    }

    static DOCarCheckUnitListBehavior carCheckUnits(Callable<List<?>> query) {
        return Pager.list("CarCheckUnitListBehavior", DOCarCheckUnitListBehavior.class, "CarCheckUnit",
                DOCarCheckUnit.class, query);
    }

    static DODoorListBehavior doors(Callable<List<?>> query) {
        return Pager.list("DoorListBehavior", DODoorListBehavior.class, "Door", DODoor.class, query);
    }

    /** Resources of the given LogicalResourceType values that pass the test. */
    static DOLogicalResourceListBehavior resources(int[] types, Predicate<Platform.Res> test) {
        Platform p = Platform.get();
        return Pager.list("LogicalResourceListBehavior", DOLogicalResourceListBehavior.class, null, Object.class,
                () -> {
                    List<Platform.Res> out = new ArrayList<>();
                    for (List<Platform.Res> l : java.util.Arrays.asList(p.data.cameras, p.data.alarmInputs, p.data.doors,
                            p.data.carCheckUnits)) {
                        for (Platform.Res r : l) {
                            if (test.test(r) && (types == null || contains(types, p.type(r)))) {
                                out.add(r);
                            }
                        }
                    }
                    return out;
                });
    }

    private static boolean contains(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private List<Platform.Res> in(List<Platform.Res> all) {
        List<Platform.Res> out = new ArrayList<>();
        for (Platform.Res r : all) {
            if (area().id != null && area().id.equals(r.area)) {
                out.add(r);
            }
        }
        return out;
    }

    @Implementation
    protected String getName() {
        return area().name;
    }

    @Implementation
    protected boolean hasSubArea() {
        for (Platform.Area a : Platform.get().data.areas) {
            if (a.parent != null && a.parent.equals(area().id)) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected DOArea getFatherArea() {
        Platform p = Platform.get();
        return area().parent == null ? null : p.obj(p.area(area().parent), "Area", DOArea.class);
    }

    @Implementation
    protected DOSite getSite() {
        Platform p = Platform.get();
        return area().site == null ? null : p.obj(p.site(area().site), "Site", DOSite.class);
    }

    @Implementation
    protected DOLogicalResourceListBehavior getLogicalResourceListBehavior(int[] types) {
        String id = area().id;
        return resources(types, r -> r.area != null && r.area.equals(id));
    }

    @Implementation
    protected DOAreaListBehavior getAreaListBehavior() {
        Platform p = Platform.get();
        String id = area().id;
        return Pager.list("AreaListBehavior", DOAreaListBehavior.class, "Area", DOArea.class, () -> {
            List<Platform.Area> out = new ArrayList<>();
            for (Platform.Area a : p.data.areas) {
                if (a.parent != null && a.parent.equals(id)) {
                    out.add(a);
                }
            }
            return out;
        });
    }

    @Implementation
    protected DOCameraListBehavior getCameraListBehavior() {
        return cameras(() -> in(Platform.get().data.cameras));
    }

    @Implementation
    protected DODoorListBehavior getDoorListBehavior() {
        return doors(() -> in(Platform.get().data.doors));
    }

    @Implementation
    protected DOCarCheckUnitListBehavior getCarCheckUnitListBehavior() {
        return carCheckUnits(() -> in(Platform.get().data.carCheckUnits));
    }
}
