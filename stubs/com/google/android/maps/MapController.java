/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * a plain map surface that keeps its overlays, centre and zoom so the map screen runs; no tiles
 * are drawn.
 */
package com.google.android.maps;

/** Moves and zooms its map. */
public class MapController {
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoom = 1;

    public void animateTo(GeoPoint point) {
        center = point;
    }

    /** The deepest zoom, of 1 to 21, at which the map still shows both spans. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int span = Math.max(Math.abs(latSpanE6), Math.abs(lonSpanE6));
        int level = 1;
        while (level < 21 && (360000000L >> level) >= span) {
            level++;
        }
        zoom = level;
    }

    public int setZoom(int zoomLevel) {
        zoom = Math.max(1, Math.min(21, zoomLevel));
        return zoom;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoom;
    }
}
