/*
 * OK handler for the confirmation dialog: closes the dialog, then sends a fixed loan-site address
 * to whichever app handles ACTION_VIEW, such as a browser.
 */
package com.brilalix.ploan.applicationform;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LoanSiteClickListener implements View.OnClickListener {
    final WebFormActivity activity;

    LoanSiteClickListener(WebFormActivity wfa) {
        this.activity = wfa;
    }

    @Override
    public void onClick(View v) {
            activity.dialog.dismiss();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.lender.example/loan"));
        activity.startActivity(intent);
    }

}
