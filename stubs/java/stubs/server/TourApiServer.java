// Stand-in for the Korean tourism open API (its KorService and EngService), on this machine: GET
// {service}/locationBasedList, {service}/detailCommon and {service}/detailIntro, each answer
// computed from the request over the places in tour-places.json, in the JSON form the app parses
// (items.item an object for one, a list for several, "" for none). The list holds the places of
// the asked category (all when contentTypeId is empty) within radius metres of mapX/mapY, nearest
// first for arrange=E, paged by pageNo and numOfRows; a request without a ServiceKey gets result
// code 30, one with a missing or unreadable number 10. The places' images (img/...) are plain.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TourApiServer extends LocalServer {
    private final List<JSONObject> places = new ArrayList<>();

    private TourApiServer() throws IOException, JSONException {
        try (InputStream in = TourApiServer.class.getResourceAsStream("/tour-places.json")) {
            JSONArray all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("places");
            for (int i = 0; i < all.length(); i++) places.add(all.getJSONObject(i));
        }
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static TourApiServer start() throws IOException {
        try {
            TourApiServer s = new TourApiServer();
            s.server.start();
            return s;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().split("/");
        if (path.length == 3 && "img".equals(path[1])) {
            image(ex);
            return;
        }
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (path.length != 3 || !List.of("locationBasedList", "detailCommon", "detailIntro").contains(path[2])) {
            send(ex, 404, "text/plain", "no such operation");
            return;
        }
        try {
            send(ex, 200, "application/json", reply(path[1], path[2], q));
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.getMessage());
        }
    }

    private String reply(String service, String operation, Map<String, String> q) throws JSONException {
        // Only the presence of a ServiceKey is checked, so any non-empty value is accepted. The
        // real service answers code 30 for a key it has not registered. Parameters this class
        // never reads, such as MobileOS and MobileApp, are ignored here, while the real service
        // requires them.
        if (q.getOrDefault("ServiceKey", "").isEmpty()) {
            return header("30", "SERVICE_KEY_IS_NOT_REGISTERED_ERROR").toString();
        }
        try {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : places) {
                if (service.equals(p.getString("service"))) found.add(p);
            }
            switch (operation) {
                case "locationBasedList": found = around(found, q); break;
                case "detailCommon": found = common(found, q); break;
                default: found = intro(found, q);
            }
            return answer(found, q).toString();
        } catch (IllegalArgumentException e) {
            return header("10", "INVALID_REQUEST_PARAMETER_ERROR").toString();
        }
    }

    /** The places of the asked category within the radius, as list items with their distance. */
    private List<JSONObject> around(List<JSONObject> in, Map<String, String> q) throws JSONException {
        double x = number(q, "mapX"), y = number(q, "mapY"), radius = number(q, "radius");
        String type = q.getOrDefault("contentTypeId", "");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : in) {
            double dist = distance(y, x, Double.parseDouble(p.getString("mapy")), Double.parseDouble(p.getString("mapx")));
            if (!(dist <= radius) || !(type.isEmpty() || Integer.parseInt(type) == p.getInt("contenttypeid"))) continue;
            out.add(fields(p, "contentid", "contenttypeid", "title", "addr1", "tel", "firstimage", "mapx", "mapy",
                    "modifiedtime").put("dist", Math.round(dist)));
        }
        if ("E".equals(q.get("arrange"))) out.sort(Comparator.comparingDouble(o -> o.optDouble("dist")));
        return out;
    }

    /** The asked place's common facts, the groups the request says Y to. */
    private List<JSONObject> common(List<JSONObject> in, Map<String, String> q) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : byId(in, q)) {
            JSONObject item = fields(p, "contentid", "contenttypeid");
            if (yes(q, "defaultYN")) fields(item, p, "title", "tel", "modifiedtime");
            if (yes(q, "firstImageYN")) fields(item, p, "firstimage");
            if (yes(q, "addrinfoYN")) fields(item, p, "addr1");
            if (yes(q, "mapinfoYN")) fields(item, p, "mapx", "mapy");
            if (yes(q, "overviewYN")) fields(item, p, "overview");
            out.add(item);
        }
        return out;
    }

    /** The asked place's facts of its category, when the asked category is its own. */
    private List<JSONObject> intro(List<JSONObject> in, Map<String, String> q) throws JSONException {
        int type = (int) number(q, "contentTypeId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : byId(in, q)) {
            if (type != p.getInt("contenttypeid")) continue;
            JSONObject item = fields(p, "contentid", "contenttypeid");
            JSONObject intro = p.getJSONObject("intro");
            for (Iterator<String> keys = intro.keys(); keys.hasNext(); ) {
                String key = keys.next();
                item.put(key, time(intro.get(key), "yyyyMMdd"));
            }
            out.add(item);
        }
        return out;
    }

    private List<JSONObject> byId(List<JSONObject> in, Map<String, String> q) throws JSONException {
        long id = (long) number(q, "contentId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : in) if (p.getLong("contentid") == id) out.add(p);
        return out;
    }

    /** The answer for the asked page of the found items. */
    private JSONObject answer(List<JSONObject> found, Map<String, String> q) throws JSONException {
        int pageNo = q.containsKey("pageNo") ? (int) number(q, "pageNo") : 1;
        int rows = q.containsKey("numOfRows") ? (int) number(q, "numOfRows") : 10;
        int from = Math.min(found.size(), Math.max(0, (pageNo - 1) * rows));
        List<JSONObject> page = found.subList(from, Math.min(found.size(), from + Math.max(0, rows)));
        Object item = page.size() == 1 ? page.get(0) : new JSONArray(page);
        JSONObject body = new JSONObject()
                .put("items", page.isEmpty() ? "" : new JSONObject().put("item", item))
                .put("numOfRows", rows).put("pageNo", pageNo).put("totalCount", found.size());
        JSONObject answer = header("0000", "OK");
        answer.getJSONObject("response").put("body", body);
        return answer;
    }

    private static JSONObject header(String code, String message) throws JSONException {
        return new JSONObject().put("response", new JSONObject()
                .put("header", new JSONObject().put("resultCode", code).put("resultMsg", message)));
    }

    private JSONObject fields(JSONObject p, String... names) throws JSONException {
        return fields(new JSONObject(), p, names);
    }

    /** Copies the named fields of a place; its image path becomes an address on this server. */
    private JSONObject fields(JSONObject to, JSONObject p, String... names) throws JSONException {
        for (String name : names) {
            Object v = p.get(name);
            if ("firstimage".equals(name) && !"".equals(v)) v = url() + v;
            if ("modifiedtime".equals(name)) v = time(v, "yyyyMMddHHmmss");
            to.put(name, v);
        }
        return to;
    }

    /** A time of the data file as a number: as written, or -Nd/+Nd days from now in the pattern. */
    private static Object time(Object v, String pattern) {
        // Values written as -Nd or +Nd in the data file are turned into dates counted from today,
        // so each request can give a different modifiedtime or intro date. The real service
        // returns the times it has stored for each place.
        if (!(v instanceof String) || !((String) v).matches("[+-]\\d+d")) return v;
        String s = (String) v;
        long days = Long.parseLong(s.substring(1, s.length() - 1)) * (s.startsWith("-") ? -1 : 1);
        return Long.parseLong(new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + days * 86_400_000L)));
    }

    private static boolean yes(Map<String, String> q, String key) {
        return "Y".equals(q.get(key));
    }

    private static void image(HttpExchange ex) throws IOException {
        send(ex, 200, "image/png", plainPng(160, 100, new Color(120, 160, 200)));
    }
}
