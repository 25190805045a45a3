// Stand-in for the T map SDK's TMapLayer: a layer a map view sets up and draws over its tiles
// (PointLocationLayer is one).
package com.skt.Tmap;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface TMapLayer {
    void initLayer(TMapView mapView);

    void draw(Canvas canvas, RectF rectPort, boolean isInvalidate);
}
