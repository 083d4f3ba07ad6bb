// Stand-in for Google Maps (Google Play services is not available here): it renders nothing.
package com.google.android.gms.maps.model;

/** A marker image; nothing is drawn, so it holds nothing. */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
