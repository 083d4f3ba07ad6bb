// Stand-in for Google Maps (Google Play services is not available here): it renders nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // resourceId is ignored here.
        return new BitmapDescriptor();
    }
}
