// Stand-in for the app's own ads server, on this machine: POST ads/ologia answers the native-ad
// settings of ads-server.json (the image served by this server itself), and site/ads-app is the
// "other apps" page, one link per app of that file, opening it through the page's AppAds.execApp,
// an intent:// link or a market:// link as the file says.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AdsServer extends LocalServer {
    private final JSONObject data;

    private AdsServer() throws IOException, JSONException {
        data = new JSONObject(new String(read(AdsServer.class.getResourceAsStream("/ads-server.json")),
                StandardCharsets.UTF_8));
        server.createContext("/ads/ologia", this::nativeAds);
        server.createContext("/site/ads-app", this::page);
        server.createContext("/img/", this::image);
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static AdsServer start() throws IOException {
        try {
            AdsServer s = new AdsServer();
            s.server.start();
            return s;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void nativeAds(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only");
            return;
        }
        try {
            JSONObject ads = data.getJSONObject("nativeAds");
            JSONObject answer = new JSONObject()
                    .put("isShow", ads.getBoolean("isShow"))
                    .put("startDate", ads.getString("startDate"))
                    .put("endDate", ads.getString("endDate"))
                    .put("imgUrl", url() + "img/" + ads.getString("image"))
                    .put("linkUrl", ads.getString("link"));
            send(ex, 200, "application/json", answer.toString());
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.getMessage());
        }
    }

    private void page(HttpExchange ex) throws IOException {
        StringBuilder html = new StringBuilder("<html><body><h3>Apps</h3><ul>");
        try {
            JSONArray apps = data.getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                String pkg = app.getString("package");
                String href;
                switch (app.getString("open")) {
                    case "exec": href = "javascript:AppAds.execApp('" + pkg + "')"; break;
                    case "intent": href = "intent://open#Intent;scheme=app;package=" + pkg + ";end"; break;
                    default: href = "market://details?id=" + pkg;
                }
                html.append("<li><a href=\"").append(href).append("\">").append(app.getString("title"))
                        .append("</a> ").append(app.getString("desc")).append("</li>");
            }
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.getMessage());
            return;
        }
        send(ex, 200, "text/html", html.append("</ul></body></html>").toString());
    }

    /** The images this file names, from the class path. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        InputStream in = AdsServer.class.getResourceAsStream("/" + name);
        if (in == null || name.contains("/")) {
            send(ex, 404, "text/plain", "no image " + name);
            return;
        }
        send(ex, 200, "image/png", read(in));
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }
}
