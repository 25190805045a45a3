// Stand-in for the T map SDK's TMapAutoComplete: the suggested names TMapData collects and caches.
package com.skt.Tmap;

import java.util.ArrayList;

public class TMapAutoComplete {
    private final ArrayList<String> names = new ArrayList<String>();

    public void addName(String name) {
        names.add(name);
    }

    public ArrayList<String> getNameArry() {
        return names;
    }
}
