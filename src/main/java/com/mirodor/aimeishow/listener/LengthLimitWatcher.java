/*
 * TextWatcher that cuts the edited text down to a fixed maximum length after each change.
 */
package com.mirodor.aimeishow.listener;

import android.text.Editable;
import android.text.TextWatcher;

public class LengthLimitWatcher implements TextWatcher {
	private final int maxLength;

	public LengthLimitWatcher(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Drops everything past maxLength; for example, 12 characters with a limit of 10 lose the
		// last 2. The delete fires this watcher again, and that call finds no excess.
		if (s.length() > maxLength)
			s.delete(maxLength, s.length());
	}
}
