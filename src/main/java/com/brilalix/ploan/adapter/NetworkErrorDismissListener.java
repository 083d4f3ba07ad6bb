/*
 * Cancel-button handler that dismisses the dialog held in errorDialog of the task's host adapter.
 */
package com.brilalix.ploan.adapter;

import android.view.View;

class NetworkErrorDismissListener implements View.OnClickListener {
    final NetworkErrorDialogTask task;

    NetworkErrorDismissListener(NetworkErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.host.errorDialog.dismiss();
    }
}
