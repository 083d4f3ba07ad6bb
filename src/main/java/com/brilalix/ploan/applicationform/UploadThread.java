/*
 * Submits uploadDocs through afsClient off the main thread with the current language suffix and
 * stores the reply in docMap. The result screen is posted only on success; the dialog-cancel
 * runnable is posted even if submission throws.
 */
package com.brilalix.ploan.applicationform;

import com.brilalix.ploan.util.LanguageManager;

class UploadThread extends Thread {
    final UploadImageActivity activity;

    UploadThread(UploadImageActivity ia) {
        this.activity = ia;
    }

    @Override
    public void run() {
        try {
            String language = LanguageManager.languageSuffix(activity.self);
            activity.docMap = activity.afsClient.submitDocument(language, null, activity.uploadDocs);
            activity.handler.post(new UploadResultRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.handler.post(new UploadCancelRunnable(this));
    }

}
