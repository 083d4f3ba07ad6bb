/*
 * Fills a list with one row per entry of the shared TermsUrls.nearbyBranches list, turning each
 * BranchInfo into title, address, phone, hours and distance text plus a row of feature icons.
 * getCount and getView both read that static list, so its size must not change between them. The
 * map text of each row gets a BranchNearbyClickListener that holds the row position and opens the
 * nearby detail screen.
 */
package com.brilalix.ploan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.TermsUrls;

public class BranchNearbyAdapter extends BaseAdapter {

	/**
	 * Package-visible so BranchNearbyClickListener can start activities through it.
	 */
	Activity activity;
	
	public BranchNearbyAdapter(Activity activity) {
		this.activity=activity;
	}
	
	/**
	 * Parses the string, multiplies by 1000 and appends "m", e.g. "1.2345" gives 1234.5, truncated
	 * to "1234m"; null or unparseable input is caught and yields an empty string.
	 */
	public String formatDistance(String str) {
		String result="";
		try {
			double d=Double.parseDouble(str);
			// The int cast truncates toward zero, so "-0.5" gives "-500m", and values past the int
			// range clamp to Integer.MAX_VALUE.
			result=(int)(d*1000)+"m";
		} catch (Exception e) {
		}
		return result;
	}
	
	@Override
	public int getCount() {
		// Row count follows the shared list, so rows appear or vanish only as that list changes.
		return TermsUrls.nearbyBranches.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; getView reads the list directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view=null;
		// Each call inflates a fresh row from item_branch, so code below only ever hides text
		// blocks or shows icons and never has to undo a previous row's state.
		LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view=inflater.inflate(R.layout.item_branch,null);
			
		// The position must still be valid in nearbyBranches, which holds only if the list has not
		// shrunk since getCount.
		BranchInfo b=TermsUrls.nearbyBranches.get(position);
		
		LinearLayout LinearLayout_item=(LinearLayout)view.findViewById(R.id.LinearLayout_item);
		TextView TextView_title=(TextView)view.findViewById(R.id.TextView_title);
		TextView TextView_address=(TextView)view.findViewById(R.id.TextView_address);
		TextView TextView_tel=(TextView)view.findViewById(R.id.TextView_tel);
		TextView TextView_officehour=(TextView)view.findViewById(R.id.TextView_officehour);
		TextView TextView_distance=(TextView)view.findViewById(R.id.TextView_distance);
		TextView TextView_map=(TextView)view.findViewById(R.id.TextView_map);
		
		TextView_title.setText(b.branch);
		TextView_address.setText(b.address);
		// A fixed "(852) " prefix goes before the number; when tel is empty the whole phone block
		// is hidden below.
		TextView_tel.setText("(852) "+b.tel);
		TextView_officehour.setText(b.officeHour);
		// Passing through formatDistance means a bad distance shows as blank text rather than
		// throwing.
		TextView_distance.setText(formatDistance(b.distance));
		
		// A new listener per row captures this row's position for the detail screen.
		TextView_map.setOnClickListener(new BranchNearbyClickListener(this,position));
		
		// address, tel and officeHour must be non-null because equals is called on them; an empty
		// value hides the whole block containing that text.
		if (b.address.equals("")) {
			view.findViewById(R.id.LinearLayout_address).setVisibility(View.GONE);
		}
		if (b.tel.equals("")) {
			view.findViewById(R.id.LinearLayout_tel).setVisibility(View.GONE);
		}
		if (b.officeHour.equals("")) {
			view.findViewById(R.id.LinearLayout_officehour).setVisibility(View.GONE);
		}
		// Each flag turns its icon on only when it equals exactly "T"; any other value, such as
		// "t" or "", leaves the icon as the layout defines it, and every flag field must be
		// non-null.
		if (b.isAtm.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconIsatm);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.exchangeRmb.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconExchangermb);
			icon.setVisibility(View.VISIBLE);
		}

		if (b.fincen.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconFincen);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.vip.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconVip);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.exchange.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconExchange);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.investment.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconInvestment);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.buySellSecurity.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconBuysellsecurity);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.buySellGold.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconBuysellgold);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.safeBox.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconSafebox);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.businessAccount.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconBAOB);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.corCentre.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconCBC);
			icon.setVisibility(View.VISIBLE);
		}
		if (b.corPrivilege.equals("T")) {
			ImageView icon=(ImageView)view.findViewById(R.id.ImgIconCP);
			icon.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	
}
