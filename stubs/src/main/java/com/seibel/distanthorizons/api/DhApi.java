// Stand-in for Distant Horizons' API: only what DHCompatHelper reflects on.
package com.seibel.distanthorizons.api;

public class DhApi {
    public static final DhApi INSTANCE = new DhApi();

    /** DH renders once loaded. */
    public volatile boolean rendering = true;

    public boolean isDhRendering() {
        return rendering;
    }
}
