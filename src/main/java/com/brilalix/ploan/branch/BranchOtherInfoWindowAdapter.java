/*
 * Supplies the info window for markers on the BranchOtherDetailActivity map and fills that
 * activity's detail panel from the same branch. The marker title is parsed to an index into
 * TermsUrls.otherBranches. The selected BranchInfo goes both into a newly inflated snippet and
 * into the activity's text views, rows and service icons. Since a view is always returned from
 * getInfoWindow, the map never falls back to getInfoContents.
 */
package com.brilalix.ploan.branch;

import android.view.View;
import android.widget.TextView;

import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.TermsUrls;

/**
 * Builds the marker snippet and also fills the activity's detail panel from the same BranchInfo
 * taken from TermsUrls.otherBranches.
 */
class BranchOtherInfoWindowAdapter  implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

    /** Defined the parent activity that create this adapter object. **/
    final BranchOtherDetailActivity activity;


    BranchOtherInfoWindowAdapter(BranchOtherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        // Consulted by the map only when getInfoWindow yields null, which it never does here.
        return null;
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {

        // show infowindow view
        View v = this.activity.getLayoutInflater().inflate(R.layout.mapsnippet,
                null);
        // findViewById returns null for an id the snippet layout lacks, and setText below would
        // then throw.
        TextView txtSTitle = (TextView) v.findViewById(R.id.TextView_stitle);
        TextView txtSLocation = (TextView) v
                .findViewById(R.id.TextView_slocation);
        // Only a plain integer title works. For example, "0" selects the first branch, a
        // non-numeric title throws NumberFormatException, and an index at or past the list size
        // throws IndexOutOfBoundsException.
        int idx = Integer.parseInt(marker.getTitle());
        // otherBranches must be assigned before any marker is shown.
        BranchInfo b = TermsUrls.otherBranches.get(idx);
        txtSTitle.setText(b.branch);
        txtSLocation.setText(b.address);
        // These writes go to the activity's views, not the snippet, so the panel follows whichever
        // marker's window the map built last.
        activity.titleText.setText(b.branch);
        activity.addressText.setText(b.address);
        // The tel is always prefixed with "(852) ", so "87654321" shows as "(852) 87654321". An
        // empty tel still gets the prefix, but its row is hidden below.
        activity.telText.setText("(852) "+b.tel);
        activity.officeHourText.setText(b.officeHour);
        activity.distanceText.setText(activity.formatDistance(b.distance));

        // address, tel and officeHour must not be null, because equals is called on each. An empty
        // value hides its row in the activity and any other shows it again.
        if (b.address.equals("")) {
            activity.findViewById(R.id.LinearLayout_address).setVisibility(
                    View.GONE);
        } else {
            activity.findViewById(R.id.LinearLayout_address).setVisibility(View.VISIBLE);
        }
        if (b.tel.equals("")) {
            activity.findViewById(R.id.LinearLayout_tel).setVisibility(
                    View.GONE);
        } else {
            activity.findViewById(R.id.LinearLayout_tel).setVisibility(View.VISIBLE);
        }
        if (b.officeHour.equals("")) {
            activity.findViewById(R.id.LinearLayout_officehour).setVisibility(
                    View.GONE);
        } else {
            activity.findViewById(R.id.LinearLayout_officehour).setVisibility(View.VISIBLE);
        }

        // An icon is made visible only for the exact value "T"; other values hide it.
        if (b.isAtm.equals("T")) {
            // Each icon gets both a VISIBLE and a GONE arm because the same activity views are
            // reused for every marker. Setting only one state would leave an icon from a previous
            // branch on screen.
            activity.findViewById(R.id.ImgIconIsatm).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconIsatm).setVisibility(View.GONE);
        }

        // The field itself must be non-null since equals is called on it. Only the exact "T" shows
        // the icon, so "t" or "Y" hide it.
        if (b.exchangeRmb.equals("T")) {
            activity.findViewById(R.id.ImgIconExchangermb).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconExchangermb).setVisibility(View.GONE);
        }

        if (b.fincen.equals("T")) {
            activity.findViewById(R.id.ImgIconFincen).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconFincen).setVisibility(View.GONE);
        }

        if (b.vip.equals("T")) {
            activity.findViewById(R.id.ImgIconVip).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconVip).setVisibility(View.GONE);
        }

        if (b.exchange.equals("T")) {
            activity.findViewById(R.id.ImgIconExchange).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconExchange).setVisibility(View.GONE);
        }

        if (b.investment.equals("T")) {
            activity.findViewById(R.id.ImgIconInvestment).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconInvestment).setVisibility(View.GONE);
        }

        if (b.buySellSecurity.equals("T")) {
            activity.findViewById(R.id.ImgIconBuysellsecurity).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconBuysellsecurity).setVisibility(View.GONE);
        }
        if (b.buySellGold.equals("T")) {
            activity.findViewById(R.id.ImgIconBuysellgold).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconBuysellgold).setVisibility(View.GONE);
        }
        if (b.safeBox.equals("T")) {
            activity.findViewById(R.id.ImgIconSafebox).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconSafebox).setVisibility(View.GONE);
        }
        if (b.corCentre.equals("T")) {
            activity.findViewById(R.id.ImgIconCBC).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconCBC).setVisibility(View.GONE);
        }
        if (b.corPrivilege.equals("T")) {
            activity.findViewById(R.id.ImgIconCP).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconCP).setVisibility(View.GONE);
        }
        if (b.businessAccount.equals("T")) {
            activity.findViewById(R.id.ImgIconBAOB).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconBAOB).setVisibility(View.GONE);
        }



        // The map renders this view as a static image, so changing v afterwards would not update
        // what is shown.
        return v;
    }

}
