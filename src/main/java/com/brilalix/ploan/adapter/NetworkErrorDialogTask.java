/*
 * Runnable that shows the network-error dialog through the shared errorDialog field of its
 * PlanListAdapter host, building it from dialog_networkerror with the OK button wired to
 * NetworkErrorOkListener and cancel to NetworkErrorDismissListener. Both listeners reach the host
 * through this task.
 */
package com.brilalix.ploan.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brilalix.ploan.R;

class NetworkErrorDialogTask implements Runnable {
    final PlanListAdapter host;

    NetworkErrorDialogTask(PlanListAdapter host) {
        this.host = host;
    }

    public void run() {
        // Building is skipped while a dialog is already showing, so repeated posts never stack
        // dialogs.
        if (host.errorDialog == null || !host.errorDialog.isShowing()) {
            host.errorDialog = null;
            View dialogView = LayoutInflater.from(host.activity).inflate(R.layout.dialog_networkerror, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
            dialogView.findViewById(R.id.TextView_ok).setOnClickListener(new NetworkErrorOkListener(this));
            dialogView.findViewById(R.id.TextView_cancel).setOnClickListener(new NetworkErrorDismissListener(this));
            host.errorDialog = builder.create();
            host.errorDialog.show();
            // The content view is set after show() because AlertDialog installs its own layout
            // when first shown, which would replace a view set earlier.
            host.errorDialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
