/*
 * Reads cached fixes only; no location update is requested, so the result can be old or null.
 */
package com.brilalix.ploan.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {

	/**
	 * The newest last-known location over the enabled providers, or null when none has one.
	 */
	public static Location getLastLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		// Only enabled providers are asked, and reading them needs the location permission.
		for (String provider : lm.getProviders(true)) {
			Location location = lm.getLastKnownLocation(provider);
			// Compared by fix time; on a tie the provider listed first keeps its place.
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		return newest;
	}
}
