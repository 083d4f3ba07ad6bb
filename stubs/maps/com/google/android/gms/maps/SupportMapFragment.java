// Stand-in for Google Maps (Google Play services is not available here): it renders nothing.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The map fragment that a layout inflates with {@code <fragment class="...SupportMapFragment">}.
 * Its view is empty; getMap hands out the one GoogleMap that records what the app does with it.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public GoogleMap getMap() {
        // Unlike the real getMap, this is never null: the map is made on the first call.
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }
}
