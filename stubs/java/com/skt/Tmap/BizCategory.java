// Stand-in for the T map SDK's BizCategory: a business category TMapData.getBizCategory fills.
package com.skt.Tmap;

public class BizCategory {
    public String upperBizCode;
    public String upperBizName;
    public String middleBizCode;
    public String middleBizName;
    public String lowerBizCode;
    public String lowerBizName;
}
