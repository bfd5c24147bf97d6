// Stands in for the platform server behind the SDK's native library: an in-memory platform read
// from a JSON data file (platform.json on the class path, or the file named by -Dplatform.data).
package com.milanix.sdk.standin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.milanix.sdk.IModelBridge;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.XCTime;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class Platform {

    /** System property naming another data file. */
    public static final String PROPERTY = "platform.data";

    private static Platform instance;

    public final Data data;
    /** The time display the last tag search asked for (1 device time, else client time). */
    public int tagTimeDisplay;
    public IModelBridge bridge;
    /** Logged-in user, null when no session. */
    public User user;
    public final List<Object> subscriptionCallbacks = new ArrayList<>();
    public final List<String> subscribed = new ArrayList<>();
    public Msg lastMessage;
    public boolean doorsSubscribed;
    /** Site whose root area the user browses, null for the first. */
    public Site currentSite;
    /** Messages waiting for delivery, and whether delivery is under way. */
    public final java.util.ArrayDeque<Msg> pending = new java.util.ArrayDeque<>();
    public boolean pumping;

    private final Map<Object, Object> recs = Collections.synchronizedMap(new IdentityHashMap<>());
    private final Map<Object, Object> objs = Collections.synchronizedMap(new IdentityHashMap<>());

    private Platform(Data data) {
        this.data = data;
    }

    public static synchronized Platform get() {
        if (instance == null) {
            instance = new Platform(load());
            UpdateServer.serve(instance.data);
        }
        return instance;
    }

    public static synchronized void reset() {
        UpdateServer.serve(null);
        instance = null;
    }

    private static Data load() {
        String path = System.getProperty(PROPERTY);
        try (InputStream in = path != null && !path.isEmpty() ? new FileInputStream(path)
                : Platform.class.getResourceAsStream("/platform.json")) {
            if (in == null) {
                throw new IllegalStateException("platform.json is not on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("platform data " + path + ": " + e.getMessage(), e);
        }
    }

    // ---- objects handed to the app, made through the app's model factory ----

    /** The app object of a record: one object per record and kind, made by the bridge's create method. */
    @SuppressWarnings("unchecked")
    public <T> T obj(Object rec, String kind, Class<T> base) {
        if (rec == null) {
            return null;
        }
        synchronized (objs) {
            Map<String, Object> byKind = (Map<String, Object>) objs.computeIfAbsent(rec, r -> new java.util.HashMap<>());
            Object o = byKind.get(kind);
            if (o == null) {
                o = make(kind, base);
                byKind.put(kind, o);
                recs.put(o, rec);
            }
            return (T) o;
        }
    }

    /** A new object of the kind (e.g. "Camera" calls createCamera) bound to the record. */
    public <T> T fresh(Object rec, String kind, Class<T> base) {
        T o = make(kind, base);
        recs.put(o, rec);
        return o;
    }

    private <T> T make(String kind, Class<T> base) {
        try {
            if (bridge != null) {
                Object o = bridge.getClass().getMethod("create" + kind).invoke(bridge);
                if (base.isInstance(o)) {
                    return base.cast(o);
                }
            }
            return base.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + kind, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T rec(Object o, Class<T> type) {
        Object r = o == null ? null : recs.get(o);
        return type.isInstance(r) ? (T) r : null;
    }

    public void bind(Object o, Object rec) {
        recs.put(o, rec);
    }

    public <T> ArrayList<T> objs(List<?> recList, String kind, Class<T> base) {
        ArrayList<T> out = new ArrayList<>();
        for (Object r : recList) {
            out.add(obj(r, kind, base));
        }
        return out;
    }

    // ---- look-ups ----

    public Res resource(String id) {
        for (List<Res> l : java.util.Arrays.asList(data.cameras, data.doors, data.alarmInputs, data.carCheckUnits)) {
            for (Res r : l) {
                if (r.id.equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The app object of a camera, door or alarm input. */
    public Object resObj(Res r) {
        if (r == null) {
            return null;
        }
        if (data.doors.contains(r)) {
            return obj(r, "Door", com.milanix.sdk.domain.DODoor.class);
        }
        if (data.carCheckUnits.contains(r)) {
            return obj(r, "CarCheckUnit", com.milanix.sdk.domain.DOCarCheckUnit.class);
        }
        if (data.alarmInputs.contains(r)) {
            return obj(r, "AlarmInput", com.milanix.sdk.domain.DOAlarmInput.class);
        }
        return obj(r, "Camera", com.milanix.sdk.domain.DOCamera.class);
    }

    private final Map<String, Object> kept = new java.util.HashMap<>();

    /** The object kept under the key, made once: behaviours the native layer hands out once per user. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T once(String key, java.util.function.Supplier<T> make) {
        Object o = kept.get(key);
        if (o == null) {
            o = make.get();
            kept.put(key, o);
        }
        return (T) o;
    }

    private final Map<String, Position> positions = new java.util.HashMap<>();

    /** The record position (central storage) of a camera, one per camera. */
    public synchronized Position position(String camera) {
        return position(camera, 0);
    }

    /** A camera's record position on the storage its records name (0 the device, 1 a storage server). */
    public synchronized Position position(String camera, int storage) {
        String key = storage == 0 ? camera : camera + "#" + storage;
        Position p = positions.get(key);
        if (p == null) {
            p = new Position();
            p.camera = camera;
            p.storage = storage;
            positions.put(key, p);
        }
        return p;
    }

    /** The storage of a record position the app hands back (0 when unknown). */
    public static int storage(Object position) {
        Position p = position == null ? null : get().rec(position, Position.class);
        return p == null ? 0 : p.storage;
    }

    /** The app object of a vehicle pass: a plate pass, or an under-vehicle check at a check unit. */
    public Object passObj(Pass p) {
        Res at = resource(p.camera);
        return at != null && data.carCheckUnits.contains(at)
                ? obj(p, "VehicleLogCarCheckUnit", com.milanix.sdk.domain.DOVehicleLogCarCheckUnit.class)
                : obj(p, "VehicleLogANPR", com.milanix.sdk.domain.DOVehicleLogANPR.class);
    }

    public Person person(String code) {
        for (Person p : data.persons) {
            if (p.code.equals(code)) {
                return p;
            }
        }
        return null;
    }

    /** LogicalResourceType of a resource. */
    public int type(Res r) {
        return data.doors.contains(r) ? 2 : data.alarmInputs.contains(r) ? 1 : data.carCheckUnits.contains(r) ? 3 : 0;
    }

    public Area area(String id) {
        for (Area a : data.areas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public Site site(String id) {
        for (Site s : data.sites) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    public Vehicle vehicle(String plate) {
        for (VehicleList l : data.vehicleLists) {
            for (Vehicle v : l.vehicles) {
                if (v.plate.equalsIgnoreCase(plate)) {
                    return v;
                }
            }
        }
        return null;
    }

    public Person personByCard(String card) {
        for (Person p : data.persons) {
            if (card != null && card.equals(p.card)) {
                return p;
            }
        }
        return null;
    }

    public EMap map(String id) {
        for (EMap m : data.maps) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Folder the app named for downloaded files (DOServer.setDocumentPath). */
    public String documentPath;

    public User user(String name) {
        for (User u : data.users) {
            if (u.name.equals(name)) {
                return u;
            }
        }
        return null;
    }

    public Priority priority(int level) {
        for (Priority p : data.priorities) {
            if (p.level == level) {
                return p;
            }
        }
        return null;
    }

    public Category category(int number) {
        for (Category c : data.categories) {
            if (c.number == number) {
                return c;
            }
        }
        return null;
    }

    /** Whether the area is the given one or lies under it. */
    public boolean under(String areaId, String ancestor) {
        for (Area a = area(areaId); a != null; a = a.parent == null ? null : area(a.parent)) {
            if (a.id.equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    public Site currentSite() {
        return currentSite != null ? currentSite : data.sites.isEmpty() ? null : data.sites.get(0);
    }

    public Area rootArea(Site site) {
        for (Area a : data.areas) {
            if (a.parent == null && site != null && site.id.equals(a.site)) {
                return a;
            }
        }
        return null;
    }

    /** Items whose name holds the keyword, ignoring case; all for an empty keyword. */
    public static <T> List<T> named(List<T> list, String keyword, java.util.function.Function<T, String> name) {
        List<T> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (T t : list) {
            if (name.apply(t).toLowerCase(Locale.ROOT).contains(k)) {
                out.add(t);
            }
        }
        return out;
    }

    public boolean permitted(int permission) {
        return user != null && (user.permissions == null || user.permissions.contains(permission));
    }

    public boolean favorite(String id) {
        return user != null && user.favorites.contains(id);
    }

    // ---- errors ----

    /** Fills the caller's error with the SDK's error, returns false for the caller to pass on. */
    public static boolean fail(ErrorInfo out, ErrorInfo error) {
        if (out != null) {
            out.setErrorCode(error.getErrorCode());
            out.setErrorModule(error.getErrorModule());
        }
        return false;
    }

    /** Fails with the session error when nobody is logged in. */
    public boolean session(ErrorInfo out) {
        return user != null || fail(out, com.milanix.sdk.error.ErrorDefine.ERROR_SESSION_INVALID());
    }

    // ---- times: "yyyy-MM-dd HH:mm:ss" in the local zone, XCTime in milliseconds ----

    public static long millis(String time) {
        try {
            return format().parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String text(long millis) {
        return format().format(new java.util.Date(millis));
    }

    public static XCTime xc(long millis) {
        return new XCTime(millis, TimeZone.getDefault().getOffset(millis));
    }

    /** The devices' zone: the data file's timeZone, else the JVM's. */
    public static TimeZone deviceZone() {
        String id = get().data.timeZone;
        return id == null ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    /** A time as a device reports it: the instant with its zone's offset then. */
    public static XCTime deviceXc(long millis) {
        return new XCTime(millis, deviceZone().getOffset(millis));
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /** Runs on the main thread after the caller returns, as the native layer's callbacks come. */
    public static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- the data file's shape ----

    public static class Data {
        public String address = "127.0.0.1";
        public int port = 443;
        /** 0 video platform, 3 access platform (ServerType). */
        public int serverType;
        public String version = "V1.4.0.0";
        /** The newest version of the app; while given, the update server stand-in answers with it. */
        public String appVersion;
        public String productName = "Platform";
        public int pageSize = 20;
        /** Wrong passwords in a row after which an account is frozen. */
        public int maxLoginAttempts = 5;
        /** Time zone id of the devices; the JVM's when absent. */
        public String timeZone;
        /** Transcoded playback choices of cameras with "transcode". */
        public List<String> resolutions = new ArrayList<>();
        public List<String> bitrates = new ArrayList<>();
        public List<String> frameRates = new ArrayList<>();
        /** LicenseSupportType values the platform has. */
        public List<Integer> licenses = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Site> sites = new ArrayList<>();
        public List<Area> areas = new ArrayList<>();
        public List<Res> cameras = new ArrayList<>();
        public List<Res> doors = new ArrayList<>();
        public List<Res> alarmInputs = new ArrayList<>();
        /** Under-vehicle check units; "cameras" holds the linked camera. */
        public List<Res> carCheckUnits = new ArrayList<>();
        public List<Priority> priorities = new ArrayList<>();
        public List<Category> categories = new ArrayList<>();
        public List<Alarm> alarms = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
        public List<Tag> tags = new ArrayList<>();
        public List<View> views = new ArrayList<>();
        public List<Msg> messages = new ArrayList<>();
        public List<VehicleList> vehicleLists = new ArrayList<>();
        public List<Pass> vehiclePasses = new ArrayList<>();
        public List<Person> persons = new ArrayList<>();
        public List<Group> faceGroups = new ArrayList<>();
        public List<Swipe> accessRecords = new ArrayList<>();
        public List<EMap> maps = new ArrayList<>();
        public List<Report> reports = new ArrayList<>();
        public List<Rule> eventRules = new ArrayList<>();
        public List<EventType> eventTypes = new ArrayList<>();
        public List<Snap> faceSnaps = new ArrayList<>();
    }

    /** A face captured by a camera, with the similarity to the searched face. */
    public static class Snap {
        public String camera;
        public String time;
        public int similarity;
    }

    /** A user-defined event the app can trigger; triggering raises an alarm named after it. */
    public static class Rule {
        public String name;
        public String description = "";
        public int eventType;
    }

    /** Name of an alarm event type code. */
    public static class EventType {
        public int code;
        public String name;
    }

    /**
     * Report data of an analysis template (BiTemplateType: 0 heat map, 1 people counting, 2 queue,
     * 3 temperature, 4 vehicle count, 5 path) for a camera, or for a map (path); names are the
     * queues or thermometry presets of the camera.
     */
    public static class Report {
        public int template;
        public String camera;
        public String map;
        public List<Integer> values = new ArrayList<>();
        public List<String> names = new ArrayList<>();
    }

    /** A map picture of a site with hot spots (resources), hot zones (links to maps) and labels. */
    public static class EMap {
        public String id;
        public String name;
        public String site;
        public int x;
        public int y;
        public List<Element> hotSpots = new ArrayList<>();
        public List<Element> hotZones = new ArrayList<>();
        public List<Element> labels = new ArrayList<>();
    }

    /** A map element, known by its guid: resource for a hot spot, map for a hot zone. */
    public static class Element {
        public String guid;
        public String name;
        public String description = "";
        public String location = "";
        public String resource;
        public String map;
    }

    public static class VehicleList {
        public String name;
        public List<Vehicle> vehicles = new ArrayList<>();
    }

    public static class Vehicle {
        public String plate;
        public String owner;
        public String contact;
    }

    /** A vehicle passing an ANPR camera. */
    public static class Pass {
        public String camera;
        public String plate;
        public String time;
        public int country;
        public boolean marked;
        public boolean picture = true;
        /** Marks drawn on the under-vehicle picture. */
        public transient List<Object> marks = new ArrayList<>();
    }

    public static class Person {
        public String code;
        public String family = "";
        public String given = "";
        public int type;
        public int gender;
        public String phone = "";
        public String email = "";
        public String description = "";
        public String card;
        public List<String> groups = new ArrayList<>();
        public transient byte[] photo;

        public String fullName() {
            return (given + " " + family).trim();
        }
    }

    public static class Group {
        public String id;
        public String name;
    }

    /** A card swiped at a door: event type and authentication result (1 granted, 0 denied). */
    public static class Swipe {
        public String door;
        public String card;
        public String time;
        public int eventType;
        public int result = 1;
    }

    public static class User {
        public String name;
        public String password;
        public int type;
        /** LogicalResourcePermissionType values; absent means all. */
        public List<Integer> permissions;
        public List<String> favorites = new ArrayList<>();
        /** The password must be changed before the next login. */
        public boolean passwordExpired;
        /** Token for the next automatic login, given out at login. */
        public transient String certificate;
        /** Wrong passwords in a row, and the code asked for by the last verify code request. */
        public transient int failedLogins;
        public transient String verifyCode;
    }

    public static class Site {
        public String id;
        public String name;
        public String version;
        public boolean remote;
        /** GIS location and remark of the site. */
        public String location;
        public String remark;
    }

    public static class Area {
        public String id;
        public String name;
        public String site;
        public String parent;
    }

    /** A camera, door or alarm input. */
    public static class Res {
        public String id;
        public String name;
        public String area;
        public boolean online = true;
        /** CameraAbilityType values. */
        public List<Integer> abilities = new ArrayList<>();
        public int deviceType;
        /** Door: magnet, lock, policy and policy-out status (DoorStatusType order). */
        public int[] status = new int[4];
        public int zoneType;
        /** Door: linked camera ids. */
        public List<String> cameras = new ArrayList<>();
        /** PTZ camera: presets set, the one it stands at, the last command. */
        public List<Integer> presets = new ArrayList<>();
        public boolean transcode;
        public int preset;
        public transient String ptz;
    }

    public static class Priority {
        public int level;
        public String name;
        public String color;
    }

    public static class Category {
        public int number;
        public String name;
    }

    public static class Alarm {
        public String id;
        public String name;
        public String source;
        public int eventType;
        public int priority;
        public int category;
        public String time;
        public List<String> pictures = new ArrayList<>();
        public List<String> cameras = new ArrayList<>();
        public boolean acknowledged;
        public boolean marked;
        public String comment = "";
        public String ackUser = "";
        /** Plate of an ANPR alarm, card of an access alarm, face similarity of a face alarm. */
        public String plate;
        public String card;
        public int similarity;
        /** Queue alarm: queue; temperature alarm: value and preset; login alarm: client type, user
         * (ackUser is not it) and address. */
        public String queue;
        public Integer temperature;
        public String preset;
        public String clientType;
        public String loginUser;
        public String clientIp;
    }

    public static class Record {
        public String camera;
        /** Where it is kept: 0 the device (default), 1 a storage server. */
        public int storage;
        public String begin;
        public String end;
    }

    /** Where a camera's records are kept. */
    public static class Position {
        public String camera;
        public int storage;
    }

    public static class Tag {
        public String camera;
        public String name;
        public int type;
        public String description = "";
        public String begin;
        public String end;
        public int streamType;
    }

    /** A view: public, or private to its owner. */
    public static class View {
        public String name;
        public String owner;
        public int split = 4;
        public List<String> items = new ArrayList<>();
    }

    /** A subscription message: 0 plate (camera, plate), 1 card swipe (door, card), 2 under-vehicle (unit, plate), 3 face match (camera, person). */
    public static class Msg {
        public int type;
        public String source;
        public String plate;
        public String card;
        public boolean granted = true;
        /** Face match (type 3): code of the matched person and the similarity. */
        public String person;
        public int similarity;
        public String time;
    }
}
