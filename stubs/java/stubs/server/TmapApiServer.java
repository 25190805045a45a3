// Stand-in for the T map API server that com.skt.Tmap.TMapData calls (everything under /tmap/) and
// for its tile server (/hd_tile/{zoom}/{x}/{y}.png), on this machine. Each answer is computed from
// the request over the POIs in tmap-pois.tsv, in the XML forms TMapData parses (JSON for the key
// check): searches by name, around a point and by category, details, autocomplete, categories,
// addresses and labels of a point; routes are the straight line through the given points; traffic
// links the POIs in the asked box; tiles are one plain image; the key check always refuses.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class TmapApiServer extends LocalServer {

    /** One line of tmap-pois.tsv. */
    static final class Poi {
        final String[] f;

        Poi(String[] fields) {
            f = fields;
        }

        String id() { return f[0]; }
        String name() { return f[1]; }
        double lat() { return Double.parseDouble(f[3]); }
        double lon() { return Double.parseDouble(f[4]); }
        String area() { return f[5] + " " + f[6] + " " + f[7]; }
        String bunji() { return "0".equals(f[9]) ? f[8] : f[8] + "-" + f[9]; }
        String categories() { return f[13] + " " + f[15] + " " + f[17]; }
    }

    private final List<Poi> pois = new ArrayList<>();
    private byte[] tile;

    private TmapApiServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TmapApiServer.class.getResourceAsStream("/tmap-pois.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isEmpty()) pois.add(new Poi(line.split("\t")));
            }
        }
        server.createContext("/tmap/", this::api);
        server.createContext("/hd_tile/", this::tile);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static TmapApiServer start() throws IOException {
        TmapApiServer s = new TmapApiServer();
        s.server.start();
        return s;
    }

    /** The base URL for TMapData.setBaseUrl and TileSourceManager.setBaseUrl: no final "/". */
    @Override
    public String url() {
        return super.url().substring(0, super.url().length() - 1);
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/tmap/".length());
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try {
            JSONObject json = type != null && type.startsWith("application/json") ? new JSONObject(body) : null;
            if (json == null) q.putAll(form(body));
            String xml;
            if (path.equals("pois")) {
                String word = q.getOrDefault("searchKeyword", "").replace(" ", "");
                xml = pois(q, p -> (p.name() + p.area().replace(" ", "")).contains(word), false);
            } else if (path.equals("pois/search/around")) {
                String[] wanted = q.getOrDefault("categories", "").split("[;,]");
                xml = pois(q, p -> {
                    for (String c : wanted) if (!c.isEmpty() && p.categories().contains(c.trim())) return true;
                    return false;
                }, true);
            } else if (path.startsWith("pois/")) {
                xml = detail(path.substring("pois/".length()));
            } else if (path.equals("poi/autoComplete")) {
                StringBuilder sb = new StringBuilder("<autoComplete>");
                String word = q.getOrDefault("searchKeyword", "");
                pois.stream().filter(p -> p.name().contains(word)).limit(10)
                        .forEach(p -> sb.append("<suggestions>").append(el("keyword", p.name())).append("</suggestions>"));
                xml = sb.append("</autoComplete>").toString();
            } else if (path.equals("poi/categories")) {
                Map<String, Poi> byCode = new LinkedHashMap<>();
                for (Poi p : pois) byCode.putIfAbsent(p.f[16], p);
                StringBuilder sb = new StringBuilder("<poiCategories>");
                for (Poi p : byCode.values()) {
                    sb.append("<bizCategory>").append(el("upperBizCode", p.f[12])).append(el("upperBizName", p.f[13]))
                            .append(el("middleBizCode", p.f[14])).append(el("middleBizName", p.f[15]))
                            .append(el("lowerBizCode", p.f[16])).append(el("lowerBizName", p.f[17])).append("</bizCategory>");
                }
                xml = sb.append("</poiCategories>").toString();
            } else if (path.equals("poi/findPoiAreaDataByName")) {
                xml = areas(q);
            } else if (path.equals("geo/reversegeocoding")) {
                double lat = number(q, "lat"), lon = number(q, "lon");
                Poi p = nearest(lat, lon);
                String[] dong = p.f[7].split(" ");
                xml = "<addressInfo>" + el("fullAddress", p.area() + " " + p.bunji())
                        + el("addressType", q.getOrDefault("addressType", "")) + el("city_do", p.f[5])
                        + el("gu_gun", p.f[6]) + el("legalDong", dong[0]) + el("ri", dong.length > 1 ? dong[1] : "")
                        + el("bunji", p.bunji()) + el("roadName", p.f[10]) + el("buildingIndex", p.f[11])
                        + el("buildingName", p.name())
                        + el("mappingDistance", String.valueOf(Math.round(distance(lat, lon, p.lat(), p.lon()))))
                        + "</addressInfo>";
            } else if (path.equals("geo/reverseLabel")) {
                Poi p = nearest(number(q, "centerLat"), number(q, "centerLon"));
                xml = "<labelInfo><poiInfo>" + el("id", p.id()) + el("name", p.name())
                        + el("poiLat", p.f[3]) + el("poiLon", p.f[4]) + "</poiInfo></labelInfo>";
            } else if (path.startsWith("routes")) {
                xml = route(json != null ? jsonPoints(json) : formPoints(q), path.equals("routes/pedestrian"));
            } else if (path.equals("traffic")) {
                xml = traffic(number(q, "minLat"), number(q, "minLon"), number(q, "maxLat"), number(q, "maxLon"));
            } else if (path.equals("auth/android")) {
                String key = q.getOrDefault("appKey", "");
                String message = key.isEmpty() || key.equals("null") ? "appKey is missing" : "appKey " + key + " is not registered";
                send(ex, 401, "application/json",
                        new JSONObject().put("error", new JSONObject().put("code", "INVALID_API_KEY").put("message", message)).toString());
                return;
            } else if (path.equals("invokeStatistics")) {
                boolean ok = !q.getOrDefault("invokeCate", "").isEmpty() && q.getOrDefault("invokeResult", "").matches("su|fa");
                xml = "<invokeStatistics>" + el("result", ok ? "success" : "fail") + "</invokeStatistics>";
            } else {
                send(ex, 404, "text/plain", "no such API: " + path);
                return;
            }
            if (xml == null) {
                send(ex, 404, "text/plain", "not found: " + path);
            } else {
                send(ex, 200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
            }
        } catch (Exception e) {
            // a missing or malformed value: the answer TMapData logs as a request data error
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    /** POIs that match, nearest first when the request has a center (and within its radius in km). */
    private String pois(Map<String, String> q, Predicate<Poi> match, boolean around) {
        boolean centered = q.containsKey("centerLat");
        double lat = centered ? number(q, "centerLat") : 0, lon = centered ? number(q, "centerLon") : 0;
        double radiusKm = q.containsKey("radius") ? number(q, "radius") : 1;
        int count = q.containsKey("count") ? (int) number(q, "count") : 20;
        List<Poi> found = new ArrayList<>();
        for (Poi p : pois) {
            if (match.test(p) && (!centered || distance(lat, lon, p.lat(), p.lon()) <= radiusKm * 1000)) found.add(p);
        }
        if (centered) found.sort(Comparator.comparingDouble(p -> distance(lat, lon, p.lat(), p.lon())));
        StringBuilder sb = new StringBuilder("<searchPoiInfo>").append(el("totalCount", String.valueOf(found.size())))
                .append(el("count", String.valueOf(Math.min(count, found.size())))).append("<pois>");
        for (Poi p : found.subList(0, Math.min(count, found.size()))) {
            sb.append("<poi>").append(el("id", p.id())).append(el("name", p.name())).append(el("telNo", p.f[2]))
                    .append(el("frontLat", p.f[3])).append(el("frontLon", p.f[4]))
                    .append(el("noorLat", p.f[3])).append(el("noorLon", p.f[4]))
                    .append(el("upperAddrName", p.f[5])).append(el("middleAddrName", p.f[6]))
                    .append(el("lowerAddrName", p.f[7])).append(el("firstNo", p.f[8])).append(el("secondNo", p.f[9]))
                    .append(el("upperBizName", p.f[13])).append(el("middleBizName", p.f[15]))
                    .append(el("lowerBizName", p.f[17])).append(el("roadName", p.f[10]))
                    .append(el(around ? "buildingNo1" : "firstBuildNo", p.f[11]));
            if (centered) {
                double m = distance(lat, lon, p.lat(), p.lon());
                sb.append(el("distance", String.valueOf(Math.round(m))))
                        .append(el("radius", String.format(Locale.US, "%.2f", m / 1000)));
            }
            sb.append("</poi>");
        }
        return sb.append("</pois></searchPoiInfo>").toString();
    }

    private String detail(String id) {
        for (Poi p : pois) {
            if (p.id().equals(id)) {
                return "<poiDetailInfo>" + el("id", p.id()) + el("name", p.name())
                        + el("bizCatName", p.f[13] + ">" + p.f[15] + ">" + p.f[17]) + el("tel", p.f[2])
                        + el("lat", p.f[3]) + el("lon", p.f[4]) + el("address", p.area())
                        + el("firstNo", p.f[8]) + el("secondNo", p.f[9]) + "</poiDetailInfo>";
            }
        }
        return null;
    }

    /** The dongs whose name holds area_dong, each at the mean point of its POIs, paged. */
    private String areas(Map<String, String> q) {
        String dong = q.getOrDefault("area_dong", "");
        Map<String, List<Poi>> byArea = new LinkedHashMap<>();
        for (Poi p : pois) {
            if (!dong.isEmpty() && p.f[7].contains(dong)) byArea.computeIfAbsent(p.area(), k -> new ArrayList<>()).add(p);
        }
        int count = q.containsKey("count") ? (int) number(q, "count") : 20;
        int page = q.containsKey("page") ? (int) number(q, "page") : 1;
        StringBuilder sb = new StringBuilder("<findPoiAreaDataByNameInfo>");
        byArea.entrySet().stream().skip((long) (page - 1) * count).limit(count).forEach(e -> sb.append("<dongInfo>")
                .append(el("address", e.getKey()))
                .append(el("resLat", String.valueOf(e.getValue().stream().mapToDouble(Poi::lat).average().orElse(0))))
                .append(el("resLon", String.valueOf(e.getValue().stream().mapToDouble(Poi::lon).average().orElse(0))))
                .append("</dongInfo>"));
        return sb.append("</findPoiAreaDataByNameInfo>").toString();
    }

    /** [lon, lat] pairs: start, the pass points (passList "x,y_x,y"), end. */
    private static List<double[]> formPoints(Map<String, String> q) {
        List<double[]> points = new ArrayList<>();
        points.add(new double[] {number(q, "startX"), number(q, "startY")});
        for (String pass : q.getOrDefault("passList", "").split("_")) {
            if (pass.isEmpty()) continue;
            String[] xy = pass.split(",");
            points.add(new double[] {Double.parseDouble(xy[0]), Double.parseDouble(xy[1])});
        }
        points.add(new double[] {number(q, "endX"), number(q, "endY")});
        return points;
    }

    /** The same from a routeSequential30 body (viaPoints) or a prediction body (routesInfo). */
    private static List<double[]> jsonPoints(JSONObject json) throws JSONException {
        List<double[]> points = new ArrayList<>();
        JSONObject info = json.optJSONObject("routesInfo");
        if (info == null) {
            points.add(new double[] {json.getDouble("startX"), json.getDouble("startY")});
            JSONArray via = json.optJSONArray("viaPoints");
            for (int i = 0; via != null && i < via.length(); i++) {
                points.add(new double[] {via.getJSONObject(i).getDouble("viaX"), via.getJSONObject(i).getDouble("viaY")});
            }
            points.add(new double[] {json.getDouble("endX"), json.getDouble("endY")});
        } else {
            JSONObject from = info.getJSONObject("departure"), to = info.getJSONObject("destination");
            points.add(new double[] {from.getDouble("lon"), from.getDouble("lat")});
            JSONObject way = info.optJSONObject("wayPoints");
            JSONArray via = way == null ? null : way.optJSONArray("wayPoint");
            for (int i = 0; via != null && i < via.length(); i++) {
                points.add(new double[] {via.getJSONObject(i).getDouble("lon"), via.getJSONObject(i).getDouble("lat")});
            }
            points.add(new double[] {to.getDouble("lon"), to.getDouble("lat")});
        }
        return points;
    }

    /** A KML route: a point Placemark for each given point and a straight line between each two. */
    private static String route(List<double[]> points, boolean pedestrian) {
        StringBuilder marks = new StringBuilder();
        double total = 0;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            String pointType = i == 0 ? "S" : i == points.size() - 1 ? "E" : (pedestrian ? "PP" : "B") + i;
            marks.append("<Placemark>").append(el("tmap:index", String.valueOf(index++)))
                    .append(el("tmap:pointIndex", String.valueOf(i))).append(el("tmap:nodeType", "POINT"))
                    .append(el("tmap:pointType", pointType))
                    .append("<Point>").append(el("coordinates", p[0] + "," + p[1])).append("</Point></Placemark>");
            if (i < points.size() - 1) {
                double[] next = points.get(i + 1);
                double leg = distance(p[1], p[0], next[1], next[0]);
                total += leg;
                marks.append("<Placemark>").append(el("tmap:index", String.valueOf(index++)))
                        .append(el("tmap:lineIndex", String.valueOf(i))).append(el("tmap:nodeType", "LINE"))
                        .append(el("tmap:distance", String.valueOf(Math.round(leg))))
                        .append("<LineString>").append(el("coordinates", p[0] + "," + p[1] + " " + next[0] + "," + next[1]))
                        .append("</LineString></Placemark>");
            }
        }
        // 4 km/h on foot, 40 km/h by car
        double speed = pedestrian ? 4000 / 3600.0 : 40000 / 3600.0;
        return "<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:tmap=\"urn:stand-in:tmap\"><Document>"
                + el("tmap:totalDistance", String.valueOf(Math.round(total)))
                + el("tmap:totalTime", String.valueOf(Math.round(total / speed))) + marks + "</Document></kml>";
    }

    /** One segment between each two POIs (in file order) inside the box, congestion 1 to 4 by its length. */
    private String traffic(double minLat, double minLon, double maxLat, double maxLon) {
        List<Poi> inside = new ArrayList<>();
        for (Poi p : pois) {
            if (p.lat() >= minLat && p.lat() <= maxLat && p.lon() >= minLon && p.lon() <= maxLon) inside.add(p);
        }
        StringBuilder sb = new StringBuilder("<kml xmlns:tmap=\"urn:stand-in:tmap\"><Document>");
        for (int i = 0; i + 1 < inside.size(); i++) {
            Poi a = inside.get(i), b = inside.get(i + 1);
            int congestion = 1 + (int) (distance(a.lat(), a.lon(), b.lat(), b.lon()) / 1000) % 4;
            sb.append("<Placemark>").append(el("tmap:congestion", String.valueOf(congestion))).append("<LineString>")
                    .append(el("coordinates", a.f[4] + "," + a.f[3] + " " + b.f[4] + "," + b.f[3]))
                    .append("</LineString></Placemark>");
        }
        return sb.append("</Document></kml>").toString();
    }

    private void tile(HttpExchange ex) throws IOException {
        String[] zxy = ex.getRequestURI().getPath().substring("/hd_tile/".length()).replace(".png", "").split("/");
        try {
            int z = Integer.parseInt(zxy[0]), x = Integer.parseInt(zxy[1]), y = Integer.parseInt(zxy[2]);
            if (z < 0 || z > 19 || x < 0 || y < 0 || x >= 1 << z || y >= 1 << z) {
                send(ex, 404, "text/plain", "no tile " + z + "/" + x + "/" + y);
                return;
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "bad tile address");
            return;
        }
        send(ex, 200, "image/png", plainTile());
    }

    /** A 512-pixel square of the map's background colour, made once. */
    private synchronized byte[] plainTile() throws IOException {
        if (tile == null) tile = plainPng(512, 512, new Color(236, 235, 233));
        return tile;
    }

    private Poi nearest(double lat, double lon) {
        return pois.stream().min(Comparator.comparingDouble(p -> distance(lat, lon, p.lat(), p.lon()))).get();
    }

    private static String el(String name, String text) {
        return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }
}
