// Stands in for the SDK's native video analysis (DOBi and its report templates): the templates
// that the platform data has report data for, their cameras, and the report as JSON for the
// report page: {"template", "range", "begin", "end", "items": [{"site", "name", "values"}]}.
package com.milanix.sdk.standin;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.milanix.sdk.domain.DOArea;
import com.milanix.sdk.domain.DOBITemplate;
import com.milanix.sdk.domain.DOBi;
import com.milanix.sdk.domain.DOBiTemplateCameraListBehavior;
import com.milanix.sdk.domain.DOBiTemplateHeatMap;
import com.milanix.sdk.domain.DOBiTemplatePeopleCount;
import com.milanix.sdk.domain.DOBiTemplatePersonQueue;
import com.milanix.sdk.domain.DOBiTemplateThermometry;
import com.milanix.sdk.domain.DOBiTemplateVehicleCount;
import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOEmap;
import com.milanix.sdk.domain.DOHeatMap;
import com.milanix.sdk.domain.DOPersonQueue;
import com.milanix.sdk.domain.DOSite;
import com.milanix.sdk.domain.DOThermometryPreset;
import com.milanix.sdk.domain.DoBiPathAnalysis;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Size;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShadowBi {

    private static final String[] KINDS = {"BITemplateHeatmap", "BITemplatePeopleCount", "BITemplatePersonQueue",
            "BITemplateThermometry", "BITemplateVehicleCount", "BITemplatePath"};
    private static final Class<?>[] CLASSES = {DOBiTemplateHeatMap.class, DOBiTemplatePeopleCount.class,
            DOBiTemplatePersonQueue.class, DOBiTemplateThermometry.class, DOBiTemplateVehicleCount.class,
            DoBiPathAnalysis.class};

    private ShadowBi() {
    }

    /** The template's type: the first report of the template stands for it. */
    static int type(Object template) {
        Platform.Report r = Platform.get().rec(template, Platform.Report.class);
        return r == null ? -1 : r.template;
    }

    static List<Platform.Report> reports(int template) {
        List<Platform.Report> out = new ArrayList<>();
        for (Platform.Report r : Platform.get().data.reports) {
            if (r.template == template) {
                out.add(r);
            }
        }
        return out;
    }

    static Platform.Report report(int template, String camera) {
        for (Platform.Report r : reports(template)) {
            if (camera != null && camera.equals(r.camera)) {
                return r;
            }
        }
        return null;
    }

    /** Cameras of the site with report data of the template. */
    static DOBiTemplateCameraListBehavior cameras(Object template, DOSite site) {
        Platform p = Platform.get();
        int type = type(template);
        Platform.Site s = p.rec(site, Platform.Site.class);
        return Pager.list("BITemplateCameraListBehavior", DOBiTemplateCameraListBehavior.class, "Camera",
                DOCamera.class, () -> {
                    List<Platform.Res> out = new ArrayList<>();
                    for (Platform.Res c : p.data.cameras) {
                        Platform.Area a = c.area == null ? null : p.area(c.area);
                        if (report(type, c.id) != null && (s == null || a != null && s.id.equals(a.site))) {
                            out.add(c);
                        }
                    }
                    return out;
                });
    }

    /** The report JSON of the chosen sites' items (cameras or maps) that have data. */
    static String json(Object template, int range, XCTime begin, XCTime end, List<? extends Pair<DOSite, ?>> chosen) {
        Platform p = Platform.get();
        int type = type(template);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Pair<DOSite, ?> pair : chosen) {
            Platform.Site site = p.rec(pair.first, Platform.Site.class);
            for (Object item : (List<?>) pair.second) {
                Object o = item instanceof Pair ? ((Pair<?, ?>) item).first : item;
                Platform.Res camera = p.rec(o, Platform.Res.class);
                Platform.EMap map = p.rec(o, Platform.EMap.class);
                Platform.Report r = null;
                for (Platform.Report each : reports(type)) {
                    if (camera != null && camera.id.equals(each.camera) || map != null && map.id.equals(each.map)) {
                        r = each;
                    }
                }
                if (r != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("site", site == null ? "" : site.name);
                    row.put("name", camera != null ? camera.name : map.name);
                    row.put("values", r.values);
                    items.add(row);
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("template", type);
        out.put("range", range);
        out.put("begin", begin == null ? 0 : begin.timeStamp);
        out.put("end", end == null ? 0 : end.timeStamp);
        out.put("items", items);
        return new Gson().toJson(out);
    }

    @Implements(DOBi.class)
    public static class Bi {

        /** One template per type that has report data. */
        @Implementation
        protected ArrayList<DOBITemplate> getBiTemplateList() {
            Platform p = Platform.get();
            ArrayList<DOBITemplate> out = new ArrayList<>();
            for (int type = 0; type < KINDS.length; type++) {
                List<Platform.Report> r = reports(type);
                if (!r.isEmpty()) {
                    out.add((DOBITemplate) p.obj(r.get(0), KINDS[type], CLASSES[type]));
                }
            }
            return out;
        }
    }

    @Implements(DOBiTemplateHeatMap.class)
    public static class HeatMapTemplate {

        @RealObject
        private DOBiTemplateHeatMap real;

        @Implementation
        protected int getType() {
            return type(real);
        }

        @Implementation
        protected DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site) {
            return cameras(real, site);
        }

        @Implementation
        protected String signalGenerateReport(int range, XCTime begin, XCTime end, int rangeType,
                                              ArrayList<Pair<DOSite, ArrayList<DOCamera>>> siteCameras) {
            return json(real, range, begin, end, siteCameras);
        }

        @Implementation
        protected byte[] requestHeatMapImage(int heatMapType, int period, Size size, int width, int height,
                                             ErrorInfo error) {
            return Platform.get().session(error) ? Images.jpeg("Heat map") : null;
        }

        @Implementation
        protected DOHeatMap requestHeatMap(int heatMapType, int period, XCTime begin, XCTime end, int width,
                                           int height, ErrorInfo error) {
            if (!Platform.get().session(error)) {
                return null;
            }
            List<Platform.Report> r = reports(0);
            if (r.isEmpty()) {
                Platform.fail(error, ErrorDefine.ERROR_NO_DATA());
                return null;
            }
            return Platform.get().fresh(r.get(0), "HeatMap", DOHeatMap.class);
        }

        @Implementation
        protected DOHeatMap requestHeatMap(int heatMapType, int period, XCTime begin, XCTime end, int width,
                                           ErrorInfo error) {
            return requestHeatMap(heatMapType, period, begin, end, width, width, error);
        }
    }

    /** Heat values of the report, a square grid of as many cells as values fill. */
    @Implements(DOHeatMap.class)
    public static class HeatMap {

        @RealObject
        private DOHeatMap real;

        private List<Integer> values() {
            Platform.Report r = Platform.get().rec(real, Platform.Report.class);
            return r == null ? new ArrayList<>() : r.values;
        }

        private int side() {
            return (int) Math.ceil(Math.sqrt(values().size()));
        }

        @Implementation
        protected int getArrayLineValue() {
            return side();
        }

        @Implementation
        protected int getArrayColumnValue() {
            return side();
        }

        @Implementation
        protected int getHeatTimeValue() {
            int sum = 0;
            for (int v : values()) {
                sum += v;
            }
            return sum;
        }

        @Implementation
        protected int getHeatMaxValue() {
            return values().stream().mapToInt(Integer::intValue).max().orElse(0);
        }

        @Implementation
        protected int getHeatMinValue() {
            return values().stream().mapToInt(Integer::intValue).min().orElse(0);
        }

        /** Base64 text of one 4-byte little-endian value a cell, as the app decodes it. */
        @Implementation
        protected byte[] getBiHeatMapArrayInfo() {
            java.nio.ByteBuffer cells = java.nio.ByteBuffer.allocate(side() * side() * 4)
                    .order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (int v : values()) {
                cells.putInt(v);
            }
            return android.util.Base64.encode(cells.array(), android.util.Base64.DEFAULT);
        }
    }

    @Implements(DOBiTemplatePeopleCount.class)
    public static class PeopleCountTemplate {

        @RealObject
        private DOBiTemplatePeopleCount real;

        @Implementation
        protected int getType() {
            return type(real);
        }

        @Implementation
        protected DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site) {
            return cameras(real, site);
        }

        @Implementation
        protected String signalGenerateReport(int range, XCTime begin, XCTime end,
                                              ArrayList<Pair<DOSite, ArrayList<DOCamera>>> siteCameras) {
            return json(real, range, begin, end, siteCameras);
        }
    }

    @Implements(DOBiTemplateVehicleCount.class)
    public static class VehicleCountTemplate {

        @RealObject
        private DOBiTemplateVehicleCount real;

        @Implementation
        protected int getType() {
            return type(real);
        }

        @Implementation
        protected DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site) {
            return cameras(real, site);
        }

        @Implementation
        protected String signalGenerateReport(int range, XCTime begin, XCTime end,
                                              ArrayList<Pair<DOSite, ArrayList<DOCamera>>> siteCameras) {
            return json(real, range, begin, end, siteCameras);
        }
    }

    @Implements(DOBiTemplatePersonQueue.class)
    public static class PersonQueueTemplate {

        @RealObject
        private DOBiTemplatePersonQueue real;

        @Implementation
        protected int getType() {
            return type(real);
        }

        @Implementation
        protected DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site) {
            return cameras(real, site);
        }

        @Implementation
        protected String signalGenerateReport(int range, XCTime begin, XCTime end, int rangeType, boolean isAsc,
                                              int countThreshold, int lengthThreshold,
                                              ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOPersonQueue>>>>> queues) {
            return json(real, range, begin, end, queues);
        }

        @Implementation
        protected ArrayList<DOPersonQueue> requestPersonQueueList(DOCamera camera, ErrorInfo error) {
            return named(2, camera, "PersonQueue", DOPersonQueue.class, error);
        }
    }

    @Implements(DOBiTemplateThermometry.class)
    public static class ThermometryTemplate {

        @RealObject
        private DOBiTemplateThermometry real;

        @Implementation
        protected int getType() {
            return type(real);
        }

        @Implementation
        protected DOBiTemplateCameraListBehavior getCameraListBehavior(DOSite site) {
            return cameras(real, site);
        }

        @Implementation
        protected String signalGenerateReport(int range, XCTime begin, XCTime end,
                                              ArrayList<Pair<DOSite, ArrayList<Pair<DOCamera, ArrayList<DOThermometryPreset>>>>> presets) {
            return json(real, range, begin, end, presets);
        }

        @Implementation
        protected ArrayList<DOThermometryPreset> requestPresetList(DOCamera camera, ErrorInfo error) {
            return named(3, camera, "ThermometryPreset", DOThermometryPreset.class, error);
        }
    }

    /** A camera's named parts (queues, presets) of a template's report, each bound to its name. */
    static <T> ArrayList<T> named(int template, DOCamera camera, String kind, Class<T> base, ErrorInfo error) {
        ArrayList<T> out = new ArrayList<>();
        if (!Platform.get().session(error)) {
            return out;
        }
        Platform.Report r = report(template, Resources.of(camera).id);
        if (r != null) {
            for (String name : r.names) {
                String[] part = {name};
                out.add(Platform.get().fresh(part, kind, base));
            }
        }
        return out;
    }

    static String name(Object real) {
        String[] part = Platform.get().rec(real, String[].class);
        return part == null ? null : part[0];
    }

    @Implements(DOPersonQueue.class)
    public static class PersonQueue {

        @RealObject
        private DOPersonQueue real;

        @Implementation
        protected String getName() {
            return name(real);
        }
    }

    @Implements(DOThermometryPreset.class)
    public static class ThermometryPreset {

        @RealObject
        private DOThermometryPreset real;

        @Implementation
        protected int getPointCount() {
            return name(real) == null ? 0 : 1;
        }

        @Implementation
        protected String getName() {
            return name(real);
        }
    }

    @Implements(DoBiPathAnalysis.class)
    public static class PathTemplate {

        @RealObject
        private DoBiPathAnalysis real;

        @Implementation
        protected int getType() {
            return type(real);
        }

        @Implementation
        protected String signalGenerateReport(int range, XCTime begin, XCTime end,
                                              ArrayList<Pair<DOSite, ArrayList<DOEmap>>> siteMaps) {
            return json(real, range, begin, end, siteMaps);
        }

        /** Maps of the area's site that have path data. */
        @Implementation
        protected ArrayList<DOEmap> requestEmapList(DOArea area, ErrorInfo error) {
            Platform p = Platform.get();
            ArrayList<DOEmap> out = new ArrayList<>();
            if (!p.session(error)) {
                return out;
            }
            Platform.Area a = p.rec(area, Platform.Area.class);
            for (Platform.Report r : reports(5)) {
                Platform.EMap m = r.map == null ? null : p.map(r.map);
                if (m != null && (a == null || m.site.equals(a.site))) {
                    out.add(p.obj(m, "Emap", DOEmap.class));
                }
            }
            return out;
        }
    }

    @Implements(DOBiTemplateCameraListBehavior.class)
    public static class CameraList {

        @RealObject
        private DOBiTemplateCameraListBehavior real;

        @Implementation
        protected List<DOCamera> getAll() {
            return Pager.of(real).all();
        }

        @Implementation
        protected void getFirstPage(ErrorInfo error) {
            Pager.of(real).first(error);
        }

        @Implementation
        protected boolean hasMoreData() {
            return Pager.of(real).more();
        }

        @Implementation
        protected void getNextPage(ErrorInfo error) {
            Pager.of(real).next(error);
        }
    }
}
