// Stand-in for the T map SDK's TileSourceManager: holds the tile server's base URL that
// MapUtils.setInitMap sets from the SDK's settings, and names a tile under it.
package com.skt.Tmap;

public class TileSourceManager {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** The hd tile at a zoom and column and a row counted from the bottom (as TMapRenderer asks). */
    public static String getTileUrl(int x, int y, int zoom) {
        return baseUrl + "/hd_tile/" + zoom + "/" + x + "/" + y + ".png";
    }
}
