/*
 * Shows one branch from TermsUrls.otherBranches on a map with its details, and relays location
 * fixes to the map. onCreate reads the selected index, binds the text views, requests
 * network-provider updates and then builds the map. configureMap sets the camera and the Other
 * listeners, and initLocation finishes by adding markers and filling in the selected branch.
 * Because the activity is both the LocationManager listener and the map's LocationSource, a fix
 * reaches the map only between activate and deactivate.
 */
package com.brilalix.ploan.branch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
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

public class BranchOtherDetailActivity extends BaseActivity implements LocationListener, LocationSource {

    private Criteria criteria = new Criteria();
    static final LatLng defaultPointA = new LatLng(53.558, 9.927);
    static final LatLng defaultPointB = new LatLng(53.551, 9.993);
    /**
     * Index into TermsUrls.otherBranches whose details are shown; onCreate reads it from the
     * "position" extra, with 0 as the default.
     */
    int selectedPosition = 0;
    TextView titleText;
    TextView addressText;
    TextView telText;
    TextView officeHourText;
    TextView distanceText;
    TextView mapText;
    ImageView myLocationButton;
	/**
	 * Non-null only between activate and deactivate; onLocationChanged drops fixes while it is
	 * null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	private CameraPosition cameraPosition;
	GoogleMap googleMap;
	protected LocationManager locationManager;
	protected Location currentLocation;

	private void initMap() {
		// Guarded so the map is set up at most once. When getMap returns null, nothing below runs:
		// no markers are added and the detail views keep their layout text.
		if (googleMap == null) {
			googleMap = ((SupportMapFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (googleMap != null) {
				configureMap();
				// After this call the map hands its listener to activate, and fixes from the
				// manager flow through onLocationChanged to it.
				googleMap.setLocationSource(this);
			}
		}
	}
	
	private void configureMap() {
		// Initial camera at zoom 11, tilt 80 and bearing 0, later replaced at zoom 15 on the
		// selected branch if that branch has coordinates.
		cameraPosition = new CameraPosition(new LatLng(22.364046, 114.138916),11, 80, 0);
		googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// The map's location layer is enabled with its built-in button hidden; myLocationButton is
		// wired in onCreate instead.
		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(false);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		this.setMapListeners();
		// Comes after setMapListeners, so the info window adapter exists before addBranchMarkers
		// shows the selected marker's window.
		this.initLocation();
	}

	private void initLocation() {
	    locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
	    try{
	    	// Exceptions from getLastLocation are swallowed; currentLocation keeps its old value
	    	// and addBranchMarkers still runs.
	    	currentLocation = LocationHelper.getLastLocation(this);
	    	// Logged with an empty tag, and only when getLastLocation did not throw.
	    	Log.v("", "tester location "+currentLocation);
	    }catch(Exception e){
	    }
	    
	    addBranchMarkers();
	}

    /**
     * Multiplies the parsed value by 1000, cuts the fraction through the int cast and adds "m":
     * "0.5" becomes "500m". Null or unparsable text ends in the catch, and the result is "".
     */
    public String formatDistance(String distance){
    	String returnDistance = "";
    	try {
	    	double metreFormatDistance = Double.parseDouble(distance);
	    	metreFormatDistance = metreFormatDistance * 1000;
	    	returnDistance = (int)metreFormatDistance + "m";
		} catch (Exception e) {
		}
    	return returnDistance;
    }
	
	public void setMapListeners() {
    	googleMap.setInfoWindowAdapter(new BranchOtherInfoWindowAdapter(this));
		googleMap.setOnInfoWindowClickListener(new BranchOtherInfoClickListener(this));
		googleMap.setOnMarkerClickListener(new BranchOtherMarkerClickListener(this));
    }
    
