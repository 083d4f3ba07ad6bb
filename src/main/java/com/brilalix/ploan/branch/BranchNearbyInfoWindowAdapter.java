/*
 * Draws a branch marker's info window and, while doing so, refreshes the detail panel of the
 * owning BranchNearbyDetailActivity. getInfoWindow reads the marker title as an index into
 * TermsUrls.nearbyBranches and puts that branch's name and address into a newly inflated snippet.
 * It then writes name, address, phone, hours and distance into the activity's views and shows or
 * hides the activity's rows and service icons. Because getInfoWindow always returns a view, the
 * map uses that view for the whole window.
 */
package com.brilalix.ploan.branch;

import android.view.View;
import android.widget.TextView;

import com.brilalix.ploan.R;
import com.brilalix.ploan.branch2.BranchInfo;
import com.brilalix.ploan.util.TermsUrls;

/**
 * Builds the marker snippet and also fills the activity's detail panel from the same BranchInfo, so
 * both always show the branch chosen by that marker.
 */
class BranchNearbyInfoWindowAdapter  implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

    /** Defined the parent activity that create this adapter object. **/
    final BranchNearbyDetailActivity activity;

    BranchNearbyInfoWindowAdapter(BranchNearbyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        // The map calls this only when getInfoWindow returns null, and that never happens here.
        return null;
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        // show infowindow view
        View v = this.activity.getLayoutInflater().inflate(R.layout.mapsnippet,
                null);
        // Both ids must exist in the snippet layout, because findViewById returns null for a
        // missing id and setText would then throw.
        TextView txtSTitle = (TextView) v.findViewById(R.id.TextView_stitle);
        TextView txtSLocation = (TextView) v
                .findViewById(R.id.TextView_slocation);
        // The title must be a decimal index, so "2" picks the third branch. A title such as "A"
        // throws NumberFormatException, and "9" on a three-item list throws
        // IndexOutOfBoundsException.
        int idx = Integer.parseInt(marker.getTitle());
        // nearbyBranches must already be assigned when this runs.
        BranchInfo b = TermsUrls.nearbyBranches.get(idx);
        txtSTitle.setText(b.branch);
        txtSLocation.setText(b.address);
        // From here on the activity's own views change, so the panel always matches the branch
        // whose window was built most recently.
        activity.titleText.setText(b.branch);
        activity.addressText.setText(b.address);
        // A fixed (852) prefix is added, so a tel of "12345678" shows as "(852) 12345678". An
        // empty tel gives "(852) ", but its row is hidden below.
        activity.telText.setText("(852) "+b.tel);
        activity.officeHourText.setText(b.officeHour);
        activity.distanceText.setText(activity.formatDistance(b.distance));

        // These fields must not be null, since equals is called on them. An empty string hides the
        // matching row in the activity and any other value shows it again.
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

        // Each flag shows its icon only when it is exactly "T"; any other value hides that icon.
        if (b.isAtm.equals("T")) {
            // The GONE arms matter because these icons live in the activity and keep their state
            // between markers. Without them, an icon left over from an earlier branch would stay
            // visible.
            activity.findViewById(R.id.ImgIconIsatm).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.ImgIconIsatm).setVisibility(View.GONE);
        }

        // As with every flag here, equals is called on the field, so a null value throws
        // NullPointerException. A lowercase "t" counts as off.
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
        // The map draws this view as a static image, so later changes to v would not show. A new
        // view is inflated on each call, so nothing carries over from an earlier snippet.
        return v;
    }

}
