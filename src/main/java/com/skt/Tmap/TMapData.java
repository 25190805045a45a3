/*
 * Wraps a set of HTTP map services (reverse geocoding, POI search, autocomplete, routing, traffic
 * and business categories) behind blocking methods and matching callback methods. Most request
 * URLs start from the static apiUrl that setBaseUrl derives. They then go through downloadDocument
 * for GET or downloadPostDocument for POST, which hand connecting and XML parsing to HttpConnect
 * and report each status to the shared responseCodeListener. Callback overloads do the same work
 * on a new Thread and call the listener from that thread. Results are read from the DOM by tag
 * name into TMapPOIItem, TMapAddressInfo, TMapPolyLine and BizCategory holders. A static ten-entry
 * keyword cache serves autocomplete, and a small set of JSON writers builds the prediction-route
 * request bodies.
 */
package com.skt.Tmap;

import android.graphics.Color;
import android.util.Log;

import com.skt.Tmap.util.HttpConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances carry only the four coordinate bounds. The base URLs, the response listener, the
 * statistics flag and the autocomplete cache are static, so they are shared by every instance and
 * every worker thread started here. Creating several TMapData objects therefore does not isolate
 * their settings: a listener or base URL set through one applies to requests made through all of
 * them.
 */
public class TMapData {

    /**
     * Written by setBaseUrl and read only there within this class; the request builders use
     * apiUrl, which is derived from it.
     */
    public static String serverUrl;

    /**
     * Prefix ending in /tmap/, so relative paths such as pois?version=1 can be appended directly.
     * It stays null until setBaseUrl runs, and string concatenation would then start every request
     * URL with the text null.
     */
    public static String apiUrl;

    // Coordinate range accepted by the reverse geocoding requests
    public double minLongitude = 124.0;
    public double maxLongitude = 133.0;
    public double minLatitude = 32.0;
    public double maxLatitude = 39.0;

    /**
     * Static, so the ten-entry limit applies to all instances together. LinkedHashMap insertion
     * order decides which key is evicted. Synchronized, as each autoComplete call uses it from
     * its own thread.
     */
    public static Map<String, TMapAutoComplete> autoCompleteCache = Collections.synchronizedMap(new LinkedHashMap<String, TMapAutoComplete>());

