/*
 * Lists loan branches in two tabs: one near the device's position and one for a district the user
 * picks. onCreate starts location tracking through LocationStartThread, whose posted runnable
 * calls startLocationUpdates; that registers both providers and starts GpsWaitThread as a
 * ten-second timeout. loadNearbyBranches stops the updates and runs fetchNearbyBranches on a
 * NearbyBranchLoadThread, whose posted runnable builds the nearby adapter. showLocationDialog
 * offers areas and showDistrictPicker offers that area's districts; refreshSelectedLocation then
 * runs fetchDistrictBranches on a DistrictBranchLoadThread. Both fetches publish into static
 * TermsUrls lists, which become empty on any failure.
 */
package com.brilalix.ploan.ploanbranch;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.adapter.NearbyBranchAdapter;
import com.brilalix.ploan.adapter.OtherBranchAdapter;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;
import com.evnevo.Tools.gps.AESGPS;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PloanBranchNearbyActivity extends BaseActivity implements View.OnClickListener {
	
	RelativeLayout nearbyTabLayout;
	TextView nearbyTabText ;
	TextView nearbyTabLine;
	RelativeLayout otherTabLayout;
	TextView otherTabText;
	TextView otherTabLine;
	LinearLayout nearbyContent;
	LinearLayout otherContent;
	
	TextView locationSelector;
	ListView nearbyList;
	NearbyBranchAdapter nearbyAdapter;
	ListView otherList;
	OtherBranchAdapter otherAdapter;
	
	double currentLatitude;
	double currentLongitude;
	
	/**
	 * selectedLocation is the text shown on locationSelector and selectedDistrict the matching id
	 * put into the district query; initLocation resets them to the prompt text and "-1".
	 */
	String selectedLocation;
	String selectedDistrict;
	
	LocationManager locationManager;	
	LocationListener locationListener;
	/**
	 * gotLocation is polled by GpsWaitThread, which sets timedOut after its tenth second without a
	 * fix.
	 */
	boolean gotLocation = false;
	boolean timedOut = false;
	
	/**
	 * Static, so every instance shares the last position and it outlives the activity;
	 * fetchNearbyBranches reads them, latitude first, for the gps query value.
	 */
	static String gpsLongitude, gpsLatitude;
	
    /**
     * Created while the activity is constructed, so the Handler is bound to that thread's Looper
     * and GpsWaitThread's message is handled there rather than on the worker.
     */
    Handler timeoutHandler = new GpsTimeoutHandler(this);
        	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ploanbranch);
		initSlidingMenu();
		nearbyTabLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_nearby);
		nearbyTabText = (TextView) findViewById(R.id.TextView_nearby);
		nearbyTabLine = (TextView) findViewById(R.id.TextView_nearby_line);
		otherTabLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_other);
		otherTabText = (TextView) findViewById(R.id.TextView_other);
		otherTabLine = (TextView) findViewById(R.id.TextView_other_line);
		nearbyContent = (LinearLayout) findViewById(R.id.LinearLayout_nearby);
		otherContent = (LinearLayout) findViewById(R.id.LinearLayout_other);
		nearbyList = (ListView) findViewById(R.id.ListView_list);
		locationSelector = (TextView) findViewById(R.id.TextView_select_location);
		otherList = (ListView) findViewById(R.id.ListView_otherlist);
		
		headerName.setText(R.string.menu_nearby_loan);
		
		nearbyTabLayout.setOnClickListener(this);
		otherTabLayout.setOnClickListener(this);
		locationSelector.setOnClickListener(this);

		// The nearby tab is the default view; its header is disabled so tapping it again does
		// nothing.
		showNearbyTab();

		initLocation();

	}	
    /**
     * Resets the district selection, then starts location only if the GPS or the network provider
     * is on; with both off it shows the no-GPS toast and starts no updates, so no nearby fetch
     * follows from here.
     */
    public void initLocation() {
    	selectedLocation = getResources().getString(R.string.branch_select_location);
   		selectedDistrict = "-1";

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener =  new NearbyLocationListener(this);
						
		if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) && !locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )) {
			locationManager.removeUpdates(locationListener);
			Toast.makeText(this,  getString(R.string.error_no_gps), Toast.LENGTH_LONG).show();
		} else {
			// requestLocationUpdates needs a Looper thread, so this thread hands
			// startLocationUpdates to the handler instead of calling it itself.
			LocationStartThread loadThread = new LocationStartThread(this);
			loadThread.start();
		}
    	
    }
    
    /**
     * Called through NearbyBranchAdapterRunnable after fetchNearbyBranches; a fresh adapter is
     * built each time rather than the old one being refreshed.
     */
    public void setupNearbyList() {
		nearbyAdapter = new NearbyBranchAdapter(this);
		nearbyList.setAdapter(nearbyAdapter);    	
    }
    
    /**
     * Same pattern as setupNearbyList, for the district tab's list.
     */
    public void setupOtherList() {
		otherAdapter = new OtherBranchAdapter(this);
		otherList.setAdapter(otherAdapter);    	
    }
	
	@Override
	public void onClick(View view) {
		
		// Only the three views registered in onCreate send clicks here; any other id falls through
		// and is ignored.
		switch (view.getId()) {
		case R.id.RelativeLayout_nearby:
			showNearbyTab();
			break;
			
		case R.id.RelativeLayout_other:
			showOtherTab();
			break;
		
		case R.id.TextView_select_location:
			showLocationDialog();
			break;
		}
	}
	
	
	/**
	 * Marks the nearby tab active with black text and a red underline and disables its header,
	 * while the other tab gets white_d text, a white line and stays clickable; only the nearby
	 * content pane is shown.
	 */
	public void showNearbyTab() {
		
		nearbyTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
		nearbyTabLayout.setEnabled(false);				
		nearbyTabText.setTextColor(getResources().getColor(R.color.black));
		nearbyTabLine.setBackgroundColor(getResources().getColor(R.color.red));
		
		otherTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
		otherTabLayout.setEnabled(true);				
		otherTabText.setTextColor(getResources().getColor(R.color.white_d));
		otherTabLine.setBackgroundColor(getResources().getColor(R.color.white));
		
		nearbyContent.setVisibility(View.VISIBLE);
		otherContent.setVisibility(View.GONE);
	}

	/**
	 * Mirror of showNearbyTab with the roles swapped; the two must stay in step so exactly one
	 * header is disabled and one pane visible.
	 */
	public void showOtherTab() {
		
		
		nearbyTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
		nearbyTabLayout.setEnabled(true);				
		nearbyTabText.setTextColor(getResources().getColor(R.color.white_d));
		nearbyTabLine.setBackgroundColor(getResources().getColor(R.color.white));
		
		otherTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
		otherTabLayout.setEnabled(false);				
		otherTabText.setTextColor(getResources().getColor(R.color.black));
		otherTabLine.setBackgroundColor(getResources().getColor(R.color.red));
		
		nearbyContent.setVisibility(View.GONE);
		otherContent.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Offers the top-level areas from branch_list_base; branch_list_base_index goes to
	 * BranchSingleChoiceListener alongside the names, and entry n of one belongs to entry n of the
	 * other, so both strings need the same count and order.
	 */
	private void showLocationDialog() {
		
		String[] districts = getResources().getString(R.string.branch_list_base).split(",");
		String[] districtIDs = getResources().getString(R.string.branch_list_base_index).split(",");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// A checked index of -1 starts the dialog with no row selected.
		builder.setSingleChoiceItems(districts, -1, new BranchSingleChoiceListener(this, districtIDs));
		AlertDialog dialog = builder.create();
		dialog.show();
		
	}

    /**
     * Shows the chosen name on the selector and starts the district fetch; selectedDistrict must
     * already hold the matching id, since fetchDistrictBranches reads it on the worker thread.
     */
    final void refreshSelectedLocation() {
   		locationSelector.setText(selectedLocation);
		loadDistrictBranches();  				
    }

    /**
     * Picks the name and id lists for an area code: HK, KL and NT have their own, and any other
     * code, NTI included, falls to the nti lists; code must not be null.
     */
    final void showDistrictPicker(String code) {
    	String[] districts;
    	String[] districtIDs;
    	
    	if (code.equals("HK")) {
    		districts = getResources().getString(R.string.branch_list_hk).split(",");
    		districtIDs = getResources().getString(R.string.branch_list_hk_index).split(",");
    	} else if (code.equals("KL")) {
    		districts = getResources().getString(R.string.branch_list_kl).split(",");
    		districtIDs = getResources().getString(R.string.branch_list_kl_index).split(",");
    	} else if (code.equals("NT")) {
    		districts = getResources().getString(R.string.branch_list_nt).split(",");
    		districtIDs = getResources().getString(R.string.branch_list_nt_index).split(",");
    	} else {
    		districts = getResources().getString(R.string.branch_list_nti).split(",");
    		districtIDs = getResources().getString(R.string.branch_list_nti_index).split(",");
    	}
    	
    	// this area has a single district, so it is selected without asking
    	if (code.equals("NTI")) {
    		selectedLocation = districts[0];
    		selectedDistrict = districtIDs[0];
    	   		refreshSelectedLocation();

    	} else {
    	
	    	// Reached by HK, KL, NT and any unrecognised code, the last of which gets a dialog
	    	// over the nti lists instead of the automatic choice; BranchPairChoiceListener
	    	// receives both names and ids.
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
	    	builder.setSingleChoiceItems(districts, -1, new BranchPairChoiceListener(this, districts, districtIDs));
			AlertDialog dialog = builder.create();
			dialog.show();
    	}
	}
        
    /**
     * Registers the listener with both providers at minimum time 0 and distance 0, so every fix
     * either one delivers reaches it, then starts GpsWaitThread as the timeout.
     */
    final void startLocationUpdates() {
    	locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, locationListener );
    	locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationListener );

    	GpsWaitThread loadThread = new GpsWaitThread(this);
    	loadThread.start();
    }
    
    /**
     * Starts the nearby fetch; fetchNearbyBranches reads the static gpsLatitude and gpsLongitude
     * on the worker thread, so they must be set before this runs.
     */
    final void loadNearbyBranches() {
    	if (isNetworkAvailable()) {
    		// one fix is enough for the list; without a network a later fix tries again
    		locationManager.removeUpdates(locationListener);
        	NearbyBranchLoadThread loadThread = new NearbyBranchLoadThread(this);
        	loadThread.start();
        } else {
        	postShowDialog();
        }
    }
    
    @Override
    protected void onDestroy() {
    	// One removeUpdates call drops the listener from every provider, covering both
    	// registrations made in startLocationUpdates.
    	locationManager.removeUpdates(locationListener);
    	super.onDestroy();
    }
    
    /**
     * Same network gate as loadNearbyBranches, but no location updates are touched.
     */
    private void loadDistrictBranches() {
    	if (isNetworkAvailable()) {
        DistrictBranchLoadThread loadThread = new DistrictBranchLoadThread(this);
        loadThread.start();
        } else {
        	postShowDialog();
        }
    }
    
    // Keeps the parser from resolving external entities in the downloaded XML.
    private static void disableExternalEntities(DocumentBuilderFactory dbf) {
    	try {
    		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	} catch (ParserConfigurationException e) {
    		// the platform parser does not support these features
    	}
    }
    
    /**
     * Runs on NearbyBranchLoadThread: fetches and parses the branch XML, turns every item element
     * into a BranchInfo and publishes the list in TermsUrls.branchSearchResults.
     */
    public void fetchNearbyBranches() {
    	
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder db;
		try {
			// The value from AESGPS.strEncryptedGPS is passed through Uri.encode so reserved
			// characters in it cannot break the query; dist is fixed at 1.000000 and lang comes
			// from LanguageManager.
			String urlString="http://branches.example/java/bank/branchlist.api?bank=BANK&dt=android&gps=" + Uri.encode(AESGPS.strEncryptedGPS(gpsLatitude, gpsLongitude)) + "&dist=1.000000&ploandsa=true&lang=" + LanguageManager.languageCode(this);
			db = dbf.newDocumentBuilder();
			// parse(String) treats the string as a URI, so this one call opens the connection and
			// parses; any network or XML error jumps to the catch.
			Document doc = db.parse(urlString);
			Element rootElement = doc.getDocumentElement();
			// getElementsByTagName matches item elements at any depth in document order, so the
			// list keeps the order of the XML.
			NodeList items = rootElement.getElementsByTagName("item");
			
			List<BranchInfo> result = new ArrayList<BranchInfo>();
			if (items.getLength() > 0) {
				for (int i = 0; i < items.getLength(); i++) {
					BranchInfo bi = new BranchInfo(items.item(i));
					result.add(bi);
				}
			}
			// Assigned only after every item converted, so a failure partway publishes no partial
			// list: with three items where the second BranchInfo throws, the catch sets an empty
			// list instead.
			TermsUrls.branchSearchResults = new ArrayList<BranchInfo>(result);
		} catch (Exception e) {
			e.printStackTrace();
			TermsUrls.branchSearchResults = new ArrayList<BranchInfo>();
			// The list is reset before the dialog so anything reading it afterwards finds an empty
			// list rather than the previous results.
			postErrorDialog("-1", false);
		}
    }

    /**
     * Like fetchNearbyBranches but queried by selectedDistrict and published to
     * TermsUrls.selectedBranches; runs on DistrictBranchLoadThread.
     */
    public void fetchDistrictBranches() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		disableExternalEntities(dbf);
		DocumentBuilder db;
		try {
			// selectedDistrict is added without encoding, so this depends on the ids from the
			// index resources being usable as they stand in a query.
			String urlString="http://branches.example/java/bank/branchlist.api?bank=BANK&dt=android&district=" + selectedDistrict + "&ploandsa=true&lang=" + LanguageManager.languageCode(this);
			db = dbf.newDocumentBuilder();
			Document doc = db.parse(urlString);
			Element rootElement = doc.getDocumentElement();
			NodeList items = rootElement.getElementsByTagName("item");
			
			List<BranchInfo> result = new ArrayList<BranchInfo>();
			if (items.getLength() > 0) {
				for (int i = 0; i < items.getLength(); i++) {
					BranchInfo bi = new BranchInfo(items.item(i));
					result.add(bi);
				}
			}
			// A new list is assigned before addAll, so any earlier list object is left unchanged.
			TermsUrls.selectedBranches = new ArrayList<BranchInfo>();
			TermsUrls.selectedBranches.addAll(result);
		} catch (Exception e) {
			e.printStackTrace();
			TermsUrls.selectedBranches = new ArrayList<BranchInfo>();
			postErrorDialog("-1", false);
		}
    }    
    
}
