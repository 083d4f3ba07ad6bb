/*
 * Shows a web form in a WebView, taking the link, header title and optional form parameters from
 * the launching intent. With parameters the page is requested by POST with a URL-encoded body,
 * otherwise by a plain GET; without a network a dialog is posted instead. Back and the header's
 * cancel area both open a three-button dialog: go to the loan site, return to the main activity,
 * or stay. Command URLs from the page are handled by WebFormWebViewClient.
 */
package com.brilalix.ploan.applicationform;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brilalix.ploan.AppConstants;
import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebFormActivity extends BaseActivity implements View.OnClickListener {

    String link;
    WebView webView;
    String title;
    HashMap parameters;

    /**
     * Encodes each key and value with Uri.encode and adds '&' after every pair, the last one
     * included, e.g. {name="A B"} gives "name=A%20B&". Order follows HashMap iteration; an empty
     * map gives "", and non-String entries make the casts throw.
     */
    public String encodeParams(HashMap params){
        String strParams = "";
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            String key = (String)pair.getKey();
            String value = (String)pair.getValue();
            strParams += Uri.encode(key) + "=" + Uri.encode(value) + "&";
        }
        return strParams;
    }

    /**
     * Shared with the three button listeners, which dismiss it through this field.
     */
    public AlertDialog dialog;
    public void showConfirmDialog(){


        // A new dialog is built only when none is showing, so repeated Back presses don't stack
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = null;
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert2, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            view.findViewById(R.id.TextView_ok).setOnClickListener(new LoanSiteClickListener(this));

            view.findViewById(R.id.TextView_nobackmain).setOnClickListener(new BackToMainClickListener(this));

            view.findViewById(R.id.TextView_cancel).setOnClickListener(new DialogDismissClickListener(this));
            dialog = builder.create();

            dialog.show();
            // The custom view is set after show() and fills the dialog window.
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onBackPressed(){
        // Back never finishes the activity directly; it only opens the confirmation dialog.
        showConfirmDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initBackHeader();
        backText.setText(R.string.cancel);
        headerLine.setBackgroundResource(R.drawable.topbar_line_2);
        backLayout.setOnClickListener(new WebFormDialogClickListener(this));


        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        // Defaults to false when the extra is missing.
        fromPlanApply = intent.getBooleanExtra(AppConstants.FROM_PLAN_APPLY, false);
        title = intent.getStringExtra("title");
        // A missing or empty title leaves the header text unchanged.
        if(title!= null && !title.equals("")){
            headerName.setText(title);
        }
        parameters = (HashMap) intent.getSerializableExtra("parameters");
        Log.i("WebFormActivity", "strlink:" + link);
        if(parameters != null && parameters.size() > 0){
            Log.i("WebFormActivity", "parameters:" + parameters.toString());
        }
        webView = (WebView) findViewById(R.id.WebView_main);
        if (isNetworkAvailable()) {
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new WebFormWebViewClient(this));
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Scripts run, but pages cannot open windows on their own; the app cache is off, and
            // the client also clears the cache after each page.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAppCacheEnabled(false);
            // When the intent carried a map, its pairs are sent as a UTF-8 POST body to link.
            if(parameters != null && !parameters.equals("")){
                webView.postUrl(link, EncodingUtils.getBytes(encodeParams(parameters), "UTF-8"));
            }else{
                webView.loadUrl(link);
            }
        } else {
            postShowDialog();
        }
    }

    /**
     * Required by View.OnClickListener; clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {

    }

}
