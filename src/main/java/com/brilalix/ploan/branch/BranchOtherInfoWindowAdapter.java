package com.brilalix.ploan.branch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalix.ploan.R;
import com.brilalix.ploan.model.Branch;
import com.brilalix.ploan.util.TermsUrls;

/**
 * Builds the marker snippet and also fills the activity's detail panel from the same Branch taken
 * from TermsUrls.otherBranches.
 */
class BranchOtherInfoWindowAdapter  implements com.google.android.gms.maps.i {

    /** Defined the parent activity that create this adapter object. **/
    final BranchOtherDetailActivity activity;


    BranchOtherInfoWindowAdapter(BranchOtherDetailActivity map) {
        this.activity = map;
    }

    @Override
    public View b(com.google.android.gms.maps.model.i marker) {
        return null;
    }

    @Override
    public View a(com.google.android.gms.maps.model.i marker) {

        // show infowindow view
        View v = this.activity.getLayoutInflater().inflate(R.layout.mapsnippet,
                null);
        TextView txtSTitle = (TextView) v.findViewById(R.id.TextView_stitle);
        TextView txtSLocation = (TextView) v
                .findViewById(R.id.TextView_slocation);
        // The marker's string must parse as a decimal index into otherBranches; for example, "0"
        // picks the first entry. Non-numeric text throws NumberFormatException and an index past
        // the end throws IndexOutOfBoundsException.
        int idx = Integer.parseInt(marker.a());
        // otherBranches must be assigned before any marker is shown, and its raw elements must be
        // Branch objects.
        Branch b = (Branch) TermsUrls.otherBranches.get(idx);
        String sTitle = b.title;
        txtSTitle.setText(b.title);
        txtSLocation.setText(b.address);
        activity.titleText.setText(b.title);
        activity.addressText.setText(b.address);
        // The prefix is added even when tel is empty; that case hides the tel row below.
        activity.telText.setText("(852) "+b.tel);
        activity.officeHourText.setText(b.officeHour);
        activity.distanceText.setText(activity.formatDistance(b.distance));

        // address, tel and officeHour must not be null, because equals is called on each. An empty
        // value hides its row in the activity.
        if (b.address.equals("")) {
            activity.findViewById(R.id.LinearLayout_address).setVisibility(
                    View.GONE);
        }
        if (b.tel.equals("")) {
            activity.findViewById(R.id.LinearLayout_tel).setVisibility(
                    View.GONE);
        }
        if (b.officeHour.equals("")) {
            activity.findViewById(R.id.LinearLayout_officehour).setVisibility(
                    View.GONE);
        }

        // An icon is made visible only for the exact value "T"; other values leave it untouched.
        if (b.isAtm.equals("T")) {
            ImageView iconIsatm = (ImageView) activity.findViewById(R.id.ImgIconIsatm);
            iconIsatm.setVisibility(View.VISIBLE);
        }

        if (b.isExchangeRmb.equals("T")) {
            ImageView iconExchangermb = (ImageView) activity.findViewById(R.id.ImgIconExchangermb);
            iconExchangermb.setVisibility(View.VISIBLE);
        }

        if (b.isFincen.equals("T")) {
            ImageView iconFincen = (ImageView) activity.findViewById(R.id.ImgIconFincen);
            iconFincen.setVisibility(View.VISIBLE);
        }

        if (b.isVip.equals("T")) {
            ImageView iconVip = (ImageView) activity.findViewById(R.id.ImgIconVip);
            iconVip.setVisibility(View.VISIBLE);
        }

        if (b.isExchange.equals("T")) {
            ImageView iconExchange = (ImageView) activity.findViewById(R.id.ImgIconExchange);
            iconExchange.setVisibility(View.VISIBLE);
        }

        if (b.isInvestment.equals("T")) {
            ImageView iconInvestment = (ImageView) activity.findViewById(R.id.ImgIconInvestment);
            iconInvestment.setVisibility(View.VISIBLE);
        }

        if (b.isBuySellSecurity.equals("T")) {
            ImageView iconBuysellsecurity = (ImageView) activity.findViewById(R.id.ImgIconBuysellsecurity);
            iconBuysellsecurity.setVisibility(View.VISIBLE);
        }
        if (b.isBuySellGold.equals("T")) {
            ImageView iconBuysellgold = (ImageView) activity.findViewById(R.id.ImgIconBuysellgold);
            iconBuysellgold.setVisibility(View.VISIBLE);
        }
        if (b.isSafebox.equals("T")) {
            ImageView iconSafebox = (ImageView) activity.findViewById(R.id.ImgIconSafebox);
            iconSafebox.setVisibility(View.VISIBLE);
        }
        if (b.isCbc.equals("T")) {
            ImageView iconCBC = (ImageView) activity.findViewById(R.id.ImgIconCBC);
            iconCBC.setVisibility(View.VISIBLE);
        }
        if (b.isCp.equals("T")) {
            ImageView iconCP = (ImageView) activity.findViewById(R.id.ImgIconCP);
            iconCP.setVisibility(View.VISIBLE);
        }
        if (b.isBaob.equals("T")) {
            ImageView iconBAOB = (ImageView) activity.findViewById(R.id.ImgIconBAOB);
            iconBAOB.setVisibility(View.VISIBLE);
        }



        // Only the title and address live in this view; the rest were written into the activity.
        return v;
    }

}
