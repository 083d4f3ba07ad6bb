/*
 * Cancel handler for WebFormActivity's confirmation dialog: it only dismisses the dialog and
 * leaves the user on the web form.
 */
package com.brilalix.ploan.applicationform;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener{
        final WebFormActivity  activity;

        DialogDismissClickListener(WebFormActivity wfa) {
            this.activity = wfa;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
        }
}
