// Stand-in for the T map SDK's ITileOrigin: the tile source that TMapRenderer draws from.
package com.skt.Tmap;

public interface ITileOrigin {
    int getMaximumZoom();

    int getVIndexOrder();
}
