/*
 * Collects an identity document, a mobile number and a birth date for a status enquiry, checks
 * them on the UI thread, then hands the request to SubmitEnquiryThread while the base class's
 * progress dialog is shown. Picking an entry in the type dialog (IdTypeDialogListener) sets idType
 * and idTypeName and switches which ID inputs are visible. A submit click runs validateInput and
 * then isValidBirthday, and calls submitEnquiry only if both pass. Checked values are kept in
 * idNumber, mobileNumber and birthday, which the worker thread reads after calling validateInput
 * again; errorMessage carries the failure reason to the alert.
 */
package com.brilalix.ploan.enquirstatus;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.util.NextFieldWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EnquirStatusActivity extends BaseActivity implements View.OnClickListener {
   RelativeLayout typeLayout;
   TextView typeText;
   RelativeLayout hkidLayout;
   LinearLayout hkidContainer;
   EditText hkidStartInput;
   EditText hkidNumInput;
   EditText hkidEndInput;
   LinearLayout otherIdLayout;
   EditText otherIdInput;
   RelativeLayout phoneLayout;
   EditText phoneInput;
   RelativeLayout birthdayLayout;
   EditText birthdayInput;
   TextView submitButton;
   String errorMessage;
   String idTypeName;
   String idNumber;
   String mobileNumber;
   String birthday;
   /**
    * -1 until the type dialog is used, then 0 for the first option and 1 for the second;
    * validateInput branches on exactly these values.
    */
   int idType;

   /**
    * Starts with no ID type chosen and empty strings, so the text fields are never null before
    * validateInput fills them.
    */
   public EnquirStatusActivity() {
      this.idType = -1;
      this.idTypeName = "";
      this.idNumber = "";
      this.mobileNumber = "";
      this.birthday = "";
   }

   /**
    * Offers the two ID types with nothing preselected (-1); the same option array goes to the
    * listener so it can display the chosen label.
    */
   private void showIdTypeDialog() {
      String[] options = new String[]{this.getString(R.string.submitdoc_idcardhk), this.getString(R.string.submitdoc_idcardother)};
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setSingleChoiceItems(options, -1, new IdTypeDialogListener(this, options));
      builder.create().show();
   }

   /**
    * Returns true only when every check passes; on false, errorMessage holds the reason for the
    * first failed check. Checks run in order: type chosen, ID number, mobile length. The birthday
    * is read and trimmed only after those pass, and is not checked here.
    */
   final boolean validateInput() {
      boolean result = false;

      try {
         if(this.idType == -1) {
            this.errorMessage = this.getString(R.string.submitdoc_error_submit_without_select_id);
         } else {
            // The three boxes are joined with no separator, e.g. "AB", "123456" and "7" give
            // "AB1234567".
            if(this.idType == 0) {
               this.idNumber = this.hkidStartInput.getText().toString() + this.hkidNumInput.getText().toString() + this.hkidEndInput.getText().toString();
            } else {
               this.idNumber = this.otherIdInput.getText().toString();
            }

            // For type 0 the joined number must be non-empty and pass isValidHkid; any other type
            // goes on to the next check.
            if(this.idType != 0 || this.idNumber != null && !this.idNumber.equals("") && this.isValidHkid(this.getIdNumber())) {
               // For type 1 only an empty number is rejected; no format rule applies.
               if(this.idType == 1 && (this.idNumber == null || this.idNumber.equals(""))) {
                  this.errorMessage = this.getString(R.string.submitdoc_error_wrong_passid);
               } else {
                  this.mobileNumber = this.phoneInput.getText().toString();
                  // Length is the only rule: "1234567" fails and "12345678" passes.
                  if(this.mobileNumber != null && !this.mobileNumber.equals("") && this.mobileNumber.length() >= 8) {
                     this.birthday = this.birthdayInput.getText().toString().trim();
                     result = true;
                  } else {
                     this.errorMessage = this.getString(R.string.submitdoc_error_mobile_less_eight);
                  }
               }
            } else {
               this.errorMessage = this.getString(R.string.submitdoc_error_wrong_hkid);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.errorMessage = this.getString(R.string.submitdoc_pleaseenteragain);
      }

      return result;
   }

   private String getIdNumber() {
      return this.idNumber;
   }

   /**
    * Accepts only an 8-character yyyyMMdd string that formats back to exactly itself. Lenient
    * rollovers are therefore rejected: a 31st of February parses into March and reformats
    * differently, so it fails. Every failure sets errorMessage.
    */
   public Boolean isValidBirthday(String strDate) {
      Boolean result = true;
      if(strDate.length() != 8) {
         this.errorMessage = this.getString(R.string.submitdoc_error_invalid_bdate);
         result = false;
      } else {
         SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
         Date birthDate = new Date();

         try {
            birthDate = formatter.parse(strDate);
            if(!formatter.format(birthDate).equals(strDate)) {
               throw new ParseException(strDate, 0);
            }
         } catch (ParseException e) {
            e.printStackTrace();
            this.errorMessage = this.getString(R.string.submitdoc_error_invalid_bdate);
            return false;
         }

         strDate = formatter.format(birthDate);
         result = true;
      }

      return result;
   }

   /**
    * The progress dialog is shown before the worker starts; SubmitFinishedTask cancels it when the
    * thread ends.
    */
   public void submitEnquiry() {
      this.transDialog.show();
      (new SubmitEnquiryThread(this)).start();
   }

   /**
    * Only the type row and the submit button are registered with this listener, in onCreate.
    */
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.RelativeLayout_type:
         this.showIdTypeDialog();
         break;
      case R.id.TextView_submit:
         // Without a connection, postShowDialog is called and no validation runs.
         if(this.isNetworkAvailable()) {
            // The birthday is checked only after validateInput succeeds, so the alert always
            // reports the first error in field order.
            if(this.validateInput()) {
               if(this.isValidBirthday(this.birthdayInput.getText().toString().trim()).booleanValue()) {
                  this.submitEnquiry();
                  return;
               }

               this.showAlert(this.errorMessage);
               return;
            }

            this.showAlert(this.errorMessage);
            return;
         }

         this.postShowDialog();
      }

   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_submitdoc);
      this.initSlidingMenu();
      this.headerName.setText(R.string.menu_inquiry);
      this.typeLayout = (RelativeLayout)this.findViewById(R.id.RelativeLayout_type);
      this.typeText = (TextView)this.findViewById(R.id.TextView_submitdoc_type);
      this.hkidLayout = (RelativeLayout)this.findViewById(R.id.RelativeLayout_hkid);
      this.hkidContainer = (LinearLayout)this.findViewById(R.id.LinearLayout_hkid);
      this.hkidStartInput = (EditText)this.findViewById(R.id.EditText_hkid_start);
      this.hkidNumInput = (EditText)this.findViewById(R.id.EditText_hkid_num);
      this.hkidEndInput = (EditText)this.findViewById(R.id.EditText_hkid_end);
      this.otherIdLayout = (LinearLayout)this.findViewById(R.id.LinearLayout_ohterid);
      this.otherIdInput = (EditText)this.findViewById(R.id.EditText_otherid_num);
      this.phoneLayout = (RelativeLayout)this.findViewById(R.id.RelativeLayout_phone);
      this.phoneInput = (EditText)this.findViewById(R.id.EditText_phone);
      this.birthdayLayout = (RelativeLayout)this.findViewById(R.id.RelativeLayout_birthday);
      this.birthdayInput = (EditText)this.findViewById(R.id.EditText_birthday);
      this.submitButton = (TextView)this.findViewById(R.id.TextView_submit);
      this.typeLayout.setOnClickListener(this);
      this.submitButton.setOnClickListener(this);
      // Chains the three HKID boxes and then the phone input with NextFieldWatcher, passing 2, 6
      // and 1 as the counts for the boxes in turn.
      this.hkidStartInput.addTextChangedListener(new NextFieldWatcher(2, this.hkidNumInput));
      this.hkidNumInput.addTextChangedListener(new NextFieldWatcher(6, this.hkidEndInput));
      this.hkidEndInput.addTextChangedListener(new NextFieldWatcher(1, this.phoneInput));
   }
}
