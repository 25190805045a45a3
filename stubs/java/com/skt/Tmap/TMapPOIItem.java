// Stand-in for the T map SDK's TMapPOIItem: the POI fields that TMapData fills from the map API
// server's replies, as the server sends them (text).
package com.skt.Tmap;

public class TMapPOIItem {
    public String id;
    public String name;
    public String telNo;
    public String frontLat;
    public String frontLon;
    public String noorLat;
    public String noorLon;
    public String upperAddrName;
    public String middleAddrName;
    public String lowerAddrName;
    public String detailAddrName;
    public String firstNo;
    public String secondNo;
    public String upperBizName;
    public String middleBizName;
    public String lowerBizName;
    public String rpFlag;
    public String parkFlag;
    public String merchanFlag;
    public String detailInfoFlag;
    public String desc;
    public String distance;
    public String radius;
    public String mlClass;
    public String roadName;
    public String buildingNo1;
    public String buildingNo2;
    public String bizCatName;
    public String address;
    public String zipCode;
    public String homepageURL;
    public String routeInfo;
    public String additionalInfo;
}
