/*
 * Map screen for one branch of the chosen district, picked by the position extra as an index into
 * TermsUrls.selectedBranches. onCreate binds the detail views, registers for network-provider
 * fixes and calls initMap; with a map present, setupMap positions the camera, installs the Other
 * marker and info-window listeners and plots each branch that has coordinates, filling in the
 * selected one. Acting as the map's LocationSource, this class passes network fixes on to the
 * my-location layer. onPause detaches the source and stops updates only if the map was obtained.
 */
package com.brilalix.ploan.ploanbranch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.LocationHelper;
import com.brilalix.ploan.util.TermsUrls;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class PloanBranchOtherDetailActivity extends BaseActivity implements LocationListener, LocationSource {
     TextView titleText;
     TextView peopleText;
     TextView addressText;
     TextView telText;
     TextView officeHourText;
     TextView distanceText;
     TextView mapText;
     
     ImageView myLocationButton;
     
     static final LatLng sampleLatLngA = new LatLng(53.558, 9.927);
     static final LatLng sampleLatLngB = new LatLng(53.551, 9.993);
     
	 GoogleMap googleMap;
	 private CameraPosition cameraPosition;
	 protected LocationManager locationManager;
	 protected Location lastLocation;
	 private Criteria criteria = new Criteria();
	 /**
	  * Given by the map in activate and cleared in deactivate; fixes are forwarded only while it
	  * holds a value.
	  */
	 private LocationSource.OnLocationChangedListener locationCallback; 

      /**
       * Index into TermsUrls.selectedBranches from the position extra.
       */
      int selectedPosition = 0;
     
     /**
      * Runs at most once thanks to the null check; if getMap returns null, nothing is plotted and
      * no location source is attached.
      */
     private void initMap() {
    	 if (googleMap == null) {
    		 
        	 googleMap =((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    		 
	    	 if(googleMap != null){
	    		 setupMap();
	    		 // Attached after setupMap so the my-location layer is fed by onLocationChanged
	    		 // here instead of its own provider.
	    		 googleMap.setLocationSource(this);
	    	 }
    	 }
     }
     
     private void setupMap() {

         // Initial overview at zoom 11, tilt 80 and bearing 0, replaced once plotBranchMarkers
         // centres the selected branch at zoom 15.
         cameraPosition = new CameraPosition(new LatLng(22.364046, 114.138916), 11, 80, 0);
     	
     	googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Keeps the my-location dot but hides the map's own button; myLocationButton takes that
        // role.
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false); 

        setMapListeners();       
        setupLocation();
     }
     
     private void setupLocation() {
     	locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
     	try {
     		// A failure here leaves lastLocation null and marker plotting still runs.
     		lastLocation = LocationHelper.getLastLocation(this);
     	} catch (Exception e) {
     		
     	}
     	
     	plotBranchMarkers();
     }

 	/**
 	 * Multiplies by 1000 and truncates: "0.5" gives "500m" and "2.0009" gives "2000m"; null or
 	 * unparsable input returns an empty string.
 	 */
 	public String formatDistance(String distance) {
 		String result = "";
 		try {
 			double dblDist = Double.parseDouble(distance);
 			result = String.valueOf((int)(dblDist * 1000)) + "m"; 
 		} catch (Exception e) {
 			
 		}
 		return result;
 	}
     
     /**
      * Installs the Other info-window adapter and click listeners; requires googleMap to be set.
      */
     public void setMapListeners() {
 		googleMap.setInfoWindowAdapter(new OtherInfoWindowAdapter(this));
 		googleMap.setOnInfoWindowClickListener( new OtherInfoWindowClickListener(this));
 		googleMap.setOnMarkerClickListener( new OtherMarkerClickListener(this));
     }

     @Override
     public void activate(LocationSource.OnLocationChangedListener callback) {
    	 locationCallback = callback;
     }
     
     public void plotBranchMarkers() {
 		// A branch with no gps gets no marker; if it is the selected one, the detail views stay
 		// unfilled and no info window opens.
 		for (int i = 0; i<TermsUrls.selectedBranches.size(); i++) {
 			BranchInfo branch = TermsUrls.selectedBranches.get(i);
     		
     		String gps = branch.gps;

     		double lat, lgt;
     		if (gps != null && !gps.equals("")) {
     			// Expects "lat,lng", e.g. "1.5,2.5"; a missing comma or a non-number throws, and
     			// nothing here catches it.
     			String[] coords = gps.split(",");
     			lat = Double.parseDouble(coords[0]);
     			lgt = Double.parseDouble(coords[1]);
     			
     			// The marker title is the row index as text, for example "4", linking the marker
     			// to its row.
     			final Marker marker = googleMap.addMarker(new MarkerOptions()
     					.position(new LatLng(lat, lgt))
     					.title(""+i)
     					.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point)));
     			
     			// Moving the camera here overrides the overview from setupMap; the text views are
     			// already bound because onCreate calls initMap after binding them.
     			if (i == selectedPosition) {
     				LatLng currentLatLng = new LatLng(lat, lgt);
     			    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
     			    
     			    titleText.setText(branch.branch);
     			    peopleText.setText(branch.salesperson);
     			    addressText.setText(branch.address);
     			    telText.setText("(852) " + branch.tel);
     			    officeHourText.setText(branch.officeHour);
     			    distanceText.setText(formatDistance(branch.distance));
     			    
     			   // Empty fields hide their rows; with one branch per screen none needs showing
     			   // again.
     			   if (branch.salesperson.equals("")) {
     					findViewById(R.id.LinearLayout_poeple).setVisibility(View.GONE);
     				}
     				if (branch.address.equals("")) {
     					findViewById(R.id.LinearLayout_address).setVisibility(View.GONE);
     				}
     				if (branch.tel.equals("")) {
     					findViewById(R.id.LinearLayout_tel).setVisibility(View.GONE);
     				}
     				if (branch.officeHour.equals("")) {
     					findViewById(R.id.LinearLayout_officehour).setVisibility(View.GONE);
     				}
     				
     				// Opens the selected marker's info window, filled by the adapter set in
     				// setMapListeners.
     				marker.showInfoWindow();
     			}
     			
     		}
     	}
     }

 	@Override
 	public void deactivate() {
 		locationCallback = null;
 	}
 	
 	@Override
 	public void onLocationChanged(Location location) {
 		// Network fixes registered in onCreate are passed on only while the map has activated this
 		// source.
 		if (locationCallback != null) {
 			locationCallback.onLocationChanged(location);
 		} 		
 	}

 	@Override
 	public void onProviderDisabled(String provider) {
 		
 	}

 	@Override
 	public void onProviderEnabled(String provider) {
 		
 	}

 	@Override
 	public void onStatusChanged(String provider, int status, Bundle extras) {
 		
 	}
 	
 	@Override
 	public void onPause() {
 		if (googleMap != null) {
 			googleMap.setLocationSource( null );
 			locationManager.removeUpdates(this);
 		}
 		super.onPause();
 	} 	 

 	@Override
 	protected void onDestroy() {
 		// without a map onPause keeps the updates from onCreate; they end here
 		locationManager.removeUpdates(this);
 		super.onDestroy();
 	}
		
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ploanbranch_detail);
		
		// Falls back to 0, the first district branch, when the extra is absent.
		selectedPosition = this.getIntent().getIntExtra("position", 0);

		initBackHeader();
		headerLine.setBackgroundResource(R.drawable.topbar_line_2);
		headerName.setText(R.string.menu_nearby_loan);
		
		titleText = (TextView) findViewById(R.id.TextView_title);
		peopleText = (TextView) findViewById(R.id.TextView_poeple);
		addressText = (TextView) findViewById(R.id.TextView_address);
		telText = (TextView) findViewById(R.id.TextView_tel);
		officeHourText = (TextView) findViewById(R.id.TextView_officehour);
		distanceText = (TextView) findViewById(R.id.TextView_distance);
 		mapText = (TextView) findViewById(R.id.TextView_map);
 		
 		myLocationButton = (ImageView) findViewById(R.id.ImageView_myLocation);
 		
 		
 		// Requests only network-provider fixes, no more often than every 5000 ms and 10 m; with
 		// that provider off, the map gets no fixes from here.
 		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
 		if (locationManager != null) {
 			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
 				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
 						5000,
 						 10, 
 						 this);
 			}
 		}
 		
 		// Must follow the view binding, since plotting fills the selected branch's details.
 		initMap();
 		
 		myLocationButton.setOnClickListener( new OtherMyLocationClickListener(this));
	}

}
