/*
 * Click handler for WebFormActivity's header back area; it opens the same confirmation dialog the
 * Back key shows.
 */
package com.brilalix.ploan.applicationform;

import android.view.View;

class WebFormDialogClickListener implements View.OnClickListener {
    final WebFormActivity activity;

    WebFormDialogClickListener(WebFormActivity wfa) {
        this.activity = wfa;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }

}
