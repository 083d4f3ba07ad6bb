// Stand-in for Google Maps (Google Play services is not available here): it renders nothing.
package com.google.android.gms.maps;

import android.location.Location;

/** Gives the map its location fixes while the map has it active. */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
