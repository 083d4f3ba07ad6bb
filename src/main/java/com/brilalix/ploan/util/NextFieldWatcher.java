/*
 * Meant to be attached to a text field with addTextChangedListener; only afterTextChanged acts.
 */
package com.brilalix.ploan.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Moves the focus on to the next field once the watched one holds the given number of characters:
 * the HKID prefix (2), its digits (6) and its check digit (1) of the enquiry and document forms.
 */
public class NextFieldWatcher implements TextWatcher {
	final int length;
	final View next;

	public NextFieldWatcher(int length, View next) {
		this.length = length;
		this.next = next;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Exact length only: a paste that jumps past the length does not move the focus, while
		// deleting to 5 of 6 characters and typing the sixth again moves it once more.
		if (s.length() == length) {
			next.requestFocus();
		}
	}
}
