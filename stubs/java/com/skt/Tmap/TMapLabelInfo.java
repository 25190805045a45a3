// Stand-in for the T map SDK's TMapLabelInfo: the map label TMapData.findReverseLabel fills.
package com.skt.Tmap;

public class TMapLabelInfo {
    public String id;
    public String labelLat;
    public String labelLon;
    public String labelName;
}
