// Stand-in for the T map app's TMapTapi (the T map app's interface): the app counts as
// installed only when the T map package is (PackageManager); the key authentication always
// refuses, so no download links are handed out.
package com.skt.Tmap;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import java.util.ArrayList;

public class TMapTapi {
    /** The T map app's package (tests install it through the PackageManager). */
    public static final String TMAP_PACKAGE = "com.skt.tmap.ku";

    private final Context context;

    public TMapTapi(Context context) {
        this.context = context;
    }

    /** The key check always refuses: nothing is authenticated. */
    public void setSKTMapAuthentication(String apiKey) {}

    public boolean isTmapApplicationInstalled() {
        try {
            context.getPackageManager().getPackageInfo(TMAP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the T map app on a route to the named point, when it is installed. */
    public boolean invokeRoute(String name, float longitude, float latitude) {
        if (!isTmapApplicationInstalled()) return false;
        Uri route = new Uri.Builder().scheme("tmap").authority("route")
                .appendQueryParameter("goalname", name)
                .appendQueryParameter("goalx", String.valueOf(longitude))
                .appendQueryParameter("goaly", String.valueOf(latitude))
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, route).setPackage(TMAP_PACKAGE));
        return true;
    }

    /** The download links come only with an authenticated key, and the key check always refuses. */
    public ArrayList<String> getTMapDownUrl() {
        return null;
    }
}
