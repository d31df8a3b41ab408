/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * a plain map surface that keeps its overlays, centre and zoom so the map screen runs; no tiles
 * are drawn.
 */
package com.google.android.maps;

/** A marked point with a title and a snippet. */
public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
