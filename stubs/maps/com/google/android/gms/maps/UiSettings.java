// Stand-in for Google Maps (Google Play services is not available here): it renders nothing.
package com.google.android.gms.maps;

/** The map's own controls; the stand-in draws none, so these change nothing. */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
