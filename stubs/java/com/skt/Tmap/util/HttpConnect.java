// Stand-in for the T map SDK's com.skt.Tmap.util.HttpConnect: opens the GET and POST connections
// that TMapData sends to the map API server, reads a reply as an XML Document, and gives the text
// of a named child element.
package com.skt.Tmap.util;

import com.skt.Tmap.MapUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpConnect {
    public static final int TIMEOUT_MILLIS = 10000;

    /** A GET connection, not yet sent; null for an address that cannot be opened. */
    public static URLConnection getDownloadFromUrl(String url) {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("GET");
            return connection;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A POST connection with the body already sent, as JSON when isJson is set and as a form
     * otherwise; null when it cannot be sent.
     */
    public static URLConnection getDownloadFromPostUrl(String url, String body, boolean isJson) {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", isJson
                    ? "application/json; charset=UTF-8"
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            return connection;
        } catch (IOException e) {
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // the key travels as a header, as TMapData.invokeStatistics sends it
        if (MapUtils.mApiKey != null) {
            connection.setRequestProperty("appKey", MapUtils.mApiKey);
        }
        return connection;
    }

    /** The reply as an XML Document; null for an error status or a body that is not XML. */
    public static Document getDocument(URLConnection connection) {
        try (InputStream in = connection.getInputStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the first element named name under element, or null when there is none. */
    public static String getContentFromNode(Element element, String name) {
        NodeList nodes = element.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }
}
