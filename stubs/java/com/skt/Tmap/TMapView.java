// Stand-in for the T map SDK's TMapView: the view that hosts a TMapRenderer and its layers (such
// as PointLocationLayer). It keeps a center, zoom, rotation and the user's location in plain
// fields and turns points into view pixels with MapUtils's tile arithmetic, with the members that
// TMapRenderer and PointLocationLayer call.
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class TMapView extends View {
    public double centerLatitude = 37.566474;
    public double centerLongitude = 126.985022;
    public int zoomLevel = 15;
    public float rotate = 0f;
    public float tileSize = 512f;
    public TMapPoint locationPoint = null;
    public boolean refreshing = false;

    private final MapUtils mapUtils = new MapUtils();

    public TMapView(Context context) {
        super(context);
    }

    /** The SDK's own images do not ship here: every name gives a plain light square. */
    public Bitmap loadBitmap(String name, boolean scaled) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(236, 235, 233));
        return bitmap;
    }

    /**
     * The tile numbers that the screen rectangle covers when tile (tileX, tileY) is drawn at view
     * pixel (centerX, centerY).
     */
    public void calculateTileRectangle(Rect screen, float centerX, float centerY, float tileX, float tileY, RectF out) {
        out.set(tileX - (centerX - screen.left) / tileSize, tileY - (centerY - screen.top) / tileSize,
                tileX + (screen.right - centerX) / tileSize, tileY + (screen.bottom - centerY) / tileSize);
    }

    public TMapPoint getLocationPoint() {
        return locationPoint;
    }

    public int getMapXForPoint(double lon, double lat) {
        return (int) (getCenterPointX() + (mapUtils.getTileNumberX(zoomLevel, lon, lat)
                - mapUtils.getTileNumberX(zoomLevel, centerLongitude, centerLatitude)) * tileSize);
    }

    public int getMapYForPoint(double lon, double lat) {
        return (int) (getCenterPointY() + (mapUtils.getTileNumberY(zoomLevel, lon, lat)
                - mapUtils.getTileNumberY(zoomLevel, centerLongitude, centerLatitude)) * tileSize);
    }

    public int getRotatedMapXForPoint(double lat, double lon) {
        return (int) rotated(lat, lon)[0];
    }

    public int getRotatedMapYForPoint(double lat, double lon) {
        return (int) rotated(lat, lon)[1];
    }

    /** Where the point shows in the view when the map is turned by rotate degrees about its center. */
    private float[] rotated(double lat, double lon) {
        double dx = getMapXForPoint(lon, lat) - getCenterPointX();
        double dy = getMapYForPoint(lon, lat) - getCenterPointY();
        double angle = Math.toRadians(rotate);
        return new float[] {
                (float) (getCenterPointX() + dx * Math.cos(angle) - dy * Math.sin(angle)),
                (float) (getCenterPointY() + dx * Math.sin(angle) + dy * Math.cos(angle)) };
    }

    public boolean isPointOnTheRotatedMap(double lat, double lon) {
        float[] xy = rotated(lat, lon);
        return xy[0] >= 0 && xy[0] <= getWidth() && xy[1] >= 0 && xy[1] <= getHeight();
    }

    public float getRotateData() {
        return rotate;
    }

    public float getCenterPointX() {
        return getWidth() / 2f;
    }

    public float getCenterPointY() {
        return getHeight() / 2f;
    }

    public boolean mapIsRefreshing() {
        return refreshing;
    }
}
