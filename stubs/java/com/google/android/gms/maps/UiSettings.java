// Stand-in for Google Maps' UiSettings: a map that draws nothing has no gestures to switch.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {}

    public void setAllGesturesEnabled(boolean enabled) {}
}
