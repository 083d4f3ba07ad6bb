/*
 * Picks the message and button text for intResultCase from two string arrays, each of which needs
 * an entry at indexes 0 to 2. OK is routed by the same value.
 */
package com.brilalix.ploan.applicationform;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;

/**
 * Outcome of an upload, from UploadResultRunnable. intResultCase: 0 failed, try again; 1 failed on
 * the third try; 2 sent.
 */
public class UploadResultActivity extends BaseActivity implements View.OnClickListener {
    int intResultCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_result);
        initHeaderNoBack();
        headerName.setText(R.string.menu_submitdoc);

        // A missing extra gives 0, the try-again case; a value past the end of the arrays throws
        // when the texts are read.
        intResultCase = getIntent().getIntExtra("intResultCase", 0);
        ((TextView) findViewById(R.id.TextView_result)).setText(getResources().getStringArray(R.array.upload_result_messages)[intResultCase]);
        TextView okButton = (TextView) findViewById(R.id.TextView_ok);
        okButton.setText(getResources().getStringArray(R.array.upload_result_buttons)[intResultCase]);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (intResultCase == 0) {
            // back to the upload screen, which keeps its photos
            finish();
        } else {
            // Cases 1 and 2, and any other value, go back to the main screen.
            restartMainActivity();
        }
    }
}
