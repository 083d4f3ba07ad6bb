// Stand-in for Google Maps (Google Play services is not available here): it renders nothing.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** A marker that GoogleMap.addMarker placed. */
public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private final String title;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
