/*
 * Posted by UploadThread to the main thread after every upload attempt; it cancels the activity's
 * transDialog.
 */
package com.brilalix.ploan.applicationform;

class UploadCancelRunnable implements Runnable {
    final UploadThread thread;

    UploadCancelRunnable(UploadThread t) {
        this.thread = t;
    }

    @Override
    public void run() {
        thread.activity.transDialog.cancel();
    }

}
