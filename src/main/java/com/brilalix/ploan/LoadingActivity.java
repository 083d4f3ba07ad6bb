/*
 * First screen of the app. It checks for a rooted device with AfsClient and sends such devices to
 * LockActivity; otherwise it starts LoadingThread, refreshing data first if no promotions are
 * held. It also builds the error dialog for version updates, connection time-outs and unknown
 * errors, and schedules the move to the next screen one second later.
 */
package com.brilalix.ploan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalix.apply.AfsClient;
import com.brilalix.ploan.util.TermsUrls;

/**
 * Title: Launch Activity.
 * Description: Take care the loading and error dialog.
 */
public class LoadingActivity extends BaseActivity {

	AlertDialog loadingErrorDialog;

	// The client used for detecting the root phone and stopping the app usage

	AfsClient rootDetector = null;

	void showErrorDialog(String error) {
		loadingErrorDialog = null;

		LayoutInflater factory = LayoutInflater.from(this);
		final View errorView = factory.inflate(
				R.layout.dialog_error, null);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

		TextView msgTextView = (TextView) errorView.findViewById(R.id.TextView_msg);
		TextView cancelTextView = (TextView) errorView
				.findViewById(R.id.TextView_cancel);
		TextView okTextView = (TextView) errorView
				.findViewById(R.id.TextView_ok);

		// MINOR and MAJOR both show the update message and get VersionUpdateListener on OK further
		// down; only MINOR also makes the cancel view visible, which retries the load.
		if ("MINOR".equals(error)) 
		{						
			msgTextView.setText(R.string.version_update);
			cancelTextView.setVisibility(View.VISIBLE);
		} 
		else if ("MAJOR".equals(error)) 
		{
			msgTextView.setText(R.string.version_update);

		} 
		else if ("CONN_TIME_OUT".equals(error)) 
		{

			msgTextView.setText(R.string.alert_nonetworkpleasetry);
			okTextView.setOnClickListener(new ExitAppClickListener(
					this));

		} 
		else 
		{
			msgTextView.setText(R.string.error_unknown);
		    okTextView.setOnClickListener(
					new ExitAppConfirmListener(LoadingActivity.this));
		}

		cancelTextView.setOnClickListener(new RetryLoadClickListener(
				this));

		if("MINOR".equals(error) || "MAJOR".equals(error))
		{			
			okTextView.setOnClickListener(new VersionUpdateListener(
					this));
		}
		
		loadingErrorDialog = dialogBuilder.create();
		// Not cancelable, so Back or an outside tap cannot dismiss it; the user must use one of
		// the dialog's own views.
		loadingErrorDialog.setCancelable(false);
		loadingErrorDialog.show();
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// The custom view is set after show() because showing an AlertDialog installs its own
		// layout, which would replace a view set earlier.
		loadingErrorDialog.setContentView(errorView, params);
	}

	/**
	 * Proceed to next screen after certain delay
	 */
	public void scheduleLaunch() 
	{
		// 1 * 1000L is a delay of 1000 ms before the posted runnable runs on handler.
		handler.postDelayed(new LaunchNextRunnable(this), 1 * 1000L);
	}
	
	/**
	 * Kill all the application processes on Loading Page if the back button is pressed
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
		// Killing the process after the normal back handling ends the whole app, not just this
		// activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);

		// AfsClient for root detection
		rootDetector = AfsClient.getInstance();
		// The detector gets the application context, the config XML and the rsapk raw resource
		// before isRooted is asked.
		rootDetector.init(getApplicationContext(), R.xml.config, R.raw.rsapk);
		boolean isRooted = rootDetector.isRooted();
		Log.i("LoadingActivity", "check the phone is rooted or not:" + isRooted);

		if (isRooted) 
		{
			// if root launch the locked page 
			startActivity(new Intent(this, LockActivity.class));
			finish();
		} 
		else 
		{
			// refreshData runs before the loading thread starts, and only when
			// TermsUrls.allPromotions is empty.
			if(TermsUrls.allPromotions.size()==0)
			{
				refreshData();
			}		
											
			LoadingThread loadingThread = new LoadingThread(this);
			loadingThread.start();
		}
	}
}
