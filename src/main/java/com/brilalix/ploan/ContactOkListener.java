/*
 * Click handler for the contact dialog's OK button; it uses the BaseActivity's contactUsDialog and
 * its hotline string.
 */
package com.brilalix.ploan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the contact dialog and opens the dialler at the hotline number.
 */
class ContactOkListener implements OnClickListener
{
	final BaseActivity activity;

	ContactOkListener(BaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.contactUsDialog.dismiss();
		// ACTION_DIAL only fills in the number for the user to call, and fromParts escapes the
		// number into a tel: URI.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", activity.getString(R.string.contactus_hotline), null));
		activity.startActivity(intent);
	}
}
