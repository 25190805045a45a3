// Stand-in for the T map SDK's TmapAuthentication: keeps the SDK's key check state (whether the
// app key was verified, and that key) for the application, as MapUtils reads and writes it.
package com.skt.Tmap;

import android.content.Context;

public class TmapAuthentication {
    private static TmapAuthentication instance;

    private boolean authCheck = false;
    private String appKey;

    private TmapAuthentication() {
    }

    public static synchronized TmapAuthentication getInstance(Context context) {
        if (instance == null) {
            instance = new TmapAuthentication();
        }
        return instance;
    }

    public synchronized boolean isAuthCheck() {
        return authCheck;
    }

    public synchronized void setAuthCheck(boolean authCheck) {
        this.authCheck = authCheck;
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    public synchronized void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
