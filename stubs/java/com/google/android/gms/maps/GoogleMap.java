// Stand-in for Google Maps' GoogleMap: draws nothing; keeps the camera that moveCamera and
// animateCamera set, makes markers at their options' position, and calls the map-loaded
// callback once its fragment's view is laid out.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final SupportMapFragment fragment;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f);

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    /**
     * Moves at once, with no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only the position is kept; no marker is drawn.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(options.getPosition());
    }

    /**
     * Called once the view is laid out, not once map tiles render.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        View view = fragment.getView();
        if (view == null) return;
        if (view.isLaidOut()) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                callback.onMapLoaded();
            }
        });
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