    /**
     * Same argument order as downloadDocument: the URL first, then the label the response listener
     * receives. The callback overloads call this name from their worker threads, while most
     * blocking overloads call downloadDocument directly; both end in the same GET path.
     */
    public static Document requestDocument(String url, String api) {
        return downloadDocument(url, api);
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    /**
     * Listener interfaces for the callback overloads. Each is invoked on the worker Thread that
     * its overload starts, not on the caller's thread. Android UI work inside a listener therefore
     * has to be posted back to the main thread by the implementation.
     */
    public interface reverseGeocodingListenerCallback {
        void onReverseGeocoding(TMapAddressInfo address);
    }

    public interface ConvertGPSToAddressListenerCallback {
        void onConvertToGPSToAddress(String address);
    }

    public interface FindAddressPOIListenerCallback {
        void onFindAddressPOI(ArrayList<TMapPOIItem> poiItem);
    }

    public interface FindTitlePOIListenerCallback {
        void onFindTitlePOI(ArrayList<TMapPOIItem> poiItem);
    }

    public interface findTrafficDataCallBack {
        void onTrafficDataCallBack(ArrayList<TMapPolyLine> polyLines);
    }

    public interface findReverseLabelCallBack {
        void onReverseLabelCallBack(TMapLabelInfo info);
    }

    public interface FindAroundNamePOIListenerCallback {
        void onFindAroundNamePOI(ArrayList<TMapPOIItem> poiItem);
    }

    public interface FindAllPOIListenerCallback {
        void onFindAllPOI(ArrayList<TMapPOIItem> poiItem);
    }

    public interface FindAroundKeywordPOIListenerCallback {
        void onFindAroundKeywordPOI(ArrayList<TMapPOIItem> poiItem);
    }

    public interface FindPathDataAllListenerCallback {
        void onFindPathDataAll(Document doc);
    }

    public interface FindPathDataListenerCallback {
        void onFindPathData(TMapPolyLine polyLine);
    }

    public interface FindTimeMachineCarPathListenerCallback {
        void onFindTimeMachineCarPath(Document doc);
    }

    public interface BizCategoryListenerCallback {
        void onGetBizCategory(ArrayList<BizCategory> cateArray);
    }

    public interface AutoCompleteListenerCallback {
        void onAutoComplete(ArrayList<String> strArray);
    }

    /**
     * Receives the label given to downloadDocument or downloadPostDocument, the HTTP status and a
     * URL string. For POST requests that string is the request URL, a slash and the whole body
     * joined together, so JSON bodies appear in full.
     */
    public interface OnResponseCodeInfoCallback {
        void responseCodeInfo(String methodName, int responseCode, String url);
    }

    /**
     * checkApiKey passes OK on HTTP 200. On other statuses it passes the server's error message or
     * a fixed fallback text, and after an exception it passes that exception's message, which may
     * be null.
     */
    public interface CheckKeyResultListenerCallback {
        void onCheckKeyResult(String msg);
    }

    /**
     * Picks the route endpoint: CAR_PATH posts to routes and PEDESTRIAN_PATH to routes/pedestrian.
     * In the pass-point parsers it also picks the pointType prefix, B for cars or PP for
     * pedestrians, that marks a Placemark as a pass point.
     */
    public enum TMapPathType {
        CAR_PATH,
        PEDESTRIAN_PATH
    }

    /**
     * Must run before any request, since the URL builders read apiUrl at call time. A base of X
     * gives apiUrl X/tmap/; a base that already ends in a slash gives a double slash before tmap.
     * Later calls replace both statics for all instances and for threads that have not yet built
     * their URL.
     */
    public static void setBaseUrl(String url){
        serverUrl = url;
        apiUrl = serverUrl+"/tmap/";
    }

    /**
     * Assigns the shared flag and returns the new value in one expression. The statistics worker
     * thread writes its result through this method.
     */
    public static boolean setInvokeSucceeded(boolean s) {
        return invokeSucceeded = s;
    }

    /**
     * Result slot for invokeStatistics. The worker thread writes it and the caller reads it after
     * join. Each call resets it to false first, so a result is never carried over from an earlier
     * report.
     */
    public static boolean invokeSucceeded;

    /**
     * Sends one usage report and blocks until it completes. The request runs on a new Thread, but
     * join makes the caller wait for it. static synchronized lets only one report run at a time,
     * so two callers cannot overwrite each other's flag between the reset and the read. Returns
     * true only when the reply is HTTP 200 and its first result element's text equals success;
     * every other outcome, thrown exceptions included, leaves false.
     */
    public static synchronized boolean invokeStatistics(final String cate,
            final boolean success) {
        invokeSucceeded = false;

        // Anonymous Thread subclass; it captures the final parameters cate and success from the
        // enclosing call.
        Thread thread = new Thread() {

            public void run() {
                URL url;
                HttpURLConnection http = null;

                // The outcome travels as a two-letter code: su when success is true, fa otherwise.
                String type = "su";
                if (!success) {
                    type = "fa";
                }

                StringBuilder urlString = new StringBuilder();
                urlString.append(apiUrl + "invokeStatistics?version=1&format=xml");
                // cate is appended as given, without URL encoding, so a value containing spaces or
                // ampersands changes the query; callers pass plain category text.
                urlString.append("&invokeCate=" + cate);
                urlString.append("&invokeResult=" + type);

                try {

                    url = new URL(urlString.toString());

                    InputStream inputStream = null;
                    Document doc = null;

                    DocumentBuilderFactory dbf;
                    DocumentBuilder db;

                    // A new connection is opened per report; the finally block disconnects it on
                    // every path, including exceptions.
                    http = (HttpURLConnection) url.openConnection();
                    http.setRequestMethod("GET");
                    // The key travels in the appKey request header here, while checkInitMap and
                    // checkApiKey put it in the query string.
                    http.setRequestProperty("appKey", MapUtils.mApiKey);

                    // Any status other than 200 sets false without reading the body.
                    if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        inputStream = http.getInputStream();

                        // A fresh factory per call. The features are set on it before
                        // newDocumentBuilder, so they apply to the builder made from it.
                        dbf = DocumentBuilderFactory.newInstance();
                        // Refuse external entities where the parser supports these features
                        try {
                            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (ParserConfigurationException e) {
                        }
                        db = dbf.newDocumentBuilder();

                        // The whole body is parsed into a DOM before the result element is
                        // examined.
                        doc = db.parse(inputStream);
                        NodeList node = doc.getElementsByTagName("result");

                        // Reads the text of the first result element. If that element or its text
                        // node is absent, the NullPointerException falls to the catch blocks below
                        // and the flag stays false.
                        if (node.item(0).getFirstChild().getNodeValue()
                                .equals("success")) {
                            setInvokeSucceeded(true);
                        }

                        // The stream is closed only on this successful-status path; the finally
                        // block still disconnects the connection on every path.
                        if (inputStream != null) {
                            MapUtils.closeStream(inputStream);
                        }
                    } else {
                        setInvokeSucceeded(false);
                    }
                } catch (SAXException e) {
                    setInvokeSucceeded(false);
                } catch (Exception e) {
                    setInvokeSucceeded(false);
                } finally {
                    if (http != null) {
                        http.disconnect();
                    }
                }
            }
        };
        // The thread starts here, and join below turns the request into a blocking call.
        thread.start();
        try {
            // An interrupt ends the wait early; the method then returns whatever the flag holds at
            // that moment, which is false unless the thread has already finished.
            thread.join();
        } catch (InterruptedException e) {
        }

        return invokeSucceeded;
    }

    /**
     * Fire-and-forget auth request. When MapUtils.mIsMapOp is set, it sends a GET with the key in
     * the query and reads only the status code; nothing is parsed and IOExceptions are ignored.
     * The method returns at once without waiting for the thread and reports nothing back.
     */
    public static void checkInitMap() {

        Thread thread = new Thread() {

            public void run() {
                HttpURLConnection http = null;
                try {
                    if(MapUtils.mIsMapOp){
                        StringBuilder authURL = new StringBuilder();
                        // The key is appended to the query without URL encoding.
                        authURL.append(getApiUrl() + "auth/android?format=json" + "&appKey=" + MapUtils.mApiKey);

                        URL url = new URL(authURL.toString());
                        http = (HttpURLConnection)url.openConnection();
                        http.setRequestMethod("GET");
                        // getResponseCode sends the request and waits for the status line; nothing
                        // else is read, and the finally block then disconnects.
                        http.getResponseCode();
                    }
                } catch (IOException e) {
                } finally {
                    if (http != null) {
                        http.disconnect();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Checks the key on a worker thread and reports through the callback. When neither
     * MapUtils.mIsMapOp nor MapUtils.mIsMapPickat is set, or MapUtils.checkAppKey() returns true,
     * the thread returns before any request and the callback is never called. Callers that wait
     * for a result must allow for that silent path.
     */
    public static void checkApiKey(final CheckKeyResultListenerCallback callback) {

        Thread thread = new Thread() {

            public void run(){
                StringBuilder authURL = new StringBuilder();

                // Both flags build the same auth URL; the branch only decides whether a check
                // happens at all.
                if(MapUtils.mIsMapOp){
                    authURL.append(getApiUrl() + "auth/android?format=json" + "&appKey=" + MapUtils.mApiKey);
                }else if(MapUtils.mIsMapPickat){
                    authURL.append(getApiUrl() + "auth/android?format=json" + "&appKey=" + MapUtils.mApiKey);
                }else{
                    return;
                }

                // Runs after the URL is built but before any connection is opened, so an early
                // return here costs no network traffic.
                if(MapUtils.checkAppKey()){
                    return;
                }

                HttpURLConnection http = null;
                try {
                    URL url = new URL(authURL.toString());
                    http = (HttpURLConnection)url.openConnection();
                    http.setRequestMethod("GET");

                    InputStream inputstream;
                    if(http.getResponseCode() == HttpURLConnection.HTTP_OK){
                        // MapUtils.setAppKey is called before the listener receives OK, so
                        // anything it sets is already in place when the listener runs.
                        MapUtils.setAppKey();
                        callback.onCheckKeyResult("OK");
                    }
                    else{
                        // Non-200 replies are read from the error stream line by line and joined
                        // without line breaks before JSON parsing. A null error stream throws
                        // inside InputStreamReader and ends up in the outer catch.
                        inputstream = http.getErrorStream();
                        BufferedReader reader = new BufferedReader( new InputStreamReader(inputstream));
                        StringBuffer sbuf = new StringBuffer();
                        String temp;

                        while((temp = reader.readLine()) != null){
                            sbuf.append(temp);
                        }

                        // Closing the reader also closes the error stream it wraps.
                        reader.close();
                        String rstr = null;
                        // Expects a body shaped like {"error":{"message":...}}. Any parse failure
                        // or missing key is swallowed and leaves rstr null, which the check below
                        // replaces with the fixed fallback text.
                        try{
                            JSONObject jobj = new JSONObject(sbuf.toString());
                            rstr = jobj.getJSONObject("error").getString("message");
                        }catch(Exception e){

                        }

                        // An empty message is treated like a missing one and replaced by the fixed
                        // Korean fallback.
                        if(rstr == null || rstr.equals("")){
                            rstr = "ApiKey 인증에 실패 했습니다.";
                        }

                        callback.onCheckKeyResult(rstr);
                    }

                } catch (Exception e) {
                    // Network and stream failures reach the listener as the exception's message.
                    // That message may be null, so listeners cannot rely on a non-null text.
                    callback.onCheckKeyResult(e.getMessage());
                } finally {
                    if (http != null) {
                        http.disconnect();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Same argument order as downloadPostDocument: listener label, URL, body, and a flag passed as
     * true for JSON bodies and false for form-style key=value bodies. The callback overloads use
     * this name.
     */
    public static Document requestPostDocument(String urlapi, String urlstr, String jsonStr, boolean contentsType) {
        return downloadPostDocument(urlapi, urlstr, jsonStr, contentsType);
    }

    /**
     * Static, so one listener set through any instance receives the statuses of requests from all
     * instances and threads. Null turns the reports off; it is checked on every request.
     */
    public static OnResponseCodeInfoCallback responseCodeListener;

    /**
     * POSTs the body through HttpConnect.getDownloadFromPostUrl and parses the reply with
     * HttpConnect.getDocument. Returns null when no connection is obtained, when parsing yields
     * nothing, or after an IOException. A warning is logged only when no document came back and
     * the status is not 200.
     */
    public static Document downloadPostDocument(String appUrl, String urlString, String jsonString, boolean isContentsType) {

        // A null connection means none could be opened; every step below is skipped and null is
        // returned.
        URLConnection connection = HttpConnect.getDownloadFromPostUrl(urlString, jsonString, isContentsType);
        Document doc = null;

        try {
            // Casting a null connection is allowed and yields null; the null checks below then
            // guard every use.
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;

            if (responseCodeListener != null && connection != null) {
                // Asking for the status here sends the request if needed and waits for the reply.
                // The listener therefore sees the status even when the body later fails to parse.
                responseCodeListener.responseCodeInfo(appUrl, httpURLConnection.getResponseCode(), urlString + "/" + jsonString);
            }

            if (connection != null) {
                // The connection itself is handed over, so reading and parsing the body happen
                // inside HttpConnect.getDocument.
                doc = HttpConnect.getDocument(connection);

                // A parsed document is returned even with a non-200 status and without a log; only
                // the case of no document and a non-200 status is logged.
                if ((doc == null) && (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)) {
                    String msg = httpURLConnection.getResponseMessage();

                    // The reason phrases Unauthorized and Bad Request get fixed Korean warnings;
                    // any other phrase is logged as the server sent it.
                    if (msg.equals("Unauthorized")) {
                        Log.w("SKT", "유효하지 않은 API Key 입니다.");
                    } else if (msg.equals("Bad Request")) {
                        Log.w("SKT", "요청 데이터 오류입니다.");
                    } else {
                        Log.w("SKT", msg);
                    }
                }
            }
        } catch (IOException e) {

        }

        // An IOException always leaves doc null: every call that can throw one runs either before
        // doc is assigned or only after doc was found to be null.
        return doc;
    }

    /**
     * GET counterpart of downloadPostDocument. Its first two arguments run URL first and label
     * second, the reverse of the POST variant, so swapping them sends the label as the URL.
     */
    public static Document downloadDocument(String urlString, String appUrl) {

        URLConnection connection = HttpConnect.getDownloadFromUrl(urlString);
        Document doc = null;

        try {

            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;

            // Reports the plain URL, since a GET has no body to append.
            if (responseCodeListener != null && connection != null) {
                responseCodeListener.responseCodeInfo(appUrl, httpURLConnection.getResponseCode(), urlString);
            }

            if (connection != null) {
                doc = HttpConnect.getDocument(connection);

                if ((doc == null) && (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)) {
                    String msg = httpURLConnection.getResponseMessage();

                    if (msg.equals("Unauthorized")) {
                        Log.w("SKT", "유효하지 않은 API Key 입니다.");
                    } else if (msg.equals("Bad Request")) {
                        Log.w("SKT", "요청 데이터 오류입니다.");
                    } else {
                        Log.w("SKT", msg);
                    }
                }
            }

        } catch (IOException e) {

        }

        // As in the POST variant, an IOException can only happen while doc is still null, so the
        // catch path always returns null.
        return doc;
    }

    /**
     * Instance method that writes the static listener, so the most recent call from any instance
     * applies to all instances.
     */
    public void setResponseCodeInfoCallBack(OnResponseCodeInfoCallback responseCodeListener) {
        TMapData.responseCodeListener = responseCodeListener;
    }

    // Keeps at most ten keywords, dropping the oldest entry first
    public final void cacheAutoComplete(String searchKeyword, TMapAutoComplete autoComplte) {
        // The check, eviction and put all hold the map's own lock, the same lock
        // Collections.synchronizedMap uses internally, so no other thread sees the map between
        // removal and insertion. With ten entries, size 10 is greater than 9: the oldest key is
        // removed, leaving nine, and the put brings the count back to ten. Re-putting a keyword
        // already present keeps its original insertion position in a LinkedHashMap.
        synchronized (autoCompleteCache) {
            if(autoCompleteCache.size() > 9){
                // keySet iteration follows insertion order, so next() returns the oldest keyword
                // still cached.
                Iterator<String> ir = autoCompleteCache.keySet().iterator();
                String tempKey = ir.next();
                autoCompleteCache.remove(tempKey);
            }
            autoCompleteCache.put(searchKeyword, autoComplte);
        }
    }

    /**
     * Strict comparisons leave out the edges. With the default range, lat 37.5 and lon 127.0 pass,
     * while lat 32.0 or lon 133.0 fail. The reverse-geocoding and GPS-to-address methods call this
     * first and send no request for a point that fails.
     */
    public final boolean isInsideBounds(double lat, double lon) {
        boolean ok = false;

        if (lat > minLatitude && lat < maxLatitude) {
            if (lon > minLongitude && lon < maxLongitude) {
                ok = true;
            }
        }

        return ok;
    }

    /**
     * Returns null on a miss. Reading does not move a key in insertion order, so eviction stays
     * oldest-inserted rather than least-recently-used.
     */
    public final TMapAutoComplete getCachedAutoComplete(String searchKeyword) {
        return autoCompleteCache.get(searchKeyword);
    }

    /**
     * Static forwarders used from the anonymous Thread bodies, which pass TMapData.this as the
     * instance.
     */
    public static TMapAutoComplete getCachedAutoCompleteFor(TMapData data, String searchKeyword) {
        return data.getCachedAutoComplete(searchKeyword);
    }

    public static void cacheAutoCompleteFor(TMapData data, String searchKeyword, TMapAutoComplete autoComplte) {
        data.cacheAutoComplete(searchKeyword, autoComplte);
    }

    /**
     * Lets the prediction-route worker threads reach writeJsonMap through the enclosing instance.
     */
    public static void writeJsonMapFor(TMapData data, Map map, JSONStringer jsonStringer) throws JSONException {
        data.writeJsonMap(map, jsonStringer);
    }

    /**
     * Out-of-range points get a null callback at once on the caller's thread. In-range points are
     * resolved on a worker thread with addressType A02, reporting the fullAddress of the last
     * addressInfo element. A missing document or no addressInfo element still calls back, with
     * null. An exception inside the thread ends it without any callback.
     */
    public void convertGpsToAddress(double lat, double lon,
            ConvertGPSToAddressListenerCallback callback){
        if (!isInsideBounds(lat, lon)) {
            Log.w("SKT",
                    "convertGpsToAddress 의 요청 좌표가 허용범위를 벗어났습니다.");
            callback.onConvertToGPSToAddress(null);
            return;
        }

        // Copies into final locals so the anonymous Thread can capture them; the parameters of
        // this overload are not final.
        final double latVal = lat;
        final double lonVal = lon;
        final ConvertGPSToAddressListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run(){
                try {
                    String encodedLat = null;
                    String encodedLon = null;
                    // Every character Double.toString can produce (digits, dot, minus, the E of
                    // exponent form and the letters of NaN or Infinity) passes through URLEncoder
                    // unchanged, so these values are sent exactly as formatted.
                    encodedLat = URLEncoder.encode(Double.toString(latVal), "UTF-8");
                    encodedLon = URLEncoder.encode(Double.toString(lonVal), "UTF-8");

                    Document doc = requestDocument(
                            apiUrl + "geo/reversegeocoding?version=1&coordType=WGS84GEO&addressType=A02&format=xml&lat=" + encodedLat + "&lon=" + encodedLon, "convertGpsToAddress");

                    String curAddress = null;

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("addressInfo");

                        // Each pass overwrites curAddress, so when several addressInfo elements
                        // arrive, the last one's fullAddress is reported.
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Element element = (Element) nodes.item(i);
                            curAddress = HttpConnect.getContentFromNode(element, "fullAddress");
                        }
                    }

                    // Runs on the worker thread, with curAddress still null when nothing was
                    // found.
                    returnCallback.onConvertToGPSToAddress(curAddress);

                } catch (Exception e) {
                }

            }
        };

        thread.start();
    }

    /**
     * Blocking form with the same URL and parsing as the callback version. Returns null for an
     * out-of-range point, a missing document or no addressInfo element. The declared exception
     * comes from URLEncoder with UTF-8, which every Java platform supports.
     */
    public String convertGpsToAddress(double lat, double lon) throws UnsupportedEncodingException {
        if (!isInsideBounds(lat, lon)) {
            Log.w("SKT",
                    "convertGpsToAddress 의 요청 좌표가 허용범위를 벗어났습니다.");
            return null;
        }

        String curAddress = null;
        String encodedLat = null;
        String encodedLon = null;

        encodedLat = URLEncoder.encode(Double.toString(lat), "UTF-8");
        encodedLon = URLEncoder.encode(Double.toString(lon), "UTF-8");

        // Same query as the callback version; the label convertGpsToAddress goes to the response
        // listener.
        Document doc = downloadDocument(
                apiUrl
                        + "geo/reversegeocoding?version=1&coordType=WGS84GEO&addressType=A02&format=xml&lat=" + encodedLat
                        + "&lon=" + encodedLon, "convertGpsToAddress");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("addressInfo");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                curAddress = HttpConnect.getContentFromNode(element, "fullAddress");
            }
        }

        return curAddress;
    }

    /**
     * Static, so it needs no instance and skips the bounds check. The zoom level is clamped into
     * 15..19: 12 becomes 15, 21 becomes 19 and 17 is kept. The callback receives a TMapLabelInfo
     * in every completed run, with fields left at their defaults when no document or poiInfo
     * element arrives. When several poiInfo elements come back, the last one's values win.
     */
    public static void findReverseLabel(final TMapPoint point, final int zoomLevel, final findReverseLabelCallBack callback) {

        Thread thread = new Thread() {

            public void run() {
                // Created before the request, so the callback gets an object even when nothing is
                // found.
                TMapLabelInfo info = new TMapLabelInfo();
                final String ReverseLabelFunc = "findReverseLabel";
                StringBuilder urlString = new StringBuilder();
                Document doc = null;
                int level = zoomLevel;

                if(zoomLevel < 15){
                    level = 15;
                }
                else if(zoomLevel > 19){
                    level = 19;
                }

                urlString.append(apiUrl);
                urlString.append("geo/reverseLabel?version=1&format=xml");
                urlString.append("&reqCoordType=WGS84GEO&resCoordType=WGS84GEO");
                urlString.append("&bizAppId=1");
                // Coordinates are appended with StringBuilder's double formatting and no URL
                // encoding, unlike the geocoding methods, which pass them through URLEncoder.
                urlString.append("&centerLat=").append(point.getLatitude());
                urlString.append("&centerLon=").append(point.getLongitude());
                urlString.append("&reqLevel=").append(level);

                try {
                    doc = requestDocument(urlString.toString(),
                            ReverseLabelFunc);
                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poiInfo");

                        // Each poiInfo overwrites the four fields, leaving the last element's id,
                        // position and name.
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Element element = (Element) nodes.item(i);

                            info.id = HttpConnect.getContentFromNode(element, "id");
                            info.labelLat = HttpConnect.getContentFromNode(element, "poiLat");
                            info.labelLon = HttpConnect.getContentFromNode(element, "poiLon");
                            info.labelName = HttpConnect.getContentFromNode(element, "name");
                        }
                    }

                    // Any exception before this point ends the thread silently, without a
                    // callback.
                    callback.onReverseLabelCallBack(info);

                } catch (Exception e) {
                }
            }
        };

        thread.start();
    }

    /**
     * Like convertGpsToAddress, but it sends the caller's address type and fills a full
     * TMapAddressInfo. Out-of-range points and a missing document both produce a null callback. A
     * document without addressInfo produces an object with untouched fields. A null type makes
     * URLEncoder.encode throw NullPointerException, which is rethrown out of run, so no callback
     * arrives.
     */
    public void reverseGeocoding(final double lat, final double lon, final String type, final reverseGeocodingListenerCallback callback) {
        if (!isInsideBounds(lat, lon)) {
            Log.w("SKT",
                    "reverseGeocoding 의 요청 좌표가 허용범위를 벗어났습니다.");
            callback.onReverseGeocoding(null);
            return;
        }

        final double latVal = lat;
        final double lonVal = lon;
        final reverseGeocodingListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run() {
                try {

                    String curAddressType = null;
                    String encodedLat = null;
                    String encodedLon = null;
                    TMapAddressInfo tInfo = null;
                    Document doc = null;
                    // Starts as a fresh object; a missing document replaces it with null below.
                    tInfo = new TMapAddressInfo();

                    encodedLat = URLEncoder.encode(Double.toString(latVal), "UTF-8");
                    encodedLon = URLEncoder.encode(Double.toString(lonVal), "UTF-8");
                    // The address type is the only caller text in this URL and is URL-encoded
                    // before it is appended.
                    curAddressType = URLEncoder.encode(type, "UTF-8");

                    doc = requestDocument(
                            apiUrl
                                    + "geo/reversegeocoding?version=1&coordType=WGS84GEO&format=xml&lat=" + encodedLat + "&lon="
                                    + encodedLon + "&addressType=" + curAddressType, "reverseGeocoding");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("addressInfo");

                        // Each addressInfo element overwrites all thirteen fields, so the result
                        // describes the last element.
                        for (int i = 0; i < nodes.getLength(); i++) {
                            Element element = (Element) nodes.item(i);

                            tInfo.strFullAddress = HttpConnect.getContentFromNode(element, "fullAddress");
                            tInfo.strAddressType = HttpConnect.getContentFromNode(element, "addressType");
                            tInfo.strCity_do = HttpConnect.getContentFromNode(element, "city_do");
                            tInfo.strGu_gun = HttpConnect.getContentFromNode(element, "gu_gun");
                            tInfo.strLegalDong = HttpConnect.getContentFromNode(element, "legalDong");
                            tInfo.strLegalDongCode = HttpConnect.getContentFromNode(element, "legalDongCode");
                            tInfo.strRi = HttpConnect.getContentFromNode(element, "ri");
                            tInfo.strRoadName = HttpConnect.getContentFromNode(element, "roadName");
                            tInfo.strBuildingIndex = HttpConnect.getContentFromNode(element, "buildingIndex");
                            tInfo.strBuildingName = HttpConnect.getContentFromNode(element, "buildingName");
                            tInfo.strMappingDistance = HttpConnect.getContentFromNode(element, "mappingDistance");
                            tInfo.strRoadCode = HttpConnect.getContentFromNode(element, "roadCode");
                            tInfo.strBunji = HttpConnect.getContentFromNode(element, "bunji");
                        }
                    }else{
                        tInfo = null;
                    }

                    returnCallback.onReverseGeocoding(tInfo);

                } catch (RuntimeException e) {
                    // Runtime exceptions propagate out of run to the thread's uncaught-exception
                    // handling; checked ones are dropped below. In both cases the callback is
                    // skipped.
                    throw e;
                } catch (Exception e) {
                }

            }
        };

        thread.start();

    }

    /**
     * Blocking twin of the callback version. Returns null for an out-of-range point or a missing
     * document, and an object with untouched fields when the document has no addressInfo element.
     */
    public TMapAddressInfo reverseGeocoding(double lat, double lon, String type) throws UnsupportedEncodingException {
        if (!isInsideBounds(lat, lon)) {
            Log.w("SKT",
                    "reverseGeocoding 의 요청 좌표가 허용범위를 벗어났습니다.");
            return null;
        }

        String curAddressType = null;
        String encodedLat = null;
        String encodedLon = null;
        TMapAddressInfo tInfo = null;
        Document doc = null;
        tInfo = new TMapAddressInfo();

        encodedLat = URLEncoder.encode(Double.toString(lat), "UTF-8");
        encodedLon = URLEncoder.encode(Double.toString(lon), "UTF-8");
        curAddressType = URLEncoder.encode(type, "UTF-8");

        doc = downloadDocument(
                apiUrl
                        + "geo/reversegeocoding?version=1&coordType=WGS84GEO&format=xml&lat=" + encodedLat + "&lon="
                        + encodedLon + "&addressType=" + curAddressType, "reverseGeocoding");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("addressInfo");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);

                tInfo.strFullAddress = HttpConnect.getContentFromNode(element, "fullAddress");
                tInfo.strAddressType = HttpConnect.getContentFromNode(element, "addressType");
                tInfo.strCity_do = HttpConnect.getContentFromNode(element, "city_do");
                tInfo.strGu_gun = HttpConnect.getContentFromNode(element, "gu_gun");
                tInfo.strLegalDong = HttpConnect.getContentFromNode(element, "legalDong");
                tInfo.strLegalDongCode = HttpConnect.getContentFromNode(element, "legalDongCode");
                tInfo.strRi = HttpConnect.getContentFromNode(element, "ri");
                tInfo.strRoadName = HttpConnect.getContentFromNode(element, "roadName");
                tInfo.strBuildingIndex = HttpConnect.getContentFromNode(element, "buildingIndex");
                tInfo.strBuildingName = HttpConnect.getContentFromNode(element, "buildingName");
                tInfo.strMappingDistance = HttpConnect.getContentFromNode(element, "mappingDistance");
                tInfo.strRoadCode = HttpConnect.getContentFromNode(element, "roadCode");
                tInfo.strBunji = HttpConnect.getContentFromNode(element, "bunji");
            }

        } else {
            tInfo = null;
        }

