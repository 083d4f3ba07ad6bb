package com.brilalix.ploan.suppledoc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the focus from the HKID check digit to the phone number once it is typed.
 */
class HkidCheckDigitWatcher implements TextWatcher {
  final SuppleDocActivity activity;

  HkidCheckDigitWatcher(SuppleDocActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void afterTextChanged(Editable s) {
    if (s.length() == 1) {
      this.activity.phoneInput.requestFocus();
    }
  }
}
