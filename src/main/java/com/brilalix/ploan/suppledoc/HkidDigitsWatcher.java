package com.brilalix.ploan.suppledoc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves the focus from the six HKID digits to the check digit once all six are typed.
 */
class HkidDigitsWatcher implements TextWatcher {
  final SuppleDocActivity activity;

  HkidDigitsWatcher(SuppleDocActivity activity) {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  public void afterTextChanged(Editable s) {
    if (s.length() == 6) {
      this.activity.hkidEndInput.requestFocus();
    }
  }
}
