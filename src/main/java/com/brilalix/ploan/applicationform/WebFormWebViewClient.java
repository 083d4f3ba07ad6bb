/*
 * Controls navigation in WebFormActivity's WebView. Every URL a page opens passes through
 * shouldOverrideUrlLoading: custom command URLs become app actions, and any other URL is loaded in
 * the same WebView. Load errors are reported through the activity's dialogs.
 */
package com.brilalix.ploan.applicationform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rendalix.apply.AfsClient;
import com.brilalix.ploan.plan.PlanListActivity;

class WebFormWebViewClient extends WebViewClient {
    final WebFormActivity activity;

    WebFormWebViewClient(WebFormActivity wfa) {
        this.activity = wfa;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error stops the load; no certificate is accepted here.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // true also removes the disk cache files, not just the memory cache.
        view.clearCache(true);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Shows the generic dialog, plus an alert with the code, description and failing URL on
        // three lines.
        activity.postShowDialog();
        activity.showAlert(errorCode + "\n" + description + "\n"
                + failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Both the bare and the query form show the wait dialog; only the query form passes its
        // text to AfsClient.verifySignature.
        if (url.startsWith("bocploancommand://goDocument")) {
            if (url.startsWith("bocploancommand://goDocument?")) {
                Log.i("goDocument", "url:" + url);
                String str = url.replace("bocploancommand://goDocument?", "");
                Log.i("goDocument", "str:" + str);

                AfsClient afsClient = AfsClient.getInstance();
                afsClient.init(activity, com.brilalix.ploan.R.xml.config, com.brilalix.ploan.R.raw.rsapk);
                AfsClient.verifySignature(str);
            }
            activity.showWaitDialog();
        } else if (url.startsWith("bocploancommand://call?tel=")) {
            // The number is everything after the last '='; "call?tel=12345" opens the dialer with
            // 12345 but places no call.
            String str = url.substring(url.lastIndexOf("=") + 1);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
            activity.startActivity(intent);
        } else if (url.startsWith("bocploancommand://backToMain")) {
            activity.restartMainActivity();
        } else if (url.startsWith("bocploancommand://goPlanList")) {
            Intent intent = new Intent(activity.self, PlanListActivity.class);
            activity.startActivity(intent);
        } else if (url.startsWith("bocploancommand://openbrowser?")) {
            // Everything after the '?' is used unchanged as the target URL.
            String str = url.replace("bocploancommand://openbrowser?", "");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            activity.startActivity(intent);
        } else if (url.startsWith("bocploancommand://HideCancelButton")) {
            activity.backLayout.setVisibility(View.GONE);
        } else if (url.startsWith("bocploancommand://ShowPlanList")) {
            Intent intent = new Intent(activity, PlanListActivity.class);
            activity.startActivity(intent);
        } else if (url.startsWith("bocploancommand://callBRILALIX")) {
            activity.openMotherApp();
        } else {
            view.loadUrl(url);
        }
        // Always true, so the WebView never navigates on its own; plain URLs are loaded explicitly
        // by the branch above.
        return true;
    }

}
