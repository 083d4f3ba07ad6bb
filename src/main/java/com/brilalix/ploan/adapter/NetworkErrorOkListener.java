/*
 * Click handler that reaches both the errorDialog and the activity through the host of the
 * NetworkErrorDialogTask that created it.
 */
package com.brilalix.ploan.adapter;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Dismisses the network error dialog and opens the wireless settings.
 */
class NetworkErrorOkListener implements View.OnClickListener {
    final NetworkErrorDialogTask task;

    NetworkErrorOkListener(NetworkErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.host.errorDialog.dismiss();
        // The activity is left running below the settings screen.
        task.host.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
