/*
 * Collects an ID type, ID number, mobile number and birthday, checks them, and sends them in two
 * background requests. The submit tap validates, then starts SubmitRequestThread under
 * transDialog. A Success reply leads to showWaitDialog and SubmitVerifyThread. Those threads and
 * IdTypeChoiceListener read and write the package-private form fields directly, and errorMessage
 * carries the latest failure to showAlert.
 */
package com.brilalix.ploan.suppledoc;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalix.apply.AfsClient;
import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.util.NextFieldWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SuppleDocActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout typeLayout;
	RelativeLayout hkidLayout;
	LinearLayout hkidContainer;
	LinearLayout otherIdContainer;
	RelativeLayout phoneLayout;
	RelativeLayout birthdayLayout;
	
	EditText hkidStartInput;
	EditText hkidNumInput;
	EditText hkidEndInput;
	EditText otherIdInput;
	EditText phoneInput;
	EditText birthdayInput;

	TextView typeText;
	AfsClient apiClient = AfsClient.getInstance();
	TextView submitButton;
	String errorMessage;
	/**
	 * idType stays -1 until a type is chosen, then becomes 0 for the first dialog item or 1 for
	 * the second. validateForm treats -1 as no selection.
	 */
	int idType = -1;
	String idTypeName = "";
	String idNumber = "";
	String phoneNumber = "";
	String birthday = "";

	/**
	 * Shows the two labels with nothing preselected (-1), and passes the same array to the
	 * listener so it can look up the tapped label.
	 */
	private void showIdTypeDialog() {
		final String[] idTypeList = { getString(R.string.submitdoc_idcardhk),
			getString(R.string.submitdoc_idcardother) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(idTypeList, -1,
				new IdTypeChoiceListener(this, idTypeList));
		builder.create().show();
	}

	/**
	 * Reads the inputs into fields and returns whether the form can be sent, setting errorMessage
	 * on the first failure. Checks run in order: a type must be chosen, the ID must be non-empty
	 * (and pass isValidHkid for type 0), and the phone must have at least 8 characters. For type 0
	 * the three inputs are joined, so "A", "123456" and "7" give "A1234567". Any exception
	 * produces the retry message.
	 */
	final boolean validateForm() {
		boolean isReady = true;
		try {
			if (idType == -1)
			{
				errorMessage = getString(R.string.submitdoc_error_submit_without_select_id);
				isReady = false;
						
			}
			else 
			{
				if (idType == 0)
					idNumber = hkidStartInput.getText().toString() + hkidNumInput.getText().toString() + hkidEndInput.getText().toString();
				else
					idNumber = otherIdInput.getText().toString();
				
				if (idType == 0 && (idNumber==null 
						|| idNumber.equals("") || isValidHkid(getIdNumber())== false)) 
					{isReady = false; errorMessage = getString(R.string.submitdoc_error_wrong_hkid); }
				else if (idType == 1 && (idNumber==null 
						|| idNumber.equals("") )) 
					{isReady = false; errorMessage = getString(R.string.submitdoc_error_wrong_passid); }
				else 
				{ 
					// A phone of 7 characters such as "1234567" fails, while 8 or more passes. The
					// characters themselves are not checked.
					phoneNumber = phoneInput.getText().toString();
					if (phoneNumber == null || phoneNumber.equals("") || phoneNumber.length() < 8)	
						{ isReady = false; errorMessage = getString(R.string.submitdoc_error_mobile_less_eight);}
					else
					{
						// birthday is copied only when every earlier check passes, so a failed run
						// leaves the previous value. It is not checked here.
						birthday = birthdayInput.getText().toString().trim();
						isReady = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = getString(R.string.submitdoc_pleaseenteragain);
			isReady = false;
		}
		return isReady;
	}
	
	private String getIdNumber() {
		return idNumber;
	}
	
	/**
	 * Accepts only exactly 8 characters that parse as yyyyMMdd into the same date, such as
	 * "19800131". A failure sets errorMessage and returns false.
	 */
	public Boolean validateBirthday(String checkdate) {
		SimpleDateFormat formatter = null;
		Boolean isValid = true;
		if (checkdate.length() != 8) {
			isValid = false;
			errorMessage = getString(R.string.submitdoc_error_invalid_bdate);
		} else
		{
			formatter = new SimpleDateFormat("yyyyMMdd");
			Date birthDate = new Date();
			try {
				birthDate = formatter.parse(checkdate);
				// Formatting the parsed date back and comparing it rejects dates a lenient parse
				// rolls over. For example, "19800231" parses to 2 March 1980, formats as
				// "19800302", and is therefore rejected.
				if (!formatter.format(birthDate).equals(checkdate))
					throw new ParseException(checkdate, 0);
			} catch (ParseException e) {
				e.printStackTrace();
				errorMessage = getString(R.string.submitdoc_error_invalid_bdate);
				isValid = false;
			}			
		}
		return isValid;
	}
	
    /**
     * Does no validation of its own, so callers run validateForm and validateBirthday first, as
     * onClick does.
     */
    public void submit() {
    	if (this.isNetworkAvailable()) {
            transDialog.show();
            new SubmitRequestThread(this).start();
    	} else {
    		this.postShowDialog();
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout_type:
			showIdTypeDialog();
			break;
		case R.id.TextView_submit:
			if (this.isNetworkAvailable()) {
				if (validateForm()) {
					// init runs after validateForm but before the birthday check, so it runs even
					// when the birthday is then rejected.
					apiClient.init(getApplicationContext(), R.xml.config, R.raw.rsapk);
					if (this.validateBirthday(birthdayInput
							.getText().toString().trim())) {
						submit();
					} else {
						showAlert(errorMessage);
					}
				} else
					showAlert(errorMessage);
			} else {
				this.postShowDialog();
			}
			break;

		}
	}

	/**
	 * Binds the form views and registers this activity as the click listener for the type row and
	 * the submit button. It chains the three ID inputs to the next input, and the last one to the
	 * phone input, through NextFieldWatcher with counts 2, 6 and 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitdoc);

		initSlidingMenu();
		headerName.setText(R.string.menu_submitdoc);

		typeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_type);
		typeText = (TextView) findViewById(R.id.TextView_submitdoc_type);
		
		hkidLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_hkid);
		hkidContainer = (LinearLayout) findViewById(R.id.LinearLayout_hkid);
		hkidStartInput = (EditText) findViewById(R.id.EditText_hkid_start);
		hkidNumInput = (EditText) findViewById(R.id.EditText_hkid_num);
		hkidEndInput = (EditText) findViewById(R.id.EditText_hkid_end);
		
		otherIdContainer = (LinearLayout) findViewById(R.id.LinearLayout_ohterid);
		otherIdInput = (EditText) findViewById(R.id.EditText_otherid_num);
		
		phoneLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_phone);
		phoneInput = (EditText) findViewById(R.id.EditText_phone);
		birthdayLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_birthday);
		birthdayInput = (EditText) findViewById(R.id.EditText_birthday);
		
		submitButton = (TextView) findViewById(R.id.TextView_submit);
		
		typeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		hkidStartInput.addTextChangedListener(new NextFieldWatcher(2, hkidNumInput));
		hkidNumInput.addTextChangedListener(new NextFieldWatcher(6, hkidEndInput));
		hkidEndInput.addTextChangedListener(new NextFieldWatcher(1, phoneInput));
		
	}

	/**
	 * Called by SubmitRequestThread after a Success reply. Starts the verify request if the
	 * network is up, otherwise cancels the progress dialog and shows the network dialog.
	 */
	@Override
	public void showWaitDialog() {
		if (this.isNetworkAvailable()) {
			// transDialog stays open on this path, and VerifyDismissRunnable cancels it when the
			// thread finishes.
			new SubmitVerifyThread(this).start();
		} else {
			transDialog.cancel();
			this.postShowDialog();
		}
	}

}
