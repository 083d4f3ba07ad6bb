package com.brilalix.ploan.enquirstatus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the focus from the six HKID digits to the check digit once all six are typed.
 */
class HkidDigitsWatcher implements TextWatcher {
   final EnquirStatusActivity activity;

   HkidDigitsWatcher(EnquirStatusActivity activity) {
      this.activity = activity;
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   public void afterTextChanged(Editable s) {
      if(s.length() == 6) {
         this.activity.hkidEndInput.requestFocus();
      }
   }
}
