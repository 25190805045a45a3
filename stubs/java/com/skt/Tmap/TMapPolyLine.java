// Stand-in for the T map SDK's TMapPolyLine: the line and pass points of a path or traffic segment
// that TMapData collects, and the colours it sets.
package com.skt.Tmap;

import java.util.ArrayList;

public class TMapPolyLine {
    private final ArrayList<TMapPoint> linePoints = new ArrayList<TMapPoint>();
    private final ArrayList<TMapPoint> passPoints = new ArrayList<TMapPoint>();
    private int lineColor;
    private int outLineAlpha;

    public void addLinePoint(TMapPoint point) {
        linePoints.add(point);
    }

    public void addPassPoint(TMapPoint point) {
        passPoints.add(point);
    }

    public ArrayList<TMapPoint> getLinePoint() {
        return linePoints;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setOutLineAlpha(int alpha) {
        outLineAlpha = alpha;
    }
}
