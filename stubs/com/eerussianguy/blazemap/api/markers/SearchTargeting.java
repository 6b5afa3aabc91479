// Stand-in for Blaze Map's search highlighting; with no search running a marker keeps its colour.
package com.eerussianguy.blazemap.api.markers;

public class SearchTargeting {

    public int color(int color) { return color; }
}