	@Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationListener = listener;
    }
    
    // Adds a marker per branch and fills in the details of the selected one
    public void addBranchMarkers() {
    	// The index i becomes the marker title as text, e.g. "0" for the first branch.
    	for (int i = 0; i < TermsUrls.otherBranches.size(); i++) {
    		BranchInfo branchInfo = TermsUrls.otherBranches.get(i);
    		
        	String gps = branchInfo.gps;

        	double[] latLng = new double[2];
        	// A null or empty gps skips the entry: no marker, and no details even when it is the
        	// selected one. A non-empty gps must read latitude,longitude, so "22.3,114.2" yields
        	// 22.3 and 114.2; a missing comma or non-numeric part throws.
        	if (gps != null && !gps.equals("")) {
        		String[] latLngString = gps.split(",");
        		latLng[0] = Double.parseDouble(latLngString[0]);
        		latLng[1] = Double.parseDouble(latLngString[1]);
        		
        		Marker marker = googleMap.addMarker(new MarkerOptions()
    			.position(new LatLng(latLng[0], latLng[1]))
    			.title("" + i)
    			.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_point)));

    			// Only the entry at selectedPosition centres the camera at zoom 15 and writes the
    			// detail views.
    			if (i == selectedPosition) {
    				LatLng loc = new LatLng(latLng[0], latLng[1]);
    				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));
    				titleText.setText(branchInfo.branch);
    				addressText.setText(branchInfo.address);
    				telText.setText("(852) " + branchInfo.tel);
    				officeHourText.setText(branchInfo.officeHour);
    				distanceText.setText(formatDistance(branchInfo.distance));
    				// Rows with an empty address, tel or officeHour are hidden; no code here makes
    				// them visible again.
    				if (branchInfo.address.equals("")) {
						findViewById(R.id.LinearLayout_address).setVisibility(View.GONE);
					}
					if (branchInfo.tel.equals("")) {
						findViewById(R.id.LinearLayout_tel).setVisibility(View.GONE);
					}
					if (branchInfo.officeHour.equals("")) {
						findViewById(R.id.LinearLayout_officehour).setVisibility(View.GONE);
					}
					// Icons are only switched to VISIBLE when their flag equals "T"; other values
					// keep the layout's visibility.
					if (branchInfo.isAtm.equals("T")) {
						findViewById(R.id.ImgIconIsatm).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.exchangeRmb.equals("T")) {
	            		findViewById(R.id.ImgIconExchangermb).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.fincen.equals("T")) {
	            		findViewById(R.id.ImgIconFincen).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.vip.equals("T")) {
	            		findViewById(R.id.ImgIconVip).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.exchange.equals("T")) {
	            		findViewById(R.id.ImgIconExchange).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.investment.equals("T")) {
	            		findViewById(R.id.ImgIconInvestment).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.buySellSecurity.equals("T")) {
	            		findViewById(R.id.ImgIconBuysellsecurity).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.buySellGold.equals("T")) {
	            		findViewById(R.id.ImgIconBuysellgold).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.safeBox.equals("T")) {
	            		findViewById(R.id.ImgIconSafebox).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.businessAccount.equals("T")) {
	            		findViewById(R.id.ImgIconBAOB).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.corCentre.equals("T")) {
	            		findViewById(R.id.ImgIconCBC).setVisibility(View.VISIBLE);
	            	}
	            	if (branchInfo.corPrivilege.equals("T")) {
	            		findViewById(R.id.ImgIconCP).setVisibility(View.VISIBLE);
	            	}
	    			// Shows the info window for the selected marker, drawn by
	    			// BranchOtherInfoWindowAdapter.
	    			marker.showInfoWindow();
    			}
        	}
    	}
    }
    
    @Override
	public void deactivate() {
        locationListener = null;
    }

    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_detail);
        selectedPosition = getIntent().getIntExtra("position", 0);
        
        initBackHeader();
        headerLine.setBackgroundResource(R.drawable.topbar_line_2);
        headerName.setText(R.string.menu_nearby_bank);

        // Bound before initMap, since addBranchMarkers sets their text while the map is
        // configured.
        titleText = (TextView)findViewById(R.id.TextView_title);
        addressText = (TextView)findViewById(R.id.TextView_address);
        telText = (TextView)findViewById(R.id.TextView_tel);
        officeHourText = (TextView)findViewById(R.id.TextView_officehour);
        distanceText = (TextView)findViewById(R.id.TextView_distance);
        mapText = (TextView)findViewById(R.id.TextView_map);
        myLocationButton = (ImageView)findViewById(R.id.ImageView_myLocation);

		locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		// Listens only on the network provider, with a 5000 ms minimum interval and a 10 m minimum
		// distance, and only when the provider is enabled at creation; this activity is the
		// listener.
		if(locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
		}

		this.initMap();
				
		// The custom button's clicks go to BranchOtherLocateClickListener, as configureMap hides
		// the map's own location button.
		myLocationButton.setOnClickListener(new BranchOtherLocateClickListener(this));
    }
    
    @Override
	public void onLocationChanged(Location location) {
        // A fix that arrives while no map listener is active is discarded.
        if (null != locationListener) {
            locationListener.onLocationChanged(location);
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
		// Only with a map does pausing clear the location source and remove the manager's updates.
		if(googleMap != null){
			googleMap.setLocationSource(null);
			locationManager.removeUpdates(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Without a map onPause keeps the updates from onCreate; they end here.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}
}
