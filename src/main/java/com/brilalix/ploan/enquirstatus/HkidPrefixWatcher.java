package com.brilalix.ploan.enquirstatus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the focus from the HKID prefix to its six digits once both prefix letters are typed.
 */
class HkidPrefixWatcher implements TextWatcher {
   final EnquirStatusActivity activity;

   HkidPrefixWatcher(EnquirStatusActivity activity) {
      this.activity = activity;
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   public void afterTextChanged(Editable s) {
      if(s.length() == 2) {
         this.activity.hkidNumInput.requestFocus();
      }
   }
}
