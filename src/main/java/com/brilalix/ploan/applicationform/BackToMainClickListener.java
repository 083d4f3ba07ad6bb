/*
 * Click handler for a dialog button in WebFormActivity: it closes the activity's shared dialog,
 * then calls restartMainActivity.
 */
package com.brilalix.ploan.applicationform;

import android.view.View;

class BackToMainClickListener implements View.OnClickListener{
        final WebFormActivity  activity;

        BackToMainClickListener(WebFormActivity wfa) {
            this.activity = wfa;
        }

        @Override
        public void onClick(View v) {
            activity.dialog.dismiss();
            activity.restartMainActivity();
        }
}
