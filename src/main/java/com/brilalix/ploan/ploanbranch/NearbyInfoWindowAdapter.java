/*
 * Builds a custom info window for branch markers on the nearby map. Each marker's title is parsed
 * as an index into TermsUrls.branchSearchResults. The matching BranchInfo fills a small inflated
 * snippet and also the detail fields of PloanBranchNearbyDetailActivity, and rows for empty fields
 * are hidden. getInfoContents returns null, so the whole window comes from getInfoWindow.
 */
package com.brilalix.ploan.ploanbranch;

import android.view.View;
import android.widget.TextView;

import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.TermsUrls;

class NearbyInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

  NearbyInfoWindowAdapter(PloanBranchNearbyDetailActivity activity) {
    this.activity = activity;
  }

  final PloanBranchNearbyDetailActivity activity;

  @Override
  public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
    // A new snippet view with no parent is inflated on each call, and the map draws the returned
    // view as the window.
    View myContentsView = this.activity.getLayoutInflater().inflate(R.layout.mapsnippet, null);
    TextView tvBranch = (TextView)myContentsView.findViewById(R.id.TextView_stitle);
    TextView tvAddress = (TextView)myContentsView.findViewById(R.id.TextView_slocation);
       
    // the marker text holds the branch's index in the result list
    int position = Integer.parseInt(marker.getTitle());
    // parseInt throws NumberFormatException if the title is not an integer, and get throws if the
    // index is outside the list. For example, the title "3" selects the fourth result.
    BranchInfo branchinfo = TermsUrls.branchSearchResults.get(position);
    
    tvBranch.setText(branchinfo.branch);
    tvAddress.setText(branchinfo.address);
    
    this.activity.titleText.setText(branchinfo.branch);
    this.activity.peopleText.setText(branchinfo.salesperson);
    this.activity.addressText.setText(branchinfo.address);
    // The tel text always gets the literal "(852) " prefix, even when salespersonTel is empty,
    // although its row is then hidden below.
    this.activity.telText.setText("(852) "+branchinfo.salespersonTel);
    this.activity.officeHourText.setText(branchinfo.officeHour);
    this.activity.distanceText.setText(this.activity.formatDistance(branchinfo.distance));
       
    // A field with empty text hides its row and other text shows it, as an earlier marker may
    // have hidden it. equals is called on each field, so none of them may be null.
    if(branchinfo.salesperson.equals("")){
    	this.activity.findViewById(R.id.LinearLayout_poeple).setVisibility(View.GONE);
    } else {
    	this.activity.findViewById(R.id.LinearLayout_poeple).setVisibility(View.VISIBLE);
    }
    if(branchinfo.address.equals("")){
    	this.activity.findViewById(R.id.LinearLayout_address).setVisibility(View.GONE);
    } else {
    	this.activity.findViewById(R.id.LinearLayout_address).setVisibility(View.VISIBLE);
    }
    if(branchinfo.salespersonTel.equals("")){
    	this.activity.findViewById(R.id.LinearLayout_tel).setVisibility(View.GONE);
    } else {
    	this.activity.findViewById(R.id.LinearLayout_tel).setVisibility(View.VISIBLE);
    }
    if(branchinfo.officeHour.equals("")){
    	this.activity.findViewById(R.id.LinearLayout_officehour).setVisibility(View.GONE);
    } else {
    	this.activity.findViewById(R.id.LinearLayout_officehour).setVisibility(View.VISIBLE);
    }
    
    return myContentsView;
  }

  @Override
  public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
    return null;
  }
}
