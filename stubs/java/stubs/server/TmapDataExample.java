// Runs TMapData (com.skt.Tmap) against the map API server stand-in, TmapApiServer, on this
// machine and prints what comes back (the README's "T map SDK files" example).
package stubs.server;

import com.skt.Tmap.TMapData;
import com.skt.Tmap.TMapPOIItem;
import com.skt.Tmap.TMapPoint;

public class TmapDataExample {
    public static void main(String[] args) throws Exception {
        try (TmapApiServer server = TmapApiServer.start()) {
            TMapData.setBaseUrl(server.url());
            TMapData data = new TMapData();
            for (TMapPOIItem poi : data.findTitlePOI("궁")) {
                System.out.println("POI: " + poi.name + " at " + poi.noorLat + "," + poi.noorLon);
            }
            System.out.println("Address of 37.5797,126.9771: " + data.convertGpsToAddress(37.5797, 126.9771));
            TMapPoint from = new TMapPoint(37.554648, 126.970702), to = new TMapPoint(37.579617, 126.977041);
            for (TMapPoint p : data.findPathData(from, to).getLinePoint()) {
                System.out.println("Path point: " + p.getLatitude() + "," + p.getLongitude());
            }
        }
    }
}
