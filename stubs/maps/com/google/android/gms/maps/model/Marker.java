// Stand-in for Google Maps (Google Play services is not available here): it renders nothing.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A marker that GoogleMap.addMarker placed. */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final Consumer<Marker> infoWindow;

    /** infoWindow is the map's: it asks the map's InfoWindowAdapter for this marker's window. */
    public Marker(MarkerOptions options, Consumer<Marker> infoWindow) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.infoWindow = infoWindow;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindow.accept(this);
    }
}
