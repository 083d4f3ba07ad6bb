/*
 * Runs on the main thread after a submission. It opens UploadResultActivity with a result case and
 * counts attempts, reading submit_status from the docMap that UploadThread stored.
 */
package com.brilalix.ploan.applicationform;

import android.content.Intent;

import java.util.HashMap;

class UploadResultRunnable implements Runnable {
    final UploadThread thread;

    UploadResultRunnable(UploadThread t) {
        this.thread = t;
    }
    @Override
    public void run() {
        Intent intent = new Intent(thread.activity.self, UploadResultActivity.class);
        String submitStatus = (String) ((HashMap) thread.activity.docMap
                .get("document")).get("submit_status");
        // Success gives case 2. Failures give 0 or 1 based on the count before it is raised:
        // counts 0 and 1 give 0, and count 2 or more gives 1.
        if (submitStatus.equals("success")) {
            intent.putExtra("intResultCase", 2);
        } else {
            if (thread.activity.uploadCount < 2) {
                intent
                        .putExtra("intResultCase",
                                0);
            } else {
                intent
                        .putExtra("intResultCase",
                                1);
            }
        }
        thread.activity.uploadCount++;
        // Cached data and images are cleared after a success, or once three attempts have been
        // counted.
        if (submitStatus
                .equals("success")
                || thread.activity.uploadCount >= 3) {
            // A failure while clearing is only logged; the result screen still opens.
            try {
                thread.activity.afsClient.clearCache();
                thread.activity.clearImages();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        thread.activity.startActivity(intent);
    }

}