        return tInfo;
    }

    /**
     * Answers repeated keywords from the static cache without a request. On a miss it queries the
     * autocomplete endpoint, collects each suggestions element's keyword, stores the result and
     * then calls back. An empty result, including one from a failed request, is cached like any
     * other, so later calls for that keyword get the same empty list until it is evicted.
     */
    public void autoComplete(String searchKeyword, AutoCompleteListenerCallback callback) {
        final AutoCompleteListenerCallback returnCallback = callback;
        final String keyword = searchKeyword;

        Thread thread = new Thread(){

            public void run(){

                // The cache is read on the worker thread, so even a hit calls back asynchronously
                // rather than on the caller's thread.
                TMapAutoComplete cachedInfo = getCachedAutoCompleteFor(TMapData.this, keyword);
                if (cachedInfo != null) {
                    ArrayList<String> nameArry = cachedInfo.getNameArry();
                    returnCallback.onAutoComplete(nameArry);

                } else {
                    Document doc = null;
                    // Created before the request so a failed lookup still yields an empty name
                    // list to cache and report.
                    TMapAutoComplete info = new TMapAutoComplete();
                    try {
                        // URLEncoder declares the checked exception even though UTF-8 is always
                        // present; if it were ever thrown, doc would stay null and an empty result
                        // would follow.
                        doc = requestDocument(apiUrl + "poi/autoComplete?version=1&format=xml&searchKeyword="+ URLEncoder.encode(keyword, "UTF-8"), "autoComplete");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (doc != null) {
                        // Each suggestions element adds its keyword child, in document order.
                        NodeList nodes = doc.getElementsByTagName("suggestions");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            Element element = (Element) nodes.item(i);
                            info.addName(HttpConnect.getContentFromNode(element, "keyword"));
                        }
                    }

                    // Stored before the callback runs, so a listener that asks again for the same
                    // keyword at once gets a cache hit.
                    cacheAutoCompleteFor(TMapData.this, keyword, info);
                    returnCallback.onAutoComplete(info.getNameArry());
                }
            }
        };

        thread.start();
    }

    /**
     * Blocking form that neither reads nor writes the cache. It always sends a request and returns
     * the name list of an empty TMapAutoComplete when no document arrives.
     */
    public ArrayList<String> autoComplete(String searchKeyword) {

        Document doc = null;

        TMapAutoComplete info = new TMapAutoComplete();
        try{
            doc = downloadDocument(apiUrl + "poi/autoComplete?version=1&format=xml&searchKeyword="+ URLEncoder.encode(searchKeyword, "UTF-8"), "autoComplete");
        } catch(UnsupportedEncodingException e){
            e.printStackTrace();
            doc = null;
        }

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("suggestions");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                info.addName(HttpConnect.getContentFromNode(element, "keyword"));
            }
        }

        return info.getNameArry();
    }

    /**
     * Posts a form-style route request with a search option and optional via points, then builds
     * one TMapPolyLine that holds both pass points and line points. Pass points come from
     * Placemarks whose tmap:pointType starts with B for cars or PP for pedestrians. Line points
     * come from Placemarks that carry a tmap:lineIndex. The callback gets an empty polyline when
     * no document arrives.
     */
    public void findPathDataWithType(final TMapPathType type, final TMapPoint szStartPoint, final TMapPoint szEndPoint,
            final ArrayList<TMapPoint> tmapPassList, final int topt, final FindPathDataListenerCallback callback) {

        final TMapPathType curType = type;
        final TMapPoint startPoint = szStartPoint;
        final TMapPoint endPoint = szEndPoint;
        final FindPathDataListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run() {
                try {
                    // Created up front so the callback receives a polyline, possibly empty,
                    // whenever the thread reaches the callback.
                    TMapPolyLine polyLine = new TMapPolyLine();
                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl);

                    // A null type matches neither branch and appends no path, leaving the request
                    // URL as apiUrl itself.
                    if (TMapPathType.CAR_PATH == curType) {
                        urlString.append("routes?version=1");

                    } else if (TMapPathType.PEDESTRIAN_PATH == curType) {
                        urlString.append("routes/pedestrian?version=1");
                    }

                    // Fixed Korean start and end labels are sent with every request, URL-encoded
                    // as UTF-8 below.
                    String curStartName = "출발지";
                    String curEndName = "도착지";
                    String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml";
                    // In these parameters Y carries latitude and X longitude, so each point is
                    // sent as Y then X.
                    strData = strData + "&startY="
                            + startPoint.getLatitude();
                    strData = strData + "&startX="
                            + startPoint.getLongitude();
                    strData = strData + "&endY=" + endPoint.getLatitude();
                    strData = strData + "&endX=" + endPoint.getLongitude();
                    strData = strData + "&startName="
                            + URLEncoder.encode(curStartName, "UTF-8");
                    strData = strData + "&endName="
                            + URLEncoder.encode(curEndName, "UTF-8");
                    // topt is sent as searchOption without any range check; its meaning is defined
                    // by the server.
                    strData = strData + "&searchOption=" + topt;

                    String tmpStr = "";
                    // Via points are joined as lon,lat pairs separated by underscores and encoded
                    // as a single value. Two points give 127.0,37.5_127.1,37.6, sent as
                    // 127.0%2C37.5_127.1%2C37.6, because URLEncoder escapes commas but leaves
                    // underscores and dots unchanged.
                    if (tmapPassList != null && tmapPassList.size() > 0) {
                        for (int i = 0; i < tmapPassList.size(); i++) {
                            String passPoint = tmapPassList.get(i).getLongitude() + "," + tmapPassList.get(i).getLatitude();
                            // The separator goes after every pair but the last, so the joined text
                            // never ends in an underscore.
                            if (i != tmapPassList.size() - 1) {
                                passPoint = passPoint + "_";
                            }
                            tmpStr = tmpStr + passPoint;
                        }

                        strData = strData + "&passList=" + URLEncoder.encode(tmpStr, "UTF-8");
                    }

                    // false marks the body as form-style key=value pairs rather than JSON.
                    doc = requestPostDocument("findPathDataWithType", urlString.toString(), strData, false);

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("Placemark");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            Element element = (Element) nodes.item(i);

                            String pointType = HttpConnect.getContentFromNode(element, "tmap:pointType");

                            if (pointType != null) {
                                if (TMapPathType.CAR_PATH == curType) {
                                    // String.matches tests the whole string, so B.* accepts any
                                    // pointType that begins with B, such as B1.
                                    if (pointType.matches("B.*")) {
                                        String pts = HttpConnect.getContentFromNode(element, "coordinates");
                                        if (pts != null) {
                                            try {
                                                // A pass-point Placemark holds a single lon,lat
                                                // pair. token[1] is latitude and token[0] longitude
                                                // because TMapPoint takes latitude first; a
                                                // malformed pair is skipped by the catch.
                                                String[] token = pts.split(",");

                                                polyLine.addPassPoint(new TMapPoint(
                                                        Double.parseDouble(token[1]), Double
                                                        .parseDouble(token[0])));

                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                } else if (TMapPathType.PEDESTRIAN_PATH == curType) {
                                    // Pedestrian pass points are recognised by the PP prefix
                                    // instead; B-prefixed types are ignored on this path.
                                    if (pointType.matches("PP.*")) {
                                        String pts = HttpConnect.getContentFromNode(element, "coordinates");
                                        if (pts != null) {
                                            try {
                                                String[] token = pts.split(",");

                                                polyLine.addPassPoint(new TMapPoint(Double
                                                        .parseDouble(token[1]), Double
                                                        .parseDouble(token[0])));

                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }

                            }

                            // This check runs for every Placemark whatever its pointType, so one
                            // Placemark can add a pass point and line points at once.
                            String node = HttpConnect.getContentFromNode(element, "tmap:lineIndex");

                            if (node != null) {
                                String pts = HttpConnect.getContentFromNode(element, "coordinates");

                                if (pts != null) {
                                    // Line coordinates are space-separated pairs: 127.02,37.50
                                    // 127.03,37.51 yields two points, (37.50, 127.02) and (37.51,
                                    // 127.03). Each pair has its own try, so a bad pair drops only
                                    // itself.
                                    String[] linelist = pts.split(" ");

                                    for (int j = 0; j < linelist.length; j++) {
                                        try {
                                            String[] token = linelist[j].split(",");

                                            polyLine.addLinePoint(new TMapPoint(Double
                                                    .parseDouble(token[1]), Double
                                                    .parseDouble(token[0])));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Reached after a missing document too, with an empty polyline.
                    returnCallback.onFindPathData(polyLine);

                } catch (RuntimeException e) {
                    // Runtime failures, such as a null start point, propagate out of run, and
                    // checked failures are swallowed below; in both cases no callback is made.
                    throw e;
                } catch (Exception e) {
                }
            }

        };

        thread.start();
    }

    /**
     * Hands the raw route Document to the listener without parsing, always on the car endpoint.
     * The listener receives null when the request fails; an exception before the callback drops it
     * silently.
     */
    public void findPathDataAll(final TMapPoint startPoint, final TMapPoint endPoint, final FindPathDataAllListenerCallback callback) {

        final TMapPoint startTmapPoint = startPoint;
        final TMapPoint endTmapPoint = endPoint;
        final FindPathDataAllListenerCallback returnCallback = callback;

        Thread thread = new Thread(){
            public void run() {
                try {
                    StringBuilder urlString = new StringBuilder();

                    // getApiUrl returns the same static value the other overloads read as apiUrl,
                    // so the URL matches theirs.
                    urlString.append(getApiUrl());
                    urlString.append("routes?version=1");

                    StringBuilder data = new StringBuilder();
                    // In these POST requests format=xml travels in the body beside the
                    // coordinates, not in the query string.
                    data.append("reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
                    data.append("&startY=" + startTmapPoint.getLatitude());
                    data.append("&startX=" + startTmapPoint.getLongitude());
                    data.append("&endY=" + endTmapPoint.getLatitude());
                    data.append("&endX=" + endTmapPoint.getLongitude());

                    Document doc = requestPostDocument("findPathDataAll", urlString.toString(), data.toString(), false);
                    returnCallback.onFindPathDataAll(doc);
                } catch (Exception e) {
                }
            }
        };

        thread.start();

    }

    /**
     * Raw-document variant that follows the path type and sends the fixed labels, but no search
     * option or via points.
     */
    public void findPathDataAllType(final TMapPathType type, final TMapPoint szStartPoint, final TMapPoint szEndPoint,
            final FindPathDataAllListenerCallback callback) {

        Thread thread = new Thread() {

            public void run() {
                try {
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl);

                    if (TMapPathType.CAR_PATH == type) {
                        urlString.append("routes?version=1");

                    } else if (TMapPathType.PEDESTRIAN_PATH == type) {
                        urlString.append("routes/pedestrian?version=1");
                    }

                    String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml";
                    strData = strData + "&startY=" + szStartPoint.getLatitude();
                    strData = strData + "&startX=" + szStartPoint.getLongitude();
                    strData = strData + "&endY=" + szEndPoint.getLatitude();
                    strData = strData + "&endX=" + szEndPoint.getLongitude();
                    strData = strData + "&startName=" + URLEncoder.encode("출발지", "UTF-8");
                    strData = strData + "&endName=" + URLEncoder.encode("도착지", "UTF-8");

                    // The Document, or null on failure, goes to the listener unparsed.
                    Document doc = requestPostDocument("findPathDataAllType", urlString.toString(), strData, false);
                    callback.onFindPathDataAll(doc);
                } catch (Exception e) {
                }
            }
        };

        thread.start();
    }

    /**
     * Blocking request to routeSequential30 with a hand-built JSON body; returns a polyline of
     * line points only. A Placemark is used when its tmap:nodeType equals LINE, and the
     * coordinates of its first LineString are parsed. An empty polyline comes back when no
     * document arrives.
     */
    public TMapPolyLine findMultiPointPathData(TMapPoint tmapStartPoint, TMapPoint tmapEndPoint, ArrayList<TMapPoint> tmapViapointsArray, int topt) {
        TMapPolyLine polyLine = new TMapPolyLine();

        StringBuilder urlString = new StringBuilder();
        urlString.append(apiUrl);
        urlString.append("routes/routeSequential30?version=1&format=xml");

        // The start time is the current local time as twelve digits, year through minute.
        // Locale.US keeps the digits ASCII on any device locale.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        Date recentTime = new Date(System.currentTimeMillis());
        String requestedTime = fmt.format(recentTime);

        StringBuilder data = new StringBuilder();
        // The body is built by string concatenation, not through a JSON writer. The numbers are
        // quoted, so the server receives coordinates and the search option as JSON strings.
        data.append("{");
        data.append("\t\"searchOption\" : \""+topt+"\",");
        data.append("\t\"reqCoordType\" : \"WGS84GEO\",");
        data.append("\t\"resCoordType\" : \"WGS84GEO\",");
        data.append("\t\"startName\" : \"출발\",");
        data.append("\t\"startX\" : \""+tmapStartPoint.getLongitude()+"\",");
        data.append("\t\"startY\" : \""+tmapStartPoint.getLatitude()+"\",");
        data.append("\t\"startTime\" : \""+requestedTime+"\",");
        data.append("\t\"endName\" : \"도착\",");
        data.append("\t\"endX\" : \""+tmapEndPoint.getLongitude()+"\",");
        data.append("\t\"endY\" : \""+tmapEndPoint.getLatitude()+"\",");
        data.append("\t\"viaPoints\" : ");
        data.append("\t[");

        // Each via point gets the id and name via plus its index, so three points become via0,
        // via1 and via2. Commas go only between objects, keeping the array valid JSON; an empty
        // list gives an empty array.
        for(int ii=0; ii<tmapViapointsArray.size(); ii++){
        data.append("\t    { ");
        data.append("\t\t\"viaPointId\" : "+"\"via" + ii + "\",");
        data.append("\t\t\"viaPointName\" : "+"\"via" + ii + "\",");
        data.append("\t\t\"viaX\" : "+"\""+tmapViapointsArray.get(ii).getLongitude()+"\",");
        data.append("\t\t\"viaY\" : "+"\""+tmapViapointsArray.get(ii).getLatitude()+"\"");
        data.append("\t    }");
        if (ii < tmapViapointsArray.size()-1)
        data.append(",");
        }

        data.append("\t] \t");
        data.append("}");

        // true marks the JSON body, unlike the form-style route requests, which pass false.
        Document doc = downloadPostDocument("findMultiPointPathData", urlString.toString(), data.toString(), true);


        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("Placemark");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
               String node = HttpConnect.getContentFromNode(element, "tmap:nodeType");
               // Only LINE placemarks contribute; point placemarks are passed over, so this path
               // adds no pass points.
               if(node.equals("LINE") == true){
                   // getElementsByTagName searches all descendants, and item(0) takes the first
                   // LineString found.
                   String pts = HttpConnect.getContentFromNode((Element)element.getElementsByTagName("LineString").item(0), "coordinates");
                    if (pts != null) {
                        // The whole coordinate list shares one try, unlike the per-pair try
                        // elsewhere: the first malformed pair ends that placemark, keeping only
                        // the pairs parsed before it.
                        try {
                            String[] linelist = pts.split(" ");

                            for (int j = 0; j < linelist.length; j++) {
                                String[] token = linelist[j].split(",");

                                polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));
                            }
                        } catch (Exception e) {

                        }
                    }

               }

            }
        }

        return polyLine;
    }

    /**
     * Callback twin of the blocking version. With no try around the request and parsing, the
     * listener runs in every completed pass, receiving an empty polyline when no document arrives;
     * only an exception escaping run prevents the call.
     */
    public void findMultiPointPathData(final TMapPoint tmapStartPoint, final TMapPoint tmapEndPoint,
            final ArrayList<TMapPoint> tmapViapointsArray, final int topt, final FindPathDataListenerCallback callback) {

        Thread thread = new Thread() {

            public void run() {
                TMapPolyLine polyLine = new TMapPolyLine();

                StringBuilder urlString = new StringBuilder();
                urlString.append(apiUrl);
                urlString.append("routes/routeSequential30?version=1&format=xml");

                // Same twelve-digit local start time as the blocking version, taken when the
                // worker thread runs.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
                Date recentTime = new Date(System.currentTimeMillis());
                String requestedTime = fmt.format(recentTime);

                StringBuilder data = new StringBuilder();
                data.append("{");
                data.append("\t\"searchOption\" : \""+topt+"\",");
                data.append("\t\"reqCoordType\" : \"WGS84GEO\",");
                data.append("\t\"resCoordType\" : \"WGS84GEO\",");
                data.append("\t\"startName\" : \"출발\",");
                data.append("\t\"startX\" : \""+tmapStartPoint.getLongitude()+"\",");
                data.append("\t\"startY\" : \""+tmapStartPoint.getLatitude()+"\",");
                data.append("\t\"startTime\" : \""+requestedTime+"\",");
                data.append("\t\"endName\" : \"도착\",");
                data.append("\t\"endX\" : \""+tmapEndPoint.getLongitude()+"\",");
                data.append("\t\"endY\" : \""+tmapEndPoint.getLatitude()+"\",");
                data.append("\t\"viaPoints\" : ");
                data.append("\t[");

                for(int ii=0; ii<tmapViapointsArray.size(); ii++){
                data.append("\t    { ");
                data.append("\t\t\"viaPointId\" : "+"\"via" + ii + "\",");
                data.append("\t\t\"viaPointName\" : "+"\"via" + ii + "\",");
                data.append("\t\t\"viaX\" : "+"\""+tmapViapointsArray.get(ii).getLongitude()+"\",");
                data.append("\t\t\"viaY\" : "+"\""+tmapViapointsArray.get(ii).getLatitude()+"\"");
                data.append("\t    }");
                if (ii < tmapViapointsArray.size()-1)
                data.append(",");
                }

                data.append("\t] \t");
                data.append("}");

                // Same JSON flag as the blocking version; this runs on the worker thread.
                Document doc = requestPostDocument("findMultiPointPathData", urlString.toString(), data.toString(), true);

                if (doc != null) {
                    NodeList nodes = doc.getElementsByTagName("Placemark");

                    for (int i = 0; i < nodes.getLength(); i++) {
                        Element element = (Element) nodes.item(i);
                        String node = HttpConnect.getContentFromNode(element, "tmap:nodeType");
                        if(node.equals("LINE") == true){
                            String pts = HttpConnect.getContentFromNode((Element)element.getElementsByTagName("LineString").item(0), "coordinates");
                            if (pts != null) {
                                try {
                                    String[] linelist = pts.split(" ");

                                    for (int j = 0; j < linelist.length; j++) {
                                        String[] token = linelist[j].split(",");

                                        polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

                callback.onFindPathData(polyLine);
            }
        };

        thread.start();
    }

    /**
     * Keyword search returning one TMapPOIItem per poi element. No document returns null; a
     * document with no poi elements returns an empty list, whereas findAddressPOI returns null in
     * both cases.
     */
    public ArrayList<TMapPOIItem> findTitlePOI(String keyword) throws UnsupportedEncodingException{
        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        // A null keyword makes URLEncoder.encode throw NullPointerException before any request is
        // sent.
        String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");

        // The title, address and all-POI searches send this same URL; only the label given to the
        // response listener differs.
        urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
        urlString.append("&searchKeyword=" + encodedKeyword);
        doc = downloadDocument(urlString.toString(), "findTitlePOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            for (int i = 0; i < nodes.getLength(); i++) {
                TMapPOIItem item = new TMapPOIItem();
                Element element = (Element) nodes.item(i);

                item.id = HttpConnect.getContentFromNode(element, "id");
                item.name = HttpConnect.getContentFromNode(element, "name");
                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                item.desc = HttpConnect.getContentFromNode(element, "desc");
                item.distance = HttpConnect.getContentFromNode(element, "distance");
                item.radius = HttpConnect.getContentFromNode(element, "radius");
                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                // The server's firstBuildNo and secondBuildNo tags fill buildingNo1 and
                // buildingNo2.
                item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                poiItem.add(item);

            }

        }else{
            // Only a missing document leads to null; an empty search keeps the empty list.
            poiItem = null;
        }

        return poiItem;
    }

    /**
     * Unlike the blocking form, a missing document still calls back, with an empty list rather
     * than null. Checked exceptions end the thread without a callback; runtime ones propagate out
     * of run.
     */
    public void findTitlePOI(final String keyword, final FindTitlePOIListenerCallback callback) {

        final String keywordValue = keyword;
        final FindTitlePOIListenerCallback returnCallback = callback;

        Thread thread = new Thread(){

            public void run() {

                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    String encodedKeyword = URLEncoder.encode(keywordValue, "UTF-8");

                    urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
                    urlString.append("&searchKeyword=" + encodedKeyword);

                    doc = requestDocument(urlString.toString(), "findTitlePOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();
                            Element element = (Element) nodes.item(i);

                            item.id = HttpConnect.getContentFromNode(element, "id");
                            item.name = HttpConnect.getContentFromNode(element, "name");
                            item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                            item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                            item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                            item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                            item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                            item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                            item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                            item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                            item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                            item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                            item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                            item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                            item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                            item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                            item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                            item.desc = HttpConnect.getContentFromNode(element, "desc");
                            item.distance = HttpConnect.getContentFromNode(element, "distance");
                            item.radius = HttpConnect.getContentFromNode(element, "radius");
                            item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                            item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                            item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                            item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                            poiItem.add(item);

                        }

                    }

                    // Receives the list built so far, empty when no document arrived.
                    returnCallback.onFindTitlePOI(poiItem);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {

                }
            }
        };

        thread.start();

    }

    /**
     * count is clamped before sending: 0 or less becomes 20 and anything above 200 becomes 200, so
     * 0 gives 20, 500 gives 200 and 50 stays 50. The null and empty rules match the count-less
     * blocking form.
     */
    public ArrayList<TMapPOIItem> findTitlePOI(String keyword, int count) throws UnsupportedEncodingException {

        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");

        String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        urlString.append("&searchKeyword=" + encodedKeyword);

        if(count <= 0){
            count = 20;
        }else if(count > 200){
            count = 200;
        }

        // Appended after the keyword; the clamped value is always between 1 and 200.
        urlString.append("&count=" + count);

        doc = downloadDocument(urlString.toString(), "findTitlePOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            for (int i = 0; i < nodes.getLength(); i++) {
                TMapPOIItem item = new TMapPOIItem();
                Element element = (Element) nodes.item(i);

                item.id = HttpConnect.getContentFromNode(element, "id");
                item.name = HttpConnect.getContentFromNode(element, "name");
                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                item.desc = HttpConnect.getContentFromNode(element, "desc");
                item.distance = HttpConnect.getContentFromNode(element, "distance");
                item.radius = HttpConnect.getContentFromNode(element, "radius");
                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                poiItem.add(item);

            }

        }else{
            poiItem = null;
        }

        return poiItem;
    }

    /**
     * Here a missing document calls back with null, while the count-less callback form passes an
     * empty list in that case.
     */
    public void findTitlePOI(final String keyword, final int count, final FindTitlePOIListenerCallback callback) {

        final int countValue = count;
        final FindTitlePOIListenerCallback returnCallback = callback;
        final String keywordValue = keyword;

        Thread thread = new Thread(){

            public void run() {

                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");

                    String encodedKeyword = URLEncoder.encode(keywordValue, "UTF-8");
                    urlString.append("&searchKeyword=" + encodedKeyword);

                    // Clamped on a local copy because the captured countValue is final.
                    int count = countValue;
                    if(countValue <= 0){
                        count = 20;
                    }else if(countValue > 200){
                        count = 200;
                    }

                    urlString.append("&count=" + count);
                    doc = requestDocument(urlString.toString(), "findTitlePOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();
                            Element element = (Element) nodes.item(i);

                            item.id = HttpConnect.getContentFromNode(element, "id");
                            item.name = HttpConnect.getContentFromNode(element, "name");
                            item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                            item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                            item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                            item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                            item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                            item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                            item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                            item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                            item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                            item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                            item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                            item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                            item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                            item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                            item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                            item.desc = HttpConnect.getContentFromNode(element, "desc");
                            item.distance = HttpConnect.getContentFromNode(element, "distance");
                            item.radius = HttpConnect.getContentFromNode(element, "radius");
                            item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                            item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                            item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                            item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                            poiItem.add(item);

                        }

                    }else{
                        poiItem = null;
                    }

                    returnCallback.onFindTitlePOI(poiItem);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {

                }
            }
        };

        thread.start();

    }

    /**
     * Same request as findTitlePOI under another listener label. Both a missing document and zero
     * poi elements return null, so callers never receive an empty list.
     */
    public ArrayList<TMapPOIItem> findAddressPOI(String keyword) throws UnsupportedEncodingException{
        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");

        urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
        urlString.append("&searchKeyword=" + encodedKeyword);

        doc = downloadDocument(urlString.toString(), "findAddressPOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            // Zero results become null rather than an empty list.
            if (nodes.getLength() < 1) {
                poiItem = null;

            } else {

                for (int i = 0; i < nodes.getLength(); i++) {
                    TMapPOIItem item = new TMapPOIItem();
                    Element element = (Element) nodes.item(i);

                    item.id = HttpConnect.getContentFromNode(element, "id");
                    item.name = HttpConnect.getContentFromNode(element, "name");
                    item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                    item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                    item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                    item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                    item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                    item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                    item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                    item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                    item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                    item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                    item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                    item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                    item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                    item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                    item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                    item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                    item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                    item.desc = HttpConnect.getContentFromNode(element, "desc");
                    item.distance = HttpConnect.getContentFromNode(element, "distance");
                    item.radius = HttpConnect.getContentFromNode(element, "radius");
                    item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                    item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                    item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                    item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                    poiItem.add(item);

                }

            }

        }else{
            poiItem = null;
        }

        return poiItem;
    }

    /**
     * A missing document calls back with null; zero poi elements call back with an empty list,
     * which the blocking form would turn into null.
     */
    public void findAddressPOI(final String keyword, final FindAddressPOIListenerCallback callback) {

        final FindAddressPOIListenerCallback returnCallback = callback;
        final String keywordValue = keyword;

        Thread thread = new Thread(){

            public void run() {

                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    String encodedKeyword = URLEncoder.encode(keywordValue, "UTF-8");

                    urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
                    urlString.append("&searchKeyword=" + encodedKeyword);

                    doc = requestDocument(urlString.toString(), "findAddressPOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();
                            Element element = (Element) nodes.item(i);

                            item.id = HttpConnect.getContentFromNode(element, "id");
                            item.name = HttpConnect.getContentFromNode(element, "name");
                            item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                            item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                            item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                            item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                            item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                            item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                            item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                            item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                            item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                            item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                            item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                            item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                            item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                            item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                            item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                            item.desc = HttpConnect.getContentFromNode(element, "desc");
                            item.distance = HttpConnect.getContentFromNode(element, "distance");
                            item.radius = HttpConnect.getContentFromNode(element, "radius");
                            item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                            item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                            item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                            item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                            poiItem.add(item);

                        }

                    }else{
                        poiItem = null;
                    }

                    returnCallback.onFindAddressPOI(poiItem);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {

                }
            }
        };

        thread.start();

    }

    /**
     * count follows the same clamp as findTitlePOI; zero results or no document return null.
     */
    public ArrayList<TMapPOIItem> findAddressPOI(String keyword, int count) throws UnsupportedEncodingException {

        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");

        urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
        urlString.append("&searchKeyword=" + encodedKeyword);

        // Example: -1 sends 20, 201 sends 200, 200 stays 200.
        if(count <= 0){
            count = 20;
        }else if(count > 200){
            count = 200;
        }

        urlString.append("&count=" + count);

        doc = downloadDocument(urlString.toString(), "findAddressPOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            if (nodes.getLength() < 1) {
                poiItem = null;

            } else {

                for (int i = 0; i < nodes.getLength(); i++) {
                    TMapPOIItem item = new TMapPOIItem();
                    Element element = (Element) nodes.item(i);

                    item.id = HttpConnect.getContentFromNode(element, "id");
                    item.name = HttpConnect.getContentFromNode(element, "name");
                    item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                    item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                    item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                    item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                    item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                    item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                    item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                    item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                    item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                    item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                    item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                    item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                    item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                    item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                    item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                    item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                    item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                    item.desc = HttpConnect.getContentFromNode(element, "desc");
                    item.distance = HttpConnect.getContentFromNode(element, "distance");
                    item.radius = HttpConnect.getContentFromNode(element, "radius");
                    item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                    item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                    item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                    item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                    poiItem.add(item);

                }

            }

        }else{
            poiItem = null;
        }

        return poiItem;
    }

    /**
     * A missing document calls back with null and zero results with an empty list, as in the
     * count-less callback form.
     */
    public void findAddressPOI(final String keyword, final int count, final FindAddressPOIListenerCallback callback) {

        final FindAddressPOIListenerCallback returnCallback = callback;
        final String keywordValue = keyword;
        final int countValue = count;

        Thread thread = new Thread(){

            public void run() {

                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    String encodedKeyword = URLEncoder.encode(keywordValue, "UTF-8");

                    urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
                    urlString.append("&searchKeyword=" + encodedKeyword);

                    // The clamp acts on a local copy; countValue stays as the caller passed it.
                    int count = countValue;
                    if(countValue <= 0){
                        count = 20;
                    }else if(countValue > 200){
                        count = 200;
                    }

                    urlString.append("&count=" + count);

                    doc = requestDocument(urlString.toString(), "findAddressPOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();
                            Element element = (Element) nodes.item(i);

                            item.id = HttpConnect.getContentFromNode(element, "id");
                            item.name = HttpConnect.getContentFromNode(element, "name");
                            item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                            item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                            item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                            item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                            item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                            item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                            item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                            item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                            item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                            item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                            item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                            item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                            item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                            item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                            item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                            item.desc = HttpConnect.getContentFromNode(element, "desc");
                            item.distance = HttpConnect.getContentFromNode(element, "distance");
                            item.radius = HttpConnect.getContentFromNode(element, "radius");
                            item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                            item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                            item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                            item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                            poiItem.add(item);

                        }

                    }else{
                        poiItem = null;
                    }

                    returnCallback.onFindAddressPOI(poiItem);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {

                }
            }
        };

        thread.start();

    }

    /**
     * Returns null on a missing document or zero poi elements, the same rule as findAddressPOI.
     */
    public ArrayList<TMapPOIItem> findAllPOI(String keyword) throws UnsupportedEncodingException{
        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");

        urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
        urlString.append("&searchKeyword=" + encodedKeyword);

        doc = downloadDocument(urlString.toString(), "findAllPOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            if (nodes.getLength() < 1) {
                poiItem = null;

            } else {

                for (int i = 0; i < nodes.getLength(); i++) {
                    TMapPOIItem item = new TMapPOIItem();
                    Element element = (Element) nodes.item(i);

                    item.id = HttpConnect.getContentFromNode(element, "id");
                    item.name = HttpConnect.getContentFromNode(element, "name");
                    item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                    item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                    item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                    item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                    item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                    item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                    item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                    item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                    item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                    item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                    item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                    item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                    item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                    item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                    item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                    item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                    item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                    item.desc = HttpConnect.getContentFromNode(element, "desc");
                    item.distance = HttpConnect.getContentFromNode(element, "distance");
                    item.radius = HttpConnect.getContentFromNode(element, "radius");
                    item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                    item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                    item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                    item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                    poiItem.add(item);

                }

            }

        }else{
            poiItem = null;
        }

        return poiItem;
    }

    /**
     * Calls back with a non-null list in every completed run, empty when the request fails or
     * finds nothing.
     */
    public void findAllPOI(final String keyword, final FindAllPOIListenerCallback callback) {

        final FindAllPOIListenerCallback returnCallback = callback;
        final String keywordValue = keyword;

        Thread thread = new Thread(){

            public void run(){
                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    String encodedKeyword = URLEncoder.encode(keywordValue, "UTF-8");

                    urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
                    urlString.append("&searchKeyword=" + encodedKeyword);

                    doc = requestDocument(urlString.toString(), "findAllPOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();
                            Element element = (Element) nodes.item(i);

                            item.id = HttpConnect.getContentFromNode(element, "id");
                            item.name = HttpConnect.getContentFromNode(element, "name");
                            item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                            item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                            item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                            item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                            item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                            item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                            item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                            item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                            item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                            item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                            item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                            item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                            item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                            item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                            item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                            item.desc = HttpConnect.getContentFromNode(element, "desc");
                            item.distance = HttpConnect.getContentFromNode(element, "distance");
                            item.radius = HttpConnect.getContentFromNode(element, "radius");
                            item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                            item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                            item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                            item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                            poiItem.add(item);

                        }

                    }

                    returnCallback.onFindAllPOI(poiItem);

                }catch (RuntimeException e) {
                    throw e;
                }catch (Exception e) {

                }
            }
        };

        thread.start();
    }

    /**
     * Unlike the count-less blocking form, this one returns an empty list, never null, for a
     * failed or empty search.
     */
    public ArrayList<TMapPOIItem> findAllPOI(String keyword, int count) throws UnsupportedEncodingException {

        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");

        urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
        urlString.append("&searchKeyword=" + encodedKeyword);

        // Same clamp as the other searches: 0 or less becomes 20, above 200 becomes 200.
        if(count <= 0){
            count = 20;
        }else if(count > 200){
            count = 200;
        }

        urlString.append("&count=" + count);

        doc = downloadDocument(urlString.toString(), "findAllPOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            for (int i = 0; i < nodes.getLength(); i++) {
                TMapPOIItem item = new TMapPOIItem();


                Element element = (Element) nodes.item(i);

                item.id = HttpConnect.getContentFromNode(element, "id");
                item.name = HttpConnect.getContentFromNode(element, "name");
                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                item.desc = HttpConnect.getContentFromNode(element, "desc");
                item.distance = HttpConnect.getContentFromNode(element, "distance");
                item.radius = HttpConnect.getContentFromNode(element, "radius");
                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                poiItem.add(item);

            }

        }

        return poiItem;
    }

    /**
     * Clamps count and calls back with a non-null list, empty on failure or no results.
     */
    public void findAllPOI(final String keyword, final int count, final FindAllPOIListenerCallback callback) {

        final FindAllPOIListenerCallback returnCallback = callback;
        final String keywordValue = keyword;
        final int countValue = count;

        Thread thread = new Thread(){

            public void run(){
                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    String encodedKeyword = URLEncoder.encode(keywordValue, "UTF-8");

                    urlString.append(apiUrl + "pois?version=1&searchType=all&resCoordType=WGS84GEO&format=xml");
                    urlString.append("&searchKeyword=" + encodedKeyword);

                    int count = countValue;
                    if(countValue <= 0){
                        count = 20;
                    }else if(countValue > 200){
                        count = 200;
                    }

                    urlString.append("&count=" + count);

                    doc = requestDocument(urlString.toString(), "findAllPOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();


                            Element element = (Element) nodes.item(i);

                            item.id = HttpConnect.getContentFromNode(element, "id");
                            item.name = HttpConnect.getContentFromNode(element, "name");
                            item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                            item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                            item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                            item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                            item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                            item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                            item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                            item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                            item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                            item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                            item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                            item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                            item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                            item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                            item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                            item.desc = HttpConnect.getContentFromNode(element, "desc");
                            item.distance = HttpConnect.getContentFromNode(element, "distance");
                            item.radius = HttpConnect.getContentFromNode(element, "radius");
                            item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                            item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                            item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                            item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                            poiItem.add(item);

                        }

                    }

                    returnCallback.onFindAllPOI(poiItem);
                }catch (RuntimeException e) {
                    throw e;
                }catch (Exception e) {

                }
            }
        };

        thread.start();
    }

    /**
     * Looks up places by area name and turns each dongInfo element into a partial TMapPOIItem.
     * address goes into name and resLat/resLon into noorLat/noorLon; every other field stays
     * unset. The callback gets a list, empty when no document arrives.
     */
    public void findPoiAreaDataByName(final int count, final int page, final String areaDong, final FindAllPOIListenerCallback callback) {

        Thread thread = new Thread() {

            public void run() {
                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    // The area name is URL-encoded; a null value throws NullPointerException,
                    // which propagates out of run.
                    String encodedAreaDong = URLEncoder.encode(areaDong, "UTF-8");
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl);
                    urlString.append("poi/findPoiAreaDataByName?version=1&addressType=all&resCoordType=WGS84GEO&format=xml");

                    // count is clamped to 1..200 here rather than defaulted to 20: 0 sends 1, 250
                    // sends 200 and 30 sends 30.
                    if (count < 1) {
                        urlString.append("&count=" + 1);
                    } else if (count > 200) {
                        urlString.append("&count=" + 200);
                    } else {
                        urlString.append("&count=" + count);
                    }

                    // page uses the same 1..200 range: -3 sends 1 and 500 sends 200.
                    if (page < 1) {
                        urlString.append("&page=" + 1);
                    } else if (page > 200) {
                        urlString.append("&page=" + 200);
                    } else {
                        urlString.append("&page=" + page);
                    }

                    urlString.append("&area_dong=" + encodedAreaDong);

                    Document doc = requestDocument(urlString.toString(), "findPoiAreaDataByName");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("dongInfo");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();
                            Element element = (Element) nodes.item(i);

                            item.name = HttpConnect.getContentFromNode(element, "address");
                            item.noorLat = HttpConnect.getContentFromNode(element, "resLat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "resLon");

                            poiItem.add(item);
                        }
                    }

                    callback.onFindAllPOI(poiItem);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {

                }
            }
        };

        thread.start();
    }

    /**
     * Car route with no labels, options or via points. Only LineString coordinates are read, so
     * the polyline gets line points and never pass points.
     */
    public void findPathData(final TMapPoint szStartPoint, final TMapPoint szEndPoint, final FindPathDataListenerCallback callback) {

        final TMapPoint startPoint = szStartPoint;
        final TMapPoint endPoint = szEndPoint;
        final FindPathDataListenerCallback returnCallback = callback;

        Thread thread = new Thread() {
            public void run() {
                try {
                    TMapPolyLine polyLine = new TMapPolyLine();
                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl);
                    // format=xml travels in the query string here, while the blocking overload
                    // sends it inside the POST body.
                    urlString.append("routes?version=1&format=xml");
                    String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO";
                    strData = strData + "&startY=" + startPoint.getLatitude();
                    strData = strData + "&startX=" + startPoint.getLongitude();
                    strData = strData + "&endY=" + endPoint.getLatitude();
                    strData = strData + "&endX=" + endPoint.getLongitude();

                    doc = requestPostDocument("findPathData", urlString.toString(), strData, false);

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("LineString");

                        // Every LineString in the document is added in document order to the same
                        // polyline.
                        for (int i = 0; i < nodes.getLength(); i++) {
                            String pts = HttpConnect.getContentFromNode((Element) nodes.item(i), "coordinates");
                            if (pts != null) {
                                String[] linelist = pts.split(" ");

                                for (int j = 0; j < linelist.length; j++) {
                                    try {
                                        String[] token = linelist[j].split(",");

                                        polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                    }

                    returnCallback.onFindPathData(polyLine);
                }catch (RuntimeException e) {
                    throw e;
                }catch (Exception e) {

                }
            }

        };

        thread.start();
    }

    /**
     * Blocking counterpart; returns an empty polyline when no document arrives.
     */
    public TMapPolyLine findPathData(TMapPoint szStartPoint, TMapPoint szEndPoint){
        TMapPolyLine polyLine = new TMapPolyLine();

        Document doc = null;
        String urlString = apiUrl;
        String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml";
        strData = strData + "&startY=" + szStartPoint.getLatitude();
        strData = strData + "&startX=" + szStartPoint.getLongitude();
        strData = strData + "&endY=" + szEndPoint.getLatitude();
        strData = strData + "&endX=" + szEndPoint.getLongitude();

        // The path is appended to a copy of apiUrl here instead of through a StringBuilder; the
        // resulting URL is the car route endpoint.
        doc = downloadPostDocument("findPathData", urlString + "routes?version=1", strData, false);

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("LineString");

            for (int i = 0; i < nodes.getLength(); i++) {
                String pts = HttpConnect.getContentFromNode((Element) nodes.item(i), "coordinates");
                if (pts != null) {
                    String[] linelist = pts.split(" ");

                    for (int j = 0; j < linelist.length; j++) {
                        try {
                            String[] token = linelist[j].split(",");

                            polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }

        return polyLine;
    }

    /**
     * Returns the unparsed car-route Document, or null on failure, for callers that need fields
     * the polyline parsers drop.
     */
    public Document findPathDataAll(TMapPoint szStartPoint, TMapPoint szEndPoint) {

        Document doc = null;
        String urlString = apiUrl;
        String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml";
        strData = strData + "&startY=" + szStartPoint.getLatitude();
        strData = strData + "&startX=" + szStartPoint.getLongitude();
        strData = strData + "&endY=" + szEndPoint.getLatitude();
        strData = strData + "&endX=" + szEndPoint.getLongitude();

        doc = downloadPostDocument("findPathDataAll", urlString + "routes?version=1", strData, false);

        return doc;
    }

    /**
     * Blocking raw-document variant that follows the path type and sends the fixed labels.
     */
    public Document findPathDataAllType(TMapPathType type, TMapPoint szStartPoint, TMapPoint szEndPoint) throws UnsupportedEncodingException {

        Document doc = null;

        StringBuilder urlString = new StringBuilder();


        urlString.append(apiUrl);

        if (TMapPathType.CAR_PATH == type) {
            urlString.append("routes?version=1");

        } else if (TMapPathType.PEDESTRIAN_PATH == type) {
            urlString.append("routes/pedestrian?version=1");
        }

        String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml";

        strData = strData + "&startY=" + szStartPoint.getLatitude();
        strData = strData + "&startX=" + szStartPoint.getLongitude();
        strData = strData + "&endY=" + szEndPoint.getLatitude();
        strData = strData + "&endX=" + szEndPoint.getLongitude();
        strData = strData + "&startName=" + URLEncoder.encode("출발지", "UTF-8");
        strData = strData + "&endName=" + URLEncoder.encode("도착지", "UTF-8");


        doc = downloadPostDocument("findPathDataAllType", urlString.toString(), strData, false);

        return doc;
    }

    /**
     * Blocking typed route without options or via points. It reads all LineString coordinates as
     * line points and adds no pass points, unlike the five-argument overload.
     */
    public TMapPolyLine findPathDataWithType(TMapPathType type, TMapPoint szStartPoint, TMapPoint szEndPoint) throws UnsupportedEncodingException {
        TMapPolyLine polyLine = new TMapPolyLine();

        Document doc = null;

        StringBuilder urlString = new StringBuilder();


        urlString.append(apiUrl);

        if (TMapPathType.CAR_PATH == type) {
            urlString.append("routes?version=1");

        } else if (TMapPathType.PEDESTRIAN_PATH == type) {
            urlString.append("routes/pedestrian?version=1");
        }

        String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml";

        strData = strData + "&startY=" + szStartPoint.getLatitude();
        strData = strData + "&startX=" + szStartPoint.getLongitude();
        strData = strData + "&endY=" + szEndPoint.getLatitude();
        strData = strData + "&endX=" + szEndPoint.getLongitude();
        strData = strData + "&startName=" + URLEncoder.encode("출발지", "UTF-8");
        strData = strData + "&endName=" + URLEncoder.encode("도착지", "UTF-8");

        doc = downloadPostDocument("findPathDataWithType", urlString.toString(), strData, false);

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("LineString");

            for (int i = 0; i < nodes.getLength(); i++) {
                String pts = HttpConnect.getContentFromNode((Element) nodes.item(i), "coordinates");
                if (pts != null) {
                    String[] linelist = pts.split(" ");

                    for (int j = 0; j < linelist.length; j++) {
                        try {
                            String[] token = linelist[j].split(",");

                            polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }

        return polyLine;
    }

    /**
     * Callback form of the LineString-only typed route. Only type and callback are declared final;
     * the points are copied into final locals so the Thread can capture them.
     */
    public void findPathDataWithType(final TMapPathType type, TMapPoint szStartPoint, TMapPoint szEndPoint, final FindPathDataListenerCallback callback) {

        final TMapPathType curType = type;
        final TMapPoint curStartPoint = szStartPoint;
        final TMapPoint curEndPoint = szEndPoint;
        final FindPathDataListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run() {
                try {
                    TMapPolyLine polyLine = new TMapPolyLine();
                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl);

                    if (TMapPathType.CAR_PATH == curType) {
                        urlString.append("routes?version=1");

                    } else if (TMapPathType.PEDESTRIAN_PATH == curType) {
                        urlString.append("routes/pedestrian?version=1");
                    }

                    String curStartName = "출발지";
                    String curEndName = "도착지";
                    String strData = "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml";
                    strData = strData + "&startY=" + curStartPoint.getLatitude();
                    strData = strData + "&startX=" + curStartPoint.getLongitude();
                    strData = strData + "&endY=" + curEndPoint.getLatitude();
                    strData = strData + "&endX=" + curEndPoint.getLongitude();
                    strData = strData + "&startName=" + URLEncoder.encode(curStartName, "UTF-8");
                    strData = strData + "&endName=" + URLEncoder.encode(curEndName, "UTF-8");

                    doc = requestPostDocument("findPathDataWithType", urlString.toString(), strData, false);

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("LineString");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            String pts = HttpConnect.getContentFromNode((Element) nodes.item(i), "coordinates");
                            if (pts != null) {
                                String[] linelist = pts.split(" ");

                                for (int j = 0; j < linelist.length; j++) {
                                    try {
                                        String[] token = linelist[j].split(",");

                                        polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                    }

                    returnCallback.onFindPathData(polyLine);
                }catch (RuntimeException e) {
                    throw e;
                }catch (Exception e) {

                }
            }

        };

        thread.start();
    }

    /**
     * Blocking form of the pass-list route request: via points are joined and encoded the same
     * way, and Placemarks go through the same two-step parse as the callback overload.
     */
    public TMapPolyLine findPathDataWithType(TMapPathType type, TMapPoint szStartPoint, TMapPoint szEndPoint, ArrayList<TMapPoint> tmapPassList, int topt) throws UnsupportedEncodingException {
        TMapPolyLine polyLine = new TMapPolyLine();

        Document doc = null;

        StringBuilder urlString = new StringBuilder();

        urlString.append(apiUrl);

        if (TMapPathType.CAR_PATH == type) {
            urlString.append("routes?version=1");

        } else if (TMapPathType.PEDESTRIAN_PATH == type) {
            urlString.append("routes/pedestrian?version=1");
        }

        StringBuilder sData = new StringBuilder();
        sData.append("reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
        sData.append("&startY=" + szStartPoint.getLatitude());
        sData.append("&startX=" + szStartPoint.getLongitude());
        sData.append("&endY=" + szEndPoint.getLatitude());
        sData.append("&endX=" + szEndPoint.getLongitude());
        sData.append("&startName="); sData.append(URLEncoder.encode("출발지", "UTF-8"));
        sData.append("&endName="); sData.append(URLEncoder.encode("도착지", "UTF-8"));
        sData.append("&searchOption=");  sData.append(topt);

        String tmpStr = "";
        // A null or empty pass list simply leaves out the passList parameter.
        if (tmapPassList != null) {
            if (tmapPassList.size() > 0) {
                for (int i=0; i<tmapPassList.size(); i++) {
                    String passPoint = tmapPassList.get(i).getLongitude() + "," + tmapPassList.get(i).getLatitude();
                    if (i != tmapPassList.size()-1) {
                        passPoint = passPoint + "_";
                    }
                    tmpStr = tmpStr + passPoint;
                }

                sData.append("&passList="); sData.append(URLEncoder.encode(tmpStr, "UTF-8"));

            }
        }

        doc = downloadPostDocument("findPathDataWithType", urlString.toString(), sData.toString(), false);

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("Placemark");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);

                String pointType = HttpConnect.getContentFromNode(element, "tmap:pointType");

                if (pointType != null) {
                    if (TMapPathType.CAR_PATH == type) {
                        // Car pass points: Placemarks whose pointType starts with B, each holding
                        // one lon,lat pair.
                        if (pointType.matches("B.*")) {
                            String pts = HttpConnect.getContentFromNode(element, "coordinates");
                            if (pts != null) {
                                try {
                                    String[] token = pts.split(",");

                                    polyLine.addPassPoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));

                                } catch (Exception e) {
                                }
                            }
                        }

                    } else if (TMapPathType.PEDESTRIAN_PATH == type) {
                        if (pointType.matches("PP.*")) {
                            String pts = HttpConnect.getContentFromNode(element, "coordinates");
                            if (pts != null) {
                                try {
                                    String[] token = pts.split(",");

                                    polyLine.addPassPoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));

                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                }

                // Line points come from any Placemark carrying tmap:lineIndex, independent of the
                // pass-point test above.
                String node = HttpConnect.getContentFromNode(element, "tmap:lineIndex");

                if (node != null) {
                    String pts = HttpConnect.getContentFromNode(element, "coordinates");

                    if (pts != null) {
                        String[] linelist = pts.split(" ");

                        for (int j = 0; j < linelist.length; j++) {
                            try {
                                String[] token = linelist[j].split(",");

                                polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]), Double.parseDouble(token[0])));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

        }

        return polyLine;
    }

    /**
     * Searches around a centre by category with searchType=name, leaving radius and count to the
     * server. It returns a list, empty on no document or no results. merchantFlag fills
     * merchanFlag, and the buildingNo1 and buildingNo2 tags are read here, unlike the firstBuildNo
     * and secondBuildNo tags of the keyword searches.
     */
    public ArrayList<TMapPOIItem> findAroundNamePOI(TMapPoint tmapPoint, String categories) throws UnsupportedEncodingException {
        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;


        StringBuilder urlString = new StringBuilder();
        urlString.append(apiUrl + "pois/search/around?version=1&" + "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&searchType=name&format=xml");
        // The parameter is replaced by its encoded form, so the raw category text is no longer
        // available further down.
        categories = URLEncoder.encode(categories, "UTF-8");
        urlString.append("&categories=" + categories);
        urlString.append("&centerLat=" + tmapPoint.getLatitude());
        urlString.append("&centerLon=" + tmapPoint.getLongitude());

        doc = downloadDocument(urlString.toString(), "findAroundNamePOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            for (int i = 0; i < nodes.getLength(); i++) {

                TMapPOIItem item = new TMapPOIItem();

                Element element = (Element) nodes.item(i);

                item.id = HttpConnect.getContentFromNode(element, "id");
                item.name = HttpConnect.getContentFromNode(element, "name");
                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");
                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                item.merchanFlag = HttpConnect.getContentFromNode(element, "merchantFlag");
                item.radius = HttpConnect.getContentFromNode(element, "radius");
                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");

                poiItem.add(item);

            }

        }

        return poiItem;
    }

    /**
     * Radius is clamped to 1..33 and count to the usual 20-default, 200-cap rule: radius 0 sends 1
     * and 50 sends 33. Zero results return null, while a missing document returns the empty list
     * created at the start.
     */
    public ArrayList<TMapPOIItem> findAroundNamePOI(TMapPoint tmapPoint, String categories, int radius, int count) throws UnsupportedEncodingException {
        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        urlString.append(apiUrl + "pois/search/around?version=1&" + "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&searchType=name&format=xml");
        categories = URLEncoder.encode(categories, "UTF-8");
        urlString.append("&categories=" + categories);
        urlString.append("&centerLat=" + tmapPoint.getLatitude());
        urlString.append("&centerLon=" + tmapPoint.getLongitude());

        if(radius < 1){
            radius = 1;
        }else if(radius > 33){
            radius = 33;
        }

        urlString.append("&radius=" + radius);

        if(count <= 0){
            count = 20;
        }else if(count > 200){
            count = 200;
        }

        urlString.append("&count=" + count);

        doc = downloadDocument(urlString.toString(), "findAroundNamePOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            if (nodes.getLength() < 1) {
                poiItem = null;

            } else {

                for (int i = 0; i < nodes.getLength(); i++) {
                    TMapPOIItem item = new TMapPOIItem();

                    Element element = (Element) nodes.item(i);

                    item.id = HttpConnect.getContentFromNode(element, "id");
                    item.name = HttpConnect.getContentFromNode(element, "name");
                    item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                    item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                    item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                    item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                    item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                    item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                    item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                    item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                    item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                    item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                    item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                    item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                    item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                    item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");
                    item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                    item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                    item.merchanFlag = HttpConnect.getContentFromNode(element, "merchantFlag");
                    item.radius = HttpConnect.getContentFromNode(element, "radius");
                    item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                    item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                    item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                    item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");

                    poiItem.add(item);

                }

            }

        }

        return poiItem;
    }

    /**
     * Leaves out searchType=name, which the blocking two-argument form sends. Both a missing
     * document and zero results call back with null.
     */
    public void findAroundNamePOI(final TMapPoint tmapPoint, final String categories, final FindAroundNamePOIListenerCallback callback) {

        final TMapPoint centerPoint = tmapPoint;
        final String categoriesValue = categories;
        final FindAroundNamePOIListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run() {
                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;

                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl + "pois/search/around?version=1&" + "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
                    String encodedCategories = URLEncoder.encode(categoriesValue, "UTF-8");
                    urlString.append("&categories=" + encodedCategories);
                    urlString.append("&centerLat=" + centerPoint.getLatitude());
                    urlString.append("&centerLon=" + centerPoint.getLongitude());

                    doc = requestDocument(urlString.toString(), "findAroundNamePOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        if (nodes.getLength() < 1) {
                            poiItem = null;

                        } else {

                            for (int i = 0; i < nodes.getLength(); i++) {

                                TMapPOIItem item = new TMapPOIItem();

                                Element element = (Element) nodes.item(i);

                                item.id = HttpConnect.getContentFromNode(element,"id");
                                item.name = HttpConnect.getContentFromNode(element,"name");
                                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                                item.frontLat = HttpConnect.getContentFromNode(element,"frontLat");
                                item.frontLon = HttpConnect.getContentFromNode(element,"frontLon");
                                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");
                                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                                item.merchanFlag = HttpConnect.getContentFromNode(element, "merchantFlag");
                                item.radius = HttpConnect.getContentFromNode(element, "radius");
                                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");

                                poiItem.add(item);

                            }

                        }

                    }else{
                        poiItem = null;
                    }

                    returnCallback.onFindAroundNamePOI(poiItem);
                }catch(RuntimeException e){
                    throw e;
                }catch (Exception e) {

                }
            }
        };

        thread.start();
    }

    /**
     * Adds a radius, capped at 33 with values below 0 sent as 1, and a count that follows the
     * 20-default, 200-cap rule: -5 sends 1, 40 sends 33 and 10 stays 10. Missing documents and
     * zero results both call back with null.
     */
    public void findAroundNamePOI(final TMapPoint tmapPoint, final String categories, final int radius, final int count ,final FindAroundNamePOIListenerCallback callback) {

        final TMapPoint centerPoint = tmapPoint;
        final String categoriesValue = categories;
        final FindAroundNamePOIListenerCallback returnCallback = callback;
        final int countValue = count;
        final int radiusValue = radius;

        Thread thread = new Thread() {

            public void run() {
                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;

                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl + "pois/search/around?version=1&" + "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
                    String encodedCategories = URLEncoder.encode(categoriesValue, "UTF-8");
                    urlString.append("&categories=" + encodedCategories);
                    urlString.append("&centerLat=" + centerPoint.getLatitude());
                    urlString.append("&centerLon=" + centerPoint.getLongitude());

                    int radius = radiusValue;

                    if(radius < 0){
                        radius = 1;
                    }else if(radius > 33){
                        radius = 33;
                    }

                    urlString.append("&radius=" + radius);

                    int count = countValue;

                    if(count <= 0){
                        count = 20;
                    }else if(count > 200){
                        count = 200;
                    }

                    urlString.append("&count=" + count);

                    doc = requestDocument(urlString.toString(), "findAroundNamePOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        if (nodes.getLength() < 1) {
                            poiItem = null;

                        } else {

                            for (int i = 0; i < nodes.getLength(); i++) {

                                TMapPOIItem item = new TMapPOIItem();

                                Element element = (Element) nodes.item(i);

                                item.id = HttpConnect.getContentFromNode(element,"id");
                                item.name = HttpConnect.getContentFromNode(element,"name");
                                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                                item.frontLat = HttpConnect.getContentFromNode(element,"frontLat");
                                item.frontLon = HttpConnect.getContentFromNode(element,"frontLon");
                                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");
                                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                                item.merchanFlag = HttpConnect.getContentFromNode(element, "merchantFlag");
                                item.radius = HttpConnect.getContentFromNode(element, "radius");
                                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");

                                poiItem.add(item);

                            }

                        }
                    }else{
                        poiItem = null;
                    }
                    returnCallback.onFindAroundNamePOI(poiItem);
                }catch(RuntimeException e){
                    throw e;
                }catch (Exception e) {

                }
            }
        };

        thread.start();
    }

    /**
     * Adds codeType and multiPoint to the query as given, without URL encoding, before the same
     * category, radius and count parameters as the five-argument form. The null rules match that
     * form.
     */
    public void findAroundNamePOI(final TMapPoint tmapPoint, final String codeType, final String multiPoint, final String categories, final int radius, final int count ,final FindAroundNamePOIListenerCallback callback) {

        final TMapPoint centerPoint = tmapPoint;
        final String categoriesValue = categories;
        final FindAroundNamePOIListenerCallback returnCallback = callback;
        final int countValue = count;
        final int radiusValue = radius;

        Thread thread = new Thread() {

            public void run() {
                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;

                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl + "pois/search/around?version=1&" + "reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");

                    urlString.append("&codeType=" + codeType);
                    urlString.append("&multiPoint=" + multiPoint);

                    String encodedCategories = URLEncoder.encode(categoriesValue, "UTF-8");
                    urlString.append("&categories=" + encodedCategories);
                    urlString.append("&centerLat=" + centerPoint.getLatitude());
                    urlString.append("&centerLon=" + centerPoint.getLongitude());

                    int radius = radiusValue;

                    if(radius < 0){
                        radius = 1;
                    }else if(radius > 33){
                        radius = 33;
                    }

                    urlString.append("&radius=" + radius);

                    int count = countValue;

                    if(count <= 0){
                        count = 20;
                    }else if(count > 200){
                        count = 200;
                    }

                    urlString.append("&count=" + count);

                    doc = requestDocument(urlString.toString(), "findAroundNamePOI");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poi");

                        if (nodes.getLength() < 1) {
                            poiItem = null;

                        } else {

                            for (int i = 0; i < nodes.getLength(); i++) {

                                TMapPOIItem item = new TMapPOIItem();

                                Element element = (Element) nodes.item(i);

                                item.id = HttpConnect.getContentFromNode(element,"id");
                                item.name = HttpConnect.getContentFromNode(element,"name");
                                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                                item.frontLat = HttpConnect.getContentFromNode(element,"frontLat");
                                item.frontLon = HttpConnect.getContentFromNode(element,"frontLon");
                                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");
                                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                                item.merchanFlag = HttpConnect.getContentFromNode(element, "merchantFlag");
                                item.radius = HttpConnect.getContentFromNode(element, "radius");
                                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                                item.buildingNo1 = HttpConnect.getContentFromNode(element, "buildingNo1");
                                item.buildingNo2 = HttpConnect.getContentFromNode(element, "buildingNo2");

                                poiItem.add(item);

                            }

                        }
                    }else{
                        poiItem = null;
                    }
                    returnCallback.onFindAroundNamePOI(poiItem);
                }catch(RuntimeException e){
                    throw e;
                }catch (Exception e) {

                }
            }
        };

        thread.start();
    }

    /**
     * Keyword search within a radius around a centre, sent to the pois endpoint with
     * searchtypCd=R. Radius and count are clamped as in the around-name overloads. The result is a
     * non-null list, empty on failure or no matches.
     */
    public ArrayList<TMapPOIItem> findAroundKeywordPOI(TMapPoint centerPoint, String keyword, int radius, int count) throws UnsupportedEncodingException {

        ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();
        Document doc = null;

        StringBuilder urlString = new StringBuilder();

        urlString.append(apiUrl);
        urlString.append("pois?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
        urlString.append("&centerLat=" + centerPoint.getLatitude());
        urlString.append("&centerLon=" + centerPoint.getLongitude());
        urlString.append("&searchtypCd=R");

        if(radius < 0){
            radius = 1;
        }else if(radius > 33){
            radius = 33;
        }

        urlString.append("&radius=" + radius);

        if(count <= 0){
            count = 20;
        }else if(count > 200){
            count = 200;
        }

        urlString.append("&count=" + count);

        // The keyword goes last in the query, after the clamped radius and count.
        String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        urlString.append("&searchKeyword=" + encodedKeyword);

        doc = downloadDocument(urlString.toString(), "findAroundKeywordPOI");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("poi");

            for (int i = 0; i < nodes.getLength(); i++) {
                TMapPOIItem item = new TMapPOIItem();
                Element element = (Element) nodes.item(i);

                item.id = HttpConnect.getContentFromNode(element, "id");
                item.name = HttpConnect.getContentFromNode(element, "name");
                item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                item.desc = HttpConnect.getContentFromNode(element, "desc");
                item.radius = HttpConnect.getContentFromNode(element, "radius");
                item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                poiItem.add(item);

            }

        }

        return poiItem;
    }

    /**
     * The list and document are created outside the try, so the callback still runs after an
     * encoding failure, with an empty list. Other exceptions propagate out of run and skip the
     * callback.
     */
    public void findAroundKeywordPOI(final TMapPoint tmapPoint, final String keyword, final int radius, final int count, final FindAroundKeywordPOIListenerCallback callback) {

        final TMapPoint centerPoint = tmapPoint;
        final String keywordValue = keyword;
        final FindAroundKeywordPOIListenerCallback returnCallback = callback;
        final int countValue = count;
        final int radiusValue = radius;

        Thread thread = new Thread() {

            public void run() {
                ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();
                Document doc = null;
                try {

                StringBuilder urlString = new StringBuilder();

                urlString.append(apiUrl);
                urlString.append("pois?version=1&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
                urlString.append("&centerLat=" + centerPoint.getLatitude());
                urlString.append("&centerLon=" + centerPoint.getLongitude());
                urlString.append("&searchtypCd=R");

                int radius = radiusValue;

                if(radius < 0){
                    radius = 1;
                }else if(radius > 33){
                    radius = 33;
                }

                urlString.append("&radius=" + radius);

                int count = countValue;

                if(count <= 0){
                    count = 20;
                }else if(count > 200){
                    count = 200;
                }

                urlString.append("&count=" + count);

                String encodedKeyword = URLEncoder.encode(keywordValue, "UTF-8");
                urlString.append("&searchKeyword=" + encodedKeyword);

                doc = requestDocument(urlString.toString(), "findAroundKeywordPOI");

                if (doc != null) {
                    NodeList nodes = doc.getElementsByTagName("poi");

                    for (int i = 0; i < nodes.getLength(); i++) {
                        TMapPOIItem item = new TMapPOIItem();
                        Element element = (Element) nodes.item(i);

                        item.id = HttpConnect.getContentFromNode(element, "id");
                        item.name = HttpConnect.getContentFromNode(element, "name");
                        item.telNo = HttpConnect.getContentFromNode(element, "telNo");
                        item.frontLat = HttpConnect.getContentFromNode(element, "frontLat");
                        item.frontLon = HttpConnect.getContentFromNode(element, "frontLon");
                        item.noorLat = HttpConnect.getContentFromNode(element, "noorLat");
                        item.noorLon = HttpConnect.getContentFromNode(element, "noorLon");
                        item.upperAddrName = HttpConnect.getContentFromNode(element, "upperAddrName");
                        item.middleAddrName = HttpConnect.getContentFromNode(element, "middleAddrName");
                        item.lowerAddrName = HttpConnect.getContentFromNode(element, "lowerAddrName");
                        item.detailAddrName = HttpConnect.getContentFromNode(element, "detailAddrName");
                        item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                        item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                        item.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                        item.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                        item.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");
                        item.rpFlag = HttpConnect.getContentFromNode(element, "rpFlag");
                        item.parkFlag = HttpConnect.getContentFromNode(element, "parkFlag");
                        item.detailInfoFlag = HttpConnect.getContentFromNode(element, "detailInfoFlag");
                        item.desc = HttpConnect.getContentFromNode(element, "desc");
                        item.radius = HttpConnect.getContentFromNode(element, "radius");
                        item.mlClass = HttpConnect.getContentFromNode(element, "mlClass");
                        item.roadName = HttpConnect.getContentFromNode(element, "roadName");
                        item.buildingNo1 = HttpConnect.getContentFromNode(element, "firstBuildNo");
                        item.buildingNo2 = HttpConnect.getContentFromNode(element, "secondBuildNo");

                        poiItem.add(item);

                    }

                }
                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Runs after the catch, so every path except a runtime exception reaches the
                // listener.
                returnCallback.onFindAroundKeywordPOI(poiItem);
            }
        };
        thread.start();

    }

    /**
     * Builds a JSON routesInfo body for the prediction endpoint from a string map of start and end
     * values, a time and optional way points, and POSTs it. Returns the raw Document, or null when
     * building the JSON or the request fails.
     */
    public Document findTimeMachineCarPath(HashMap<String, String> points, Date date,
            ArrayList<TMapPoint> viaPoints) {

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        urlString.append(apiUrl + "routes/prediction?version=1");
        urlString.append("&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
        urlString.append("&callback=application/xml");
        String rStName = null, rStlat = null, rStlon = null, rGoName = null, rGolat = null, rGolon = null, type = null;
        // Keys are matched by substring in a fixed order: rStName, rStlat, rStlon, rGoName,
        // rGolat, rGolon, then type. A key such as rStlat_1 still fills rStlat, and keys that
        // match none are ignored. When two keys fill the same slot, the one iterated last wins,
        // and HashMap iteration order is not fixed.
        for (Map.Entry<String, String> entry : points.entrySet()) {

            if (entry.getKey().contains("rStName")) {
                rStName = entry.getValue();
            } else if (entry.getKey().contains("rStlat")) {
                rStlat = entry.getValue();
            } else if (entry.getKey().contains("rStlon")) {
                rStlon = entry.getValue();
            } else if (entry.getKey().contains("rGoName")) {
                rGoName = entry.getValue();
            } else if (entry.getKey().contains("rGolat")) {
                rGolat = entry.getValue();
            } else if (entry.getKey().contains("rGolon")) {
                rGolon = entry.getValue();
            } else if (entry.getKey().contains("type")) {
                type = entry.getValue();
            }
        }
        JSONStringer jsonRouteInfo;
        try {
            // routeInfo is a HashMap, so its members appear in unspecified order in the JSON.
            // departure and destination use LinkedHashMap to keep name, lat, lon in that order.
            Map<String, Object> routeInfo = new HashMap<String, Object>();

            Map<String, String> departure = new LinkedHashMap<String, String>();
            // A value absent from the map stays null here and is later passed to
            // JSONStringer.value as null.
            departure.put("name", rStName);
            departure.put("lat", rStlat);
            departure.put("lon", rStlon);

            Map<String, String> destination = new LinkedHashMap<String, String>();
            destination.put("name", rGoName);
            destination.put("lat", rGolat);
            destination.put("lon", rGolon);

            routeInfo.put("departure", departure);
            routeInfo.put("destination", destination);
            routeInfo.put("predictionType", type);

            // The Z pattern appends the zone offset in +hhmm form with no colon; Locale.US keeps
            // the digits ASCII. A null date throws NullPointerException, which is not caught here.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            routeInfo.put("predictionTime", fmt.format(date));
            if (viaPoints != null && viaPoints.size() > 0) {

                // Way points go in as a JSONObject holding a wayPoint array of lon/lat objects
                // with double values, while departure and destination carry the caller's strings.
                JSONObject wayPoints = new JSONObject();
                JSONArray wayPointArray = new JSONArray();
                JSONObject point;
                for (int i = 0; i < viaPoints.size(); i++) {
                    point = new JSONObject();
                    point.put("lon", viaPoints.get(i).getLongitude());
                    point.put("lat", viaPoints.get(i).getLatitude());
                    wayPointArray.put(point);

                }

                wayPoints.put("wayPoint", wayPointArray);

                routeInfo.put("wayPoints", wayPoints);
            }

            // The final body has the form {"routesInfo":{...}}: an outer object with one key whose
            // value writeJsonMap writes. The wayPoints JSONObject is neither Collection nor Map,
            // so it reaches the last branch of writeJsonValue.
            jsonRouteInfo = new JSONStringer();
            jsonRouteInfo.object();

            jsonRouteInfo.key("routesInfo");
            writeJsonMap(routeInfo, jsonRouteInfo);

            jsonRouteInfo.endObject();

        } catch (JSONException e) {
            // A JSON error aborts before any request and returns null.
            return null;
        }

        doc = downloadPostDocument("findTimeMachineCarPath", urlString.toString(), jsonRouteInfo.toString(), true);
        return doc;
    }

    /**
     * Worker-thread copy of the three-argument builder. A JSON error ends the thread without a
     * callback, while a failed request calls back with null.
     */
    public void findTimeMachineCarPath(final HashMap<String, String> points, final Date date,
            final ArrayList<TMapPoint> viaPoints, final FindTimeMachineCarPathListenerCallback callback) {
        final FindTimeMachineCarPathListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run() {
                Document doc = null;
                StringBuilder urlString = new StringBuilder();
                urlString.append(apiUrl + "routes/prediction?version=1");
                urlString.append("&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
                urlString.append("&callback=application/xml");
                String rStName = null, rStlat = null, rStlon = null, rGoName = null, rGolat = null, rGolon = null, type = null;
                for (Map.Entry<String, String> entry : points.entrySet()) {

                    if (entry.getKey().contains("rStName")) {
                        rStName = entry.getValue();
                    } else if (entry.getKey().contains("rStlat")) {
                        rStlat = entry.getValue();
                    } else if (entry.getKey().contains("rStlon")) {
                        rStlon = entry.getValue();
                    } else if (entry.getKey().contains("rGoName")) {
                        rGoName = entry.getValue();
                    } else if (entry.getKey().contains("rGolat")) {
                        rGolat = entry.getValue();
                    } else if (entry.getKey().contains("rGolon")) {
                        rGolon = entry.getValue();
                    } else if (entry.getKey().contains("type")) {
                        type = entry.getValue();
                    }
                }

                JSONStringer jsonRouteInfo;
                try {
                    Map<String, Object> routeInfo = new HashMap<String, Object>();

                    Map<String, String> departure = new LinkedHashMap<String, String>();
                    departure.put("name", rStName);
                    departure.put("lat", rStlat);
                    departure.put("lon", rStlon);

                    Map<String, String> destination = new LinkedHashMap<String, String>();
                    destination.put("name", rGoName);
                    destination.put("lat", rGolat);
                    destination.put("lon", rGolon);

                    routeInfo.put("departure", departure);
                    routeInfo.put("destination", destination);
                    routeInfo.put("predictionType", type);

                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                    routeInfo.put("predictionTime", fmt.format(date));
                    if (viaPoints != null && viaPoints.size() > 0) {

                        JSONObject wayPoints = new JSONObject();
                        JSONArray wayPointArray = new JSONArray();
                        JSONObject point;
                        for (int i = 0; i < viaPoints.size(); i++) {
                            point = new JSONObject();
                            point.put("lon", viaPoints.get(i).getLongitude());
                            point.put("lat", viaPoints.get(i).getLatitude());
                            wayPointArray.put(point);

                        }

                        wayPoints.put("wayPoint", wayPointArray);

                        routeInfo.put("wayPoints", wayPoints);
                    }

                    jsonRouteInfo = new JSONStringer();
                    jsonRouteInfo.object();

                    jsonRouteInfo.key("routesInfo");
                    // Goes through the static forwarder with TMapData.this, since the anonymous
                    // Thread has its own this.
                    writeJsonMapFor(TMapData.this, routeInfo, jsonRouteInfo);

                    jsonRouteInfo.endObject();

                } catch (JSONException e) {
                    return;
                }

                doc = requestPostDocument("findTimeMachineCarPath", urlString.toString(), jsonRouteInfo.toString(), true);
                returnCallback.onFindTimeMachineCarPath(doc);
            }
        };
        thread.start();
    }

    /**
     * Same body as the overload without it, plus a searchOption member holding the given string,
     * which may be null.
     */
    public Document findTimeMachineCarPath(HashMap<String, String> rouInfo, Date date, ArrayList<TMapPoint> viaPoints, String searchOption) {

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        urlString.append(apiUrl + "routes/prediction?version=1");
        urlString.append("&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
        urlString.append("&callback=application/xml");

        String rStName = null, rStlat = null, rStlon = null, rGoName = null, rGolat = null, rGolon = null, type = null;

        for (Map.Entry<String, String> entry : rouInfo.entrySet()) {

            if (entry.getKey().contains("rStName")) {
                rStName = entry.getValue();
            } else if (entry.getKey().contains("rStlat")) {
                rStlat = entry.getValue();
            } else if (entry.getKey().contains("rStlon")) {
                rStlon = entry.getValue();
            } else if (entry.getKey().contains("rGoName")) {
                rGoName = entry.getValue();
            } else if (entry.getKey().contains("rGolat")) {
                rGolat = entry.getValue();
            } else if (entry.getKey().contains("rGolon")) {
                rGolon = entry.getValue();
            } else if (entry.getKey().contains("type")) {
                type = entry.getValue();
            }
        }

        JSONStringer jsonRouteInfo;
        try {
            Map<String, Object> routeInfo = new HashMap<String, Object>();

            Map<String, String> departure = new LinkedHashMap<String, String>();
            departure.put("name", rStName);
            departure.put("lat", rStlat);
            departure.put("lon", rStlon);

            Map<String, String> destination = new LinkedHashMap<String, String>();
            destination.put("name", rGoName);
            destination.put("lat", rGolat);
            destination.put("lon", rGolon);

            routeInfo.put("departure", departure);
            routeInfo.put("destination", destination);
            routeInfo.put("predictionType", type);

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            routeInfo.put("predictionTime", fmt.format(date));
            if (viaPoints != null && viaPoints.size() > 0) {

                JSONObject wayPoints = new JSONObject();
                JSONArray points = new JSONArray();
                JSONObject point;
                for (int i = 0; i < viaPoints.size(); i++) {
                    point = new JSONObject();
                    point.put("lon", viaPoints.get(i).getLongitude());
                    point.put("lat", viaPoints.get(i).getLatitude());
                    points.put(point);

                }

                wayPoints.put("wayPoint", points);

                routeInfo.put("wayPoints", wayPoints);
            }

            // Added last, but its place in the JSON follows HashMap order like the other routeInfo
            // members.
            routeInfo.put("searchOption", searchOption);

            jsonRouteInfo = new JSONStringer();
            jsonRouteInfo.object();

            jsonRouteInfo.key("routesInfo");
            writeJsonMap(routeInfo, jsonRouteInfo);

            jsonRouteInfo.endObject();

        } catch (JSONException e) {
            return null;
        }

        doc = downloadPostDocument("findTimeMachineCarPath", urlString.toString(),
                jsonRouteInfo.toString(), true);

        return doc;
    }

    /**
     * Callback form of the searchOption overload. A JSON error ends the thread silently; otherwise
     * the listener receives the Document or null.
     */
    public void findTimeMachineCarPath(final HashMap<String, String> rouInfo, final Date date,
            final ArrayList<TMapPoint> viaPoints, final String searchOption,
            final FindTimeMachineCarPathListenerCallback callback) {

        Thread thread = new Thread() {

            public void run() {
                Document doc = null;
                StringBuilder urlString = new StringBuilder();
                urlString.append(apiUrl + "routes/prediction?version=1");
                urlString.append("&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml");
                urlString.append("&callback=application/xml");

                String rStName = null, rStlat = null, rStlon = null, rGoName = null, rGolat = null, rGolon = null, type = null;

                for (Map.Entry<String, String> entry : rouInfo.entrySet()) {

                    if (entry.getKey().contains("rStName")) {
                        rStName = entry.getValue();
                    } else if (entry.getKey().contains("rStlat")) {
                        rStlat = entry.getValue();
                    } else if (entry.getKey().contains("rStlon")) {
                        rStlon = entry.getValue();
                    } else if (entry.getKey().contains("rGoName")) {
                        rGoName = entry.getValue();
                    } else if (entry.getKey().contains("rGolat")) {
                        rGolat = entry.getValue();
                    } else if (entry.getKey().contains("rGolon")) {
                        rGolon = entry.getValue();
                    } else if (entry.getKey().contains("type")) {
                        type = entry.getValue();
                    }
                }

                JSONStringer jsonRouteInfo;
                try {
                    Map<String, Object> routeInfo = new HashMap<String, Object>();

                    Map<String, String> departure = new LinkedHashMap<String, String>();
                    departure.put("name", rStName);
                    departure.put("lat", rStlat);
                    departure.put("lon", rStlon);

                    Map<String, String> destination = new LinkedHashMap<String, String>();
                    destination.put("name", rGoName);
                    destination.put("lat", rGolat);
                    destination.put("lon", rGolon);

                    routeInfo.put("departure", departure);
                    routeInfo.put("destination", destination);
                    routeInfo.put("predictionType", type);

                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                    routeInfo.put("predictionTime", fmt.format(date));
                    if (viaPoints != null && viaPoints.size() > 0) {

                        JSONObject wayPoints = new JSONObject();
                        JSONArray points = new JSONArray();
                        JSONObject point;
                        for (int i = 0; i < viaPoints.size(); i++) {
                            point = new JSONObject();
                            point.put("lon", viaPoints.get(i).getLongitude());
                            point.put("lat", viaPoints.get(i).getLatitude());
                            points.put(point);

                        }

                        wayPoints.put("wayPoint", points);

                        routeInfo.put("wayPoints", wayPoints);
                    }

                    routeInfo.put("searchOption", searchOption);

                    jsonRouteInfo = new JSONStringer();
                    jsonRouteInfo.object();

                    jsonRouteInfo.key("routesInfo");
                    writeJsonMapFor(TMapData.this, routeInfo, jsonRouteInfo);

                    jsonRouteInfo.endObject();

                } catch (JSONException e) {
                    return;
                }

                doc = requestPostDocument("findTimeMachineCarPath", urlString.toString(),
                        jsonRouteInfo.toString(), true);
                callback.onFindTimeMachineCarPath(doc);
            }
        };
        thread.start();
    }

    /**
     * Fetches the category list, keeping the upper and middle code and name of each bizCategory
     * element. The callback gets an empty list when no document arrives; an exception ends the
     * thread without a callback.
     */
    public void getBizCategory(final BizCategoryListenerCallback callback) {

        final BizCategoryListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run(){
                try {
                    ArrayList<BizCategory> cateArray = new ArrayList<BizCategory>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl + "poi/categories?version=1&format=xml");

                    doc = requestDocument(urlString.toString(), "getBizCategory");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("bizCategory");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            BizCategory cate = new BizCategory();

                            Element element = (Element) nodes.item(i);

                            cate.upperBizCode = HttpConnect.getContentFromNode(element, "upperBizCode");
                            cate.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            cate.middleBizCode = HttpConnect.getContentFromNode(element, "middleBizCode");
                            cate.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");

                            cateArray.add(cate);

                        }

                    }
                    returnCallback.onGetBizCategory(cateArray);
                }catch (Exception e) {
                }
            }
        };

        thread.start();
    }

    /**
     * Blocking form; returns an empty list on failure and never null.
     */
    public ArrayList<BizCategory> getBizCategory() {

        ArrayList<BizCategory> cateArray = new ArrayList<BizCategory>();

        Document doc = null;
        StringBuilder urlString = new StringBuilder();
        urlString.append(apiUrl + "poi/categories?version=1&format=xml");

        doc = downloadDocument(urlString.toString(), "getBizCategory");

        if (doc != null) {
            NodeList nodes = doc.getElementsByTagName("bizCategory");

            for (int i = 0; i < nodes.getLength(); i++) {
                BizCategory cate = new BizCategory();

                Element element = (Element) nodes.item(i);

                cate.upperBizCode = HttpConnect.getContentFromNode(element, "upperBizCode");
                cate.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                cate.middleBizCode = HttpConnect.getContentFromNode(element, "middleBizCode");
                cate.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");

                cateArray.add(cate);

            }

        }

        return cateArray;
    }

    /**
     * Adds codeType to the query as given, without encoding, and also reads the lower code and
     * name, which the code-less overloads leave unset.
     */
    public void getBizCategory(final String code, final BizCategoryListenerCallback callback) {

        final String curCode = code;
        final BizCategoryListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run(){
                try {
                    ArrayList<BizCategory> cateArray = new ArrayList<BizCategory>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(apiUrl + "poi/categories?version=1&format=xml&codeType=" + curCode);

                    doc = requestDocument(urlString.toString(), "getBizCategory");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("bizCategory");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            BizCategory cate = new BizCategory();

                            Element element = (Element) nodes.item(i);

                            cate.upperBizCode = HttpConnect.getContentFromNode(element, "upperBizCode");
                            cate.upperBizName = HttpConnect.getContentFromNode(element, "upperBizName");
                            cate.middleBizCode = HttpConnect.getContentFromNode(element, "middleBizCode");
                            cate.middleBizName = HttpConnect.getContentFromNode(element, "middleBizName");
                            cate.lowerBizCode = HttpConnect.getContentFromNode(element, "lowerBizCode");
                            cate.lowerBizName = HttpConnect.getContentFromNode(element, "lowerBizName");

                            cateArray.add(cate);

                        }

                    }
                    returnCallback.onGetBizCategory(cateArray);
                }catch (Exception e) {
                }
            }
        };

        thread.start();

    }

    /**
     * Requests one POI by the id placed in the path, as given and without URL encoding. Each
     * poiDetailInfo element is mapped with the detail tag names: tel fills telNo, lat/lon fill
     * noorLat/noorLon, and address, zipCode, homepageURL and routeInfo fill their own fields.
     * Results go through the FindAllPOI listener as a list, empty when no document arrives.
     */
    public void findPOIDetailInfo(final String poiID, final FindAllPOIListenerCallback callback) {

        final String curPOIID = poiID;
        final FindAllPOIListenerCallback returnCallback = callback;

        Thread thread = new Thread() {

            public void run(){
                try {
                    ArrayList<TMapPOIItem> poiItem = new ArrayList<TMapPOIItem>();

                    Document doc = null;
                    StringBuilder urlString = new StringBuilder();

                    urlString.append(apiUrl + "pois/" + curPOIID + "?version=1&resCoordType=WGS84GEO&format=xml");

                    doc = requestDocument(urlString.toString(), "findPOIDetailInfo");

                    if (doc != null) {
                        NodeList nodes = doc.getElementsByTagName("poiDetailInfo");

                        for (int i = 0; i < nodes.getLength(); i++) {
                            TMapPOIItem item = new TMapPOIItem();
                            Element element = (Element) nodes.item(i);

                            item.id = HttpConnect.getContentFromNode(element, "id");
                            item.name = HttpConnect.getContentFromNode(element, "name");
                            item.bizCatName = HttpConnect.getContentFromNode(element, "bizCatName");
                            item.telNo = HttpConnect.getContentFromNode(element, "tel");
                            item.noorLat = HttpConnect.getContentFromNode(element, "lat");
                            item.noorLon = HttpConnect.getContentFromNode(element, "lon");
                            item.address = HttpConnect.getContentFromNode(element, "address");
                            item.firstNo = HttpConnect.getContentFromNode(element, "firstNo");
                            item.secondNo = HttpConnect.getContentFromNode(element, "secondNo");
                            item.zipCode = HttpConnect.getContentFromNode(element, "zipCode");
                            item.homepageURL = HttpConnect.getContentFromNode(element, "homepageURL");
                            item.routeInfo = HttpConnect.getContentFromNode(element, "routeInfo");
                            item.additionalInfo = HttpConnect.getContentFromNode(element, "additionalInfo");
                            item.desc = HttpConnect.getContentFromNode(element, "desc");

                            poiItem.add(item);

                        }

                    }

                    returnCallback.onFindAllPOI(poiItem);
                }catch(RuntimeException e){
                    throw e;
                }catch (Exception e) {
                }
            }
        };

        thread.start();

    }

    /**
     * Checks MapUtils.isVerifyApiKey first; when it is false, the callback receives null at once
     * on the caller's thread. Otherwise a worker requests traffic for the bounding box and builds
     * one coloured TMapPolyLine per Placemark that has coordinates. The callback then receives a
     * list, empty when no document arrives.
     */
    public void findTrafficData(final double minLat, final double minLon, final double maxLat, final double maxLon, final float zoomLevel, final findTrafficDataCallBack callback) {

        final double minLatVal = minLat;
        final double minLonVal = minLon;
        final double maxLatVal = maxLat;
        final double maxLonVal = maxLon;
        final float zoomLevelVal = zoomLevel;
        final findTrafficDataCallBack returnCallback = callback;

        if (MapUtils.isVerifyApiKey == false) {
            Log.w("SKT", "AppKey 가 올바르지 않거나 AppKey 인증결과가 오기 전에 호출되었습니다.");
            callback.onTrafficDataCallBack(null);
            return;

        }

        Thread thread = new Thread() {

            public void run() {
                ArrayList<TMapPolyLine> poly = new ArrayList<TMapPolyLine>();
                Document doc = null;

                StringBuilder urlString = new StringBuilder();
                urlString.append(apiUrl + "traffic?version=1");
                urlString.append("&reqCoordType=WGS84GEO&resCoordType=WGS84GEO&format=xml&simpleOption=Y");
                urlString.append("&minLat=" + minLatVal);
                urlString.append("&minLon=" + minLonVal);
                urlString.append("&maxLat=" + maxLatVal);
                urlString.append("&maxLon=" + maxLonVal);
                // The cast truncates the float zoom toward zero: 15.7 is sent as 15.
                urlString.append("&zoomLevel=" + (int) zoomLevelVal);

                doc = requestDocument(urlString.toString(), "findTrafficData");
                if (doc != null) {
                    NodeList nodes = doc.getElementsByTagName("Placemark");

                    for (int i = 0; i < nodes.getLength(); i++) {
                        Element element = (Element) nodes.item(i);

                        String trafficState = HttpConnect.getContentFromNode(element,
                                "tmap:congestion");

                        String node = HttpConnect.getContentFromNode(element, "coordinates");

                        // Placemarks without coordinates are skipped and produce no line.
                        if (node != null) {
                            TMapPolyLine polyLine = new TMapPolyLine();
                            String[] linelist = node.split(" ");

                            // Pairs are lon,lat and become TMapPoint(lat, lon); a malformed pair
                            // is dropped alone.
                            for (int j = 0; j < linelist.length; j++) {
                                try {
                                    String[] token = linelist[j].split(",");

                                    polyLine.addLinePoint(new TMapPoint(Double.parseDouble(token[1]),
                                            Double.parseDouble(token[0])));
                                } catch (Exception ex) {

                                }
                            }

                            // Congestion codes map 1 to green, 2 to yellow, 3 to orange and 4 to
                            // red. Any other code, or none, gets grey (130, 130, 135).
                            if (trafficState != null) {

                                if (trafficState.equals("1")) {
                                    polyLine.setLineColor(Color.rgb(0, 255, 0));
                                } else if (trafficState.equals("2")) {
                                    polyLine.setLineColor(Color.rgb(255, 255, 0));
                                } else if (trafficState.equals("3")) {
                                    polyLine.setLineColor(Color.rgb(255, 128, 0));
                                } else if (trafficState.equals("4")) {
                                    polyLine.setLineColor(Color.rgb(255, 0, 0));
                                } else {
                                    polyLine.setLineColor(Color.rgb(130, 130, 135));
                                }

                            } else {
                                polyLine.setLineColor(Color.rgb(130, 130, 135));
                            }

                            // Every line gets the same outline alpha of 30 whatever its
                            // congestion.
                            polyLine.setOutLineAlpha(30);
                            poly.add(polyLine);
                        }

                    }

                }
                urlString.delete(0, urlString.length());
                returnCallback.onTrafficDataCallBack(poly);
            }
        };

        thread.start();
    }

    /**
     * Writes a Collection as a JSON array by recursing into writeJsonValue, so nested maps and
     * collections come out nested. Element order follows the collection's iterator.
     */
    public final void writeJsonArray(Collection<?> collection, JSONStringer jsonStringer)
            throws JSONException {
        jsonStringer.array();
        for (Object o : collection) {
            writeJsonValue(o, jsonStringer);
        }
        jsonStringer.endArray();
    }

    /**
     * Keys are converted with String.valueOf, so an Integer key 3 becomes "3" and a null key
     * becomes "null". Values go through writeJsonValue, and member order is the map's iteration
     * order.
     */
    public final void writeJsonMap(Map<?, ?> map, JSONStringer jsonStringer) throws JSONException {
        jsonStringer.object();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            jsonStringer.key(String.valueOf(entry.getKey()));
            writeJsonValue(entry.getValue(), jsonStringer);
        }
        jsonStringer.endObject();
    }

    /**
     * Writes arrays of reference types such as String[] or Integer[], recursing into
     * writeJsonValue for each element.
     */
    public final void writeJsonObjectArray(Object[] array, JSONStringer jsonStringer)
            throws JSONException {
        jsonStringer.array();
        for (Object o : array) {
            writeJsonValue(o, jsonStringer);
        }
        jsonStringer.endArray();
    }

    /**
     * Dispatches on runtime type. null, Collection, Map, reference arrays and primitive arrays
     * each have a branch. Anything else, such as String, Number, Boolean or a ready JSONObject, is
     * handed to JSONStringer.value unchanged, so the writers can mix plain maps with org.json
     * objects.
     */
    public final void writeJsonValue(Object object, JSONStringer jsonStringer) throws JSONException {
        if (object == null) {
            jsonStringer.value(null);
        } else if (object instanceof Collection) {
            writeJsonArray((Collection<?>) object, jsonStringer);
        } else if (object instanceof Map<?, ?>) {
            writeJsonMap((Map<?, ?>) object, jsonStringer);
        } else if (object.getClass().isArray()) {
            // Reference arrays recurse per element; primitive arrays need the branch below because
            // they cannot be cast to Object[].
            if (!object.getClass().getComponentType().isPrimitive()) {
                writeJsonObjectArray((Object[])object, jsonStringer);
            } else {
                jsonStringer.array();
                // Each primitive element goes to the closest JSONStringer.value overload: byte,
                // short and int widen to long, and float widens to double.
                if (object instanceof byte[]) {
                    byte[] array = (byte[])object;
                    for (byte b : array) {
                        jsonStringer.value(b);
                    }
                } else if (object instanceof short[]) {
                    short[] array = (short[])object;
                    for (short s : array) {
                        jsonStringer.value(s);
                    }
                } else if (object instanceof int[]) {
                    int[] array = (int[])object;
                    for (int i : array) {
                        jsonStringer.value(i);
                    }
                } else if (object instanceof float[]) {
                    float[] array = (float[])object;
                    for (float f : array) {
                        jsonStringer.value(f);
                    }
                } else if (object instanceof double[]) {
                    double[] array = (double[])object;
                    for (double d : array) {
                        jsonStringer.value(d);
                    }
                } else if (object instanceof char[]) {
                    // char elements also widen to the long overload, so they are written as
                    // numbers: 'A' becomes 65, not a one-letter string.
                    char[] array = (char[])object;
                    for (char c : array) {
                        jsonStringer.value(c);
                    }
                } else if (object instanceof boolean[]) {
                    boolean[] array = (boolean[])object;
                    for (boolean b : array) {
                        jsonStringer.value(b);
                    }
                }
                // Closes the array opened above once the matching primitive branch has written its
                // elements.
                jsonStringer.endArray();
            }
        } else {
            jsonStringer.value(object);
        }
    }

}
